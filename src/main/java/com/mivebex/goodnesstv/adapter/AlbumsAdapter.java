/*
 * Fills a grid with one cell per album title. Each cell shows a cover image loaded by Glide, the
 * title in a condensed font and a line with the photo count. Every value is read at the cell's
 * position, and the number of cells follows the title array.
 */
package com.mivebex.goodnesstv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.goodnesstv.R;
import com.mivebex.goodnesstv.helperclass.FontCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Grid of albums built from parallel arrays indexed by position. images and photo_count must be at
 * least as long as title.
 */
public class AlbumsAdapter extends ArrayAdapter<String> {

    final Context context;
    final String[] photo_count;
    final String[] Title;
    final String[] Images;

    public AlbumsAdapter(Context context, String[] title, String[] images,
                         String[] photo_count) {
        super(context, R.layout.grid_row_photo, title);
        this.context = context;
        this.Title = title;
        Images = images;
        this.photo_count = photo_count;
    }

    @Override
    public int getCount() {
        // Zero when Title is null, otherwise the number of titles.
        return Title == null ? 0 : Title.length;
    }

    @Override
    public View getView(int position, View gridView, ViewGroup parent) {
        // A new cell is inflated on every call and gridView is not reused, so nothing carries over
        // between positions.
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.grid_row_photo,
                parent, false);
        TextView morefield = (TextView) rowView
                .findViewById(R.id.text_category_article_item);

        TextView txtitem = (TextView) rowView
                .findViewById(R.id.text_title_article_item);
        txtitem.setTypeface(FontCache.get("Roboto-Condensed.ttf",context));
        ImageView eventImage = (ImageView) rowView
                .findViewById(R.id.image_article_item);

        // image_new shows while Images[position] loads and stays in place if loading fails.
        Glide.with(getContext()).load(Images[position]).apply(new RequestOptions()
                .error(R.drawable.image_new)
                .placeholder(R.drawable.image_new)).listener(new RequestListener<Drawable>() {
            // Both callbacks return false, so Glide still puts the loaded drawable or the error
            // image into the view itself.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(eventImage);
        txtitem.setText(Title[position]);
        // A count of "12" is shown as "12 Photos".
        morefield.setText(photo_count[position] + " Photos");

        return rowView;

    }

}
