/*
 * Loads the rows for one video tab in the background and binds them to that tab's list or grid.
 * doInBackground chooses a source by the tab's playlist id: the channel's latest uploads, the
 * app's featured list, or a YouTube playlist. Each branch replaces the shared row arrays in
 * Gallery_Videos_Fragment, gathers the video ids, asks loadDetails for durations and view counts,
 * and snapshots the arrays with keepLoaded. onPostExecute then hides the tab's progress bar and
 * binds the snapshot once, marking the tab so later runs skip both fetching and binding.
 */
package com.mivebex.goodnesstv.videos;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.mivebex.goodnesstv.JSON;
import com.mivebex.goodnesstv.JSON_Youtube;
import com.mivebex.goodnesstv.Utils;
import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetVideosTaskForNewDesign extends AsyncTask<Void, Integer, Void> {

	private Activity activity;
	private String playlist_id;
	/**
	 * Index of the tab this run serves; it selects the entry in every per-tab array of
	 * Gallery_Videos_Fragment.
	 */
	int flag;

	public GetVideosTaskForNewDesign() {
	}

	public GetVideosTaskForNewDesign(Activity activity, String playlist_id,
			int flag) {
		this.activity = activity;
		this.playlist_id = playlist_id;
		this.flag = flag;
		nabil_duration_ids = "";
		nabil_ids_4_latest = "";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Comma-joined video ids gathered while filling rows and sent to loadDetails in one request.
	 * The playlist and featured branches use the first string, and the latest-uploads branch uses
	 * the second.
	 */
	String nabil_duration_ids = "";
	String nabil_ids_4_latest = "";
	String NabilCheckPlaylistID = "";
	String[] name_DB = new String[0], time_DB = new String[0],
			thumb_DB = new String[0], url_DB = new String[0];
	/**
	 * This task's own rows, kept when its load completes, so that onPostExecute binds them even
	 * after the next tab's task has replaced the shared arrays. Null when the load failed.
	 */
	String[][] loaded;

	private void keepLoaded() {
		loaded = new String[][]{Gallery_Videos_Fragment.Name, Gallery_Videos_Fragment.Thumb,
				Gallery_Videos_Fragment.date, Gallery_Videos_Fragment.video_img,
				Gallery_Videos_Fragment.Desc, Gallery_Videos_Fragment.Url,
				Gallery_Videos_Fragment.Duration, Gallery_Videos_Fragment.ViewCount};
	}

	/** The row whose video has the given YouTube id, or -1. */
	private int positionOf(String videoId) {
		// A linear scan that returns the first match, so if one video appears in two rows only the
		// earlier row gets its duration and view count.
		for (int k = 0; k < Gallery_Videos_Fragment.Url.length; k++) {
			if (YouTubePlayerActivity.getYouTubeVideoId(Gallery_Videos_Fragment.Url[k]).equals(videoId)) {
				return k;
			}
		}
		return -1;
	}

	/**
	 * Asks YouTube for the duration and view count of the comma-joined video ids and places them
	 * by video id: videos YouTube no longer has are left out of the reply, so its positions don't
	 * follow the rows. A failed lookup leaves Duration and ViewCount null without discarding the
	 * rows already filled.
	 */
	private void loadDetails(String ids) {
		// All ids go in one request, so the details cost a single call however many rows there
		// are.
		String result_json = JSON_Youtube
				.sendGetRequest("https://www.googleapis.com/youtube/v3/videos?id="
						+ ids
						+ "&key=YOUR_API_KEY&part=contentDetails,statistics");
		JSONArray jArray_json;
		try {
			jArray_json = new JSONObject(result_json)
					.getJSONArray("items");
			for (int i = 0; i < jArray_json.length(); i++) {
				JSONObject row, row2;
				row = new JSONObject(jArray_json.getJSONObject(i)
						.toString());
				int k = positionOf(row.getString("id"));
				if (k < 0) {
					continue;
				}
				// A reply item missing contentDetails or statistics throws, which ends the loop
				// and leaves the details of the remaining rows null.
				row2 = row.getJSONObject("contentDetails");
				Gallery_Videos_Fragment.Duration[k] = row2
						.getString("duration");
				row2 = row.getJSONObject("statistics");
				Gallery_Videos_Fragment.ViewCount[k] = row2
						.getString("viewCount");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		if (Utils.isNetworkAvailable(activity)) {
			try {
				// A tab already bound returns at once with loaded still null, so onPostExecute
				// only hides the progress bar.
				if (Gallery_Videos_Fragment.hav_we_entered[flag].equals("1")) {
					return null;
				}
				
			
				// The literal "videos" selects the channel's newest uploads and "FEATURED" the
				// app's server list. Any other value is treated as a YouTube playlist id.
				if (playlist_id.equals("videos")) {
					NabilCheckPlaylistID = "videos";
					// latest uploads of the channel, newest first
					String result = JSON_Youtube
							.sendGetRequest("https://www.googleapis.com/youtube/v3/search?key=YOUR_API_KEY&channelId=YOUR_CHANNEL_ID&part=snippet,id&order=date&maxResults=25");
					// A null reply returns before any shared array is replaced, so the previous
					// rows stay as they were and loaded stays null.
					if (result == null) {
						return null;
					}
					JSONArray jArray = new JSONObject(result)
							.getJSONArray("items");
					// All eight arrays are replaced with the reply's length before filling, so
					// they always agree in size. Desc and Thumb are filled with empty strings.
					Gallery_Videos_Fragment.Name = new String[jArray.length()];
					Gallery_Videos_Fragment.Thumb = new String[jArray.length()];
					Gallery_Videos_Fragment.Desc = new String[jArray.length()];
					Gallery_Videos_Fragment.Url = new String[jArray.length()];
					Gallery_Videos_Fragment.video_img = new String[jArray
							.length()];
					Gallery_Videos_Fragment.date = new String[jArray.length()];
					Gallery_Videos_Fragment.Duration = new String[jArray
							.length()];
					Gallery_Videos_Fragment.ViewCount = new String[jArray
							.length()];
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject row, row2, row3, row4;
						row = new JSONObject(jArray.getJSONObject(i).toString());
						row2 = row.getJSONObject("snippet");
						Gallery_Videos_Fragment.Name[i] = row2.getString("title");
						Gallery_Videos_Fragment.date[i] = row2
								.getString("publishedAt");
						Gallery_Videos_Fragment.Desc[i] = "";
						Gallery_Videos_Fragment.Thumb[i] = "";
						// A missing thumbnail blanks only video_img for that row instead of
						// failing the whole load.
						try {
							row3 = row2.getJSONObject("thumbnails");
							try {
								row4 = row3.getJSONObject("medium");
								Gallery_Videos_Fragment.video_img[i] = row4
										.getString("url");
							} catch (Exception f) {
								Gallery_Videos_Fragment.video_img[i] = "";
							}
						} catch (Exception g) {
							Gallery_Videos_Fragment.video_img[i] = "";
						}

						// An item whose id has no videoId gets an empty Url and adds nothing to
						// the id list. matches("") is true only for the empty string, so the first
						// id goes in without a comma: ids a, b and c give "a,b,c".
						try {
							row3 = row.getJSONObject("id");
							Gallery_Videos_Fragment.Url[i] = "http://www.youtube.com/watch?v="
									+ row3.getString("videoId");
							if (nabil_ids_4_latest.matches("")) {
								nabil_ids_4_latest = row3.getString("videoId");
							} else {
								nabil_ids_4_latest = nabil_ids_4_latest
										+ "," + row3.getString("videoId");
							}
						} catch (Exception f) {
							Gallery_Videos_Fragment.Url[i] = "";
						}
					}

					loadDetails(nabil_ids_4_latest);
					keepLoaded();
					return null;

				} 
				else if (playlist_id.equals("FEATURED")) {
					NabilCheckPlaylistID = "FEATURED";
					// Any missing field in a featured row throws to the outer catch, which fails
					// the whole load for this tab.
					String result = JSON.sendPostRequest("videos", "");
					if (result == null) {
						return null;
					}

					JSONArray jArray = new JSONObject(result)
							.getJSONArray("videos");
					Gallery_Videos_Fragment.Name = new String[jArray.length()];
					Gallery_Videos_Fragment.Thumb = new String[jArray.length()];
					Gallery_Videos_Fragment.Desc = new String[jArray.length()];
					Gallery_Videos_Fragment.Url = new String[jArray.length()];
					Gallery_Videos_Fragment.video_img = new String[jArray
							.length()];
					Gallery_Videos_Fragment.date = new String[jArray.length()];
					Gallery_Videos_Fragment.Duration = new String[jArray
							.length()];
					Gallery_Videos_Fragment.ViewCount = new String[jArray
							.length()];
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject row;
						row = new JSONObject(jArray.getJSONObject(i).toString());
						Gallery_Videos_Fragment.Name[i] = row.getString("title");
						Gallery_Videos_Fragment.video_img[i] = row
								.getString("thumbnail");
						Gallery_Videos_Fragment.date[i] = row
								.getString("creation_time");

						Gallery_Videos_Fragment.Url[i] = row.getString("url");
						Gallery_Videos_Fragment.Desc[i] = "";
						Gallery_Videos_Fragment.Thumb[i] = "";
						NabilCheckPlaylistID = playlist_id;
						// The featured server gives full URLs, so the id sent to loadDetails is
						// taken back out of each Url.
						if (nabil_duration_ids.matches("")) {
							nabil_duration_ids = YouTubePlayerActivity
									.getYouTubeVideoId(Gallery_Videos_Fragment.Url[i]);
						} else {
							nabil_duration_ids = nabil_duration_ids
									+ ","
									+ YouTubePlayerActivity
											.getYouTubeVideoId(Gallery_Videos_Fragment.Url[i]);
						}

					}

					loadDetails(nabil_duration_ids);
					keepLoaded();
					return null;

				}
				else {
				
				// A reply that cannot be parsed reaches the outer catch, and nothing is kept.
				String result_json = JSON_Youtube
						.sendGetRequest("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&order=date&maxResults=25&playlistId="+playlist_id+"&key=YOUR_API_KEY");
			
				
				JSONArray jArray_json = new JSONObject(result_json)
				.getJSONArray("items");
				Gallery_Videos_Fragment.Name = new String[jArray_json.length()];
				Gallery_Videos_Fragment.Thumb = new String[jArray_json.length()];
				Gallery_Videos_Fragment.Desc = new String[jArray_json.length()];
				Gallery_Videos_Fragment.Url = new String[jArray_json.length()];
				Gallery_Videos_Fragment.video_img = new String[jArray_json
						.length()];
				Gallery_Videos_Fragment.date = new String[jArray_json.length()];
				Gallery_Videos_Fragment.Duration = new String[jArray_json.length()];
				Gallery_Videos_Fragment.ViewCount = new String[jArray_json.length()];
				for (int i = 0; i < jArray_json.length(); i++) {
					JSONObject row, row2, row3,row4;
					row = new JSONObject(jArray_json.getJSONObject(i).toString());
					row2 = row.getJSONObject("snippet");
					// The playlist id echoed in the reply is optional, and its absence is ignored.
					try{NabilCheckPlaylistID =row2.getString("playlistId");}catch(Exception f){}
				
					Gallery_Videos_Fragment.Name[i] = row2.getString("title");
					Gallery_Videos_Fragment.date[i] = row2.getString("publishedAt");
					Gallery_Videos_Fragment.Desc[i] = "";
					Gallery_Videos_Fragment.Thumb[i] = "";
					try{
					row3 = row2.getJSONObject("thumbnails");
					try{
						row4 = row3
							.getJSONObject("medium");
						Gallery_Videos_Fragment.video_img[i] = row4
						.getString("url");
						}catch(Exception f){
							Gallery_Videos_Fragment.video_img[i] = "";
						}
					} 
				 catch (Exception g) {
					Gallery_Videos_Fragment.video_img[i] = "";
				}
					
					try{
						row3 = row2
								.getJSONObject("resourceId");
						
						Gallery_Videos_Fragment.Url[i] = "http://www.youtube.com/watch?v="+row3.getString("videoId");
						if (nabil_duration_ids.matches("")) {
							nabil_duration_ids = row3.getString("videoId");
						} else {
							nabil_duration_ids = nabil_duration_ids
									+ "," + row3.getString("videoId");
						}
					
						} catch(Exception f){
							Gallery_Videos_Fragment.Url[i] = "";
						}

			}
				 
				
				// Details and the snapshot follow only after every row is filled, so positionOf
				// sees the complete Url array.
				loadDetails(nabil_duration_ids);
				keepLoaded();
				return null;
			}
			} catch (Exception e) {
				// Any network or parse error ends here and returns null with nothing kept.
				// onPostExecute then binds nothing and leaves the tab to load again.
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Connectivity is checked again here, so a connection lost during the fetch ends the
		// activity even if rows were loaded.
		if (Utils.isNetworkAvailable(activity)) {
			// The progress bar is hidden whether or not rows arrived.
			Gallery_Videos_Fragment.pb_listview_string[flag].setVisibility(View.GONE);

			// Only the first completed run for a tab binds an adapter. Later runs leave the
			// existing one in place, and a failed run binds nothing.
			if (!Gallery_Videos_Fragment.hav_we_entered[flag].equals("1") && loaded == null) {
				Toast.makeText(activity, "Sorry! Error! Please Try After Some Time!!", Toast.LENGTH_SHORT).show();
			} else if (!Gallery_Videos_Fragment.hav_we_entered[flag].equals("1")) {
				// Marking the tab before binding makes any later run for it, in flight or new,
				// leave this adapter alone.
				Gallery_Videos_Fragment.hav_we_entered[flag] = "1";
			
			// The arrays are passed positionally in the order keepLoaded stored them: Name, Thumb,
			// date, video_img, Desc, Url, Duration, ViewCount.
			HomePage_NewsAdapter adapter = new HomePage_NewsAdapter(activity, loaded[0],
					loaded[1], loaded[2], loaded[3],
					loaded[4], loaded[5], loaded[6], loaded[7]);
				// Only the chosen view is shown, and the other is hidden so the tab never displays
				// both.
				if (Gallery_Videos_Fragment.name.equals("gridview")) {
			 Gallery_Videos_Fragment.listview_string[flag].setVisibility(View.GONE);
			 Gallery_Videos_Fragment.gridview_string[flag].setVisibility(View.VISIBLE);
			Gallery_Videos_Fragment.gridview_string[flag].setAdapter(adapter);
				} else {
					 Gallery_Videos_Fragment.gridview_string[flag].setVisibility(View.GONE);
					 Gallery_Videos_Fragment.listview_string[flag].setVisibility(View.VISIBLE);
						Gallery_Videos_Fragment.listview_string[flag].setAdapter(adapter);
				}}
		} else {
			// Without a connection the whole activity closes, not just this tab.
			Toast.makeText(activity, "Please Check Your Network Connection!!",
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

}
