/*
 * Shows each title string as one row of text in a bold typeface.
 */
package com.mivebex.goodnesstv.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivebex.goodnesstv.R;

public class PushAdapter extends ArrayAdapter<String> {
	 private final Context context;
	private final String[] Title;

	public PushAdapter(Context context, String[] title) {
		
		super(context, R.layout.row_push, title);
		this.context = context;
		this.Title = title;
		
	}

	@Override
	public int getCount() {
	// A null array gives an empty list instead of a NullPointerException when the list asks for
	// its size.
	return Title == null ? 0 : Title.length;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_push, parent, false);
		
		
		TextView txtTitle = (TextView) rowView.findViewById(R.id.textView1);
		// The font is read from assets on every getView call, and createFromAsset throws if the
		// file is missing under assets/font.
		Typeface typefaceheading = Typeface.createFromAsset(context.getAssets(),"font/Roboto-Bold.ttf");
		txtTitle.setTypeface(typefaceheading);
		
		txtTitle.setText(Title[position]);
		return rowView;
	}
}
