/*
 * Splash screen that resets the FORVIDEOS "name" sentinel and then runs LoadViewTask in the
 * background. Online, the task waits about two seconds, reloads the video categories into the
 * local news_cat table and the static CatName/CatId arrays, and stores the live-stream URL in
 * VIDEO_URL. Offline, it only waits about three seconds. Either way, onPostExecute opens
 * MainActivity and finishes the splash, so MainActivity can read VIDEO_URL once it starts.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mainsplash extends Activity {

	static String[] CatName  = {}; 
	static String[] CatId  = {};
	static DatabaseHandlerForMenu dh;
	static String VIDEO_URL="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The window feature is requested before super.onCreate and setContentView, as Android
		 // requires.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splashscreen);

		SharedPreferences.Editor editor = getSharedPreferences("FORVIDEOS", MODE_PRIVATE).edit();
		editor.putString("name", "name");
		editor.apply();
		dh = new DatabaseHandlerForMenu(Mainsplash.this);

		new LoadViewTask().execute();
	}

	private class LoadViewTask extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) 
		{

			if(Utils.isNetworkAvailable(Mainsplash.this))
			{
				try
				{
					synchronized (this) 
					{
						int counter = 0;
						// Runs for counter 0 through 4, which is five waits of 400 ms, about 2 s.
						// It publishes 25, 50, 75, 100, 125, which onProgressUpdate ignores.
						while(counter <= 4)
						{
							this.wait(400);
							counter++;
							publishProgress(counter*25);
						}
					}
				}
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}


				// The table is emptied before the request runs, so if the request fails or returns
				// null, news_cat stays empty until the next launch.
				dh.clearall("news_cat");

				try
				{


					String result = JSON.sendPostRequest("vidcats", "");

					Log.i("result news", "result news" + result);
					// A null result leaves CatName and CatId as they were, which is empty arrays
					// on the first run.
					if (result != null) {
						JSONObject jsonRootObject = new JSONObject(result);
						JSONArray newsarry = jsonRootObject.getJSONArray("vidcategories");
						CatId  = new String[newsarry.length()];
						CatName  = new String[newsarry.length()];
						for (int i = 0; i < newsarry.length(); i++) {
							JSONObject explrObject = newsarry.getJSONObject(i);
							CatName[i] = explrObject.getString("title");

							CatId[i] = explrObject.getString("id");

							dh.addfav(1, CatName[i], CatId[i], "none", "news_cat");
						}

					}

					String live = JSON.sendPostRequest("livetv", "");

					Log.i("result news", "result news" + live);
					if (live != null) {
						JSONObject jsonRootObject = new JSONObject(live);
						JSONArray newsarry = jsonRootObject.getJSONArray("URL");
					    // Only the first entry of the "URL" array is used.
					    VIDEO_URL=newsarry.getJSONObject(0).getString("android_url");
					}

				}

				catch (Throwable t)
				{
					Log.e("result news", t.getMessage(), t);
				}
			}
			else
			{
				try
				{
					synchronized (this) 
					{
						// Offline branch: five waits of 600 ms, about 3 s, before moving on.
						int counter = 0;
						while(counter <= 4)
						{
							this.wait(600);
							counter++;
							publishProgress(counter*25);
						}
					}
				}
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... values) 
		{

		}
		@Override
		protected void onPostExecute(Void result) 
		{
			// Runs on the UI thread after either branch, so MainActivity opens whether or not the
			// data loaded.
			Intent i = new Intent(Mainsplash.this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
