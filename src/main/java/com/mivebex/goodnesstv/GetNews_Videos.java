/*
 * Loads the video news list for one category in the background and shows it in the grid held by
 * Gallery_Videos_Fragment. Online, doInBackground posts to "newsList" with the category id, fills
 * the fragment's static parallel arrays (Id, Name, Des, Image, video_image, video_url,
 * camment_count) and stores each item under "news"+id. onPostExecute then binds a
 * NewsAdapter_listing_grid to packages. Offline, a Runnable on the UI thread rebuilds CatName and
 * CatId from the "news_cat" rows and binds the rows stored for CatId[select]. The arrays are
 * shared by this task, the fragment and the click listener, which indexes video_url by list
 * position, so they must be replaced together to keep positions aligned.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mivebex.goodnesstv.adapter.NewsAdapter_listing_grid;
import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNews_Videos extends AsyncTask<Void, Integer, Void> {
	private Activity activity;
	private Context context;
	private String id;
	int select;
	boolean failed;


	/**
	 * id is sent with the request and forms the "news"+id key. select is used only offline, as an
	 * index into CatId. context simply holds the same activity.
	 */
	public GetNews_Videos(Activity activity, String id,int select) {
		this.activity = activity;
		this.id = id;
		this.context = activity;
		this.select=select;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Runs on the UI thread before doInBackground. It is hidden again in onPostExecute, or in
		// the offline Runnable once data is bound.
		Gallery_Videos_Fragment.pb.setVisibility(ProgressBar.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (Utils.isNetworkAvailable(activity)) {

			try {
				// The category id travels as the second argument of sendPostRequest, with
				// "newsList" as the first.
				String result = JSON.sendPostRequest("newsList", id);
				Log.i("result news", "result news" + result);

				// A null response or a parse error counts as a failure, and onPostExecute says so
				// instead of binding the arrays.
				if (result != null) {

					JSONObject jsonobject = new JSONObject(result);

					// getJSONArray throws when the "newsList" key is absent, which lands in the
					// catch and marks the load as failed.
					JSONArray jsonarray = jsonobject.getJSONArray("newsList");
					Log.i("test", "result " + id);
					// Cached rows tagged "news"+id are removed once a reply has been read, so a
					// failed request keeps this category's offline rows.
					Gallery_Videos_Fragment.dh.clearall("news" + id);
					// Fresh arrays sized to the reply replace the old ones on the worker thread. A
					// reply with zero items gives zero-length arrays and an empty grid.
					Gallery_Videos_Fragment.Id = new String[jsonarray.length()];
					Gallery_Videos_Fragment.Name = new String[jsonarray
							.length()];
					Gallery_Videos_Fragment.Des = new String[jsonarray
							.length()];
					Gallery_Videos_Fragment.Image = new String[jsonarray
							.length()];
					Gallery_Videos_Fragment.video_image = new String[jsonarray
							.length()];
					Gallery_Videos_Fragment.video_url = new String[jsonarray
							.length()];
					Gallery_Videos_Fragment.camment_count = new String[jsonarray
							.length()];
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject_object = jsonarray
								.getJSONObject(i);
						Gallery_Videos_Fragment.Name[i] = jsonobject_object
								.getString("title");
						// The reply's thumb is a relative path, so the dashboard prefix is added
						// before it is stored or shown.
						Gallery_Videos_Fragment.Image[i] = "http://content.example/dashboard/"
								+ jsonobject_object.getString("thumb");
						Gallery_Videos_Fragment.Id[i] = jsonobject_object
								.getString("id");
						Gallery_Videos_Fragment.video_image[i] = jsonobject_object
								.getString("video_thumb");
						Gallery_Videos_Fragment.video_url[i] = jsonobject_object
								.getString("news_video");
						Gallery_Videos_Fragment.camment_count[i] = jsonobject_object
								.getString("comments");

						// Html.fromHtml drops markup, so a description such as "<b>Hi</b>" is
						// stored and shown as "Hi".
						String desc=jsonobject_object.getString("description");
						Spanned desc_text=Html.fromHtml(desc);
						Gallery_Videos_Fragment.Des[i] = desc_text.toString();


						Log.i("test",
								"video "
										+ Gallery_Videos_Fragment.video_image[i]);
						Log.i("test",
								"v_image " + Gallery_Videos_Fragment.video_url[i]);

						// Each item is cached under "news"+id using column order name,
						// description, image. With a video URL, the video thumbnail is stored, or
						// the prefixed thumb when it is empty. Without one, the prefixed thumb is
						// stored when the title is non-empty.
						if (!Gallery_Videos_Fragment.video_url[i].equals("")) {
							if (!Gallery_Videos_Fragment.video_image[i].equals("")) {
								Gallery_Videos_Fragment.dh.addfav(1,
										Gallery_Videos_Fragment.Name[i],
										Gallery_Videos_Fragment.Des[i],
										Gallery_Videos_Fragment.video_image[i],
										"news" + id);
							} else {
								Gallery_Videos_Fragment.dh.addfav(1,
										Gallery_Videos_Fragment.Name[i],
										Gallery_Videos_Fragment.Des[i],
										Gallery_Videos_Fragment.Image[i],
										"news" + id);
							}
						} else {
							if (!Gallery_Videos_Fragment.Name[i].equals("")) {
								Gallery_Videos_Fragment.dh.addfav(1,
										Gallery_Videos_Fragment.Name[i],
										Gallery_Videos_Fragment.Des[i],
										Gallery_Videos_Fragment.Image[i],
										"news" + id);
							} else {
								Gallery_Videos_Fragment.dh.addfav(1,
										Gallery_Videos_Fragment.Name[i],
										Gallery_Videos_Fragment.Des[i],
										Gallery_Videos_Fragment.video_image[i],
										"news" + id);
							}
						}

					}
				} else {
					// onPostExecute sees this flag, shows the connection toast and returns before
					// binding.
					failed = true;
				}

			} catch (Throwable e) {
				// Throwable also catches a missing key in any item, which can leave the arrays
				// partly filled. The flag stops onPostExecute from binding them.
				failed = true;
				Log.e("result news", e.getMessage(), e);
			}

		} else {
			// This branch builds and binds views, so it must run on the UI thread rather than the
			// worker thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {

					List<String> data = new ArrayList<String>();
					List<String> data1 = new ArrayList<String>();

					data = Gallery_Videos_Fragment.dh.getData(2, "news_cat");
					data1 = Gallery_Videos_Fragment.dh.getData(3, "news_cat");
					Log.e("test", data1.toString());
					// CatName and CatId are sized separately, from columns 2 and 3 of the
					// "news_cat" rows.
					Gallery_Videos_Fragment.CatName = new String[data.size()];
					Gallery_Videos_Fragment.CatId = new String[data1.size()];
					for (int i = 0; i < data.size(); i++) {
						Gallery_Videos_Fragment.CatName[i] = data.get(i);
					}
					for (int i = 0; i < data1.size(); i++) {
						Gallery_Videos_Fragment.CatId[i] = data1.get(i);
					}
					data = new ArrayList<String>();
					data1 = new ArrayList<String>();
					List<String> data_image = new ArrayList<String>();
					// When select is not a valid index, nothing is bound and no toast appears. For
					// example, with three categories and select 3 this block is skipped.
					if(Gallery_Videos_Fragment.CatId.length>select) {
						data = Gallery_Videos_Fragment.dh.getData(2, "news"
								+ Gallery_Videos_Fragment.CatId[select]);
						data1 = Gallery_Videos_Fragment.dh.getData(3, "news"
								+ Gallery_Videos_Fragment.CatId[select]);
						data_image = Gallery_Videos_Fragment.dh.getData(4, "news"
								+ Gallery_Videos_Fragment.CatId[select]);
						Toast.makeText(
								activity,
								"No network connection.You are viewing offline data",
								Toast.LENGTH_LONG).show();

						// All four arrays are sized by the name count. Des and Image are filled
						// only up to their own list sizes, so a shorter list leaves null entries
						// at the end, and video_url stays all null.
						Gallery_Videos_Fragment.Name = new String[data.size()];
						Gallery_Videos_Fragment.Image = new String[data.size()];
						Gallery_Videos_Fragment.Des = new String[data.size()];
						Gallery_Videos_Fragment.video_url = new String[data.size()];
						for (int i = 0; i < data.size(); i++) {
							Gallery_Videos_Fragment.Name[i] = data.get(i);
						}
						for (int i = 0; i < data1.size(); i++) {
							Gallery_Videos_Fragment.Des[i] = data1.get(i);
						}
						for (int i = 0; i < data_image.size(); i++) {
							Gallery_Videos_Fragment.Image[i] = data_image.get(i);
						}
						Gallery_Videos_Fragment.pb
								.setVisibility(ProgressBar.INVISIBLE);


						// video_image is not reloaded offline and keeps the values from the last
						// online load; video_url is not cached, so offline rows have no URL.
						NewsAdapter_listing_grid  adapter = new NewsAdapter_listing_grid(
								activity, Gallery_Videos_Fragment.Name,
								Gallery_Videos_Fragment.Des,
								Gallery_Videos_Fragment.Image,
								Gallery_Videos_Fragment.video_image,Gallery_Videos_Fragment.video_url);
						Gallery_Videos_Fragment.packages.setAdapter(adapter);
						// The offline listener ignores clicks.
						Gallery_Videos_Fragment.packages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
													View view, int position, long id) {


							}

						});
					}



				}
			});
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		NewsAdapter_listing_grid adapter;
		if (failed) {
			Gallery_Videos_Fragment.pb.setVisibility(ProgressBar.INVISIBLE);
			Toast.makeText(activity, "Sorry! Please Check Your Internet Connection!!", Toast.LENGTH_LONG).show();
			return;
		}
		// A cancelled task still reaches this method, but it keeps the current adapter and only
		// replaces the click listener below.
		if (!isCancelled()) {
			Gallery_Videos_Fragment.pb.setVisibility(ProgressBar.INVISIBLE);
			adapter = new NewsAdapter_listing_grid(activity,
					Gallery_Videos_Fragment.Name, Gallery_Videos_Fragment.Des,
					Gallery_Videos_Fragment.Image, Gallery_Videos_Fragment.video_image,Gallery_Videos_Fragment.video_url);
			Gallery_Videos_Fragment.packages.setAdapter(adapter);

		}
		// The listener reads video_url when a click happens, not when it is set, so it sees
		// whichever array is current at that moment.
		Gallery_Videos_Fragment.packages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// A row read from the cache has no URL and is treated as offline.
				if (Utils.isNetworkAvailable(activity) && Gallery_Videos_Fragment.video_url[position] != null) {

					// An empty URL is skipped without a dialog. Only a null URL or no network
					// reaches the alert.
					if(!String.valueOf(Gallery_Videos_Fragment.video_url[position]).equals(""))
					{

						// The extracted YouTube id is passed as the "video_id" extra.
						// FLAG_ACTIVITY_NO_HISTORY keeps the player off the back stack once the
						// user leaves it.
						String videoId = YouTubePlayerActivity.getYouTubeVideoId(Gallery_Videos_Fragment.video_url[position]);

						Intent intent = new Intent(activity,
								YouTubePlayerActivity.class);
						intent.putExtra("video_id", videoId);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						activity.startActivity(intent);

					}


				} else {
					AlertDialog alertDialog = new AlertDialog.Builder(
							activity).create();

					// Setting Dialog Message
					alertDialog.setMessage("No network connection!");

					// Setting OK Button
					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								// The OK button has no action of its own.
								public void onClick(DialogInterface dialog,
													int which) {

								}
							});

					// Showing Alert Message
					alertDialog.show();
				}
			}
		});
	}
}
