/*
 * Checks the home screen with Robolectric. It confirms that every tile and the scrolling ticker
 * show and that back asks before handing over to the launcher. It also checks that a stored push
 * message shows in a dialog once, and that the live TV and two web tiles open their screens with
 * the expected addresses. Each test builds its own MainActivity, through AppTestSupport.launch or
 * directly, and reads started activities through next or nextStarted.
 */
package com.mivebex.goodnesstv;

import static com.mivebex.goodnesstv.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivebex.goodnesstv.helperclass.PrefManager;
import com.mivebex.goodnesstv.helperclass.VideoViewPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Jobs 2, 3, 4 and 11: the home screen, its push message, live TV and the two web tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Expected stream address, checked both on the intent extra and on the VideoView it is handed
     * to.
     */
    private static final String LIVE_URL = "http://media.example/dashboard/live/stream.m3u8";

    @Test
    public void showsEveryTileScrollsTheTickerAndAsksBeforeExit() {
        MainActivity main = AppTestSupport.launch();
        int[] tiles = {R.id.image_view_1, R.id.textview_coming_soon, R.id.textview_samariyan,
                R.id.textview_videos, R.id.textview_schedule, R.id.textview_gallery,
                R.id.textview_sponsorship, R.id.textview_dims, R.id.textview_goodness, R.id.dropdown};
        // isShown needs the view and every ancestor to be visible, so this also proves no
        // container hides a tile.
        for (int tile : tiles) {
            assertTrue(main.findViewById(tile).isShown());
        }
        // The ticker views are static fields on MainActivity, set by the most recently created
        // instance.
        assertEquals(View.VISIBLE, MainActivity.linearLayout_scroll.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.scrolltext.getVisibility());
        // The three items are joined with " --- " after each one, including the last, and must
        // match exactly.
        String ticker = "Watch the channel live every day on your mobile --- "
                + "Bible convention at Kaloor stadium, Kochi, from 20 to 24 December --- "
                + "Send your prayer requests through the app: our team prays for every request --- ";
        assertEquals(ticker, MainActivity.scrolltext.getText().toString());

        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
        // The positive button finishes the activity; idling the main looper runs any work it
        // posted.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // Leaving starts an intent in the home category rather than only closing this screen.
        assertTrue(AppTestSupport.nextStarted(main).hasCategory(Intent.CATEGORY_HOME));

        // A second launch reassigns the static ticker, which must show the same text again.
        AppTestSupport.launch();
        assertEquals(ticker, MainActivity.scrolltext.getText().toString());
    }

    @Test
    public void storedPushMessageShowsOnceAndOkClearsIt() {
        PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
        // The message is stored before the activity is created, so its creation finds and shows
        // it.
        prefs.addPushData("Christmas", "Carol service at 7 PM", "http://media.example/dashboard/images/red.png");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The push dialog is an AndroidX one, so it is read through ShadowDialog and not
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog push = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(push.isShowing());
        assertEquals("Christmas", ((TextView) push.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Carol service at 7 PM", ((TextView) push.findViewById(android.R.id.message)).getText().toString());

        push.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of the stored push data is the message body; OK empties it.
        assertEquals("", prefs.getPushData()[1]);
        // Records how many dialogs were shown so far; a second launch must not add one.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void liveTvPlaysTheLiveUrl() {
        MainActivity main = AppTestSupport.launch();
        main.findViewById(R.id.image_view_1).performClick();
        VideoViewPlayer player = next(main, VideoViewPlayer.class);
        assertEquals(LIVE_URL, player.getIntent().getStringExtra("VideoURL"));
        // The player's content root has the VideoView as its first child.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(LIVE_URL, shadowOf(video).getVideoURIString());
        // START means start was called on the view after the address was set.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void liveTvOfflineOnlyToasts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Going offline after setup shows that the check happens on the tap, not at creation.
        AppTestSupport.goOffline();
        main.findViewById(R.id.image_view_1).performClick();
        assertEquals("You are in Offline mode. Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted(main));
    }

    @Test
    public void webTilesShowTheirPageUnderTheirTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds the tile id, the expected screen title and the expected page address.
        Object[][] tiles = {{R.id.textview_dims, "Institute", "http://www.institute.example"},
                {R.id.textview_goodness, "Charity", "http://www.charity.example/"}};
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            // Both tiles open the same web screen class, differing only in title and page.
            Gallery_Web_View web = next(main, Gallery_Web_View.class);
            assertEquals(tile[1], ((TextView) web.findViewById(R.id.schedule_title)).getText().toString());
            assertEquals(tile[2], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
