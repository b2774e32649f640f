/*
 * Shows a grid of photo albums and opens one through GetImage when it is tapped. onCreate picks
 * the path. Online, it starts a GetAlbum task with this activity and keeps it in task so onDestroy
 * can cancel it. Offline, it copies cached columns into the static arrays and builds an
 * AlbumsAdapter directly. On that path Id lines up with the grid positions, so a tapped position
 * selects the album id to load.
 */
package com.mivebex.goodnesstv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mivebex.goodnesstv.adapter.AlbumsAdapter;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Photo album grid. When online it loads albums through GetAlbum. When offline it rebuilds them
 * from the "images" data cached in DatabaseHandlerForMenu.
 */
public class Gallery_Images_Fragment extends FragmentActivity {
    static GridView albums;
    static DatabaseHandlerForMenu dh;
    GetAlbum task;
    static ProgressBar pb;
    /**
     * These start as empty arrays rather than null. Being static, they are shared by every
     * instance of this activity and outlive it while the process runs.
     */
    static String[] Name = new String[0];
    static String[] Des = new String[0];
    static String[] Id = new String[0];
    static String[] SubName = new String[0];
    static String[] SubImage = new String[0];
    static String[] SubDes = new String[0];
    static String[] SubId = new String[0];
    static String[] Thumb = new String[0];
    static String[] photo_count = new String[0];
    RelativeLayout image;
    TextView title;

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.images_fragment);

        image = (RelativeLayout) findViewById(R.id.rl_back);
        title=(TextView)findViewById(R.id.schedule_title);
        title.setText("Photos");
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Gallery_Images_Fragment.this.finish();
            }
        });
        // dh is static and replaced on each onCreate.
        dh = new DatabaseHandlerForMenu(this);
        pb = (ProgressBar) findViewById(R.id.progressBar1);
        albums = (GridView) findViewById(R.id.listView1);
        if (Utils.isNetworkAvailable(this)) {

            task = new GetAlbum(this);
            task.execute();


        } else {
            // Column 1 fills Id, 2 fills Name, 3 fills photo_count and 4 fills Thumb, all read
            // from the "images" data.
            List<String> AlbumIds = dh.getData(1, "images");
            List<String> AlbumNames = dh.getData(2, "images");
            List<String> PhotoCount = dh.getData(3, "images");
            List<String> Thumbs = dh.getData(4, "images");
            // No cached names means nothing to show offline; the alert's OK only dismisses
            // it.
            if (AlbumNames.size() == 0) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        this).create();
                alertDialog.setMessage("No network connection!");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alertDialog.show();

            } else {
                Toast.makeText(this, "No network connection.You are viewing offline data", Toast.LENGTH_LONG).show();
                // Every array is sized by the name count. Another column holding more rows would
                // overrun its array.
                Name = new String[AlbumNames.size()];
                Thumb = new String[AlbumNames.size()];
                photo_count = new String[AlbumNames.size()];
                Id = new String[AlbumNames.size()];
                for (int i =0; i<AlbumNames.size(); i++) {
                    Name[i] = AlbumNames.get(i);
                }
                // Each loop uses its own list's size, so a column with fewer rows than the names
                // leaves null entries at the end of its array.
                for (int i =0; i<PhotoCount.size(); i++) {
                    photo_count[i] = PhotoCount.get(i);
                }
                for (int i =0; i<Thumbs.size(); i++) {
                    Thumb[i] = Thumbs.get(i);
                }
                for (int i = 0; i<AlbumIds.size(); i++) {
                    Id[i] = AlbumIds.get(i);
                }
                // No task runs on this path, so the spinner is hidden here directly.
                pb.setVisibility(View.INVISIBLE);
                AlbumsAdapter adapter = new AlbumsAdapter(Gallery_Images_Fragment.this,
                        Name, Thumb, photo_count);
                albums.setAdapter(adapter);
                albums.setClickable(true);
                albums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                        // i is the tapped grid position and indexes the matching row of Id.
                        new GetImage(Gallery_Images_Fragment.this, Id[i]).execute();
                        albums.setClickable(false);
                    }
                });
            }
        }

    }


    public void onDestroy() {
        // Offline, task is never created, hence the null check; cancel(true) may interrupt the
        // running background thread.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        Log.i("Destroyed", "Destroyed");
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }


}
