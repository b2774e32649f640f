package com.mivebex.goodnesstv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helpers: follow the app from screen to screen and let its AsyncTasks finish. */
final class AppTestSupport {

    private AppTestSupport() {}

    /** Builds the activity the app last asked to start from, checking that it is of the class expected. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextStarted(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The next activity the app asked to start, passing over the system's permission dialog. */
    static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Waits for the AsyncTasks queued so far (and those their results start), running the main looper between. */
    static void settle() {
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            try {
                done.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Takes every network away, so Utils.isNetworkAvailable answers false. */
    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false,
                    NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Gives the network back after goOffline. */
    static void goOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Runs steps while the AsyncTasks they start wait behind another task, then lets them go. */
    static void holdTasks(Runnable steps) {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        try {
            steps.run();
        } finally {
            hold.countDown();
        }
    }

    /** Runs steps while the backend answers every request with an error (404), then restores it. */
    static void backendDown(Runnable steps) {
        String url = MainActivity.BaseUrl;
        MainActivity.BaseUrl = url + "down/";
        try {
            steps.run();
        } finally {
            MainActivity.BaseUrl = url;
        }
    }

    /** Runs the launcher activity as Android starts it, lets it load, and follows it to MainActivity. */
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Mainsplash splash = Robolectric.buildActivity(Mainsplash.class, launcher).setup().get();
        settle();
        MainActivity main = next(splash, MainActivity.class);
        settle();
        return main;
    }

    /** The view the list's adapter makes for position. */
    static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The text of the TextView id inside row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the home screen's drop-down menu and taps the item at position; returns its row. */
    static View tapMenuItem(MainActivity main, int position) {
        main.findViewById(R.id.dropdown).performClick();
        ListView list = (ListView) MainActivity.menuDialog.findViewById(R.id.dropper);
        View row = row(list, position);
        row.findViewById(R.id.item).performClick();
        return row;
    }

    /** Taps the drop-down menu item at position and builds the screen it opens. */
    static <T extends Activity> T openMenuItem(MainActivity main, int position, Class<T> screen) {
        tapMenuItem(main, position);
        return next(main, screen);
    }
}
