/*
 * Shows one tab per video category listed in the local menu database and leaves each tab's loading
 * to GetVideosTaskForNewDesign. onCreate reads the category ids and titles, builds the ViewPager
 * and tab strip, resets the per-tab state, and starts a load for tab 0 and for each tab selected
 * afterwards. The static arrays are shared with that task, which refills the row arrays, reads and
 * sets the per-tab flags, and binds rows into the tab's list or grid as the static name selects.
 */
package com.mivebex.goodnesstv.videos;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mivebex.goodnesstv.DatabaseHandlerForMenu;
import com.mivebex.goodnesstv.R;
import com.mivebex.goodnesstv.SlidingTabLayout;
import com.mivebex.goodnesstv.helperclass.FontCache;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Gallery_Videos_Fragment extends FragmentActivity{

	ViewPagerAdapter adapter;
	SlidingTabLayout tabs;
	public static ViewPager pager;
	static String[] Cat_Id;
	/**
	 * One entry per tab: "0" until that tab's adapter has been bound and "1" after.
	 * GetVideosTaskForNewDesign skips any tab already at "1".
	 */
	static String[] hav_we_entered = new String[0];
	public static ListView[] listview_string;
	public static GridView[] gridview_string;
	public static ProgressBar[] pb_listview_string;
	/**
	 * Rows of the most recent load, each array replaced wholesale by every
	 * GetVideosTaskForNewDesign run. Index i across all eight arrays describes one video.
	 */
	static String[] Name = new String[0];
	static String[] Thumb = new String[0];
	static String[] date = new String[0];
	static String[] video_img = new String[0];
	static String[] Desc = new String[0];
	static String[] Url = new String[0];
	static String[] Duration = new String[0];
	static String[] ViewCount = new String[0];
	
	/**
	 * Layout switch read by GetVideosTaskForNewDesign: "gridview" shows a grid, and any other
	 * value shows a list.
	 */
	public static String name = "";

	/**
	 * Wrapping the base context lets the Calligraphy library apply its fonts to the views this
	 * activity inflates.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
	public Gallery_Videos_Fragment(){
	}
	
	public Gallery_Videos_Fragment(String type){
		name = type;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.videos_fragment_video);
		RelativeLayout backToMain = (RelativeLayout) findViewById(R.id.imageView1);
		backToMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		Typeface fontType = FontCache.get("Roboto-Condensed.ttf", this);
		TextView heading = (TextView) findViewById(R.id.mainHeading);
		heading.setTypeface(fontType, Typeface.BOLD);

		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager_for_videos);

		DatabaseHandlerForMenu db = new DatabaseHandlerForMenu(Gallery_Videos_Fragment.this);
		// Playlist ids come from column 3 and tab titles from column 2 of youtube_playlist, paired
		// by index.
		List<String> video_cat_id_backup = db.getData(3,"youtube_playlist");
		List<String> Name = db.getData(2,"youtube_playlist");
		Cat_Id = new String[video_cat_id_backup.size()];
		String[] category_name = new String[Name.size()];
		if (video_cat_id_backup.size() != 0 && Name.size() != 0) {
			for (int i = 0; i < video_cat_id_backup.size(); i++) {
				Cat_Id[i] = video_cat_id_backup.get(i);
			}
			for (int i = 0; i < Name.size(); i++) {
				category_name[i] = Name.get(i);
			}
			
		} 

		int in = Cat_Id.length;
		// Assigning the adapter to the View Pager
		if (in>0) {
			adapter = new ViewPagerAdapter(getSupportFragmentManager(),category_name,in);
			// Keeping every page alive means a tab's list or grid, once bound, survives swiping
			// away from it.
			pager.setOffscreenPageLimit(in);
			pager.setAdapter(adapter);
			tabs.setDistributeEvenly(true);
			tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
	
				@Override
				public int getIndicatorColor(int position) {
					return getResources().getColor(R.color.tabsScrollColor);
				}
	
			});
			tabs.setViewPager(pager);
			hav_we_entered = new String[Cat_Id.length];
			for (int i = 0; i < Cat_Id.length; i++) {
				hav_we_entered[i] = "0";
			}
			listview_string = new ListView[Cat_Id.length];
			gridview_string = new GridView[Cat_Id.length];
			pb_listview_string = new ProgressBar[Cat_Id.length];
			// The page listener below only reacts to selection changes, so the first tab is loaded
			// here.
			new GetVideosTaskForNewDesign(Gallery_Videos_Fragment.this,Cat_Id[0],0).execute();
	
			tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
				@Override
				public void onPageSelected(int arg0) {
					Log.i("outsideeee", "" + arg0);
					// Every selection starts a new task, and one for a tab already marked "1"
					// returns without fetching.
					new GetVideosTaskForNewDesign(Gallery_Videos_Fragment.this,Cat_Id[arg0],arg0).execute();
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} else {
			// With no playlist ids there is nothing to page through, so the activity closes right
			// after the toast.
			tabs.setVisibility(View.GONE);
			Toast.makeText(Gallery_Videos_Fragment.this, "Sorry! No videos!!", Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.your_left_to_right,R.anim.your_right_to_left);
	}
}
