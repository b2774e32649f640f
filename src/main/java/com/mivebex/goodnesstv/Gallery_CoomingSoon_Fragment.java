/*
 * Opens the coming-soon list. It reads the news_cat categories from the local menu database and
 * picks the row named "coming soon". It then starts GetNews_ComingSoon with that row's category id
 * and index, and that task fills the static arrays and the list. The back area closes the screen.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Screen for the "coming soon" category: finds its id in the news_cat table and lets
 * GetNews_ComingSoon fill the static arrays and the list.
 */
public class Gallery_CoomingSoon_Fragment extends Activity {

	static DatabaseHandlerForMenu dh;
	static String[] CatId = {};
	static String[] Image = {};
	static String[] Name = {};
	static String[] Id = {};
	static String[] Date = {};
	static String[] video_url = {};

	static ProgressBar pb;
	static ListView packages;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.samarayan_fragment);
		RelativeLayout image = (RelativeLayout) findViewById(R.id.rl_back);
		TextView title = (TextView) findViewById(R.id.schedule_title);
		title.setText("Coming Soon");
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		packages = (ListView) findViewById(R.id.listView1);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		dh = new DatabaseHandlerForMenu(this);

		// Names come from column 2 and ids from column 3 of the same table, so a name's index in
		// names is taken as the index of its id in CatId.
		List<String> names = dh.getData(2, "news_cat");
		CatId = dh.getData(3, "news_cat").toArray(new String[0]);
		// indexOf needs an exact, case-sensitive match, so a row named "Coming Soon" gives -1.
		int selected = names.indexOf("coming soon");
		if (selected < 0) {
			Toast.makeText(this, "necessary connection internet", Toast.LENGTH_SHORT).show();
			finish();
			// Returning here keeps CatId[-1] from being read after finish().
			return;
		}
		new GetNews_ComingSoon(this, CatId[selected], selected).execute();
	}
}
