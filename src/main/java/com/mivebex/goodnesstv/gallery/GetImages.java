/*
 * Loads the photos of one album, chosen by its id, and opens PhotoViewActivity with their image
 * addresses, titles and descriptions. doInBackground fetches the album, refills the Sub arrays of
 * Gallery_Images_Fragment and rebuilds a cache table for that album. onPostExecute then chooses
 * between the cache, an error toast and the viewer, based on the network state at that moment and
 * the failed flag. A modal ProgressDialog stays up from onPreExecute until onPostExecute dismisses
 * it. Gridview_Adapter starts one of these tasks for each row click.
 */
package com.mivebex.goodnesstv.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.mivebex.goodnesstv.DatabaseHandlerForMenu;
import com.mivebex.goodnesstv.JSON;
import com.mivebex.goodnesstv.Utils;
import com.mivebex.goodnesstv.details.PhotoViewActivity;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetImages extends AsyncTask<Void, Integer, Void> {
    private String id;
    private Activity activity;
    private Context context;
    private volatile boolean running = true;
    /**
     * Set on any exception in doInBackground and read in onPostExecute only while the network is
     * available.
     */
    boolean failed;
    DatabaseHandlerForMenu dh;
    ProgressDialog pb;

    public GetImages(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        context = activity;
        // The cache is reached through its own handler built from the activity context, not
        // through the static one in Gallery_Images_Fragment.
        dh = new DatabaseHandlerForMenu(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pb = new ProgressDialog(context);
        pb.setMessage("Please Wait.. Loading...");
        // The dialog can't be dismissed by tapping outside it, so it stays until onPostExecute
        // closes it.
        pb.setCanceledOnTouchOutside(false);
        pb.show();
    }

    @Override
    protected void onCancelled() {
        running = false;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        if (Utils.isNetworkAvailable(activity)) {
            try {

                // The reply must be an object whose "album" object holds a "photos" array.
                // Anything else sets failed.
                String res = JSON.sendPostRequest("album/" + id, "");
                Log.i("Getting subimages", "Getting subimages " + id);
                JSONObject obj = new JSONObject(res);
                JSONObject obj1 = obj.getJSONObject("album");
                JSONArray array = obj1.getJSONArray("photos");
                // There is one cache table per album. For example, id "12" uses "images-sub12".
                // It is cleared once a reply has been read, so a failed request keeps it.
                dh.clearall("images-sub" + id);
                Gallery_Images_Fragment.SubImage = new String[array.length()];
                Gallery_Images_Fragment.SubName = new String[array.length()];
                Gallery_Images_Fragment.SubDes = new String[array.length()];
                Gallery_Images_Fragment.SubId = new String[array.length()];

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    Gallery_Images_Fragment.SubImage[i] = "http://photos.example/dashboard/"
                            + object.getString("path");
                    Log.i("subresult", "subresult" + Gallery_Images_Fragment.SubImage[i]);
                    Gallery_Images_Fragment.SubName[i] = StringEscapeUtils.unescapeJava(object.getString("title"));
                    Gallery_Images_Fragment.SubDes[i] = StringEscapeUtils
                            .unescapeJava(object.getString("description"));
                    // Photo ids come from "pid" and must parse as an int for addfavClothing. A
                    // NumberFormatException ends the load as failed.
                    Gallery_Images_Fragment.SubId[i] = object.getString("pid");

                    // Each photo is written to the per-album table in the order id, title,
                    // description, image address.
                    dh.addfavClothing(Integer.parseInt(Gallery_Images_Fragment.SubId[i]),
                            Gallery_Images_Fragment.SubName[i], Gallery_Images_Fragment.SubDes[i],
                            Gallery_Images_Fragment.SubImage[i], "", "", "", "", "images-sub" + id);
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
        try {
            // Any exception from dismissing is ignored, so the rest of the result handling still
            // runs.
            pb.dismiss();
        } catch (Exception e) {

        }

        // The network is checked again here, not the outcome of doInBackground. If the connection
        // dropped in the meantime, the cached rows for this album are shown even when the fetch
        // itself succeeded.
        if (!Utils.isNetworkAvailable(activity)) {
            List<String> favno = dh.getData(1, "images-sub" + id);
            List<String> favname = dh.getData(2, "images-sub" + id);
            List<String> favdesc = dh.getData(3, "images-sub" + id);
            List<String> favimage = dh.getData(4, "images-sub" + id);

            // An empty cache for this album gives only a toast, and no viewer opens.
            if (favname.size() == 0) {

                Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!",
                        Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(activity, "No network connection.You are viewing offline data",
                        Toast.LENGTH_LONG).show();


                // The arrays are sized from the name count and each column is copied by index.
                // SubId is filled, but only images, titles and descriptions are passed to the
                // viewer.
                Gallery_Images_Fragment.SubName = new String[favname.size()];
                Gallery_Images_Fragment.SubImage = new String[favname.size()];
                Gallery_Images_Fragment.SubDes = new String[favname.size()];
                Gallery_Images_Fragment.SubId = new String[favname.size()];

                int i = 0;
                for (i = 0; i < favname.size(); i++) {
                    Gallery_Images_Fragment.SubName[i] = favname.get(i);
                }

                i = 0;
                for (i = 0; i < favdesc.size(); i++) {
                    Gallery_Images_Fragment.SubDes[i] = favdesc.get(i);
                }
                i = 0;
                for (i = 0; i < favimage.size(); i++) {
                    Gallery_Images_Fragment.SubImage[i] = favimage.get(i);
                }
                i = 0;
                for (i = 0; i < favno.size(); i++) {
                    Gallery_Images_Fragment.SubId[i] = favno.get(i);
                }

                // Uses the same extras as the online path, so the viewer gets the same data shape
                // whether the rows came from cache or network.
                Intent in = new Intent(activity, PhotoViewActivity.class);
                in.putExtra("Image", Gallery_Images_Fragment.SubImage);
                in.putExtra("Title", Gallery_Images_Fragment.SubName);
                in.putExtra("Des", Gallery_Images_Fragment.SubDes);
                in.putExtra("Current", "0");
                activity.startActivity(in);
            }

        } else if (failed) {
            // Online but the fetch failed, so the viewer is not opened even if the Sub arrays hold
            // partial or older data.
            Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!",
                    Toast.LENGTH_LONG).show();
        } else {

            // The static arrays are sent as String[] extras, so the viewer gets the photos just
            // parsed in doInBackground.
            Intent in = new Intent(activity, PhotoViewActivity.class);
            in.putExtra("Image", Gallery_Images_Fragment.SubImage);
            in.putExtra("Title", Gallery_Images_Fragment.SubName);
            in.putExtra("Des", Gallery_Images_Fragment.SubDes);
            in.putExtra("Current", "0");
            activity.startActivity(in);
        }


    }

}
