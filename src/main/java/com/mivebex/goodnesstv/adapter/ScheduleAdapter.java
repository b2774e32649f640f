/*
 * Builds one row per scheduled program for a single day, showing its title and time with two
 * reminder toggles. Each getView copies the lists from Tv_Schedule.dh.getData(2, ...) and
 * getData(3, ...) for "Tv_schedule"+week into the static arrays Tv_Schedule.data_alram_day and
 * data_alram_time. It checks the toggles when a pair matches, and hides them for "00" rows and for
 * passed times when today_date is the device's current date. Clicking the first toggle flips the
 * second and, unless the time has passed, calls Tv_Schedule.Alarm_set, then addfav or delete on
 * Tv_Schedule.dh, and confirms with dialogbox.
 */
package com.mivebex.goodnesstv.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mivebex.goodnesstv.R;
import com.mivebex.goodnesstv.Tv_Schedule;
import com.mivebex.goodnesstv.helperclass.FontCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleAdapter extends ArrayAdapter<String>  {
	 private final Context context;
	 /**
	  * Title and Time are parallel, so entry i of each describes one program. Each Time is either
	  * "00" or text of the form "hh:mm AM" or "hh:mm PM", which getView parses.
	  */
	 private final String[] Title,Time;
	 /**
	  * Parsed as three dash-separated integers, and compared as text with the current date
	  * formatted dd-MM-yyyy, so it needs the same two-digit day and month to count as today.
	  */
	 final String today_date;
	/**
	 * hour_l and minute_l are fields, not locals, so getView and every row's click listener
	 * overwrite the same pair; each path parses Time again before reading them.
	 */
	int hour_l,minute_l,pass_value=0;
	final String week;
	

	public ScheduleAdapter(Context context, String[] title, String[] time, String today_date, String week) {
		
		super(context, R.layout.row_schedule, title);
		this.context = context;
		this.Title = title;
		this.Time = time;
		this.today_date=today_date;
		this.week=week;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_schedule, parent, false);
		
		Typeface typefacenormal = FontCache.get("Roboto-Condensed.ttf",context);
		Typeface typefaceheading = FontCache.get("Roboto-Bold.ttf",context);

		ImageView playIcon = (ImageView) rowView.findViewById(R.id.imageView1);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.textView2);
		txtTitle.setTypeface(typefaceheading);
		TextView txtTime = (TextView) rowView.findViewById(R.id.textView1);
		txtTime.setTypeface(typefacenormal);
		final ToggleButton ScheduleToggle_change_state = (ToggleButton) rowView.findViewById(R.id.toggleButton1);
		final ToggleButton toggleButton_alarm = (ToggleButton) rowView.findViewById(R.id.toggleButton_alarm);
		
		Calendar cal = Calendar.getInstance(); 
		System.out.println("Current time => " + cal.getTime());
		// date is the device's current day in dd-MM-yyyy, taken when the row is built; hour24hrs
		// and min below are also taken then and reused later by the click listener.
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		String date = dateFormat.format(cal.getTime());
		Calendar calendar = Calendar.getInstance(); 
		int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
		int min = calendar.get(Calendar.MINUTE);
		int hour12hrs = calendar.get(Calendar.HOUR);
		int hour24hrs = calendar.get(Calendar.HOUR_OF_DAY);
		ArrayList<String> FavoriteVideoList = new ArrayList<String>();
		ArrayList<String> FavoriteTimenList = new ArrayList<String>();

		// The static arrays are rebuilt for every row drawn, so other code reading
		// Tv_Schedule.data_alram_day sees what the most recent getView call stored.
		List<String> data_alram = Tv_Schedule.dh.getData(2, "Tv_schedule"+week);
		List<String> data_time = Tv_Schedule.dh.getData(3, "Tv_schedule"+week);
		 Tv_Schedule.data_alram_day=new String[data_alram.size()];
		 Tv_Schedule.data_alram_time=new String[data_time.size()];
		    for(int i=0;i<data_alram.size();i++)
		    { 
		    	Tv_Schedule.data_alram_day[i]=data_alram.get(i);   
		    	Log.i("database", "database"+Tv_Schedule.data_alram_day[i]);
		    }
		    for(int i=0;i<data_time.size();i++)
		    { 
		    	Tv_Schedule.data_alram_time[i]=data_time.get(i);   
		    }
		    
		// A today_date that does not split into three numeric parts throws NumberFormatException
		// or ArrayIndexOutOfBoundsException here.
		int date_for_alarm=Integer.parseInt(today_date.split("-")[0]);
		int month_for_alarm=Integer.parseInt(today_date.split("-")[1]);
		int year_for_alarm=Integer.parseInt(today_date.split("-")[2]);
		
		Log.i("dayOnClk", "dayOnClk"+date_for_alarm);
		Log.i("monthOnClk", "monthOnClk"+month_for_alarm);
		Log.i("yearOnClk", "yearOnClk"+year_for_alarm);

		// Dates and times are matched as the pairs they were saved in. The toggles are checked if a
		// saved date equals today_date and the time saved with it equals this row's Time. The
		// title and time are set on every path.
		if (Tv_Schedule.data_alram_day.length !=0) {
			for (int k = 0; k < Tv_Schedule.data_alram_day.length; k++) {
				if (Tv_Schedule.data_alram_day[k].equals(today_date)) {
					if (Tv_Schedule.data_alram_time[k].equals(Time[position])) {
						txtTitle.setText(Title[position]);
						txtTime.setText(Time[position]);
						// The loop keeps running after a match and nothing in it unchecks, so one
						// matching pair is enough to leave both toggles checked.
						ScheduleToggle_change_state.setChecked(true);
						
						toggleButton_alarm.setChecked(true);
					} else {
						txtTitle.setText(Title[position]);
						txtTime.setText(Time[position]);
					}
				}else {
					txtTitle.setText(Title[position]);
					txtTime.setText(Time[position]);
				}
			}
		} else {
			txtTitle.setText(Title[position]);
			txtTime.setText(Time[position]);
		}
		 
		// A Time of "00" hides both toggles and skips the parsing below, which would throw on text
		// without a colon.
		if ("00".equals(Time[position])) {
			ScheduleToggle_change_state.setVisibility(View.INVISIBLE);
			toggleButton_alarm.setVisibility(View.GONE);
		}else {
			
			// Converts "hh:mm AM/PM" into a 24-hour hour_l and minute_l
			String d= Time[position];
			// Minutes are the two characters after the colon and the hour is everything before it;
			// 12 PM stays 12, 12 AM becomes 0, and other PM hours gain 12. Example: "07:30 PM"
			// gives hour_l 19 and minute_l 30; "12:15 AM" gives 0 and 15.
			minute_l=Integer.parseInt((d.substring(d.indexOf(":") + 1,d.indexOf(":")+3)));
			
			if (d.contains("PM")) {
				hour_l=Integer.parseInt(d.substring(0,d.indexOf(":")));
				if (hour_l==12) {
					hour_l=hour_l;
				}else {
					hour_l=hour_l+12;
				}
			} else {
				hour_l=Integer.parseInt(d.substring(0,d.indexOf(":")));
				if (hour_l==12) {
					hour_l=0;
				}
			}
			Log.i("today_date", "today_date  "+today_date);
			Log.i("date", "date  "+date);
				// Only a schedule for the device's current date is checked against the clock; rows
				// for other dates keep their toggles visible.
				if (today_date.equals(date)) {
			Log.i("hour_l", "hour_l"+hour_l);
			Log.i("hour", "hour"+hour24hrs);
			Log.i("minute_l", "minute_l"+minute_l);
			Log.i("minute", "minute"+min);
			
			// Example at 14:20: "02:30 PM" (14:30) stays visible, "02:20 PM" is hidden here, and
			// "02:10 PM" is hidden in the same-hour check below.
			if (hour_l==hour24hrs && minute_l==min) {
				
				ScheduleToggle_change_state.setVisibility(View.INVISIBLE);
				toggleButton_alarm.setVisibility(View.GONE);
				
			}else if (hour_l >= hour24hrs) {
				if (hour_l == hour24hrs && minute_l <= min) {
					
					ScheduleToggle_change_state.setVisibility(View.INVISIBLE);
					toggleButton_alarm.setVisibility(View.GONE);
					
				}
			}else if (hour_l <= hour24hrs) {
				if (hour_l == hour24hrs) {
					if (minute_l<min) {
						
						ScheduleToggle_change_state.setVisibility(View.INVISIBLE);
						toggleButton_alarm.setVisibility(View.GONE);
						
					}
				}else {
					
					ScheduleToggle_change_state.setVisibility(View.INVISIBLE);
					toggleButton_alarm.setVisibility(View.GONE);
					
				}
			}
		}else
		{
			Log.i("hour_l", "hour_l"+hour_l);
			Log.i("hour", "hour"+hour24hrs);
			Log.i("minute_l", "minute_l"+minute_l);
			Log.i("minute", "minute"+min);
		}
		}

		ScheduleToggle_change_state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The alarm toggle is flipped on every click, before any check, so it changes even
				// when the program is past and nothing is saved.
				if(toggleButton_alarm.isChecked())
				{
					toggleButton_alarm.setChecked(false);
				}
				else	
				{
					toggleButton_alarm.setChecked(true);
				}
				if ("00".equals(Time[position])) {
					
				}else {
					String d= Time[position];
					minute_l=Integer.parseInt((d.substring(d.indexOf(":") + 1,d.indexOf(":")+3)));
					
					if (d.contains("PM")) {
						hour_l=Integer.parseInt(d.substring(0,d.indexOf(":")));
						if (hour_l==12) {
							hour_l=hour_l;
						}else 
						{
							hour_l=hour_l+12;
						}
					} else {
						hour_l=Integer.parseInt(d.substring(0,d.indexOf(":")));
						if (hour_l==12) {
							hour_l=0;
						}
					}
					Log.i("today_date", "today_date  "+today_date);
					Log.i("date", "date  "+date);
					// The comparison uses hour24hrs and min from when the row was built, not from
					// the click, so a row left on screen can still accept a time that has since
					// passed.
					if (today_date.equals(date)) {
					Log.i("hour_l", "hour_l"+hour_l);
					Log.i("hour", "hour"+hour24hrs);
					Log.i("minute_l", "minute_l"+minute_l);
					Log.i("minute", "minute"+min);
					
					// A program in the same minute as the row's build time changes nothing beyond
					// the toggle flip, and an earlier hour matches neither branch below, so it is
					// ignored too.
					if (hour_l==hour24hrs && minute_l==min) {
						
					}else if (hour_l >= hour24hrs) {
						if (hour_l == hour24hrs) {
							if (minute_l > min) {
							if(ScheduleToggle_change_state.isChecked())
							{
								// The first toggle's state after the click picks the mode: 1 goes
								// with addfav and the "Reminder Set" dialog, 2 with delete and the
								// "Removed" dialog.
								Tv_Schedule.Alarm_set(context,date_for_alarm, month_for_alarm, year_for_alarm, hour_l, minute_l, Title[position], Time[position], 1);
								dialogbox(Title[position],Time[position],today_date,1);
								Tv_Schedule.dh.addfav(1, today_date, Time[position],  null, "Tv_schedule"+week);
							}
							else
							{
								Tv_Schedule.Alarm_set(context,date_for_alarm, month_for_alarm, year_for_alarm, hour_l, minute_l, Title[position], Time[position], 2);
								dialogbox(Title[position],Time[position],today_date,2);
								Tv_Schedule.dh.delete(Time[position], "Tv_schedule"+week);
							}
							}else {
								Toast.makeText(context, "The program is past ",Toast.LENGTH_SHORT).show();
							}
						}else if (hour_l > hour24hrs) {
							if(ScheduleToggle_change_state.isChecked())
							{
								Tv_Schedule.Alarm_set(context,date_for_alarm, month_for_alarm, year_for_alarm, hour_l, minute_l, Title[position], Time[position], 1);
								dialogbox(Title[position],Time[position],today_date,1);
								Tv_Schedule.dh.addfav(1, today_date, Time[position],  null, "Tv_schedule"+week);
							}
							else
							{
								Tv_Schedule.Alarm_set(context,date_for_alarm, month_for_alarm, year_for_alarm, hour_l, minute_l, Title[position], Time[position], 2);
								dialogbox(Title[position],Time[position],today_date,2);
								Tv_Schedule.dh.delete(Time[position], "Tv_schedule"+week);
							}
						}
					}
				}else
				{
					
					// For a date other than the device's current day no time check is made, so the
					// reminder is set or removed whatever the hour.
					Log.i("hour_l", "hour_l"+hour_l);
					Log.i("hour", "hour"+hour24hrs);
					Log.i("minute_l", "minute_l"+minute_l);
					Log.i("minute", "minute"+min);
			    	if(ScheduleToggle_change_state.isChecked())
					{
						Tv_Schedule.Alarm_set(context,date_for_alarm, month_for_alarm, year_for_alarm, hour_l, minute_l, Title[position], Time[position], 1);
						dialogbox(Title[position],Time[position],today_date,1);
						Tv_Schedule.dh.addfav(1, today_date, Time[position],  null, "Tv_schedule"+week);
					}
					else
					{
						Tv_Schedule.Alarm_set(context,date_for_alarm, month_for_alarm, year_for_alarm, hour_l, minute_l, Title[position], Time[position], 2);
						dialogbox(Title[position],Time[position],today_date,2);
						Tv_Schedule.dh.delete(Time[position], "Tv_schedule"+week);
					}
					
				}
				}
			}
		});
		return rowView;
	}

	/**
	 * Shows a confirmation titled with the program that cannot be cancelled by back or outside
	 * touch: value 1 reports the reminder set with its time and date, value 2 reports it removed,
	 * and any other value shows nothing. Ok only dismisses the dialog.
	 */
	public void dialogbox(String Title,String Time,String String_today_date,int value) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		switch (value) {
		case 1:
			builder.setTitle(Title);
			builder.setMessage("Program Reminder Set At " + Time+" On "+String_today_date).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert11 = builder.create();
			alert11.show();
			break;
		case 2:
			builder.setTitle(Title);
			builder.setMessage("Program Reminder Removed!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert15 = builder.create();
			alert15.show();
			break;
		default:
			break;
		}
	}
}
