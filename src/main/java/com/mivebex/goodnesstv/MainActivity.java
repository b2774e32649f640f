/*
 * Runs the home screen: onCreate binds each tile view to a click listener that opens a section
 * activity, builds the dropdown menu entries, starts a ticker fetch when the network is up, and
 * shows any pending push message saved in preferences. The live-stream tile reads
 * Mainsplash.VIDEO_URL, which the splash screen fills in before it starts this activity. The
 * Institute and Charity tiles hand their page to Gallery_Web_View through the static weblink and
 * weblink_name fields rather than intent extras. onCreate must run before any listener fires,
 * because it assigns the views and fills dropList.
 */
package com.mivebex.goodnesstv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.mivebex.goodnesstv.adapter.DropAdapter;
import com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment;
import com.mivebex.goodnesstv.helperclass.PrefManager;
import com.mivebex.goodnesstv.helperclass.VideoViewPlayer;
import com.mivebex.goodnesstv.model.DropDown;
import com.mivebex.goodnesstv.videos.Gallery_Videos_Fragment;
import com.mivebex.goodnesstv.videos.VideoPlaylistLoading;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends FragmentActivity {

    public static boolean errorflag = true;
    public static String BaseUrl = "http://backend.example/dashboard/index.php/api/";
    public static String Youtube_api = "http://gdata.youtube.com/feeds/api/users/YOUR_CHANNEL_ID/uploads?v=2&alt=jsonc";

    /**
     * Both are static and are overwritten on every Institute or Charity tap, so they always hold
     * the page from the last of those tiles tapped.
     */
    static String weblink_name;
    static String weblink;
    static String[] Name = {};
    static String[] Id = {};

    public static String ACTIVE_TAB = "activeTab";
    static ConnectionDetector cd;
    static LinearLayout linearLayout_scroll;
    static int menuposition;
    static boolean val;
    static String newsticker;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Reset to empty in onCreate just before each Tickersroll run is started.
     */
    static String value = "";
    static ScrollTextView scrolltext;
    public static Dialog menuDialog;
    ImageView dropDown,image_player;
    TextView textview_samariyan,textview_goodness,textview_coming_soon, textview_schedule,textview_sponsorship, textview_gallery, textview_dims, textview_videos;
    /**
     * itemName and itemId are parallel arrays, and index i of each makes one menu entry, so they
     * must keep the same length and order; the loop in onCreate indexes itemId by itemName's
     * length.
     */
    String[] itemName = {
            "About us & Contact Us",
            "Feedback",
            "Settings","Institute Application Form","Charity Application"
    };
    int[] itemId = {
            R.drawable.ic_aboutus,
            R.drawable.ic_feedback,
            R.drawable.ic_settings,R.drawable.ic_dims,R.drawable.heading
    };

    public static String name;
    public static String email;
    List<DropDown> dropList = new ArrayList<DropDown>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_design);

        cd = new ConnectionDetector(getApplicationContext());
        // Called only so that it prompts for storage access; the boolean it returns is not used
        // here.
        isStoragePermissionGranted();
        textview_coming_soon = (TextView)findViewById(R.id.textview_coming_soon);

        textview_schedule = (TextView)findViewById(R.id.textview_schedule);
        textview_sponsorship = (TextView)findViewById(R.id.textview_sponsorship);
        textview_samariyan = (TextView)findViewById(R.id.textview_samariyan);
        image_player = (ImageView)findViewById(R.id.image_view_1);

        textview_videos = (TextView)findViewById(R.id.textview_videos);
        textview_gallery = (TextView)findViewById(R.id.textview_gallery);
        textview_dims = (TextView)findViewById(R.id.textview_dims);
        textview_goodness = (TextView)findViewById(R.id.textview_goodness);
        dropDown=(ImageView)findViewById(R.id.dropdown);
        linearLayout_scroll = (LinearLayout) findViewById(R.id.linearLayout_scroll);
        scrolltext = (ScrollTextView) findViewById(R.id.scrolltext);
        // The ticker is fetched only when online; offline, the scrolling text is left as the
        // layout defines it.
        if (Utils.isNetworkAvailable(MainActivity.this)) {
            value = "";
            new Tickersroll(MainActivity.this).execute();
        }
        showPushMessage();

        // dropList is an instance field, so a recreated activity starts with an empty list and
        // gets exactly five entries again.
        for (int i = 0; i < itemName.length; i++) {
            dropList.add(new DropDown(itemId[i],
                    itemName[i]));
        }
        // Plays the live stream. If the splash screen's livetv request failed or the device was
        // offline, VIDEO_URL is still "" when it reaches VideoViewPlayer.
        image_player.setOnClickListener(view -> {

            if (Utils.isNetworkAvailable(MainActivity.this)) {
                try {
                    Intent intent = new Intent(MainActivity.this, VideoViewPlayer.class);

                    intent.putExtra("VideoURL", Mainsplash.VIDEO_URL);
                    startActivity(intent);
                    overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(MainActivity.this, "You are in Offline mode. Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });


        textview_coming_soon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,Gallery_CoomingSoon_Fragment.class);
                startActivity(intent);
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
            }
        });


        textview_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mainsplash writes "name" under this key on every launch, so the default and the
                // reset value are the same sentinel. While it is unchanged, the tap starts
                // VideoPlaylistLoading; once another value is stored there, the tap opens
                // Gallery_Videos_Fragment directly.
                SharedPreferences sp = getSharedPreferences("FORVIDEOS", MODE_PRIVATE);
                if (sp.getString("name", "name").equals("name")) {

                    VideoPlaylistLoading mRegisterTask = new VideoPlaylistLoading(MainActivity.this);

                    mRegisterTask.execute();
                } else {
                    Intent intent = new Intent(MainActivity.this, Gallery_Videos_Fragment.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);

                }

            }
        });

        textview_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other gallery tiles, the schedule opens only when a network is
                // available.
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this,
                            Tv_Schedule.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
                } else {
                    Toast.makeText(MainActivity.this, "You are in Offline mode. Please check your Internet Connecition", Toast.LENGTH_SHORT).show();
                }
            }
        });
        textview_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery layout mode comes from VIEW_PREFS: a missing key or an empty stored
                // string both keep "listview", because matches("") is true only for an empty
                // string. A stored "gridview" is passed through unchanged.
                String gallery_name = "listview";
                SharedPreferences getName = getSharedPreferences("VIEW_PREFS", MODE_PRIVATE);
                if (!getName.getString("name", "").matches(""))
                {
                    gallery_name = getName.getString("name", "listview");
                }
                Intent intent = new Intent(
                        MainActivity.this,
                        Gallery_Images_Fragment.class);
                intent.putExtra("name", gallery_name);

                startActivity(intent);
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
            }
        });
        textview_samariyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,Gallery_Samarayan_Fragment.class);
                startActivity(intent);
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
            }
        });


        textview_sponsorship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,Gallery_Sponsorship_Fragment.class);
                startActivity(intent);
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
            }
        });

        textview_dims.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static page fields before starting the web view. The Charity tile below
                // does the same with its own values.
                weblink_name = "Institute";
                weblink = "http://www.institute.example";
                Intent intent = new Intent(MainActivity.this,
                        Gallery_Web_View.class);
                startActivity(intent);
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
            }
        });
        textview_goodness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weblink = "http://www.charity.example/";
                weblink_name = "Charity";
                Intent intent = new Intent(MainActivity.this,
                        Gallery_Web_View.class);
                startActivity(intent);
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
            }
        });
        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuDialog is static and replaced on each tap, so it always refers to the most
                // recently opened menu.
                menuDialog = new Dialog(MainActivity.this);
                menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                menuDialog.setContentView(R.layout.main_dropdown);
                ListView menuList = (ListView) menuDialog.findViewById(R.id.dropper);
                menuList.setAdapter(new DropAdapter(MainActivity.this,R.layout.adapter_drop, dropList));
                Window window = menuDialog.getWindow();

                // The menu is pinned to the top-right corner, and FLAG_DIM_BEHIND is cleared so
                // the home screen stays undimmed behind it.
                WindowManager.LayoutParams wlp = (window != null
                        ? window.getAttributes() : null);
                wlp.gravity = Gravity.TOP | Gravity.RIGHT;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);

                menuDialog.show();
            }
        });

    }
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // After finishing, the HOME intent brings up the launcher, which moves the
                        // app's task out of view instead of showing any activity beneath this one.
                        MainActivity.this.finish();
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory( Intent.CATEGORY_HOME );
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(homeIntent);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setIcon(R.mipmap.ic_launcher_round)
                .setTitle(getString(R.string.app_name));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Declared static, so the anonymous receiver holds no reference to any MainActivity instance.
     */
    static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Releasing wake lock
            WakeLocker.acquire(context);
            WakeLocker.release();
        }
    };

    /**
     * On API 23 and later, returns true only if WRITE_EXTERNAL_STORAGE is already granted.
     * Otherwise it fires a request with code 1 and returns false at once; the user's answer
     * arrives later in onRequestPermissionsResult. Below API 23 the permission is granted at
     * install, so it returns true.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("", "Permission is granted");
                return true;
            } else {
                Log.v("", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check guards against the empty results Android delivers when the request is
        // interrupted. The request code is not checked, so any request's first result is logged
        // here.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
            Log.v("", "Permission: " + permissions[0] + "was " + grantResults[0]);

        }
    }

    /**
     * Shows a saved push once: PrefManager supplies title, message and image URL at indexes 0 to
     * 2, and an empty message means there is nothing to show. Only the OK button clears the stored
     * data. A dialog dismissed any other way leaves it saved, so it appears again on the next
     * onCreate.
     */
    void showPushMessage() {
        PrefManager prefManager = new PrefManager(MainActivity.this);
        try {
            String[] pushData = prefManager.getPushData();
            String title = pushData[0];
            String msg = pushData[1];
            String imgUrl = pushData[2];
            Log.d("xiomi BaseActivity", "Received  " + title + " " + msg + " " + imgUrl);
            if (TextUtils.isEmpty(msg)) {
                // No push notifications to show
                return;
            }
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this);
            builder.setTitle(title).setMessage(msg);

            // Glide loads the image asynchronously, so the dialog can appear before the picture
            // fills in.
            if (TextUtils.isEmpty(imgUrl) == false) {
                ImageView imageView = new ImageView(MainActivity.this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                Glide.with(MainActivity.this)
                        .load(imgUrl)
                        .into(imageView);
                builder.setView(imageView);
            }
            builder.setPositiveButton("OK", (dialog, which) -> {
                dialog.dismiss();
                prefManager.addPushData("", "", "");
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            prefManager.addPushData("", "", "");
        }
    }
}
