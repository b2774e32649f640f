/*
 * Fetches the photos of one album by id and opens PhotoViewActivity on them. doInBackground posts
 * "album/" plus the id, fills the fragment's static SubImage, SubName, SubDes and SubId arrays,
 * and stores each photo in the dh cache under "images-sub" plus the id. onPostExecute re-enables
 * the album list and hides the progress bar, then, unless cancelled, rebuilds the arrays from that
 * cache when offline, shows a toast when the request failed, or opens the viewer on the fresh
 * arrays. It is started from GetAlbum's album click listener, which clears the list's clickable
 * flag before calling execute.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivebex.goodnesstv.details.PhotoViewActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetImage extends AsyncTask<Void, Integer, Void> {

    private String id;

    private Activity activity;
    boolean running = true;
    /**
     * Set on the worker thread if the request or parsing throws; onPostExecute reads it only on
     * the online path.
     */
    boolean failed;


    public GetImage(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    // can use UI thread here
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Gallery_Images_Fragment.pb.setVisibility(View.VISIBLE);
        Log.i("Hotel Images", "Hotel Images ");

    }

    /**
     * After a cancel, AsyncTask calls this instead of onPostExecute, so only the running flag and
     * a log line change here.
     */
    @Override
    protected void onCancelled() {
        running = false;
        Log.i("Cancelled", "Cancelled");
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Offline, no request is made and failed stays false; onPostExecute then serves the cache.
        if (Utils.isNetworkAvailable(activity)) {
            try {

                String result = JSON.sendPostRequest("album/" + id, "");

                Log.i("Getting subimages", "Getting subimages " + id);
                JSONObject jsonObject = new JSONObject(result);


                // The photos array is nested inside an album object; a missing key throws
                // JSONException and sets failed.
                JSONObject object1 = jsonObject.getJSONObject("album");
                JSONArray jsonArray = object1.getJSONArray("photos");
                // The cache key carries the album id, so each album keeps its own rows. They are
                // cleared once a reply has been read, so a failed request keeps them.
                Gallery_Images_Fragment.dh.clearall("images-sub" + id);
                // The arrays are replaced at the reply's size, so an album with no photos leaves
                // them empty and the viewer is still opened on empty arrays.
                Gallery_Images_Fragment.SubImage = new String[jsonArray.length()];
                Gallery_Images_Fragment.SubName = new String[jsonArray.length()];
                Gallery_Images_Fragment.SubDes = new String[jsonArray.length()];
                Gallery_Images_Fragment.SubId = new String[jsonArray.length()];


                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json_data = jsonArray.getJSONObject(i);
                    String image_url = "http://media.example/dashboard/";
                    image_url = image_url + json_data.getString("path");

                    Gallery_Images_Fragment.SubImage[i] = image_url;
                    Log.i("subresult", "subresult" + Gallery_Images_Fragment.SubImage[i]);

                    Gallery_Images_Fragment.SubName[i] = json_data.getString("title");
                    Gallery_Images_Fragment.SubDes[i] = json_data.getString("description");

                    // SubId is read from the pid key rather than id. It must parse as an int for
                    // the cache row, or the generic catch sets failed partway through the loop.
                    Gallery_Images_Fragment.SubId[i] = json_data.getString("pid");
                    Gallery_Images_Fragment.dh.addfav(Integer.parseInt(Gallery_Images_Fragment.SubId[i]), Gallery_Images_Fragment.SubName[i], Gallery_Images_Fragment.SubDes[i], Gallery_Images_Fragment.SubImage[i], "images-sub" + id);
                }

            } catch (JSONException e) {
                failed = true;
                e.printStackTrace();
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
        // Clickable is restored before the cancel check, so every run that reaches onPostExecute
        // frees the album list for another tap.
        Gallery_Images_Fragment.albums.setClickable(true);
        Gallery_Images_Fragment.pb.setVisibility(View.INVISIBLE);
        if (!isCancelled()) {
            // The network is checked again here. If the request failed while online, the viewer
            // is not opened.
            if (!Utils.isNetworkAvailable(activity)) {
                // All four reads use the same key that doInBackground writes, so they return the
                // rows last cached for this album.
                List<String> allIds = Gallery_Images_Fragment.dh.getData(1, "images-sub" + id);

                List<String> allNames = Gallery_Images_Fragment.dh.getData(2, "images-sub" + id);

                List<String> allDes = Gallery_Images_Fragment.dh.getData(3, "images-sub" + id);

                List<String> allImageUrls = Gallery_Images_Fragment.dh.getData(4, "images-sub" + id);
                // An empty name list means nothing was cached for this album, so only an alert is
                // shown and the viewer is not opened.
                if (allNames.size() == 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                    alertDialog.setMessage("No network connection!");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {
                    Toast.makeText(activity, "No network connection.You are viewing offline data", Toast.LENGTH_LONG).show();
                    // All four arrays take the name count as their length, and each loop copies
                    // its own list in order, so position i lines up across them when the lists are
                    // the same length.
                    Gallery_Images_Fragment.SubName = new String[allNames.size()];
                    Gallery_Images_Fragment.SubImage = new String[allNames.size()];
                    Gallery_Images_Fragment.SubDes = new String[allNames.size()];
                    Gallery_Images_Fragment.SubId = new String[allNames.size()];

                    for (int i = 0; i < allNames.size(); i++) {

                        Gallery_Images_Fragment.SubName[i] = allNames.get(i);
                    }


                    for (int i = 0; i < allDes.size(); i++) {

                        Gallery_Images_Fragment.SubDes[i] = allDes.get(i);
                    }


                    for (int i = 0; i < allImageUrls.size(); i++) {

                        Gallery_Images_Fragment.SubImage[i] = allImageUrls.get(i);
                    }


                    for (int i = 0; i < allIds.size(); i++) {

                        Gallery_Images_Fragment.SubId[i] = allIds.get(i);
                    }
                    Gallery_Images_Fragment.albums.setClickable(true);
                    Gallery_Images_Fragment.pb.setVisibility(View.INVISIBLE);
                    // The viewer receives the arrays rebuilt from the cache under the same extras
                    // the online path uses.
                    Intent intent = new Intent(activity, PhotoViewActivity.class);
                    intent.putExtra("Image", Gallery_Images_Fragment.SubImage);
                    intent.putExtra("Des", Gallery_Images_Fragment.SubDes);
                    intent.putExtra("Title", Gallery_Images_Fragment.SubName);
                    intent.putExtra("Current", "0");
                    activity.startActivity(intent);
                    Gallery_Images_Fragment.albums.setClickable(true);
                }
            } else if (failed) {
                Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
            } else {
                // On an online success the arrays just filled in doInBackground go straight to the
                // viewer.
                Intent intent = new Intent(activity, PhotoViewActivity.class);
                intent.putExtra("Image", Gallery_Images_Fragment.SubImage);
                intent.putExtra("Des", Gallery_Images_Fragment.SubDes);
                intent.putExtra("Title", Gallery_Images_Fragment.SubName);
                intent.putExtra("Current", "0");
                activity.startActivity(intent);
                Gallery_Images_Fragment.albums.setClickable(true);
            }
        }
    }


}
