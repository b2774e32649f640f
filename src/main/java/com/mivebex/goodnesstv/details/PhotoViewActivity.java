package com.mivebex.goodnesstv.details;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.mivebex.goodnesstv.adapter.ImagesAdapter;

/**
 * Shows an album's photos with their titles and descriptions, scrolled to the photo at index
 * "Current".
 */
public class PhotoViewActivity extends Activity {

    ListView photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = new ListView(this);
        setContentView(photos);
        Bundle extra = getIntent().getExtras();
        photos.setAdapter(new ImagesAdapter(this, extra.getStringArray("Title"),
                extra.getStringArray("Image"), extra.getStringArray("Des")));
        photos.setSelection(Integer.parseInt(extra.getString("Current")));
    }
}
