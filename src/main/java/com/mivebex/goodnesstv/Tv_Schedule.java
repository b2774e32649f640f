/*
 * Shows a week of programme listings. When a network is available, onCreate formats today's
 * English weekday and dd-MM-yyyy date, starts a GetSchedule task for them, and labels seven day
 * buttons in order starting from today. Tapping a button through dayClickFn turns its tag into a
 * day offset from today, restyles the buttons so only that one is highlighted, and starts another
 * GetSchedule for that day and date. The list, the loading view and the result arrays are static,
 * so they are shared by every instance and reachable without one. Alarm_set is a static helper
 * that schedules or cancels a reminder broadcast for a programme at a given local time through
 * AlarmManager.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Tv_Schedule extends Activity {
    /**
     * These static views are replaced on each onCreate, so they refer to the most recently created
     * screen.
     */
    static TextView loading;
    RelativeLayout image;
    TextView title_head;
    public static boolean open = true;
    /**
     * Weekday abbreviations from Monday to Sunday. Their order drives the button labels, and they
     * are matched case-insensitively against the English EEE format.
     */
    String[] dateArray = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN",};
    static ListView list_package;
    static String[] ID = new String[0];
    static String[] title = new String[0];
    static String[] time = new String[0];
    static String[] date = new String[0];
    static String[] day = new String[0];
    static String[] month = new String[0];
    public static String[] data_alram_day = new String[0];
    public static String[] data_alram_time = new String[0];
    public static String[] data_alram_time_Id = new String[0];
    /**
     * Assigned only in the online branch of onCreate, so it is null until a screen has been opened
     * with a network.
     */
    public static DatabaseHandlerForMenu dh;
    Button[] btn;
    /**
     * btn[k] is looked up from btnID[k], so index 0 is always the button labelled with today.
     */
    int[] btnID = {
            R.id.day1,
            R.id.day2,
            R.id.day3,
            R.id.day4,
            R.id.day5,
            R.id.day6,
            R.id.day7};
    int currentid, j = 0;
    Button playaa;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.schedule_fragment);
        list_package = (ListView) findViewById(R.id.list);
        loading = (TextView) findViewById(R.id.empty);


        image = (RelativeLayout) findViewById(R.id.rl_back);
        title_head = (TextView) findViewById(R.id.schedule_title);
        title_head.setText("Schedule");
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Offline, no button is looked up and btn stays null, which dayClickFn checks before using
        // it.
        if (Utils.isNetworkAvailable(Tv_Schedule.this)) {

            dh = new DatabaseHandlerForMenu(this);
            Date d = new Date();
            // English day names so they match dateArray
            String weekDay = new SimpleDateFormat("EEE", Locale.ENGLISH).format(d);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c.getTime());

            // The first fetch is for today, which matches button 0, highlighted below.
            new GetSchedule(Tv_Schedule.this, weekDay.toLowerCase(), formattedDate).execute();

            // index of today in dateArray
            int posstion = 0;
            // Example: on a Wednesday the loop stops at index 2. The labelling loop then writes
            // WED, THU, FRI, SAT, SUN and, after wrapping to 0, MON, TUE.
            for (String day : dateArray) {

                if (day.equalsIgnoreCase(weekDay)) {

                    break;
                }
                posstion++;
            }
            Log.i("posstion", "posstion " + String.valueOf(posstion));
            btn = new Button[dateArray.length];
            // label the buttons starting with today
            for (int k = 0; k < btn.length; k++) {
                btn[k] = (Button) findViewById(btnID[k]);

                btn[k].setText(dateArray[posstion]);
                posstion++;

                if (posstion == dateArray.length) {

                    posstion = 0;
                }
            }

            // Today's button starts with a white background and black text, the same style
            // dayClickFn gives a chosen day.
            btn[0].setBackgroundColor(getResources().getColor(R.color.white));
            btn[0].setTextColor(Color.parseColor("#000000"));
        } else {

            Toast.makeText(Tv_Schedule.this, "please check the internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish, this sets the transition played while the screen closes.
        overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
    }

    public void dayClickFn(View v) {

        // Opened offline, the screen has no day buttons, so a tap gets the offline toast.
        if (Utils.isNetworkAvailable(Tv_Schedule.this) && btn != null) {

            System.out.println("Button tag=" + v.getTag());
            // The view's tag must parse as an integer from 1 to 7. Subtracting 1 gives both the
            // button index and the offset in days from today, so tag 3 gives index 2, two days
            // ahead.
            int positionOfBtn = Integer.parseInt(v.getTag().toString()) - 1;
            // Every button is reset to the unselected style first, so only the tapped one ends up
            // highlighted.
            for (int j = 0; j < btn.length; j++) {
                btn[j].setBackgroundResource(R.drawable.bg_cell_alarm);
                btn[j].setTextColor(Color.parseColor("#FFFFFF"));
            }

            Calendar c = Calendar.getInstance();
            // Adding to DAY_OF_YEAR rolls over into the next month or year, so the formatted date
            // stays correct near month ends.
            c.add(Calendar.DAY_OF_YEAR, positionOfBtn);
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c.getTime());

            // The day name comes from the tapped button's label, which onCreate set relative to
            // today, so it agrees with the date computed above.
            new GetSchedule(Tv_Schedule.this, btn[positionOfBtn].getText().toString().toLowerCase(), formattedDate).execute();
            btn[positionOfBtn].setBackgroundColor(getResources().getColor(R.color.white));
            btn[positionOfBtn].setTextColor(Color.parseColor("#000000"));
            // The loading view is shown again while the new fetch runs.
            loading.setVisibility(View.VISIBLE);
        } else {

            Toast.makeText(Tv_Schedule.this, "please check the internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    // i == 1 sets the reminder, i == 2 cancels it
    public static void Alarm_set(Context con, int day, int month,
                                 int year, int hour, int minute, String Programe_name, String time1, int i) {

        // Any value of i other than 1 or 2 does nothing.
        switch (i) {
            case 1:
                Intent intent2 = new Intent(con, ReminderService.class);
                intent2.setAction("com.mivebex.goodnesstv.ACTION");
                intent2.putExtra("pgm", Programe_name.toString());
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // month is taken as 1 to 12 and shifted to Calendar's 0-based months, so 3 becomes
                // index 2 for March. The time is built in the default time zone.
                GregorianCalendar calendar2 = new GregorianCalendar(year,
                        month - 1, day, hour, minute);
                long alarmTime = calendar2.getTimeInMillis();
                // The request code is the reminder's minute since the epoch, so reminders at
                // different times get their own PendingIntent (intent matching ignores extras).
                PendingIntent pintent2 = PendingIntent.getBroadcast(con, (int) (alarmTime / 60000),
                        intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarms2 = (AlarmManager) con
                        .getSystemService(Context.ALARM_SERVICE);
                calendar2.setTimeInMillis(System.currentTimeMillis());

                // RTC_WAKEUP fires at that wall-clock time even while the device sleeps, and a
                // time already past is delivered at once.
                alarms2.set(AlarmManager.RTC_WAKEUP, alarmTime,
                        pintent2);
                break;
            case 2:
                Intent inte = new Intent(con, ReminderService.class);
                inte.setAction("com.mivebex.goodnesstv.ACTION");
                inte.putExtra("pgm", Programe_name.toString());
                inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GregorianCalendar calendar = new GregorianCalendar(year,
                        month - 1, day, hour, minute);
                // Cancelling finds the reminder only through the same action, target and request
                // code (minute since the epoch) used when it was set.
                PendingIntent pint = PendingIntent.getBroadcast(con, (int) (calendar.getTimeInMillis() / 60000), inte,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarm = (AlarmManager) con
                        .getSystemService(Context.ALARM_SERVICE);
                calendar.setTimeInMillis(System.currentTimeMillis());

                // Both the PendingIntent itself and any alarm registered with it are cancelled.
                pint.cancel();
                alarm.cancel(pint);
                break;
        }
    }


}
