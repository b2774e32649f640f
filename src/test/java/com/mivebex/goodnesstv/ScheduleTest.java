/*
 * Tests the TV schedule screen and its reminders. It covers the seven day buttons starting today
 * and the titles listed per day, compared with schedule.json read from disk. Reminders must set an
 * alarm, save a row through DatabaseHandlerForMenu, post a notification when fired and be removed
 * by the same toggle. "Now" is fixed by moving the JVM default time zone with clockAt, which
 * restoreZone undoes after each test. Other tests call Tv_Schedule.Alarm_set and ScheduleAdapter
 * directly and check that reminders already past today are pruned when the screen opens.
 */
package com.mivebex.goodnesstv;

import static com.mivebex.goodnesstv.AppTestSupport.next;
import static com.mivebex.goodnesstv.AppTestSupport.row;
import static com.mivebex.goodnesstv.AppTestSupport.settle;
import static com.mivebex.goodnesstv.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.mivebex.goodnesstv.adapter.ScheduleAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Job 8: the TV schedule, its day buttons and reminders, and the rules of time they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Captured once when the class loads, so every test's restore returns to the starting zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private static final int[] DAYS = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7};
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reaches the same stored reminders the screen uses; some tests also assign it to
     * Tv_Schedule.dh so the adapter reads it.
     */
    private final DatabaseHandlerForMenu db = new DatabaseHandlerForMenu(app);

    /** Moves the default time zone so that the local clock reads hour:minute now. */
    private static void clockAt(int hour, int minute) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes from the current UTC clock to the wanted clock; for example, wanting 12:30 at
        // 20:10 UTC gives 750 - 1210 = -460.
        int offset = hour * 60 + minute - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        // Wraps into twelve hours either way: wanting 1:00 at 23:00 UTC gives -1320, plus 1440
        // makes +120, so GMT+02:00 and the local date moves to the next UTC day.
        if (offset > 720) offset -= 1440;
        if (offset < -720) offset += 1440;
        int abs = Math.abs(offset);
        // -460 becomes "GMT-07:40"; seconds are ignored, so the local clock reads the wanted
        // minute only until the real minute turns.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%c%02d:%02d", offset < 0 ? '-' : '+', abs / 60, abs % 60)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    private static String key(Calendar day) {
        // The lowercased English three-letter day, such as "mon", serves both as the JSON key and
        // as the suffix of the reminder table name.
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(day.getTime()).toLowerCase();
    }

    /** The stand-in's titles for a day, or the app's "No Schedules" row for a day with none. */
    private static List<String> standInTitles(String key) throws Exception {
        // Reads the file relative to the working directory; a day whose value is not an array
        // counts as the app's single "No Schedules" row.
        Object day = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/schedule.json")), "UTF-8")).get(key);
        List<String> titles = new ArrayList<>();
        if (day instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) day).length(); i++) {
                titles.add(((JSONArray) day).getJSONObject(i).getString("title"));
            }
        } else {
            titles.add("No Schedules");
        }
        return titles;
    }

    private static List<String> shown() {
        List<String> titles = new ArrayList<>();
        // The list is a static field, and the adapter's items are the titles as strings.
        for (int i = 0; i < Tv_Schedule.list_package.getAdapter().getCount(); i++) {
            titles.add((String) Tv_Schedule.list_package.getAdapter().getItem(i));
        }
        return titles;
    }

    private Tv_Schedule openSchedule() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.textview_schedule).performClick();
        Tv_Schedule schedule = next(main, Tv_Schedule.class);
        // Settling lets today's schedule load before the list is read.
        settle();
        return schedule;
    }

    @Test
    public void listsTodayLoadsEachDayAndSetsAndRemovesAReminderThatNotifies() throws Exception {
        // Fixes the clock at 12:30 local time, so "today" and the day keys are pinned.
        clockAt(12, 30);
        Tv_Schedule schedule = openSchedule();
        assertEquals(standInTitles(key(Calendar.getInstance())), shown());

        Calendar day = Calendar.getInstance();
        int later = -1;
        // Buttons cover seven days starting today, labelled with the uppercased key.
        for (int k = 0; k < 7; k++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            String label = ((Button) schedule.findViewById(DAYS[k])).getText().toString();
            assertEquals(key(day).toUpperCase(), label);
            // later is the first day after today not labelled SUN; if today is Saturday, k=1 is
            // SUN and later becomes 2.
            if (k > 0 && later < 0 && !label.equals("SUN")) {
                later = k;
            }
        }
        day = Calendar.getInstance();
        // day is moved to the same date as the chosen button.
        day.add(Calendar.DAY_OF_YEAR, later);
        schedule.findViewById(DAYS[later]).performClick();
        settle();
        assertEquals(standInTitles(key(day)), shown());

        ListView list = Tv_Schedule.list_package;
        View row = row(list, 0);
        String title = text(row, R.id.textView2);
        String time = text(row, R.id.textView1);
        // The reminder's date is stored and shown as dd-MM-yyyy.
        String date = new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
        ToggleButton toggle = (ToggleButton) row.findViewById(R.id.toggleButton1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        toggle.performClick();
        // "9:30 PM" splits on the colon and the space into 9, 30, PM; the hour is 9 % 12 + 12 =
        // 21, and "12:15 AM" gives 0.
        String[] hm = time.split("[: ]");
        int hour = Integer.parseInt(hm[0]) % 12 + (hm[2].equals("PM") ? 12 : 0);
        // Builds the expected trigger in the default zone, the zone clockAt set.
        long at = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH), hour, Integer.parseInt(hm[1])).getTimeInMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at, alarm.triggerAtTime);
        assertEquals("Program Reminder Set At " + time + " On " + date,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Column 3 holds the time and column 2 the date in the table named for that weekday.
        assertEquals(Arrays.asList(time), db.getData(3, "Tv_schedule" + key(day)));
        assertEquals(Arrays.asList(date), db.getData(2, "Tv_schedule" + key(day)));

        // Firing the alarm's PendingIntent directly; idling runs the receiver, and the newest
        // notification carries the row's title.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(title, posted.get(posted.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A second click on the same toggle cancels the alarm and deletes the saved row.
        toggle.performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals("Program Reminder Removed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(db.getData(3, "Tv_schedule" + key(day)).isEmpty());
    }

    @Test
    public void remindersAtTheSameMinuteOfOtherHoursKeepTheirOwnAlarms() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        int d = day.get(Calendar.DAY_OF_MONTH), m = day.get(Calendar.MONTH) + 1, y = day.get(Calendar.YEAR);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The last argument 1 sets a reminder; 9:30 AM and 9:30 PM share the minute and must both
        // stay scheduled.
        Tv_Schedule.Alarm_set(app, d, m, y, 9, 30, "Morning Prayer", "9:30 AM", 1);
        Tv_Schedule.Alarm_set(app, d, m, y, 21, 30, "Night Prayer", "9:30 PM", 1);
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Argument 2 removes one; only the 9:30 AM alarm goes, so the 21:30 one is next.
        Tv_Schedule.Alarm_set(app, d, m, y, 9, 30, "Morning Prayer", "9:30 AM", 2);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(new GregorianCalendar(y, m - 1, d, 21, 30).getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aDayThatCannotLoadListsNothingAndSaysSo() {
        Tv_Schedule schedule = openSchedule();
        // The day load fails inside backendDown, and afterwards the list has no adapter at all.
        AppTestSupport.backendDown(() -> {
            schedule.findViewById(DAYS[1]).performClick();
            settle();
        });
        assertEquals("please check the internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(Tv_Schedule.list_package.getAdapter());

        // opened offline, the screen has no day buttons to load once the network is back
        AppTestSupport.goOffline();
        // Built offline, the screen is then put back online before a day is tapped.
        Tv_Schedule offline = Robolectric.buildActivity(Tv_Schedule.class).setup().get();
        AppTestSupport.goOnline();
        ShadowToast.reset();
        offline.findViewById(DAYS[1]).performClick();
        // The tap still only toasts, because this screen was opened without its day buttons
        // loaded.
        assertEquals("please check the internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passedRemindersOfTodayArePrunedReadingTwelveHourTimes() {
        String today;
        // At 6:30, "12:15 AM" (00:15) and "6:00 AM" are past, so only the afternoon and night rows
        // survive the open.
        clockAt(6, 30);
        today = "Tv_schedule" + key(Calendar.getInstance());
        for (String t : new String[]{"12:15 AM", "6:00 AM", "1:00 PM", "11:45 PM"}) {
            // Rows are saved with an empty date into today's weekday table.
            db.addfav(1, "", t, null, today);
        }
        openSchedule();
        assertEquals(Arrays.asList("1:00 PM", "11:45 PM"), db.getData(3, today));

        // At 12:30, "12:00 PM" means noon and is past, while "12:45 PM" remains; clearall empties
        // the table first because both halves can share one weekday key.
        clockAt(12, 30);
        today = "Tv_schedule" + key(Calendar.getInstance());
        db.clearall(today);
        for (String t : new String[]{"12:00 PM", "12:45 PM"}) {
            db.addfav(1, "", t, null, today);
        }
        openSchedule();
        assertEquals(Arrays.asList("12:45 PM"), db.getData(3, today));
    }

    @Test
    public void onlyLaterRowsOfTodayKeepTheirToggles() {
        clockAt(12, 30);
        Tv_Schedule.dh = db;
        // Rows at or before 12:30 lose their toggle, and "00", with no AM or PM, shows none
        // either.
        String[] times = {"12:15 AM", "11:59 AM", "12:00 PM", "12:45 PM", "1:00 PM", "00"};
        boolean[] kept = {false, false, false, true, true, false};
        String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        // The times serve as both titles and times; the date is today's, so past rows are judged
        // against the clock.
        ScheduleAdapter adapter = new ScheduleAdapter(app, times, times, today, key(Calendar.getInstance()));
        ListView parent = new ListView(app);
        for (int i = 0; i < times.length; i++) {
            View row = adapter.getView(i, null, parent);
            // The time is the failure message, naming the row that broke.
            assertEquals(times[i], kept[i], row.findViewById(R.id.toggleButton1).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void onlyTheRemindersSavedForTheShownDateAreChecked() {
        Tv_Schedule.dh = db;
        Calendar shown = Calendar.getInstance();
        // A date a week ahead has the same weekday key as today, so both saved rows sit in one
        // table.
        shown.add(Calendar.DAY_OF_YEAR, 7);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String week = key(shown);
        db.addfav(1, format.format(shown.getTime()), "1:00 PM", null, "Tv_schedule" + week);
        // This row matches the key but not the shown date, so its toggle must stay unchecked.
        db.addfav(1, format.format(Calendar.getInstance().getTime()), "12:45 PM", null, "Tv_schedule" + week);
        String[] times = {"12:45 PM", "1:00 PM"};
        ScheduleAdapter adapter = new ScheduleAdapter(app, times, times, format.format(shown.getTime()), week);
        ListView parent = new ListView(app);
        assertFalse(((ToggleButton) adapter.getView(0, null, parent).findViewById(R.id.toggleButton1)).isChecked());
        assertTrue(((ToggleButton) adapter.getView(1, null, parent).findViewById(R.id.toggleButton1)).isChecked());
    }
}
