/*
 * Drives a menu list built from DropDown items, with each row showing the item's icon and its name
 * in a condensed font. Rows are tied to screens by position, not by item content. Tapping one of
 * the first five rows starts the screen for that position with a slide transition and then
 * dismisses MainActivity's menu dialog. The row count comes from the list, because ArrayAdapter's
 * own storage stays empty.
 */
package com.mivebex.goodnesstv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.goodnesstv.AppSetting_Activity;
import com.mivebex.goodnesstv.Gallery_Aboutus_contact_Fragment;
import com.mivebex.goodnesstv.Gallery_Dims_ApplicationForm_Fragment;
import com.mivebex.goodnesstv.Gallery_Gift_cochin_ApplicationForm;
import com.mivebex.goodnesstv.Prayer_Request;
import com.mivebex.goodnesstv.MainActivity;
import com.mivebex.goodnesstv.R;
import com.mivebex.goodnesstv.helperclass.FontCache;
import com.mivebex.goodnesstv.model.DropDown;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class DropAdapter extends ArrayAdapter<String> {


    Context mContext;
    /**
     * The constructor replaces this with the list it is given, and getView and getCount read that
     * list directly.
     */
    List<DropDown> dropDownList = new ArrayList<>();

    public DropAdapter(Context context, int layoutResourceId, List<DropDown> dropDownList) {
        // No objects are handed to ArrayAdapter, so getCount below must be overridden for any rows
        // to appear.
        super(context, layoutResourceId);
        this.dropDownList = dropDownList;
        this.mContext = context;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row, and convertView is ignored.
        View rowView = inflater.inflate(R.layout.adapter_drop, parent, false);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.drop_icon);

        Typeface face = FontCache.get("Roboto-Condensed.ttf",mContext);
        TextView nameTV = (TextView) rowView.findViewById(R.id.drop_name);
        nameTV.setTypeface(face);

        // The icon and name come from the DropDown at the same position, so the list must have an
        // item there.
        imageView.setImageResource(dropDownList.get(position).getImageId());
        nameTV.setText(dropDownList.get(position).getItemName());
        RelativeLayout item = (RelativeLayout) rowView.findViewById(R.id.item);
        // The listener sits on the inner item layout and captures position, which is why the
        // parameter is final.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The list order must match these cases: 0 opens Gallery_Aboutus_contact_Fragment,
                // 1 Prayer_Request, 2 AppSetting_Activity, 3 Gallery_Dims_ApplicationForm_Fragment
                // and 4 Gallery_Gift_cochin_ApplicationForm. Tapping any later position does
                // nothing.
                switch (position) {
                    case 0:
                        // mContext must be an Activity, because each case casts it to call
                        // overridePendingTransition right after starting the screen.
                        intent = new Intent(mContext,Gallery_Aboutus_contact_Fragment.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
                        // MainActivity.menuDialog must be non-null here, since it is dismissed after
                        // each navigation.
                        MainActivity.menuDialog.dismiss();
                        break;
                    case 1:
                        intent = new Intent(mContext,Prayer_Request.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
                        MainActivity.menuDialog.dismiss();
                        break;
                    case 2:
                        intent = new Intent(mContext,AppSetting_Activity.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
                        MainActivity.menuDialog.dismiss();
                        break;
                    case 3:
                        intent = new Intent(mContext,Gallery_Dims_ApplicationForm_Fragment.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
                        MainActivity.menuDialog.dismiss();
                        break;
                    case 4:
                        intent = new Intent(mContext,Gallery_Gift_cochin_ApplicationForm.class);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
                        MainActivity.menuDialog.dismiss();
                        break;
                }
            }
        });

        return rowView;
    }

    public int getCount() {
        // Counts the DropDown list, since the ArrayAdapter base holds no items.
        return dropDownList.size();
    }

}
