/*
 * Loads the videos of one category in the background and binds them to the grid whose state lives
 * in static fields of Gallery_Videos_Fragment. Online, it posts to "vidcat/" plus the category id
 * and parses video_category.videos into parallel arrays (Id, Name, Image, Date, video_url). It
 * also rewrites that category's cache rows. Offline, a task posted to the UI thread fills the
 * arrays from the cache, or empties them when select is not below the length of
 * Gallery_Videos_Fragment.CatId, and binds a VideoAdapter at once. onPostExecute hides the
 * progress bar, then either reports a failure or binds the adapter and sets a click listener that
 * opens the tapped video in the player.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mivebex.goodnesstv.adapter.VideoAdapter;
import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVideos extends AsyncTask<Void, Integer, Void> {

    private Activity activity;
    /**
     * Category id, used both in the request path and, appended to "news", as the cache key.
     */
    private String id;
    private Context con;
    /**
     * Compared against Gallery_Videos_Fragment.CatId.length to decide whether the offline branch
     * reads the cache.
     */
    int select;
    /**
     * Set only in the online branch's catch. The offline branch leaves it false.
     */
    boolean failed;




    public GetVideos(Activity a, String id_cat,int set) {
        this.activity = a;
        this.id = id_cat;
        this.con=a;
        select=set;
      }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The bar is shown before the work starts, and onPostExecute or the offline task hides it
        // again.
        Gallery_Videos_Fragment.pb.setVisibility(View.VISIBLE);

    }

    @Override
    protected Void doInBackground(Void... params) {
        if (Utils.isNetworkAvailable(activity)) {

            try {

                // The request path is "vidcat/" plus the id, with an empty body; for id "7" that
                // is "vidcat/7".
                String data = JSON.sendPostRequest("vidcat/" + id, "");

                // check your log for json response
                Log.i("result news", "result news" + data);

                // Expected shape: a "video_category" object holding a "videos" array whose items
                // carry title, thumbnail, id, url and creation_time. A missing key throws and ends
                // in the catch.
                JSONObject jsnobject = new JSONObject(data);
                JSONObject category = jsnobject
                        .getJSONObject("video_category");

                JSONArray jsonArray = category.getJSONArray("videos");
                // The cache key joins "news" with the category id, so each category keeps its own
                // rows. For example, id "7" gives "news7". They are cleared once a reply has been
                // read, so a failed request keeps them.
                Gallery_Videos_Fragment.dh.clearall("news" + id);

                Log.i("test", "result " + id);

                // Each array is sized to the video count, so index i in every array refers to the
                // same video and to grid position i.
                Gallery_Videos_Fragment.Id = new String[jsonArray.length()];
                Gallery_Videos_Fragment.Name = new String[jsonArray.length()];
                Gallery_Videos_Fragment.Image = new String[jsonArray.length()];
                Gallery_Videos_Fragment.Date = new String[jsonArray.length()];
                Gallery_Videos_Fragment.video_url=new String[jsonArray.length()];



                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsnobject1 = jsonArray.getJSONObject(i);

                    Gallery_Videos_Fragment.Name[i] = jsnobject1.getString("title");

                    Gallery_Videos_Fragment.Image[i] = jsnobject1.getString("thumbnail");

                    Gallery_Videos_Fragment.Id[i] = jsnobject1.getString("id");

                    Gallery_Videos_Fragment.video_url[i]=jsnobject1.getString("url");

                    Gallery_Videos_Fragment.Date[i] = jsnobject1.getString("creation_time");

                    // A throw on a later item comes after clearall, so the category's cache then
                    // holds only the rows written before it.
                    Gallery_Videos_Fragment.dh.addfav(1, Gallery_Videos_Fragment.Name[i],
                            Gallery_Videos_Fragment.Date[i], Gallery_Videos_Fragment.Image[i],
                            "news" + id);

                }

            } catch (Throwable t) {
                // Any failure, including runtime errors, marks the load as failed, and
                // onPostExecute says so instead of binding the arrays.
                failed = true;
                Log.e("result news", t.getMessage(), t);
            }

        } else {

            // The task is queued on the main thread before doInBackground returns, so it runs
            // before onPostExecute. That method then builds a second adapter over the same arrays
            // and adds the click listener.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    List<String> names;
                    List<String> date;
                    List<String> image;


                    names = new ArrayList<String>();
                    date = new ArrayList<String>();
                    image = new ArrayList<String>();


                    // The cache is read, and the offline toast shown, only when select is a valid
                    // index into CatId; otherwise the lists stay empty and the grid is cleared.
                    // For example, with three categories, select 2 reads the cache and select 3
                    // does not.
                    if(Gallery_Videos_Fragment.CatId.length>select) {



                        names = Gallery_Videos_Fragment.dh.getData(2, "news" + id);
                        date = Gallery_Videos_Fragment.dh.getData(3, "news" + id);
                        image = Gallery_Videos_Fragment.dh.getData(4, "news" + id);

                        Toast.makeText(activity,
                                "No network connection.You are viewing offline data", Toast.LENGTH_LONG).show();

                    // The arrays are rebuilt in both cases, each sized from its own list, while Id
                    // keeps its previous contents.
                    Gallery_Videos_Fragment.Name = new String[names.size()];

                    Gallery_Videos_Fragment.Image = new String[image.size()];
                    Gallery_Videos_Fragment.Date = new String[date.size()];
                    // The URLs are not cached, so offline rows have none.
                    Gallery_Videos_Fragment.video_url = new String[names.size()];

                    for (int i = 0; i < names.size(); i++) {

                        Gallery_Videos_Fragment.Name[i] = names.get(i);
                    }

                    for (int i = 0; i < date.size(); i++) {
                        Gallery_Videos_Fragment.Date[i] = date.get(i);

                    }

                    for (int i = 0; i < image.size(); i++) {
                        Gallery_Videos_Fragment.Image[i] = image.get(i);
                    }


                    // Hidden here because this task binds the grid itself rather than waiting for
                    // onPostExecute.
                    Gallery_Videos_Fragment.pb.setVisibility(View.INVISIBLE);

                    VideoAdapter gridAdapter = new VideoAdapter(
                            activity, Gallery_Videos_Fragment.Name,
                            Gallery_Videos_Fragment.Image, Gallery_Videos_Fragment.Date,
                            Gallery_Videos_Fragment.video_url);

                    Gallery_Videos_Fragment.packages.setAdapter(gridAdapter);

                }
                }

            });

        }
        return null;

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Failure hides the bar and returns before any adapter or click listener is set.
        if (failed) {
            Gallery_Videos_Fragment.pb.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
            return;
        }

        if (!isCancelled()) {
            Gallery_Videos_Fragment.pb.setVisibility(View.INVISIBLE);

            VideoAdapter gridAdapter = new VideoAdapter(
                    activity, Gallery_Videos_Fragment.Name,
                    Gallery_Videos_Fragment.Image, Gallery_Videos_Fragment.Date,
                    Gallery_Videos_Fragment.video_url);

            Gallery_Videos_Fragment.packages.setAdapter(gridAdapter);

        }

        /* On Click event for Single Gridview Item */
        Gallery_Videos_Fragment.packages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, View v,
                                                                         int position, long id) {

                                                     // Connectivity is checked again at click time,
                                                     // because it may have changed since the list was
                                                     // loaded. A row read from the cache has no URL and
                                                     // is treated as offline.
                                                     if (Utils.isNetworkAvailable(activity) && Gallery_Videos_Fragment.video_url[position] != null) {

                                                         // The stored url is reduced to a video id for the
                                                         // player. NO_HISTORY drops the player activity once
                                                         // the user leaves it.
                                                         String video_id = YouTubePlayerActivity.getYouTubeVideoId(Gallery_Videos_Fragment.video_url[position]);

                                                         Intent in = new Intent(activity, YouTubePlayerActivity.class);
                                                         in.putExtra("video_id", video_id);
                                                         in.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                                         activity.startActivity(in);

                                                     }  else {

                                                         // Declared final so the button listener can reach it
                                                         // and dismiss it.
                                                         final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                                                         alertDialog.setMessage("No network connection!");
                                                         alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                             public void onClick(DialogInterface dialog, int which) {
                                                                 alertDialog.dismiss();
                                                             }
                                                         });
                                                         alertDialog.show();
                                                     }

                                                 }
                                             }

        );
    }



}
