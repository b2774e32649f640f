/*
 * Settings screen that sets its header title and applies the Roboto Condensed typeface from
 * FontCache to two labels. It wires two taps: the back header closes the screen with a slide
 * animation, and the availability label opens Gallery_Available_Fragment with the same animation.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivebex.goodnesstv.helperclass.FontCache;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AppSetting_Activity extends Activity {
    RelativeLayout image;
    TextView title;
    ToggleButton toggle_change_state;
    TextView textView_available;

    TextView textView1;
    static String email;
    // Asyntask
    AsyncTask<Void, Void, Void> mRegisterTask;
    ConnectionDetector cd;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    static AppSetting_Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the feature request has to be made before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_setting);

        image = (RelativeLayout) findViewById(R.id.rl_back);
        title = (TextView) findViewById(R.id.schedule_title);
        title.setText("Settings");
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calling overridePendingTransition right after finish() sets the exit animation
                // for this closing activity.
                finish();
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);

            }
        });

        toggle_change_state = (ToggleButton) findViewById(R.id.toggleButton1);
        textView_available = (TextView) findViewById(R.id.textView_available);


        textView1 = (TextView) findViewById(R.id.textView1);
        // One Typeface is fetched and shared by both labels below.
        Typeface type = FontCache.get("Roboto-Condensed.ttf", AppSetting_Activity.this);
        textView1.setTypeface(type);
        textView_available.setTypeface(type);
        textView_available.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Gallery_Available_Fragment is an Activity, so it is opened with an Intent rather
                // than a fragment transaction. The animation call after startActivity applies to
                // this transition.
                Intent intent = new Intent(AppSetting_Activity.this, Gallery_Available_Fragment.class);
                startActivity(intent);
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);

            }
        });


    }




}
