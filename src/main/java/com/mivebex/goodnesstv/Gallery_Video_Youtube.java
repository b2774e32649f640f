/*
 * Shows a list of videos through a GetVideo_Youtube task that onCreate starts with this activity.
 * The list view, progress bar, database handler and data arrays are static, so they are shared
 * across instances. Tapping the back area finishes the screen, and onDestroy cancels the task if
 * it has not finished.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Gallery_Video_Youtube extends Activity {
	
	GetVideo_Youtube task;
	
	TextView title;
	RelativeLayout image;
	static DatabaseHandlerForMenu dh;
	/**
	 * These start empty and keep their last contents between instances because they belong to the
	 * class.
	 */
	static String[] Name = {};
	static String[] Url = {};
	static String[] Date = {};
	static String[] Id = {};
	static String[] Thumb = {};
	
	static ProgressBar pb;
	static ListView packages;
	
public void onCreate(Bundle savedInstanceState) {
		
	
	
		
		super.onCreate(savedInstanceState);
		
	setContentView(R.layout.videos_fragment);
	
	image=(RelativeLayout)findViewById(R.id.rl_back);
			title=(TextView)findViewById(R.id.schedule_title);
			title.setText("videos");
			image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
			packages=(ListView)findViewById(R.id.listView1);
			dh=new DatabaseHandlerForMenu(this);
			pb=(ProgressBar)findViewById(R.id.progressBar1);
			
			// The task starts online or offline. Only the online start is wrapped so that a
			// failure logs, shows a toast and closes the screen.
			if(Utils.isNetworkAvailable(this))
			{
				
				try {
					task = new GetVideo_Youtube(this);
					task.execute();
				
				} catch (Throwable e) {
					Log.e("result news", e.getMessage(), e);
					Toast.makeText(this, "necessary connection internet", Toast.LENGTH_SHORT) .show();
					finish();
				}
			}else{
			task = new GetVideo_Youtube(this);
			task.execute();}
	
		
	
	
}
public void onPause() {
		
		super.onPause();
		
	}
	
	/**
	 * cancel(true) interrupts the load if it is still running, so it stops when the screen is
	 * destroyed.
	 */
	public void onDestroy() {
		
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		Log.i("Destroyed", "Destroyed");
		super.onDestroy();
		
	}




	
	
	
}
