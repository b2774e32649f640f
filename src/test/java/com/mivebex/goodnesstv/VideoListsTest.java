/*
 * Exercises the screens that list videos under Robolectric: the coming-soon and Samarayan screens
 * opened from MainActivity, the older category screen with its spinner, and the channel-uploads
 * screen. A test launches the app through AppTestSupport or builds a screen directly, runs its
 * background load with settle(), and then reads rows through the static packages ListView of that
 * screen class. backendDown, goOffline and goOnline switch the network state after a successful
 * online load has filled the cache. This lets the tests check error toasts and the cached rows
 * shown offline. tapPlays links a row tap to the player activity and the page it loads.
 */
package com.mivebex.goodnesstv;

import static com.mivebex.goodnesstv.AppTestSupport.next;
import static com.mivebex.goodnesstv.AppTestSupport.row;
import static com.mivebex.goodnesstv.AppTestSupport.settle;
import static com.mivebex.goodnesstv.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.mivebex.goodnesstv.adapter.NewsAdapter_listing_grid;
import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 6, 20 and 21: the category and channel video lists. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    /** Taps row position and checks that the player opens on its embed page. */
    private static void tapPlays(Activity screen, ListView list, int position, String videoId) {
        // performItemClick gets position both as the position and as the row id, so the screen's
        // listener sees the same index whichever it reads.
        list.performItemClick(row(list, position), position, position);
        YouTubePlayerActivity player = next(screen, YouTubePlayerActivity.class);
        assertEquals(videoId, player.getIntent().getStringExtra("video_id"));
        // The WebView is taken as the first child of the content frame, so this depends on the
        // player showing the WebView as its whole content.
        WebView page = (WebView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/" + videoId, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void comingSoonListsItsVideosAndATapPlaysOne() {
        MainActivity main = AppTestSupport.launch();
        main.findViewById(R.id.textview_coming_soon).performClick();
        Gallery_CoomingSoon_Fragment screen = next(main, Gallery_CoomingSoon_Fragment.class);
        // settle after next lets the screen's background load finish before the list is read.
        settle();
        ListView list = Gallery_CoomingSoon_Fragment.packages;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Coming soon: Christmas Eve Vigil Mass", text(row(list, 0), R.id.textView1));
        assertEquals("2024-12-17 09:00:00", text(row(list, 0), R.id.textView2));
        // Tapping row 1 rather than row 0 checks that the id comes from the tapped position.
        tapPlays(screen, list, 1, "tY6wE3rU8iO");
    }

    @Test
    public void comingSoonOfflineShowsTheCachedRows() {
        MainActivity main = AppTestSupport.launch();
        main.findViewById(R.id.textview_coming_soon).performClick();
        next(main, Gallery_CoomingSoon_Fragment.class);
        // This first online open fills the cache that the failed and offline opens below fall back
        // on.
        settle();
        // a backend error is told and keeps the cached rows
        AppTestSupport.backendDown(() -> {
            main.findViewById(R.id.textview_coming_soon).performClick();
            next(main, Gallery_CoomingSoon_Fragment.class);
            settle();
        });
        // A failed request gives this toast, which differs from the offline toast checked next, so
        // the two paths can be told apart.
        assertEquals("Sorry! Please Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());
        AppTestSupport.goOffline();
        main.findViewById(R.id.textview_coming_soon).performClick();
        next(main, Gallery_CoomingSoon_Fragment.class);
        settle();
        assertEquals("No network connection.You are viewing offline data", ShadowToast.getTextOfLatestToast());
        // The static list is read again after the reopen, so it refers to the latest screen's
        // list.
        ListView list = Gallery_CoomingSoon_Fragment.packages;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Coming soon: New Year Prayer Marathon", text(row(list, 1), R.id.textView1));
    }

    @Test
    public void samarayanListsItsVideosAndATapPlaysOne() {
        MainActivity main = AppTestSupport.launch();
        main.findViewById(R.id.textview_samariyan).performClick();
        Gallery_Samarayan_Fragment screen = next(main, Gallery_Samarayan_Fragment.class);
        settle();
        ListView list = Gallery_Samarayan_Fragment.packages;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Samarayan Episode 112", text(row(list, 0), R.id.textView1));
        tapPlays(screen, list, 0, "Xn4pH6yJc0M");

        // a backend error is told and keeps the cached rows for offline use
        AppTestSupport.backendDown(() -> {
            // Built directly rather than from MainActivity; the categories stored by the earlier
            // launch are still in the database.
            Robolectric.buildActivity(Gallery_Samarayan_Fragment.class).setup();
            settle();
        });
        assertEquals("Sorry! Please Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());
        AppTestSupport.goOffline();
        Robolectric.buildActivity(Gallery_Samarayan_Fragment.class).setup();
        settle();
        // The offline row matches the one shown online, so the rows cached by the first load are
        // the ones displayed.
        assertEquals("Samarayan Episode 112", text(row(Gallery_Samarayan_Fragment.packages, 0), R.id.textView1));
    }

    @Test
    public void screensLeftWhileLoadingCancelTheirLoad() {
        AppTestSupport.launch();
        AppTestSupport.holdTasks(() -> {
            // Each screen is created and then destroyed inside holdTasks, before its load has run,
            // and destroy has cancelled the task.
            assertTrue(Robolectric.buildActivity(Gallery_Samarayan_Fragment.class).setup().destroy().get().task.isCancelled());
            assertTrue(Robolectric.buildActivity(Gallery_Video_Youtube.class).setup().destroy().get().task.isCancelled());
            assertTrue(Robolectric.buildActivity(Gallery_Videos_Fragment.class).setup().destroy().get().task.isCancelled());
        });
        settle();
    }

    @Test
    public void samarayanWithoutItsCategoryToastsAndCloses() {
        // Without the category table the Samarayan screen toasts and finishes during setup, with
        // no settle needed.
        new DatabaseHandlerForMenu(RuntimeEnvironment.getApplication()).clearall("news_cat");
        Gallery_Samarayan_Fragment screen = Robolectric.buildActivity(Gallery_Samarayan_Fragment.class).setup().get();
        assertEquals("necessary connection internet", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void olderScreenListsTheChosenCategoryAndNewsListFillsTheSameList() {
        AppTestSupport.launch();
        Gallery_Videos_Fragment screen = Robolectric.buildActivity(Gallery_Videos_Fragment.class).setup().get();
        settle();
        Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("news", spinner.getAdapter().getItem(0));
        assertEquals("music", spinner.getAdapter().getItem(1));
        ListView list = Gallery_Videos_Fragment.packages;
        assertEquals("Evening News | 16 December 2024", text(row(list, 0), R.id.textView1));

        // A spinner selection reaches its listener through the main looper, so the looper is idled
        // before settle runs the load the listener starts.
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Christmas Carol Medley 2024", text(row(list, 0), R.id.textView1));
        tapPlays(screen, list, 1, "Hy8aE0uTq3Z");

        // GetNews_Videos is run by hand for category "1". It rebinds the same ListView to a
        // NewsAdapter_listing_grid, so the list now shows news items instead of videos.
        new GetNews_Videos(screen, "1", 0).execute();
        settle();
        ListAdapter news = list.getAdapter();
        assertTrue(news instanceof NewsAdapter_listing_grid);
        assertEquals(3, news.getCount());
        assertEquals("Christmas week programmes announced", text(row(list, 0), R.id.textView2));

        // a failed load is told and keeps the category's cache; rows read offline don't play
        // another category's videos once the network is back
        spinner.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle();
        AppTestSupport.backendDown(() -> {
            spinner.setSelection(1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            settle();
        });
        assertEquals("Sorry! Please Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());
        AppTestSupport.goOffline();
        spinner.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Reselecting category 1 offline shows its cache, even though its last online load failed.
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settle();
        assertEquals("Christmas Carol Medley 2024", text(row(list, 0), R.id.textView1));
        AppTestSupport.goOnline();
        list.performItemClick(row(list, 1), 1, 1);
        // nextStarted returns null here because the tap started no activity.
        assertNull(AppTestSupport.nextStarted(screen));
    }

    @Test
    public void channelUploadsListAndPlayAndShowCachedRowsOffline() {
        // Built without a launch; the channel screen needs no stored categories to load.
        Gallery_Video_Youtube screen = Robolectric.buildActivity(Gallery_Video_Youtube.class).setup().get();
        settle();
        ListView list = Gallery_Video_Youtube.packages;
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Morning Prayer | 16 December 2024", text(row(list, 0), R.id.textView1));
        tapPlays(screen, list, 1, "Qm3xT8vLp2A");

        // an unreachable feed is told, not answered with the last reply
        String feed = MainActivity.Youtube_api;
        // Pointing the static feed address at an unreachable host makes the load fail. The finally
        // block puts the old value back for the steps and tests that follow.
        MainActivity.Youtube_api = "http://feed.invalid/uploads";
        try {
            Robolectric.buildActivity(Gallery_Video_Youtube.class).setup();
            settle();
        } finally {
            MainActivity.Youtube_api = feed;
        }
        assertEquals("Sorry! Please Check Your Internet Connection!!", ShadowToast.getTextOfLatestToast());

        AppTestSupport.goOffline();
        Robolectric.buildActivity(Gallery_Video_Youtube.class).setup();
        settle();
        list = Gallery_Video_Youtube.packages;
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Morning Prayer | 16 December 2024", text(row(list, 0), R.id.textView1));
    }
}
