/*
 * Fetches the album list in the background, rebuilds the Gallery_Images_Fragment album arrays and
 * the "images" cache table from the reply, then binds a Gridview_Adapter on the UI thread. It
 * reads and writes that activity's static fields directly, so its onCreate must have set pb, dh
 * and both album views before execute is called. The failed flag carries the outcome of
 * doInBackground to onPostExecute.
 */
package com.mivebex.goodnesstv.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivebex.goodnesstv.JSON;
import com.mivebex.goodnesstv.Utils;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAlbum extends AsyncTask<Void, Integer, Void> {
    private ProgressDialog dialog;
    private Activity activity;
    private Context context;
    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after it on
     * the UI thread.
     */
    boolean failed;

    public GetAlbum(Activity activity) {
        this.activity = activity;
        context = activity;
        setDialog(new ProgressDialog(context));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the request starts and needs the shared progress bar to be
        // assigned already.
        Gallery_Images_Fragment.pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        // If the network is gone by now, nothing is fetched and failed stays false, so
        // onPostExecute binds whatever the static arrays already hold.
        if (Utils.isNetworkAvailable(activity)) {
            try {

                // The reply must be a JSON object with an "albums" array. A parse error or a
                // missing key sets failed.
                String res = JSON.sendPostRequest("albums_new", "");
                Log.i("result", "result" + res);
                JSONObject obj = new JSONObject(res);
                JSONArray array = obj.getJSONArray("albums");
                // The cache is cleared once a reply has been read, so a failed request keeps the
                // offline rows.
                Gallery_Images_Fragment.dh.clearall("images");

                // The arrays are replaced before the loop. A failure part way through leaves the
                // arrays and the cache holding only the albums read up to that point.
                Gallery_Images_Fragment.Id = new String[array.length()];
                Gallery_Images_Fragment.Name = new String[array.length()];
                Gallery_Images_Fragment.Thumb = new String[array.length()];
                Gallery_Images_Fragment.Des = new String[array.length()];

                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);
                    Gallery_Images_Fragment.Name[i] = StringEscapeUtils.unescapeJava(object.getString("title"));
                    Gallery_Images_Fragment.Id[i] = object.getString("id");
                    // The thumbnail address is a fixed prefix followed by the reply's "path"
                    // value.
                    Gallery_Images_Fragment.Thumb[i] = "http://photos.example/dashboard/" + object.getString("path");
                    Gallery_Images_Fragment.Des[i] = StringEscapeUtils
                            .unescapeJava(object.getString("description"));
                    // The id must parse as an int. A NumberFormatException ends the load as failed.
                    Gallery_Images_Fragment.dh.addfavClothing(Integer.parseInt(Gallery_Images_Fragment.Id[i]),
                            Gallery_Images_Fragment.Name[i], Gallery_Images_Fragment.Des[i],
                            Gallery_Images_Fragment.Thumb[i], "", "", "", "", "images");
                }

            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Gallery_Images_Fragment.pb.setVisibility(View.INVISIBLE);
        // On failure only the toast is shown and no adapter is set, so both views keep whatever
        // they showed before.
        if (failed) {
            Toast.makeText(context, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
            return;
        }
        // Grid mode fills the GridView and any other mode fills the ListView, matching the layout
        // that onCreate chose.
        if (Gallery_Images_Fragment.name.equals("gridview")) {
            Gallery_Images_Fragment.albums.setVisibility(View.VISIBLE);
            Gridview_Adapter albumAdapter = new Gridview_Adapter(context, Gallery_Images_Fragment.Id, Gallery_Images_Fragment.Name,
                    Gallery_Images_Fragment.Thumb, Gallery_Images_Fragment.Des);
            Gallery_Images_Fragment.albums.setAdapter(albumAdapter);
        } else {
            Gallery_Images_Fragment.albums_list.setVisibility(View.VISIBLE);
            Gridview_Adapter albumAdapter = new Gridview_Adapter(context, Gallery_Images_Fragment.Id, Gallery_Images_Fragment.Name,
                    Gallery_Images_Fragment.Thumb, Gallery_Images_Fragment.Des);
            Gallery_Images_Fragment.albums_list.setAdapter(albumAdapter);
        }

    }

    public ProgressDialog getDialog() {
        return dialog;
    }

    public void setDialog(ProgressDialog dialog) {
        this.dialog = dialog;
    }

}
