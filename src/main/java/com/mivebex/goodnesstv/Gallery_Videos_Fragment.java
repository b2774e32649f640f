/*
 * Lists videos by category, with a Spinner to choose the category. onCreate reads category names
 * and ids from the local news_cat table and leaves out "coming soon" and "samarayan". It copies
 * the rest into CatName and CatId in the same order and binds CatName to the spinner. Picking an
 * entry starts a GetVideos task with the matching id and position. onCreate also starts one for
 * the first category. The lists, arrays and widgets are static and shared across instances, which
 * is why the two lists are cleared at the start of each onCreate.
 */
package com.mivebex.goodnesstv;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Gallery_Videos_Fragment extends FragmentActivity {
	
	GetVideos task;
	
	TextView title;
	RelativeLayout image;
	static DatabaseHandlerForMenu dh;
	/**
	 * These collect the categories kept for the spinner, in table order. They live at class level,
	 * so they must be emptied before each rebuild.
	 */
	static ArrayList<String> SampleCat_Name = new ArrayList<String>();
	static ArrayList<String> SampleCat_ID = new ArrayList<String>();
	static String[] sample_cat = {};
	static String[] sample_catId = {};
	static String[] Date = {};
	static String[] Name = {};
	static String[] CatName = {};
	static String[] CatId = {};
	static String[] Image = {};
	static String[] Des = {};
	static String[] Id = {};
	static String[] video_url = {};
	static String[] video_image = {};
	static String[] camment_count = {};
	static String[] Thumb = {};
	Spinner spinner1;
	
	static ProgressBar pb;
	static ListView packages;
	int selected=0;

	
@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.videos_fragment);
	image=(RelativeLayout)findViewById(R.id.imageView1);
			title=(TextView)findViewById(R.id.schedule_title);
			title.setText("videos");
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// Without clearing, opening the screen a second time would append every category again
			// and list each one twice.
			SampleCat_Name.clear();
			SampleCat_ID.clear();
			packages=(ListView)findViewById(R.id.listView1);
			pb=(ProgressBar)findViewById(R.id.progressBar1);
			spinner1=(Spinner)findViewById(R.id.spinner);
		
			
dh=new DatabaseHandlerForMenu(this);
			
			// Column 2 holds the names and column 3 the ids. The loop below reads id.get(i) for
			// every name index, so the id list must be at least as long as the name list.
			List<String> names=dh.getData(2, "news_cat");
			List<String> id=dh.getData(3, "news_cat");
		
		sample_cat=new String[names.size()];
		 sample_catId=new String[id.size()];
		 
		 if (names.size() != 0) {
			 for (int i = 0; i < names.size(); i++) {
					sample_cat[i] = names.get(i);
					sample_catId[i] = id.get(i);

				}
		
			
			// these categories have their own screens and stay out of the spinner
			for (int i = 0; i < sample_catId.length; i++) {
				
				// The match is exact and case-sensitive, so only these two names are skipped.
				if(sample_cat[i].equals("coming soon")||sample_cat[i].equals("samarayan")){
					
				}else{
					SampleCat_Name.add(sample_cat[i]);
					SampleCat_ID.add(sample_catId[i]);
				}
				
				}
			 // toArray fills the presized arrays, keeping CatName[k] and CatId[k] for the same
			 // category.
			 CatName=new String[SampleCat_Name.size()];
			 CatId=new String[SampleCat_ID.size()];
			
			 CatName = SampleCat_Name.toArray(CatName);
			 CatId = SampleCat_ID.toArray(CatId);
			
		 }
		 
		 
		 // If the table had no rows, CatName is still the empty array it started with and the
		 // spinner shows nothing.
		 ArrayAdapter<String> adap=new ArrayAdapter<String>(this,R.layout.my_spinner_textview_white_cat,CatName);
		 adap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 spinner1.setAdapter(adap);
		 
		 // A Spinner also reports its first selection after layout, so position 0 can reach here
		 // as well as through the start below.
		 spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					// position indexes CatId directly because the adapter is built from CatName,
					// which has the same order and length.
					if(CatId.length!=0){
					task = new GetVideos(Gallery_Videos_Fragment.this, CatId[position],position);
					task.execute();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		 packages.setOnScrollListener(new AbsListView.OnScrollListener() {
			   
			    @Override
			    public void onScrollStateChanged(AbsListView view, int scrollState) {
			    }
			   
			    @Override
			    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			        int totalItemCount) {
			    	
			         
			        
			        
			    }
			});	
		 
		 // Both branches load CatId[0]. If there are no categories, that access throws, and the
		 // catch logs the error, shows a toast and finishes the screen.
		 if(Utils.isNetworkAvailable(this))
			{
				
				try {
					task = new GetVideos(this,CatId[0],selected);
					task.execute();	
				
				} catch (Throwable e) {
					Log.e("result news", e.getMessage(), e);
					Toast.makeText(this, "necessary connection internet", Toast.LENGTH_SHORT) .show();
					finish();
				}
			}else{
				try {
					task = new GetVideos(this,CatId[0],selected);
					task.execute();
					
				} catch (Throwable e) {
					Log.e("result news", e.getMessage(), e);
					Toast.makeText(this, "necessary connection internet", Toast.LENGTH_SHORT) .show();
					finish();
				}
			
		}
	
		
	
	
}
	
	
	
	
	

	
	/**
	 * Stops an unfinished GetVideos load with this screen. cancel(true) may interrupt its worker
	 * thread.
	 */
	public void onDestroy() {
		
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
			Log.i("Cancelled-dismiss", "Cancelled-dismiss");
		}
		Log.i("Destroyed", "Destroyed");
		 
		super.onDestroy();
		
		
	}




	
}
