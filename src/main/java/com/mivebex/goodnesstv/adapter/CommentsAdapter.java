/*
 * Lists comments, one row per title, showing the title followed by " :", a description and a date,
 * each taken from its array at the same position.
 */
package com.mivebex.goodnesstv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivebex.goodnesstv.R;

public class CommentsAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final String[] Title;
    private final String[] Des;
    private final String[] Date;

    public CommentsAdapter(Context context, String[] title, String[] des,
                           String[] date) {
        // The layout given to super is not used for drawing, since getView inflates row_comments
        // itself.
        super(context, R.layout.row_albums, title);
        this.context = context;
        this.Title = title;
        this.Date=date;
        this.Des=des;
    }
    @Override
    public int getCount() {
        // Rows follow Title, so Des and Date must be at least as long. The count is zero when
        // Title is null.
        return Title == null ? 0 : Title.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_comments, parent, false);
        TextView txtbrand = (TextView) rowView.findViewById(R.id.textView1);
        TextView txtfrom = (TextView) rowView.findViewById(R.id.textView2);
        TextView txtt = (TextView) rowView.findViewById(R.id.textView3);
        txtfrom.setText(Des[position]);
        txtt.setText(Date[position]);
        // A title "X" is shown as "X :".
        txtbrand.setText(Title[position]+" :");

        return rowView;
    }

}
