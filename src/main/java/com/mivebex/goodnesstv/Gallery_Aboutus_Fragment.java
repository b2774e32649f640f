/*
 * Fragment that inflates the about-us layout and, once the view exists, sets the Roboto Condensed
 * typeface from FontCache on its text view.
 */
package com.mivebex.goodnesstv;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivebex.goodnesstv.helperclass.FontCache;

public class Gallery_Aboutus_Fragment extends Fragment{

	 
	    TextView textView3;
	
	    
	    /**
	     * Fragments need a public no-argument constructor so the framework can recreate them.
	     */
	    public Gallery_Aboutus_Fragment(){}
	    
	     
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	         
	        View rootView = inflater.inflate(R.layout.aboutus__page, container, false);
	        textView3 = (TextView) rootView.findViewById(R.id.textView3);
	      
	        return rootView;
	    }


		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			// textView3 is already set here, because onCreateView runs before onViewCreated.
			super.onViewCreated(view, savedInstanceState);
			Typeface type = FontCache.get("Roboto-Condensed.ttf", getActivity());
			textView3.setTypeface(type);
		}
	    
	    
	
	   
	}
