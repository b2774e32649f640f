/*
 * Fills a grid of news items, one row per Title entry, with a title and a thumbnail loaded through
 * Glide. The constructor takes parallel arrays indexed by the same position and reads the active
 * network once. getView then uses that stored reading, and which strings are empty, to choose the
 * image URL to load. Video items show the play icon and prefer the video thumbnail, falling back
 * to the item image. Every image request uses the same drawable as both placeholder and error
 * image.
 */
package com.mivebex.goodnesstv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.goodnesstv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class NewsAdapter_listing_grid extends ArrayAdapter<String> {
	
	 private final Context context;
	 /**
	  * Parallel arrays: entry i of each describes the same item. Title is handed to the
	  * superclass, so its length sets the row count, and every other array must be at least that
	  * long or getView throws ArrayIndexOutOfBoundsException.
	  */
	 private final String[] Title,video_url,video_Image,Image,Des;
	/**
	 * Captured once at construction, so a network change after the adapter is built does not move
	 * getView between the online and offline branches; null means there was no active network at
	 * that moment.
	 */
	final NetworkInfo ni;
	int intex = 0;
	@SuppressWarnings("deprecation")
	public NewsAdapter_listing_grid(Context context, String[] Title,String[] Des,
			String[] Image, String[] video_Image, String[] video_url) {
		super(context, R.layout.row_news_grid, Title);
		 this.context = context;
	        this.Title = Title;
	        this.Image = Image;
	        this.Des = Des; 
	        this.video_Image = video_Image;
	        this.video_url = video_url; 
		 ConnectivityManager conMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			  ni = conMgr.getActiveNetworkInfo();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call and convertView is not reused, so nothing set for a
		// previously shown position carries over.
		View rowView = inflater.inflate(R.layout.row_news_grid, parent, false);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.textView2);
		ImageView post = (ImageView) rowView.findViewById(R.id.imageView1);
		ImageView playIcon = (ImageView) rowView.findViewById(R.id.imageView4);

		if (ni != null) {
			// String.valueOf turns a null entry into the text "null", so only an empty string
			// counts as missing here; a null URL takes the non-empty branch.
			if (!String.valueOf(video_url[position]).equals("")) {
				if (!String.valueOf(video_Image[position]).equals("")) {
					playIcon.setVisibility(View.VISIBLE);
					Glide.with(getContext()).load(video_Image[position])
					.apply(RequestOptions
							.errorOf(R.drawable.image_new)
							.placeholder(R.drawable.image_new))
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							return false;
						}
						
						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							return false;
						}
					}).into(post);
					txtTitle.setText(Title[position]);
					Log.i("test", "video_url "+video_url[position]);
					Log.i("test", "video_url "+video_Image[position]);
					Log.i("test", "video_url "+String.valueOf(position));
					Log.i("test", "video_url "+Title[position]);
				}else {
					playIcon.setVisibility(View.VISIBLE);
					Glide.with(getContext()).load(Image[position])
					.apply(RequestOptions
							.errorOf(R.drawable.image_new)
							.placeholder(R.drawable.image_new))
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							return false;
						}
						
						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							return false;
						}
					}).into(post);
					txtTitle.setText(Title[position]);
				}
					
			} else if (!String.valueOf(Image[position]).equals("")) {
				Glide.with(getContext()).load(Image[position])
				.apply(RequestOptions
						.errorOf(R.drawable.image_new)
						.placeholder(R.drawable.image_new))
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}
					
					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						return false;
					}
				}).into(post);
				txtTitle.setText(Title[position]);
			}else {
				Glide.with(getContext()).load(video_Image[position])
				.apply(RequestOptions
						.errorOf(R.drawable.image_new)
						.placeholder(R.drawable.image_new))
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}
					
					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						return false;
					}
				}).into(post);
				txtTitle.setText(Title[position]);
			}
		} else {

			// Offline: only Image is tried for every item, video or not, and the play icon is not
			// made visible.
			Glide.with(getContext()).load(Image[position])
			.apply(RequestOptions
					.errorOf(R.drawable.image_new)
					.placeholder(R.drawable.image_new))
			.listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}
				
				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					return false;
				}
			}).into(post);
			txtTitle.setText(Title[position]);

		}
		return rowView;
	}
}
