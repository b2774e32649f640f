/*
 * Loads the videos of one category in the background and lists them in Gallery_Samarayan_Fragment
 * through a VideoAdapter. Online, doInBackground requests "vidcat/"+id with an empty body and
 * reads video_category.videos. It fills the fragment's static arrays Id, Name, Image, Date and
 * video_url, and stores each video under "news"+id. Offline, a UI-thread Runnable reads back that
 * same key and binds it with no URLs. onPostExecute binds the arrays unless the load failed, and
 * always installs a click listener that opens the YouTube player for the clicked row's URL.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mivebex.goodnesstv.adapter.VideoAdapter;
import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNews_samarayan extends AsyncTask<Void, Integer, Void> {
	private Activity activity;
	private Context context;
	boolean failed;
	private String id;
	int select;


	/**
	 * id is both the path suffix of the request and the suffix of the "news"+id key. select only
	 * serves as a bound check against CatId offline.
	 */
	public GetNews_samarayan(Activity activity, String id,int select) {
		this.activity = activity;
		this.id = id;
		this.context = activity;
		this.select=select;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Shown before the request and hidden in onPostExecute, or in the offline Runnable once
		// its rows are bound.
		Gallery_Samarayan_Fragment.pb.setVisibility(ProgressBar.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {

		if (Utils.isNetworkAvailable(activity)) {

			try {
				// The category id goes into the path, not the body, which is sent empty.
				String result = JSON.sendPostRequest("vidcat/"+id,"");
				Log.i("result news", "result news" + result);

				if (result != null) {

					JSONObject jsonobject = new JSONObject(result);

					// A missing "video_category" object or "videos" array throws into the catch,
					// so failed is set and nothing is bound.
					JSONArray jsonarray = jsonobject.getJSONObject("video_category").getJSONArray("videos");
					Log.i("test", "result " + id);
					// The cache is cleared once a reply has been read, so a failed request keeps the
					// offline rows for this id.
					Gallery_Samarayan_Fragment.dh.clearall("news" + id);
					// All five arrays are replaced at the reply's length, so index i refers to the
					// same video in each. Zero videos give an empty list.
					Gallery_Samarayan_Fragment.Id = new String[jsonarray.length()];
					Gallery_Samarayan_Fragment.Name = new String[jsonarray
							.length()];
					Gallery_Samarayan_Fragment.Image = new String[jsonarray
							.length()];
					Gallery_Samarayan_Fragment.Date = new String[jsonarray
							.length()];
					Gallery_Samarayan_Fragment.video_url = new String[jsonarray
							.length()];

					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject_object = jsonarray
								.getJSONObject(i);
						Gallery_Samarayan_Fragment.Name[i] = jsonobject_object
								.getString("title");
						Gallery_Samarayan_Fragment.Image[i] = jsonobject_object
								.getString("thumbnail");
						Gallery_Samarayan_Fragment.Id[i] = jsonobject_object
								.getString("id");
						Gallery_Samarayan_Fragment.video_url[i] = jsonobject_object
								.getString("url");



						Gallery_Samarayan_Fragment.Date[i] = jsonobject_object
								.getString("creation_time");

						// The creation time is written where the other list writes a description.
						// Its column order is name, date, image, which matches the offline reads
						// of columns 2, 3 and 4.
						Gallery_Samarayan_Fragment.dh.addfav(1,
								Gallery_Samarayan_Fragment.Name[i],
								Gallery_Samarayan_Fragment.Date[i],
								Gallery_Samarayan_Fragment.Image[i], "news" + id);


					}
				} else {
					failed = true;
				}

			} catch (Throwable e) {
				// Any exception, including a missing field in one item, marks the load failed.
				// onPostExecute then shows a toast instead of binding partly filled arrays.
				failed = true;
				Log.e("result news", e.getMessage(), e);
			}

		} else {
			// Views are touched here, so the work is posted to the UI thread instead of running on
			// the worker.
			activity.runOnUiThread(new Runnable() {
				public void run() {



					List<String> names = new ArrayList<String>();
					List<String> dates = new ArrayList<String>();
					List<String> images = new ArrayList<String>();
					// CatId is only checked against select here. The rows themselves are read with
					// this task's id, not with CatId[select].
					if(Gallery_Samarayan_Fragment.CatId.length>select) {
						names = Gallery_Samarayan_Fragment.dh.getData(2, "news"
								+ id);
						dates = Gallery_Samarayan_Fragment.dh.getData(3, "news"
								+ id);
						images = Gallery_Samarayan_Fragment.dh.getData(4, "news"
								+ id);
						Toast.makeText(
								activity,
								"No network connection.You are viewing offline data",
								Toast.LENGTH_LONG).show();

						// Each array is sized by its own list, while video_url takes the name
						// count and stays all null. This is what sends offline clicks to the
						// alert.
						Gallery_Samarayan_Fragment.Name = new String[names.size()];
						Gallery_Samarayan_Fragment.Image = new String[images.size()];
						Gallery_Samarayan_Fragment.Date = new String[dates.size()];
						Gallery_Samarayan_Fragment.video_url = new String[names.size()];
						for (int i = 0; i < names.size(); i++) {
							Gallery_Samarayan_Fragment.Name[i] = names.get(i);
						}
						for (int i = 0; i < dates.size(); i++) {
							Gallery_Samarayan_Fragment.Date[i] = dates.get(i);
						}
						for (int i = 0; i < images.size(); i++) {
							Gallery_Samarayan_Fragment.Image[i] = images.get(i);
						}
						Gallery_Samarayan_Fragment.pb
								.setVisibility(ProgressBar.INVISIBLE);


						// video_url is not cached, so offline rows have no URL.
						VideoAdapter  adapter = new VideoAdapter(
								activity, Gallery_Samarayan_Fragment.Name,
								Gallery_Samarayan_Fragment.Image,
								Gallery_Samarayan_Fragment.Date,
								Gallery_Samarayan_Fragment.video_url);
						// No click listener is set here. The one installed in onPostExecute
						// handles clicks on these rows too.
						Gallery_Samarayan_Fragment.packages.setAdapter(adapter);

					}



				}
			});
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		VideoAdapter adapter;
		// The loading indicator is hidden on both paths, so it never stays visible after a failed
		// load.
		if (failed) {
			Gallery_Samarayan_Fragment.pb.setVisibility(ProgressBar.INVISIBLE);
			Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
			return;
		}
		// When the task is cancelled, the adapter is not replaced, but the listener below is still
		// installed.
		if (!isCancelled()) {
			Gallery_Samarayan_Fragment.pb.setVisibility(ProgressBar.INVISIBLE);
			adapter = new VideoAdapter(activity,
					Gallery_Samarayan_Fragment.Name, Gallery_Samarayan_Fragment.Image,
					Gallery_Samarayan_Fragment.Date,Gallery_Samarayan_Fragment.video_url);
			Gallery_Samarayan_Fragment.packages.setAdapter(adapter);

		}
		Gallery_Samarayan_Fragment.packages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// A row read from the cache has no URL and is treated as offline.
				if (Utils.isNetworkAvailable(activity) && Gallery_Samarayan_Fragment.video_url[position] != null) {


					// The id extracted from the URL becomes the "video_id" extra. NO_HISTORY keeps
					// the player off the back stack once the user leaves it.
					String videoId = YouTubePlayerActivity.getYouTubeVideoId(Gallery_Samarayan_Fragment.video_url[position]);

					Intent intent = new Intent(activity,
							YouTubePlayerActivity.class);
					intent.putExtra("video_id", videoId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					activity.startActivity(intent);




				} else {
					final AlertDialog alertDialog = new AlertDialog.Builder(
							activity).create();

					// Setting Dialog Message
					alertDialog.setMessage("No network connection!");

					// Setting OK Button
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									// The dialog is final so that the button's callback can
									// dismiss it.
									alertDialog.dismiss();
								}
							});

					// Showing Alert Message
					alertDialog.show();
				}
			}
		});
	}
}
