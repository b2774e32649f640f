/*
 * Loads the videos of one category into the list of Gallery_CoomingSoon_Fragment, either from the
 * "vidcat/" request for that id or, offline, from the dh cache under "news" plus the id. Online,
 * doInBackground fills the fragment's static Id, Name, Image, Date and video_url arrays and
 * rewrites the cache, and onPostExecute binds them through VideoAdapter. Offline, doInBackground
 * posts a Runnable to the UI thread that rebuilds the arrays from the cache and binds them, and
 * onPostExecute binds the same arrays again. After any run that did not fail, onPostExecute
 * installs a click listener that either plays a row's video in YouTubePlayerActivity or shows an
 * alert.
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

public class GetNews_ComingSoon extends AsyncTask<Void, Integer, Void> {

    private String id;
    /**
     * Compared with the fragment's CatId length before the offline path reads the cache.
     */
    int select;
    private Activity activity;
    private Context context;
    /**
     * Set only on the online path; the offline path never sets it, so onPostExecute goes on to
     * bind the arrays.
     */
    boolean failed;

    public GetNews_ComingSoon(Activity activity, String id,int select) {
        this.activity = activity;
        this.id = id;
        context = activity;
        this.select = select;
    }

    // can use UI thread here
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Gallery_CoomingSoon_Fragment.pb.setVisibility(View.VISIBLE);

    }

    @Override
    protected Void doInBackground(Void... params) {
        if (Utils.isNetworkAvailable(activity)) {
            try {
                // The category id is appended to the path, so id 7 gives vidcat/7.
                String news_url = "vidcat/" + id;

                String result = JSON.sendPostRequest(news_url, "");

                Log.i("result news", "result news" + result);
                // A null result skips parsing and counts as a failure, as does any Throwable the
                // catch below logs.
                if (result != null) {

                    JSONObject jsonObject = new JSONObject(result);
                    // Videos are nested under video_category; a missing key throws and is caught
                    // below.
                    JSONObject object1 = jsonObject.getJSONObject("video_category");
                    JSONArray jsonArray = object1.getJSONArray("videos");
                    Log.i("test", "result " + id);
                    // The rows for this category are cleared once a reply has been read, so a
                    // failed request keeps them.
                    Gallery_CoomingSoon_Fragment.dh.clearall("news" + id);


                    // All five arrays share the reply's length, so index i matches the adapter
                    // position the click listener receives.
                    Gallery_CoomingSoon_Fragment.Id = new String[jsonArray.length()];
                    Gallery_CoomingSoon_Fragment.Name = new String[jsonArray.length()];
                    Gallery_CoomingSoon_Fragment.Image = new String[jsonArray.length()];
                    Gallery_CoomingSoon_Fragment.Date = new String[jsonArray.length()];
                    Gallery_CoomingSoon_Fragment.video_url = new String[jsonArray.length()];


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json_data = jsonArray.getJSONObject(i);


                        Gallery_CoomingSoon_Fragment.Name[i] = json_data.getString("title");
                        Gallery_CoomingSoon_Fragment.Image[i] = json_data.getString("thumbnail");
                        Gallery_CoomingSoon_Fragment.Id[i] = json_data.getString("id");
                        // video_url keeps the full URL; the click listener extracts the YouTube
                        // video id from it later.
                        Gallery_CoomingSoon_Fragment.video_url[i] = json_data.getString("url");
                        Gallery_CoomingSoon_Fragment.Date[i] = json_data.getString("creation_time");


                        // Every row is stored with id 1, and the video URL is not cached. Offline,
                        // video_url therefore holds no URLs.
                        Gallery_CoomingSoon_Fragment.dh.addfav(1, Gallery_CoomingSoon_Fragment.Name[i], Gallery_CoomingSoon_Fragment.Date[i], Gallery_CoomingSoon_Fragment.Image[i], "news" + id);
                    }
                } else {
                    failed = true;
                }
            } catch (Throwable t) {
                failed = true;
                Log.e("result news", t.getMessage(), t);
            }

        } else {
            // The cache is read and views are changed inside runOnUiThread, because doInBackground
            // runs on a worker thread and views must be touched on the UI thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    List<String> allNames = new ArrayList<String>();

                    List<String> allDates = new ArrayList<String>();
                    List<String> allImg = new ArrayList<String>();
                    // The cache is read only when CatId has more than select entries; otherwise
                    // the Runnable changes nothing.
                    if (Gallery_CoomingSoon_Fragment.CatId.length > select) {
                        allNames = Gallery_CoomingSoon_Fragment.dh.getData(2, "news" + id);
                        allDates = Gallery_CoomingSoon_Fragment.dh.getData(3, "news" + id);
                        allImg = Gallery_CoomingSoon_Fragment.dh.getData(4, "news" + id);
                        Toast.makeText(activity, "No network connection.You are viewing offline data", Toast.LENGTH_LONG).show();
                        // Name and video_url take the name count, while Image and Date take their
                        // own list sizes. video_url is left all null, and the click listener
                        // treats a null entry as having no video.
                        Gallery_CoomingSoon_Fragment.Name = new String[allNames.size()];
                        Gallery_CoomingSoon_Fragment.Image = new String[allImg.size()];
                        Gallery_CoomingSoon_Fragment.Date = new String[allDates.size()];
                        Gallery_CoomingSoon_Fragment.video_url = new String[allNames.size()];

                        for (int i = 0; i < allNames.size(); i++) {

                            Gallery_CoomingSoon_Fragment.Name[i] = allNames.get(i);
                        }


                        for (int i = 0; i < allDates.size(); i++) {

                            Gallery_CoomingSoon_Fragment.Date[i] = allDates.get(i);
                        }


                        for (int i = 0; i < allImg.size(); i++) {

                            Gallery_CoomingSoon_Fragment.Image[i] = allImg.get(i);
                        }
                        Gallery_CoomingSoon_Fragment.pb.setVisibility(View.INVISIBLE);
                        // onPostExecute also builds an adapter over these same arrays.
                        VideoAdapter itemAdapterList = new VideoAdapter(activity, Gallery_CoomingSoon_Fragment.Name, Gallery_CoomingSoon_Fragment.Image, Gallery_CoomingSoon_Fragment.Date,Gallery_CoomingSoon_Fragment.video_url);
                        Gallery_CoomingSoon_Fragment.packages.setAdapter(itemAdapterList);
                    }
                }
            });



        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // On failure the list keeps its previous adapter, and no new click listener is set.
        if (failed) {
            Gallery_CoomingSoon_Fragment.pb.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isCancelled()) {
            Gallery_CoomingSoon_Fragment.pb.setVisibility(View.INVISIBLE);
            VideoAdapter itemAdapterList = new VideoAdapter(activity, Gallery_CoomingSoon_Fragment.Name, Gallery_CoomingSoon_Fragment.Image, Gallery_CoomingSoon_Fragment.Date,Gallery_CoomingSoon_Fragment.video_url);
            Gallery_CoomingSoon_Fragment.packages.setAdapter(itemAdapterList);
        }
        // The listener is set again on every run that did not fail, and reads whichever arrays the
        // latest load left in the fragment.
        Gallery_CoomingSoon_Fragment.packages.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A row read from the cache has no URL and is treated as offline.
                if (Utils.isNetworkAvailable(activity) && Gallery_CoomingSoon_Fragment.video_url[position] != null) {
                    // The video id taken from the stored URL is passed to the player as the
                    // video_id extra.
                    String videoId = YouTubePlayerActivity.getYouTubeVideoId(Gallery_CoomingSoon_Fragment.video_url[position]);
                    Intent intent = new Intent(activity, YouTubePlayerActivity.class);
                    intent.putExtra("video_id",videoId);
                    // FLAG_ACTIVITY_NO_HISTORY keeps the player out of the back stack once the
                    // user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    activity.startActivity(intent);


                } else {
                    // Declared final so the OK button's listener can dismiss this same dialog.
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
        });
    }


}
