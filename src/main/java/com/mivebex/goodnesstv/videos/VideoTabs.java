/*
 * Builds one pager tab, shows its position number and publishes its ListView, GridView and
 * ProgressBar into Gallery_Videos_Fragment's static arrays at that position, where other code can
 * fill them. Those arrays must have a slot for every position the pager creates.
 */
package com.mivebex.goodnesstv.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivebex.goodnesstv.R;

public class VideoTabs extends Fragment {
    int posi;
    String url;
    ListView listview;
    GridView gridview;
    ProgressBar pb_listview;

    public VideoTabs(int position) {
        this.posi = position;
        Bundle args = new Bundle();
        args.putInt("posi", position);
        setArguments(args);
    }

    /**
     * The framework restores a tab through this constructor; the tab then reads its position
     * back from its arguments.
     */
    public VideoTabs() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_1, container, false);
        posi = getArguments().getInt("posi");

        TextView textView = (TextView) v.findViewById(R.id.textView);
        textView.setText(String.valueOf(posi));

        listview = (ListView)v.findViewById(R.id.listview);
        gridview = (GridView)v.findViewById(R.id.gridView);

        pb_listview = (ProgressBar) v.findViewById(R.id.pb_listview);

        // Each new view overwrites the entry for its position, so the arrays point at the most
        // recently created views for that tab.
        Gallery_Videos_Fragment.listview_string[posi] = this.listview;
        Gallery_Videos_Fragment.gridview_string[posi] = this.gridview;
        Gallery_Videos_Fragment.pb_listview_string[posi] = this.pb_listview;

        return v;
    }
}
