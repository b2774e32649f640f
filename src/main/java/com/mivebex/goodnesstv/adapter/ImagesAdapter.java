/*
 * Fills a list with one row per title. Each row shows a thumbnail loaded by Glide, plus the title
 * and a description, both in a condensed font. Every value is read at the row's position.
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

public class ImagesAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final String[] Title;
    private final String[] Des;
    private final String[] Images;

    public ImagesAdapter(Context context, String[] title, String[] images,
                         String[] des) {
        // ArrayAdapter counts the title array, so the row count is its length, and Images and Des
        // must be at least as long.
        super(context, R.layout.row_images, title);
        this.context = context;
        this.Title = title;
        this.Images = images;
        this.Des=des;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call, and convertView is ignored.
        View rowView = inflater.inflate(R.layout.row_images, parent, false);
        TextView txtbrand = (TextView) rowView.findViewById(R.id.textView1);
        txtbrand.setTypeface(FontCache.get("Roboto-Condensed.ttf", context));
        TextView txtfrom = (TextView) rowView.findViewById(R.id.textView2);
        txtfrom.setTypeface(FontCache.get("Roboto-Condensed.ttf", context));
        ImageView imgthumb = (ImageView) rowView
                .findViewById(R.id.imageView1);

        // image_new is the placeholder during loading and the image kept if the load fails.
        Glide.with(getContext()).load(Images[position]).apply(new RequestOptions()
                .error(R.drawable.image_new)
                .placeholder(R.drawable.image_new)).listener(new RequestListener<Drawable>() {
            // Returning false from both callbacks lets Glide set the result or the error image
            // itself.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imgthumb);
        txtbrand.setText(Title[position]);
        // The description is read at the same position as the title.
        txtfrom.setText(Des[position]);

        return rowView;
    }

}
