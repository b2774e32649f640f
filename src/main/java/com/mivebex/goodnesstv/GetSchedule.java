/*
 * Fetches the TV schedule and lists one week's entries in Tv_Schedule. Online, doInBackground
 * fills the static parallel arrays from the JSON array under the week key, or a one-row "No
 * Schedules" placeholder. When date equals today in dd-MM-yyyy form, it also deletes this week's
 * stored alarm times that have already passed. onPostExecute hides the loading view and binds a
 * ScheduleAdapter with title, time, date and week. Without network the background step does
 * nothing, and the adapter is built from whatever arrays Tv_Schedule already holds.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivebex.goodnesstv.adapter.ScheduleAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSchedule extends AsyncTask<Void, Integer, Void> {
	private Activity activity;
	private String week;
	private String date;
	private String[] database_get_date;
	int minute_l;
	int hour_l;
	boolean failed;

	AlertDialog alert;


	/**
	 * week is the JSON key to read and the suffix of the "Tv_schedule"+week key. date is compared
	 * with today as an exact string.
	 */
	public GetSchedule(Activity activity, String week,String date) {
		this.activity = activity;
		this.week = week;
		this.date = date;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (Utils.isNetworkAvailable(activity)) {
			try {
				// The whole schedule is fetched with an empty body, and only the week key is used
				// from it.
				String result = JSON.sendPostRequest("schedule","");
				Log.i("result news", "result news" + result);
				// A null or malformed response throws here, and the load counts as failed.
				JSONObject jsonobject = new JSONObject(result);

				// A missing week key throws as well. Only a key whose value is not an array gets
				// the placeholder row.
				if (jsonobject.get(week) instanceof JSONArray) {
					JSONArray jsonarray = jsonobject.getJSONArray(week);
					Log.i("thing is a", "thing is a"
							+ jsonarray.getClass().getName());
					// All six arrays are sized to the week's entries, so index i refers to the
					// same show in each. An empty array gives an empty list.
					Tv_Schedule.ID = new String[jsonarray.length()];
					Tv_Schedule.title = new String[jsonarray.length()];
					Tv_Schedule.date = new String[jsonarray.length()];
					Tv_Schedule.time = new String[jsonarray.length()];
					Tv_Schedule.month = new String[jsonarray.length()];
					Tv_Schedule.day = new String[jsonarray.length()];
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject jsonobject_object = jsonarray
								.getJSONObject(i);

						Tv_Schedule.ID[i] = jsonobject_object.getString("id");
						Tv_Schedule.title[i] = jsonobject_object.getString("title");
						Tv_Schedule.date[i] = jsonobject_object.getString("date");
						Tv_Schedule.month[i] = jsonobject_object.getString("month");
						Tv_Schedule.time[i] = jsonobject_object.getString("time");
						Tv_Schedule.day[i] = jsonobject_object.getString("day");

						Log.i("test",
								"title " + Tv_Schedule.title[i]);
					}
				}else
				{
					Log.i("no data", "no data ");
					// Only title and time are set in the placeholder. The other fields of that
					// single row stay null.
					Tv_Schedule.ID = new String[1];
					Tv_Schedule.title = new String[1];
					Tv_Schedule.date = new String[1];
					Tv_Schedule.time = new String[1];
					Tv_Schedule.month = new String[1];
					Tv_Schedule.day = new String[1];
					Tv_Schedule.title[0]="No Schedules";
					Tv_Schedule.time[0]="00";
				}

			} catch (Throwable e) {
				failed = true;
				Log.e("result news", e.getMessage(), e);
			}

			// This runs even when the fetch failed, because it sits after the catch and still
			// inside the online branch.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			String formattedDate = df.format(c.getTime());


			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// The match needs the same zero-padded day-month-year pattern as df. Any other format
			// is never treated as today, and no alarm is removed.
			if(date.equals(formattedDate)) {
				// Column 3 of the rows stored under "Tv_schedule"+week holds the alarm time
				// strings.
				List<String> alram_time_data = Tv_Schedule.dh.getData(3, "Tv_schedule" + week);

				Tv_Schedule.data_alram_time = new String[alram_time_data.size()];

				for(int i=0;i< alram_time_data.size();i++)
				{
					Tv_Schedule.data_alram_time[i]= alram_time_data.get(i);

				}


				// Remove today's stored alarms whose time has already passed
				for(int j=0;j< Tv_Schedule.data_alram_time.length;j++)
				{
					String time_space=Tv_Schedule.data_alram_time[j];

					// Expects an hour, a colon, then two minute digits, as in "7:05 PM", which
					// gives minute 5.
					String time_min= time_space.substring(time_space.indexOf(":") + 1, time_space.indexOf(":") + 3);

					minute_l =Integer.parseInt(time_min);

					// Convert the 12-hour time to 24-hour
					if(time_space.contains("PM"))
					{

						String time_hour= time_space.substring(0, time_space.indexOf(":"));

						// For example, "7:05 PM" becomes 19, while "12:15 PM" stays 12.
						hour_l =Integer.parseInt(time_hour);

						if(hour_l==12) {
							hour_l=hour_l;
						}
						else {
							hour_l = hour_l + 12;
						}


					}
					else
					{
						String time_hour= time_space.substring(0, time_space.indexOf(":"));
						hour_l =Integer.parseInt(time_hour);

						if(hour_l==12)
						{
							// "12:30 AM" becomes hour 0, so midnight sorts before morning times.
							hour_l=0;
						}
					}

					// An alarm whose minute is the current one also counts as passed. With the
					// time at 19:05, a stored "7:05 PM" is deleted.
					if(hour>hour_l || (hour==hour_l && minute>=minute_l)) {

						// Rows are removed by their time string under this week's key, so
						// duplicate time strings go together.
						Tv_Schedule.dh.delete(Tv_Schedule.data_alram_time[j],"Tv_schedule"+week);

					}
				}
			}
		}
			return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Hidden before the failure check, so it is gone on every path.
		Tv_Schedule.loading.setVisibility(View.GONE);
		if (failed) {
			// Nothing of another day stays listed as this one.
			Tv_Schedule.list_package.setAdapter(null);
			Toast.makeText(activity, "please check the internet connection", Toast.LENGTH_SHORT).show();
			return;
		}

		// The date and week are passed along with the titles and times.
		ScheduleAdapter adapter = new ScheduleAdapter(activity,
				Tv_Schedule.title,Tv_Schedule.time ,date,week);

		Tv_Schedule.list_package.setAdapter(adapter);
	}
}
