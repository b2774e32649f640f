/*
 * Builds the album rows for both the grid and the list view from four parallel arrays, where the
 * same position in each array is one album. Each row loads its thumbnail with Glide, shows the
 * title in a cached font, and starts GetImages for that album's id when clicked. The row layout
 * follows Gallery_Images_Fragment.name as it stands when each row is built.
 */
package com.mivebex.goodnesstv.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.goodnesstv.helperclass.FontCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class Gridview_Adapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] Title;
	private final String[] Images;
	private final String[] Id, Des;
	/**
	 * Shared by every row of this adapter. It holds the last GetImages started and stays null
	 * until the first click.
	 */
	AsyncTask<Void, Integer, Void> task;

	public Gridview_Adapter(Context context, String[] id, String[] title, String[] images, String[] des) {
		// ArrayAdapter takes its row count from the title array, so the id, image and description
		// arrays must be at least as long.
		super(context, com.mivebex.goodnesstv.R.layout.row_videos_horizontal_list, title);
		this.context = context;
		this.Title = title;
		this.Images = images;
		this.Id = id;
		this.Des = des;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView;

		// A new row is inflated on every call and convertView is not reused. Grid mode uses
		// row_videos_horizontal_list and any other mode uses gallery_item_list.
		if (Gallery_Images_Fragment.name.equals("gridview"))
			rowView = inflater.inflate(com.mivebex.goodnesstv.R.layout.row_videos_horizontal_list, parent, false);
		else
			rowView = inflater.inflate(com.mivebex.goodnesstv.R.layout.gallery_item_list, parent, false);

		ImageView imageView = (ImageView) rowView.findViewById(com.mivebex.goodnesstv.R.id.imageView3);

		// image_new appears while the thumbnail loads and again if loading fails. Both listener
		// methods return false, so Glide still puts the result or the error image into the view.
		Glide.with(context).load(Images[position]).apply(RequestOptions
				.errorOf(com.mivebex.goodnesstv.R.drawable.image_new)
				.placeholder(com.mivebex.goodnesstv.R.drawable.image_new)).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(
					GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				return false;
			}
		}).into(imageView);

		Typeface font = FontCache.get("Roboto-Condensed.ttf", context);
		TextView tvImgTitle = (TextView) rowView.findViewById(com.mivebex.goodnesstv.R.id.video_title);
		tvImgTitle.setText(Title[position]);
		tvImgTitle.setTypeface(font);

		TextView date = (TextView) rowView.findViewById(com.mivebex.goodnesstv.R.id.video_date);
		// The row layouts include a date field, which album rows hide.
		date.setVisibility(View.GONE);

		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// On the first click task is null, so getStatus throws and the catch starts
					// the load. After that, a click starts a new load only when the previous one
					// is no longer running, so a second tap during loading does nothing.
					if (task.getStatus() != AsyncTask.Status.RUNNING) {
						task = new GetImages((Activity) context, Id[position]).execute();
					}
				} catch (Exception e) {
					task = new GetImages((Activity) context, Id[position]).execute();
				}
			}
		});

		return rowView;
	}

}
