/*
 * Loads news ticker items in the background and shows them in MainActivity's scrolling ticker bar.
 * doInBackground posts a "newsticker" request through JSON.sendPostRequest and parses the reply
 * into the static MainActivity.Id and MainActivity.Name arrays. A runnable on the UI thread then
 * joins the names into MainActivity.value, sizes the bar and its text for the screen, sets
 * MainActivity.val, and calls scrolltext.startScroll. Any parse or network error is printed, and
 * the bar is left untouched.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tickersroll extends AsyncTask<Void, Integer, Void> {
	private Context context;
	private ProgressDialog dialog;
	private Activity activity;
	private String id;

	public Tickersroll(Activity activity) {
		this.activity = activity;
		this.context = activity;
		this.dialog = new ProgressDialog(context);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The reply must be a JSON object holding a "newsticker" array of objects with "id" and
		// "news_ticker" keys. Otherwise the catch below skips all UI work.
		String textData = JSON.sendPostRequest("newsticker", "");
		try {
			JSONObject json = new JSONObject(textData);
			final JSONArray Data = json.getJSONArray("newsticker");
			// New arrays sized to the reply replace any earlier ones on each run.
			MainActivity.Name = new String[Data.length()];
			MainActivity.Id = new String[Data.length()];
			Log.i("ticker", "group " + Data.length());

			for (int i = 0; i < Data.length(); i++) {
				JSONObject c = Data.getJSONObject(i);
				MainActivity.Id[i] = c.getString("id");
				MainActivity.Name[i] = c.getString("news_ticker");
				Log.i("test", "group " + MainActivity.Name[i]);
			}

			// Views may only be changed on the UI thread, so all widget work is posted there.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Prepend tickers in reverse order and size the ticker bar per screen size
					for(int i=Data.length()-1;i>=0;i--){
						if(MainActivity.Name[i]!=null){
							// Walking backwards while prepending restores the original order. For
							// example, names A and B with an initial value v give "B --- v" and
							// then "A --- B --- v".
							MainActivity.newsticker=MainActivity.Name[i]+" --- "+MainActivity.value;
							MainActivity.value=MainActivity. newsticker;
							final int screenSize = activity.getResources().getConfiguration().screenLayout &
									Configuration.SCREENLAYOUT_SIZE_MASK;
							MainActivity.linearLayout_scroll.setVisibility(View.VISIBLE);
							// For screen size classes not listed, the bar height and text size
							// keep their current values.
							switch (screenSize) {
							case Configuration.SCREENLAYOUT_SIZE_NORMAL:
								Display display = activity.getWindowManager().getDefaultDisplay();
								int width = display.getWidth();
								int height = display.getHeight();
								Log.i("test", "height "+ String.valueOf(height));
								Log.i("test", "width "+ String.valueOf(width));
								if(width==480&&height==854){
									MainActivity.linearLayout_scroll.getLayoutParams().height=45;
									MainActivity.scrolltext.setTextSize(16);
								}
								else if(width==720){
									MainActivity.linearLayout_scroll.getLayoutParams().height=55;
									MainActivity.scrolltext.setTextSize(16);
								}
								else if(width==1080&&height==1920){
									MainActivity.linearLayout_scroll.getLayoutParams().height=100;
									MainActivity.scrolltext.setTextSize(16);
								}
								else if(width==480&&height==800){
									MainActivity.linearLayout_scroll.getLayoutParams().height=40;
									MainActivity.scrolltext.setTextSize(16);
								}
								else{
									MainActivity.linearLayout_scroll.getLayoutParams().height=30;
								}
								break;
							case Configuration.SCREENLAYOUT_SIZE_SMALL:
								MainActivity.linearLayout_scroll.getLayoutParams().height=25;
							    MainActivity.scrolltext.setTextSize(14);
								break;
							case Configuration.SCREENLAYOUT_SIZE_LARGE:
								MainActivity.linearLayout_scroll.getLayoutParams().height=50;
								MainActivity.scrolltext.setTextSize(18);
								break;
							}
							MainActivity.val=true;
						}
						else{
							Log.i("ticker", "group " + MainActivity.value);
							MainActivity.val=false;
							MainActivity.linearLayout_scroll.setVisibility(View.GONE);
						}
					}
					Log.i("ticker", "group " + MainActivity.value);
					// With an empty array the loop does nothing, and the previous value is shown.
					MainActivity.scrolltext.setText(MainActivity.value);
					MainActivity.scrolltext.setTextColor(Color.WHITE);
					// This call must follow setText, because the scroll length is measured from
					// the text in place when it runs.
					MainActivity.scrolltext.startScroll();
				}

			});
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
}
