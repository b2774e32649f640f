/*
 * Shows a single-line label that scrolls its text from right to left in an endless loop, driven by
 * a Scroller with a linear interpolator. startScroll places the start offset just past the right
 * edge and calls resumeScroll, which picks a speed divisor from the screen size class and
 * resolution, then works out the distance and duration and starts the run. pauseScroll saves the
 * current offset so a later resumeScroll continues from there. computeScroll starts a new run once
 * a run finishes while not paused. Speed and start offset come from MainActivity.scrolltext, and
 * the display size is read through the Activity that hosts the view.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class ScrollTextView extends TextView{

	/**
	 * Starts true so the first resumeScroll goes ahead; it is false only while a run is active.
	 */
	private boolean mPaused = true;
	/**
	 * Offset where the next run starts; a negative value puts the text to the right of the view.
	 */
	private int mXPaused = 0;
	private Scroller mSlr;
	private int mRndDuration;
	Activity activity;
	public ScrollTextView(Context context)
	{
		this(context, null);
		setSingleLine();
		setEllipsize(null);
		setVisibility(View.INVISIBLE);
	}

	public ScrollTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.textViewStyle);
		setSingleLine();
		setEllipsize(null);
		setVisibility(View.INVISIBLE);
	}

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
        // The cast requires this view to be built with an Activity context, because resumeScroll
        // reads the display size through its window manager.
        activity=(Activity) context;
		setSingleLine();
		setEllipsize(null);
		setVisibility(View.INVISIBLE);
	}

	public void startScroll()
	{
		mXPaused = MainActivity.scrolltext.getWidth() * - 1;
		mPaused = true;
		resumeScroll();
	}

	public void resumeScroll()
	{
		// A run already in progress is not restarted or sped up.
		if(!mPaused)
			return;

		setHorizontallyScrolling(true);
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;

		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Scroll speed depends on screen size class and resolution
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			mRndDuration = 40;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			if(width==480&&height==854){
				mRndDuration = 20;
			}
			else if(width==1080&&height==1920){
				mRndDuration = 70;	
			}
			else if(width==480&&height==800){
				mRndDuration = 35;	
			}
			else if(width==720){
				mRndDuration = 35;	
			}
			else{
				mRndDuration = 12;
			}
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			mRndDuration = 5;
			break;
		default:
			mRndDuration = 25;
		}
		Context ctx = this.getContext();
		Interpolator ip = new LinearInterpolator();
		mSlr = new Scroller(ctx, ip);
		setScroller(mSlr);
		int txtW = MainActivity.scrolltext.getWidth();
		int width1 = calculateScrollingLen();
		// From a fresh start, mXPaused is minus the width, so the distance equals the text width
		// plus the view width. For example, a 480 px view and 1000 px of text give 1480.
		int distence =  (width1 - (MainActivity.scrolltext.getWidth() + mXPaused));
		// The duration grows with both the view width and the distance, and a larger mRndDuration
		// scrolls faster. For example, 480 * 1480 / 20 = 35520 ms.
		int duration = (int) (txtW * distence * 1.0 / mRndDuration);
		Log.i("duration", "duration "+String.valueOf(duration));
		Log.i("width", "width "+String.valueOf(width1));
		Log.i("distence", "distence "+String.valueOf(distence));
		this.setVisibility(View.VISIBLE);
		mSlr.startScroll(mXPaused, 0, distence, 0, duration);
		mPaused = false;
	}

	private int calculateScrollingLen()
	{
		TextPaint tp = getPaint();

		Rect rect= new Rect();

		String strTxt = getText().toString();
		tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
		// Adding the view width lets the run end only when the last character has passed the left
		// edge.
		int scrollingLen = rect.width() + getWidth();
		return scrollingLen;
	}

	public void pauseScroll()
	{
		if(null == mSlr)
			return;

		if(mPaused)
			return;

		mPaused = true;

		// abortAnimation sets the current X to be the final X, and sets isFinished to be true
		// so current position shall be saved
		mXPaused = mSlr.getCurrX();

		mSlr.abortAnimation();
	}

	@Override
	public void computeScroll()
	{
		super.computeScroll();

		if(null == mSlr)
			return;

		// This runs during drawing, so a finished run that was not paused restarts at once from
		// the right. After pauseScroll aborts the run, mPaused stays true, and this check stops it
		// from restarting.
		if(mSlr.isFinished() && (!mPaused))
			startScroll();
	}

	public int getRndDuration() {
		return mRndDuration;
	}

	public void setRndDuration(int duration) {
		this.mRndDuration = duration;
	}

	public boolean isPaused() {
		return mPaused;
	}
}
