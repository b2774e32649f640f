/*
 * Shows the news list for the one category named "samarayan". onCreate reads the category names
 * and ids from the local news_cat table, finds the id whose name is "samarayan", and passes it
 * with its index to a GetNews_samarayan task. The list, progress bar and data arrays are static,
 * so they are shared by every instance and outlive any one screen. onDestroy cancels the task if
 * it is still running.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Gallery_Samarayan_Fragment extends Activity {
	
	GetNews_samarayan task;
	
	TextView title;
	RelativeLayout image;
	/**
	 * These start as empty arrays and stay at class level, so whatever was last written to them is
	 * still there when a new instance is created.
	 */
	static DatabaseHandlerForMenu dh;
	static String[] CatName = {};
	static String[] CatId = {};
	static String[] Image = {};
	static String[] Name = {};
	static String[] Id = {};
	static String[] Date = {};
	static String[] video_url = {};
	
	static ProgressBar pb;
	static ListView packages;
	int selected=0;
	public static ViewPager mViewPager;
	String cat=null;
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));	}
	
public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.samarayan_fragment);
	image=(RelativeLayout)findViewById(R.id.rl_back);
			title=(TextView)findViewById(R.id.schedule_title);
			title.setText("Samarayan");
			
			image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
					
				}
			});
			packages=(ListView)findViewById(R.id.listView1);
			
			pb=(ProgressBar)findViewById(R.id.progressBar1);
			dh=new DatabaseHandlerForMenu(this);
			
			// Column 2 holds the category names and column 3 the ids. The search below relies on
			// the two lists lining up by position, so CatName[i] and CatId[i] describe the same
			// category.
			List<String> names=dh.getData(2, "news_cat");
			List<String> id=dh.getData(3, "news_cat");
		
		CatName=new String[names.size()];
		 CatId=new String[id.size()];
		 
		 if (names.size() != 0) {
			 for (int i = 0; i < names.size(); i++) {
					CatName[i] = names.get(i);

				}
			 for (int i = 0; i < id.size(); i++) {
					CatId[i] = id.get(i);

				}
		 
		 
	        
			// If several rows are named "samarayan", the last one wins. If none is, cat stays null
			// and selected stays 0.
			for (int i = 0; i < CatName.length; i++) {
				if(CatName[i].equals("samarayan")){
				cat=CatId[i];
				selected=i;

			}
			}}
			// Both branches start the task. The online branch also skips it when cat is an empty
			// string.
			if(Utils.isNetworkAvailable(this))
			{
				
				try {
				if(!cat.equals("")){
				task = new GetNews_samarayan(this,cat,selected);
				task.execute();}	
				
				} catch (Throwable e) {
					Log.e("result news", e.getMessage(), e);
					Toast.makeText(this, "necessary connection internet", Toast.LENGTH_SHORT) .show();
					finish();
				}
			}else{
				try {
					task = new GetNews_samarayan(this,cat,selected);
					task.execute();
					
				} catch (Throwable e) {
					Log.e("result news", e.getMessage(), e);
					Toast.makeText(this, "necessary connection internet", Toast.LENGTH_SHORT) .show();
					finish();
				
			}}
	
	
	}



	public void onPause() {
		
		super.onPause();
		
	}
	
	public void onDestroy() {
		
		// cancel(true) also interrupts the worker thread if it is running, so an unfinished load
		// stops with this screen.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		Log.i("Destroyed", "Destroyed");
		super.onDestroy();
		
	}


	 /**
	  * overridePendingTransition takes effect only when it is called right after finish(), so the
	  * slide animation replaces the default exit.
	  */
	 public void onBackPressed() {
		 this.finish();
			 overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
	
	    }
	
	
	
}
