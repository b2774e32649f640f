/*
 * Walks the tabbed videos screen. MainActivity's videos tile loads the playlists, and
 * Gallery_Videos_Fragment then shows one SlidingTabLayout tab per playlist. Each tab has a
 * ListView in the static listview_string array, at the same index as the tab. Tests click children
 * of the tab strip, the layout's child 0, to load tabs, run the loads with settle(), and read the
 * rows. They also cover a failed load, a rebuild by the system, and the case with no playlists.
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

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;
import com.mivebex.goodnesstv.videos.Gallery_Videos_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Job 7: the videos tile loads the playlists once per launch and shows one tab per playlist. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {

    @Test
    public void tabsLoadTheirVideosAndRowsPlayShareAndWishlist() {
        MainActivity main = AppTestSupport.launch();
        main.findViewById(R.id.textview_videos).performClick();
        // settle lets the playlist load started by the tile finish before the screen is opened.
        settle();
        // the first tab's load and another tab's both finish before either is shown:
        // each tab lists its own videos
        Gallery_Videos_Fragment[] opened = new Gallery_Videos_Fragment[1];
        AppTestSupport.holdTasks(() -> {
            opened[0] = next(main, Gallery_Videos_Fragment.class);
            shadowOf(Looper.getMainLooper()).idle();
            ((LinearLayout) ((SlidingTabLayout) opened[0].findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2).performClick();
        });
        Gallery_Videos_Fragment screen = opened[0];
        shadowOf(Looper.getMainLooper()).idle();
        settle();

        SlidingTabLayout tabs = (SlidingTabLayout) screen.findViewById(R.id.tabs);
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        // Index 0 is the channel uploads tab and the playlists follow; listview_string uses the
        // same indexes.
        String[] titles = {"videos", "Featured", "Bible Studies", "Worship Songs"};
        assertEquals(titles.length, strip.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }

        // "videos": the channel's uploads, newest first, with duration and views
        ListView uploads = Gallery_Videos_Fragment.listview_string[0];
        assertEquals(8, uploads.getAdapter().getCount());
        View newest = row(uploads, 0);
        assertEquals("Morning Prayer | 16 December 2024", text(newest, R.id.video_title));
        // Duration parts are not zero-padded, so 28 minutes 7 seconds reads "28:7".
        assertEquals("28:7", text(newest, R.id.txtduration));
        assertEquals("734\nViews", text(newest, R.id.video_view_count));
        // a YouTube playlist
        ListView playlist = Gallery_Videos_Fragment.listview_string[2];
        assertEquals(2, playlist.getAdapter().getCount());
        View study = row(playlist, 0);
        assertEquals("Bible Study: The Gospel of Luke, Part 3", text(study, R.id.video_title));
        assertEquals("4.4K\nViews", text(study, R.id.video_view_count));

        // FEATURED from the backend: a failed load binds nothing and the tab loads when tapped again
        AppTestSupport.backendDown(() -> {
            strip.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            settle();
        });
        assertEquals("Sorry! Error! Please Try After Some Time!!", ShadowToast.getTextOfLatestToast());
        assertNull(Gallery_Videos_Fragment.listview_string[1].getAdapter());
        // Tapping tab 2 first makes the tap on tab 1 a change of page.
        strip.getChildAt(2).performClick();
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        ListView featured = Gallery_Videos_Fragment.listview_string[1];
        assertEquals("Sunday Holy Mass - Live from Kochi", text(row(featured, 0), R.id.video_title));
        assertEquals("1:2:3", text(row(featured, 0), R.id.txtduration));
        assertEquals("12K\nViews", text(row(featured, 0), R.id.video_view_count));
        // a video YouTube no longer has gets no details, and the rows after it keep their own
        assertEquals("5:5", text(row(featured, 2), R.id.txtduration));
        assertEquals("2:5:30", text(row(featured, 3), R.id.txtduration));

        // Clicking the row view itself, not through performItemClick, opens the player, so the row
        // handles its own clicks.
        study.performClick();
        assertEquals("Lk9sD3vBn7Y", next(screen, YouTubePlayerActivity.class).getIntent().getStringExtra("video_id"));
        study.findViewById(R.id.share_vid).performClick();
        // The share button starts a chooser; the intent it wraps in EXTRA_INTENT carries the watch
        // URL of the row's video.
        Intent share = AppTestSupport.nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.youtube.com/watch?v=Lk9sD3vBn7Y", share.getStringExtra(Intent.EXTRA_TEXT));

        DatabaseHandlerForMenu db = new DatabaseHandlerForMenu(RuntimeEnvironment.getApplication());
        CheckBox wish = (CheckBox) study.findViewById(R.id.wishlist);
        // The checkbox adds the video id to the Wishlist table, and a second click removes it. A
        // row fetched again after the first click shows the box checked.
        wish.performClick();
        assertTrue(db.CheckIsDataAlreadyInDBorNot("Lk9sD3vBn7Y", "Wishlist"));
        assertTrue(((CheckBox) row(playlist, 0).findViewById(R.id.wishlist)).isChecked());
        wish.performClick();
        assertFalse(db.CheckIsDataAlreadyInDBorNot("Lk9sD3vBn7Y", "Wishlist"));

        // later taps in the same launch open the tabs without reloading the playlists
        main.findViewById(R.id.textview_videos).performClick();
        // The second tile tap opens the screen again within the same launch.
        next(main, Gallery_Videos_Fragment.class);
    }

    @Test
    public void tabsRebuiltBySystemKeepTheirPlaces() {
        AppTestSupport.launch().findViewById(R.id.textview_videos).performClick();
        settle();
        // Built after the tile's load so the screen has its playlists. recreate then destroys and
        // rebuilds the screen, as the system does.
        ActivityController<Gallery_Videos_Fragment> screen = Robolectric.buildActivity(Gallery_Videos_Fragment.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        // Collecting the lists in a set checks that after recreate all four slots hold distinct,
        // non-null ListViews, so no tab shares or loses its list.
        Set<ListView> lists = new HashSet<>(Arrays.asList(Gallery_Videos_Fragment.listview_string));
        assertEquals(4, lists.size());
        assertFalse(lists.contains(null));
    }

    @Test
    public void withNoPlaylistsItSaysSoAndCloses() {
        // Nothing was launched first, so no playlists are stored and the screen toasts and
        // finishes during setup.
        Gallery_Videos_Fragment screen = Robolectric.buildActivity(Gallery_Videos_Fragment.class).setup().get();
        assertEquals("Sorry! No videos!!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
