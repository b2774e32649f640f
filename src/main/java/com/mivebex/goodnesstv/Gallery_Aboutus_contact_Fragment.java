/*
 * Activity that hosts the about-us and contact-us fragments in the R.id.tabcontent container.
 * onCreate shows the about page first, and button_click_event swaps the page and the header title
 * according to which image button was tapped. The back header closes the activity with a slide
 * animation.
 */
package com.mivebex.goodnesstv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Gallery_Aboutus_contact_Fragment extends FragmentActivity {
    RelativeLayout image;
    TextView title;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_pager);


        image = (RelativeLayout) findViewById(R.id.rl_back);
        title = (TextView) findViewById(R.id.schedule_title);
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);

            }
        });
        title.setText("About us");
        // Uses replace rather than add, so the container holds only one page at a time.
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.tabcontent, new Gallery_Aboutus_Fragment());
        fragmentManager.commit();

    }

    public void button_click_event(View v) {
        // Views other than imageButton1 and imageButton2 fall through the switch and change
        // nothing.
        switch (v.getId()) {
            case R.id.imageButton1:
                title.setText("About us");
                fragment_change(new Gallery_Aboutus_Fragment());
                break;

            case R.id.imageButton2:
                title.setText("Contact Us");
                fragment_change(new Gallery_contactus_Fragment());
                break;

        }
    }

    void fragment_change(Fragment fragment) {
        // A null fragment is ignored; otherwise the new page replaces whatever is in tabcontent.
        if (fragment != null) {
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.tabcontent, fragment);
            fragmentManager.commit();
        }
    }


}
