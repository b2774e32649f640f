/*
 * Displays fixed contact details in a fragment. onCreateView inflates contact_us_page and keeps
 * four TextViews. onViewCreated, which the fragment framework calls after onCreateView returns,
 * fills them with HTML text, so the views are always found before they are written to.
 */
package com.mivebex.goodnesstv;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Gallery_contactus_Fragment extends Fragment {
	TextView textview_contact1;
	TextView textview_contact2;
	TextView textview_contact3;
	TextView textview_contact4;
	TextView title;
	TextView titleview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View layoutview= inflater.inflate(R.layout.contact_us_page, container,false);
			textview_contact1=(TextView)layoutview.findViewById(R.id.textView4);
			textview_contact2=(TextView)layoutview.findViewById(R.id.textView7);
			textview_contact3=(TextView)layoutview.findViewById(R.id.textView1);
			textview_contact4=(TextView)layoutview.findViewById(R.id.textView11);
		return layoutview;
	}
	
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		 // Html.fromHtml turns each <br /> into a line break, so every address part shows on its
		 // own line.
		 textview_contact1.setText(Html.fromHtml("Sample Broadcast Pvt. Ltd.<br />" +
		 		"Regd. Off.: 1/100 A. Example Business Park<br />" +
		 		"Opp. Sample Hall, Example Road<br />" +
		 		"Sample Town, Sample City, Sample State, Country. <br />" +
		 		"Pin : 000 000"));
		 textview_contact2.setText(Html.fromHtml("www.mediahouse.example"));
		 textview_contact3.setText(Html.fromHtml("mail@mediahouse.example<br />" +
		 		"care@mediahouse.example<br />" +
		 		"prayer@mediahouse.example"));
		 textview_contact4.setText(Html.fromHtml("000 0000 000,<br />" +
		 		"000 0000 001"));
       
	}
}
