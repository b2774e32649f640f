/*
 * Loads a YouTube video list in the background and binds it to the grid held in static fields of
 * Gallery_Video_Youtube. Online, doInBackground fetches MainActivity.Youtube_api and parses
 * data.items into five parallel arrays (Id, Name, Thumb, Date, Url), indexed by grid position. It
 * also mirrors name, date and thumbnail into the database cache under the key "Youtube_video".
 * Offline, it posts a task to the UI thread that refills the arrays from that cache instead.
 * onPostExecute then hides the progress bar, builds an ImagesAdapter over Name, Thumb and Date,
 * and sets a click listener that opens the player for the tapped row's Url.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mivebex.goodnesstv.adapter.ImagesAdapter;
import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVideo_Youtube extends AsyncTask<Void, Integer, Void> {

    private Activity activity;
    private ProgressDialog dialog;
    /**
     * Set true only when the online fetch or parse throws. The offline branch leaves it false, so
     * onPostExecute binds whatever the cache produced.
     */
    boolean failed;

    public GetVideo_Youtube(Activity a) {
        this.activity = a;
        dialog = new ProgressDialog(a);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Void doInBackground(Void... params) {


        if (Utils.isNetworkAvailable(activity)) {
            try {
                // A failed request returns null, and parsing a null reply throws. That lands in
                // the catch with failed set and the cached rows untouched.
                String data = JSON_Youtube.sendGetRequest(MainActivity.Youtube_api);
                // check your log for json response
                Log.i("result video", "result video" + data);


                // Expected shape: a top-level "data" object holding an "items" array. Each item
                // has title, id, uploaded, thumbnail.hqDefault and player.mobile, and any missing
                // key throws JSONException.
                JSONObject jsnobject = new JSONObject(data);
                JSONObject data_object = jsnobject.getJSONObject("data");
                JSONArray jsonArray = data_object.getJSONArray("items");
                // The cached rows for this key are cleared once a reply has been read and rebuilt
                // by the loop below, so a failed request keeps them.
                Gallery_Video_Youtube.dh.clearall("Youtube_video");

                // All five arrays are sized to the item count, so index i in each names the same
                // video and matches the grid position reported on click. With zero items they
                // become empty and the grid shows nothing.
                Gallery_Video_Youtube.Id = new String[jsonArray.length()];
                Gallery_Video_Youtube.Name = new String[jsonArray.length()];
                Gallery_Video_Youtube.Thumb = new String[jsonArray.length()];
                Gallery_Video_Youtube.Date = new String[jsonArray.length()];
                Gallery_Video_Youtube.Url = new String[jsonArray.length()];

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsnobject1 = new JSONObject(jsonArray.getJSONObject(i)
                            .toString());

                    Gallery_Video_Youtube.Name[i] = jsnobject1.getString("title");
                    Gallery_Video_Youtube.Id[i] = jsnobject1.getString("id");
                    JSONObject thumbnails = jsnobject1.getJSONObject("thumbnail");
                    Gallery_Video_Youtube.Thumb[i] = thumbnails.getString("hqDefault");
                    Gallery_Video_Youtube.Date[i] = jsnobject1.getString("uploaded");

                    JSONObject player = jsnobject1.getJSONObject("player");
                    Gallery_Video_Youtube.Url[i] = player.getString("mobile");

                    // A missing key in a later item throws after clearall has run, so the cache
                    // then holds only the rows added before it.
                    Gallery_Video_Youtube.dh.addfav(1, Gallery_Video_Youtube.Name[i],
                            Gallery_Video_Youtube.Date[i], Gallery_Video_Youtube.Thumb[i],
                            "Youtube_video");
                }

            } catch (Exception e) {
                failed = true;
                e.printStackTrace();

            }
        } else {

            // runOnUiThread, called from this worker thread, queues the task on the main thread
            // before doInBackground returns. It therefore runs ahead of onPostExecute, which then
            // binds the arrays it filled.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    List<String> ids = Gallery_Video_Youtube.dh.getData(1, "Youtube_video");
                    List<String> names = Gallery_Video_Youtube.dh.getData(2, "Youtube_video");
                    List<String> date = Gallery_Video_Youtube.dh.getData(3, "Youtube_video");
                    List<String> image = Gallery_Video_Youtube.dh.getData(4, "Youtube_video");

                    // With an empty cache the arrays are not reassigned and keep whatever they
                    // held before.
                    if (ids.size() != 0) {

                        // Each array is sized from its own list, so the lengths agree only if the
                        // cache returned the same number of rows for every column.
                        Gallery_Video_Youtube.Id = new String[ids.size()];
                        Gallery_Video_Youtube.Name = new String[names.size()];
                        Gallery_Video_Youtube.Date = new String[date.size()];
                        Gallery_Video_Youtube.Thumb = new String[image.size()];
                        // The URLs are not cached, so offline rows have none.
                        Gallery_Video_Youtube.Url = new String[ids.size()];

                        for (int i = 0; i < ids.size(); i++) {

                            Gallery_Video_Youtube.Id[i] = String.valueOf(ids.get(i));

                        }

                        for (int i = 0; i < names.size(); i++) {
                            Gallery_Video_Youtube.Name[i] = names.get(i);
                        }

                        for (int i = 0; i < date.size(); i++) {
                            Gallery_Video_Youtube.Date[i] = date.get(i);
                        }

                        for (int i = 0; i < image.size(); i++) {
                            Gallery_Video_Youtube.Thumb[i] = image.get(i);
                        }

                    }
                }
            });

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // The progress bar is hidden on both the failure and the success path.
        Gallery_Video_Youtube.pb.setVisibility(View.INVISIBLE);
        // On failure it returns before the adapter and click listener are set, leaving the grid as
        // it was.
        if (failed) {
            Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
            return;
        }

        if (activity != null) {

            ImagesAdapter gridAdapter = new ImagesAdapter(
                    activity, Gallery_Video_Youtube.Name, Gallery_Video_Youtube.Thumb,
                    Gallery_Video_Youtube.Date);

            Gallery_Video_Youtube.packages.setAdapter(gridAdapter);
        }

        /* On Click event for Single Gridview Item */
        Gallery_Video_Youtube.packages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position,
                                    long id) {

                // Connectivity is checked again at click time, because it may have changed since
                // the list was loaded. A row read from the cache has no URL and is treated as offline.
                if (Utils.isNetworkAvailable(activity) && Gallery_Video_Youtube.Url[position] != null) {
                    // getYouTubeVideoId turns the mobile player URL into the id passed as the
                    // "video_id" extra. FLAG_ACTIVITY_NO_HISTORY keeps the player out of the back
                    // stack once the user leaves it.
                    String video_id = YouTubePlayerActivity.getYouTubeVideoId(Gallery_Video_Youtube.Url[position]);
                    Intent in = new Intent(activity, YouTubePlayerActivity.class);
                    in.putExtra("video_id", video_id);
                    in.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    activity.startActivity(in);
                }

                else {

                    AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .create();
                    alertDialog.setMessage("No network connection!");
                    // The OK button does nothing itself; an AlertDialog button closes the dialog
                    // by default.
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    alertDialog.show();

                }

            }
        });


    }
}
