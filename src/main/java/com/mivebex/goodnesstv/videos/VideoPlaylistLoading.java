/*
 * Fetches the playlist list from the server on a background thread behind a progress dialog. It
 * then replaces the rows of the local "youtube_playlist" table with a fixed "videos" entry
 * followed by one entry per playlist (category name, playlist id, image), and opens
 * Gallery_Videos_Fragment with a slide transition. The context must be an Activity: it hosts the
 * dialog and is cast when the transition is applied. The next screen is opened whether or not the
 * request succeeded; a null reply leaves the table untouched, and errors are only logged.
 */
package com.mivebex.goodnesstv.videos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.mivebex.goodnesstv.DatabaseHandlerForMenu;
import com.mivebex.goodnesstv.JSON;
import com.mivebex.goodnesstv.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlaylistLoading extends AsyncTask<Void, Void, Void> {

    /**
     * Empty rather than null until a reply is parsed; each array is then sized to the reply's item
     * count.
     */
    String[] Name = {};
    String[] Thumb = {};
    String[] Desc = {};
    String[] Url = {};

    Context context;
    private ProgressDialog progressDialog;

    public VideoPlaylistLoading(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Please Wait.. Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        try {
            DatabaseHandlerForMenu dh = new DatabaseHandlerForMenu(this.context);

            String result = JSON.sendPostRequest("playlist", "");
            Log.i("result news", "result news" + result);

            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jArray = jsonObject.getJSONArray("playlist");

                // The table is cleared only once the reply's playlist has been read. If an item
                // fails later, only the rows written before it remain, including the fixed
                // "videos" row.
                dh.clearall("youtube_playlist");

                dh.addfav(1, "videos", "videos", "videos", "youtube_playlist");

                Name = new String[jArray.length()];
                Thumb = new String[jArray.length()];
                Desc = new String[jArray.length()];
                Url = new String[jArray.length()];

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject jsonObject1 = jArray.getJSONObject(i);
                    Name[i] = jsonObject1.getString("cat");
                    Thumb[i] = jsonObject1.getString("image");
                    Desc[i] = jsonObject1.getString("cat");
                    Url[i] = jsonObject1.getString("playlist_id");

                    // The same "name" value "videos" is written on every pass, so the preference
                    // is set only when the reply holds at least one playlist.
                    SharedPreferences prefs = this.context.getSharedPreferences("FORVIDEOS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("name", "videos");
                    editor.apply();

                    dh.addfav(1, Name[i], Url[i], Thumb[i], "youtube_playlist");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }

        // Runs after the background work however it ended, so navigation happens even when nothing
        // was stored.
        Intent i = new Intent(context, Gallery_Videos_Fragment.class);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }
}
