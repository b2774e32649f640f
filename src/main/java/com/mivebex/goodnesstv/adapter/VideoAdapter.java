package com.mivebex.goodnesstv.adapter;

import android.content.Context;

/**
 * Video rows: title, thumbnail and date drawn as ImagesAdapter draws them. video_url is kept by
 * the callers' click listeners, not by the rows.
 */
public class VideoAdapter extends ImagesAdapter {

    public VideoAdapter(Context context, String[] title, String[] images, String[] date,
                        String[] video_url) {
        super(context, title, images, date);
    }
}
