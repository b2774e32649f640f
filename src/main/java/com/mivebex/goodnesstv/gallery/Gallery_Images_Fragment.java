/*
 * Shows the photo albums as a grid or as a list, loading them from the server when online and from
 * the local cache when offline. onCreate picks a layout from the "name" extra and wires the
 * header, the back button and the view switcher. It then either starts GetAlbum or fills the album
 * arrays from the cache and binds a Gridview_Adapter itself. The static fields are shared state
 * that GetAlbum, GetImages and Gridview_Adapter read and replace directly, so dh, pb and both
 * album views must be set in onCreate before GetAlbum runs. Switching views saves the choice and
 * restarts the activity instead of rebinding in place.
 */
package com.mivebex.goodnesstv.gallery;

import android.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.mivebex.goodnesstv.DatabaseHandlerForMenu;
import com.mivebex.goodnesstv.JSON;
import com.mivebex.goodnesstv.Utils;
import com.mivebex.goodnesstv.helperclass.FontCache;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Gallery_Images_Fragment extends Activity {

    /**
     * Parallel arrays where the same index in Name, Thumb, Des and Id describes one album. They
     * start empty, so a read before any load sees zero rows.
     */
    static String[] Name = new String[0], Image = new String[0], Des = new String[0], Id = new String[0];
    /**
     * The Sub arrays hold the photos of the album opened last. GetImages fills them at matching
     * indices.
     */
    static String[] SubName = new String[0], SubImage = new String[0], SubDes = new String[0], SubId = new String[0],
            Thumb = new String[0];
    public static ViewPager mViewPager;
    static DatabaseHandlerForMenu dh;
    static ProgressBar pb;
    /**
     * The view mode taken from the "name" extra. Gridview_Adapter and GetAlbum compare it with
     * "gridview" to pick the row layout and the view to fill.
     */
    public static String name = "";
    static ListView albums_list;
    static GridView albums;
    static ImageView live_Tv_right;
    LinearLayout actionbar;
    LinearLayout actionbarGal;
    public static FragmentTransaction trans;
    GetAlbum task;
    GetImages subtask;
    static R.layout layout;
    JSON json;
    static RelativeLayout rl_viewchanger;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its font settings to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which the branches below call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        Bundle extra = getIntent().getExtras();
        // The launching intent must carry a "name" extra, because the layout, the icon and the row
        // style all depend on it.
        name = extra.getString("name");


        // Online, "gridview" picks images_fragment and any other value picks images_fragmet_list.
        // Offline the two are swapped, so "gridview" with no network loads images_fragmet_list.
        if (Utils.isNetworkAvailable(Gallery_Images_Fragment.this)) {
            if (name.equals("gridview"))
                setContentView(com.mivebex.goodnesstv.R.layout.images_fragment);
            else
                setContentView(com.mivebex.goodnesstv.R.layout.images_fragmet_list);
        } else {
            if (name.equals("gridview"))
                setContentView(com.mivebex.goodnesstv.R.layout.images_fragmet_list);
            else
                setContentView(com.mivebex.goodnesstv.R.layout.images_fragment);
        }

        albums = (GridView) findViewById(com.mivebex.goodnesstv.R.id.listView1);
        albums_list = (ListView) findViewById(com.mivebex.goodnesstv.R.id.listView11);
        actionbarGal = (LinearLayout) findViewById(com.mivebex.goodnesstv.R.id.action_bar_gall);
        actionbar = (LinearLayout) findViewById(com.mivebex.goodnesstv.R.id.action_bar);

        actionbarGal.setVisibility(View.VISIBLE);

        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mivebex.goodnesstv.R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button takes the same path as the system back key, including the
                // exit animation.
                onBackPressed();
            }
        });
        Typeface font = FontCache.get("Roboto-Condensed.ttf", Gallery_Images_Fragment.this);
        TextView heading = (TextView) findViewById(com.mivebex.goodnesstv.R.id.mainHeading);
        heading.setTypeface(font, Typeface.BOLD);

        live_Tv_right = (ImageView) findViewById(com.mivebex.goodnesstv.R.id.live_Tv_right);
        rl_viewchanger = (RelativeLayout) findViewById(com.mivebex.goodnesstv.R.id.rl_viewchanger);

        // Set Current View
        if (name.equals("gridview"))
            live_Tv_right.setImageResource(com.mivebex.goodnesstv.R.drawable.normal_view);
        else
            live_Tv_right.setImageResource(com.mivebex.goodnesstv.R.drawable.grid_view);

        //Check Network
        if (Utils.isNetworkAvailable(Gallery_Images_Fragment.this))
            rl_viewchanger.setVisibility(View.VISIBLE);
        else
            rl_viewchanger.setVisibility(View.GONE);


        //Change View Action
        rl_viewchanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the saved preference, not the current extra, and defaults to
                // "listview" when nothing is saved. It then stores the opposite value, so a saved
                // "gridview" becomes "listview". The local name shadows the static field, which
                // only changes when the new instance starts.
                SharedPreferences prefs = getSharedPreferences("VIEW_PREFS", MODE_PRIVATE);
                String name = prefs.getString("name", "listview");


                if (name.equals("gridview")) {
                    SharedPreferences.Editor editor = getSharedPreferences("VIEW_PREFS", MODE_PRIVATE).edit();
                    editor.putString("name", "listview"); //Storing string
                    // commit writes synchronously, so the new value is stored before the activity
                    // restarts.
                    editor.commit();
                    name = "listview";
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences("VIEW_PREFS", MODE_PRIVATE).edit();
                    editor.putString("name", "gridview"); //Storing string
                    editor.commit();
                    name = "gridview";
                }


                // Restarting with the new extra runs onCreate again, which rebuilds the layout and
                // the adapter for the new mode. finish removes the old instance from the back
                // stack.
                Intent i = new Intent(Gallery_Images_Fragment.this, Gallery_Images_Fragment.class);
                i.putExtra("name", name);
                startActivity(i);
                finish();


            }
        });


        // Both are set before GetAlbum starts, because its onPreExecute shows pb and its
        // background work writes through dh.
        dh = new DatabaseHandlerForMenu(Gallery_Images_Fragment.this);
        pb = (ProgressBar) findViewById(com.mivebex.goodnesstv.R.id.progressBar1);


        // check Network Availability
        if (Utils.isNetworkAvailable(Gallery_Images_Fragment.this)) {
            // GetAlbum fills the static arrays and binds the adapter itself once the request
            // finishes.
            new GetAlbum(Gallery_Images_Fragment.this).execute();
        } else {
            // Each getData call returns one column of the "images" rows that GetAlbum cached, and
            // the four lists are matched by position.
            List<String> favno = dh.getData(1, "images");
            List<String> favname = dh.getData(2, "images");
            List<String> favdesc = dh.getData(3, "images");
            List<String> favimage = dh.getData(4, "images");

            // With no cached names there is nothing to show, so only the dialog appears.
            if (favname.size() == 0) {
                new AlertDialog.Builder(Gallery_Images_Fragment.this)
                        .setMessage("Sorry! Please Check Your Internet Connection!!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {

                            }
                        }).show();
            } else {

                Toast.makeText(Gallery_Images_Fragment.this, "No network connection.You are viewing offline data",
                        Toast.LENGTH_LONG).show();

                // All four arrays are sized from the name count, and each column is then copied
                // into them by index.
                Name = new String[favname.size()];
                Thumb = new String[favname.size()];
                Des = new String[favname.size()];
                Id = new String[favname.size()];

                int i = 0;
                for (i = 0; i < favname.size(); i++) {
                    Name[i] = favname.get(i);
                }

                i = 0;
                for (i = 0; i < favdesc.size(); i++) {
                    Des[i] = favdesc.get(i);
                }
                i = 0;
                for (i = 0; i < favimage.size(); i++) {
                    Thumb[i] = favimage.get(i);
                }
                i = 0;
                for (i = 0; i < favno.size(); i++) {
                    Id[i] = favno.get(i);
                }

                // No background task runs on this path, so the progress bar is hidden here.
                pb.setVisibility(View.INVISIBLE);


                // Here "listview" fills the GridView and any other value fills the ListView. The
                // activity is passed as the adapter's context, and GetImages later casts that
                // context to Activity when a row is clicked.
                if (name.equals("listview")) {
                    albums.setVisibility(View.VISIBLE);
                    Gridview_Adapter albumAdapter = new Gridview_Adapter(this, Id, Name, Thumb, Des);
                    albums.setAdapter(albumAdapter);
                } else {
                    albums_list.setVisibility(View.VISIBLE);
                    Gridview_Adapter albumAdapter = new Gridview_Adapter(this, Id, Name, Thumb, Des);
                    albums_list.setAdapter(albumAdapter);
                }


            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // This must directly follow finish so the custom exit animation replaces the default one.
        overridePendingTransition(com.mivebex.goodnesstv.R.anim.your_left_to_right,
                com.mivebex.goodnesstv.R.anim.your_right_to_left);

    }
}
