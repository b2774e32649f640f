/*
 * Loads the album list in the background, fills the static album arrays of Gallery_Images_Fragment
 * and the "images" cache through its dh helper, then binds those arrays to the album list.
 * onPreExecute shows the fragment's progress bar, doInBackground posts the "albums" request and
 * parses it off the UI thread, and onPostExecute hides the bar and either shows a toast on failure
 * or installs the adapter and click listener. A click on an album starts a GetImage task for that
 * album's id. The fragment's pb, dh and albums fields are used directly, so they must exist before
 * execute is called.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mivebex.goodnesstv.adapter.AlbumsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAlbum extends AsyncTask<Void, Integer, Void> {
    private Activity activity;
    /**
     * Set on the worker thread in doInBackground and read in onPostExecute. It stays false when
     * the network check fails, so an offline run goes on to the adapter step with whatever arrays
     * the fragment already holds.
     */
    boolean failed;

    public GetAlbum(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Gallery_Images_Fragment.pb.setVisibility(View.VISIBLE);
        Log.i("Hotel Images", "Hotel Images ");

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Offline, no request is made and failed is left false.
        if (Utils.isNetworkAvailable(activity)) {


            try {

                String result = JSON.sendPostRequest("albums", "");

                Log.i("result", "result" + result);
                JSONObject jsonObject = new JSONObject(result);


                JSONArray jsonArray = jsonObject.getJSONArray("albums");
                // The cached album rows are cleared once a reply has been read, so a failed
                // request keeps the "images" cache.
                Gallery_Images_Fragment.dh.clearall("images");
                // All five arrays are sized from the reply, so index i refers to the same album in
                // each of them and to the same position in the album list.
                Gallery_Images_Fragment.Id = new String[jsonArray.length()];
                Gallery_Images_Fragment.Name = new String[jsonArray.length()];
                Gallery_Images_Fragment.Thumb = new String[jsonArray.length()];
                Gallery_Images_Fragment.Des = new String[jsonArray.length()];
                Gallery_Images_Fragment.photo_count = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json_data = jsonArray.getJSONObject(i);
                    Gallery_Images_Fragment.Name[i] = json_data.getString("title");
                    Gallery_Images_Fragment.Id[i] = json_data.getString("id");
                    // Each path from the reply is appended to a fixed media base to form the
                    // thumbnail URL.
                    String image_url = "http://media.example/dashboard/";
                    image_url = image_url + json_data.getString("path");

                    Gallery_Images_Fragment.Thumb[i] = image_url;
                    Gallery_Images_Fragment.Des[i] = json_data.getString("description");
                    Gallery_Images_Fragment.photo_count[i] = json_data.getString("count");


                    // The album id must parse as an int. A non-numeric id throws, the generic
                    // catch ends the loop, and the load counts as failed.
                    Gallery_Images_Fragment.dh.addfav(Integer.parseInt(Gallery_Images_Fragment.Id[i]), Gallery_Images_Fragment.Name[i], Gallery_Images_Fragment.photo_count[i], Gallery_Images_Fragment.Thumb[i], "images");
                }

            } catch (JSONException e) {
                failed = true;
                e.printStackTrace();
            } catch (Exception e) {
                failed = true;
            }


        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Gallery_Images_Fragment.pb.setVisibility(View.INVISIBLE);
        if (failed) {
            Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
            return;
        }

        // The adapter reads Name, Thumb and photo_count by position, so all three must come from
        // the same load.
        if (activity != null) {
            AlbumsAdapter itemAdapterList = new AlbumsAdapter(activity, Gallery_Images_Fragment.Name, Gallery_Images_Fragment.Thumb, Gallery_Images_Fragment.photo_count);
            Gallery_Images_Fragment.albums.setAdapter(itemAdapterList);
        }
        // Online, a click starts GetImage only while albums is clickable, and clickable is cleared
        // first so a second tap cannot start a parallel load until GetImage.onPostExecute sets it
        // back. Offline, every click starts GetImage, which then reads that album's cached rows.
        Gallery_Images_Fragment.albums.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (Utils.isNetworkAvailable(activity)) {
                    if (Gallery_Images_Fragment.albums.isClickable()) {
                        Gallery_Images_Fragment.albums.setClickable(false);

                        // Id[position] is the album id shown at that row, used by GetImage both in
                        // the request path and in its cache key.
                        GetImage getImage = new GetImage(activity, Gallery_Images_Fragment.Id[position]);
                        getImage.execute();
                    }
                } else {
                    Gallery_Images_Fragment.albums.setClickable(false);

                    GetImage getImage = new GetImage(activity, Gallery_Images_Fragment.Id[position]);
                    getImage.execute();
                }
            }
        });
        Log.i("Yes", "Yes");

    }


}
