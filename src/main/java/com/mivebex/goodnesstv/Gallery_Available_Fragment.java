/*
 * Plain Activity, not a fragment, that shows the availability layout under an "Availability"
 * header. The header's back area closes it with a slide animation; AppSetting_Activity opens it
 * with an Intent.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Gallery_Available_Fragment extends Activity {
    RelativeLayout image;
    TextView title;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; afterwards the feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.available_page);


        image = (RelativeLayout) findViewById(R.id.rl_back);
        title = (TextView) findViewById(R.id.schedule_title);
        title.setText("Availability");
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The transition override right after finish() animates this activity's exit.
                finish();
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);

            }
        });

    }


}
