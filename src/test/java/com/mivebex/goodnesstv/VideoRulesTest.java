/*
 * Checks the rules the video screens rest on, one method or row at a time. These are the player's
 * static video-id parser, the duration, view-count and age text of HomePage_NewsAdapter rows, and
 * the offline exit of the tabs screen. The adapter test passes parallel arrays indexed alike, so
 * index i across every array is one video's data.
 */
package com.mivebex.goodnesstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;
import com.mivebex.goodnesstv.videos.Gallery_Videos_Fragment;
import com.mivebex.goodnesstv.videos.HomePage_NewsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** The rules the video jobs rest on: video ids from URLs, duration and view-count text, offline tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {

    @Test
    public void videoIdIsTakenFromEveryUrlFormAndEmptyOtherwise() {
        String id = "Lk9sD3vBn7Y";
        String[] urls = {"https://www.youtube.com/watch?v=" + id, "https://m.youtube.com/watch?feature=x&v=" + id,
                "https://youtu.be/" + id, "https://www.youtube.com/embed/" + id + "?rel=0"};
        for (String url : urls) {
            // The URL is the assert message, so a failure names the URL form that broke.
            assertEquals(url, id, YouTubePlayerActivity.getYouTubeVideoId(url));
        }
        assertEquals("", YouTubePlayerActivity.getYouTubeVideoId("http://media.example/dashboard/live/stream.m3u8"));
        // A non-YouTube address and null both yield the empty string, and null does not throw.
        assertEquals("", YouTubePlayerActivity.getYouTubeVideoId(null));
    }

    @Test
    public void durationAndViewCountTextFollowTheirRules() {
        // Each index is one row. "PT2H5M30S" gives "2:5:30" with no zero padding, and a null
        // duration shows "5:5". 1543210 views gives "1.5M", while 287563 gives "287K", cut rather
        // than rounded to 288. For "n/a" the layout's own text is kept, which viewsText marks with
        // null.
        String[] duration = {"PT5M", "PT45S", "PT2H5M30S", null};
        String[] views = {"999", "1543210", "287563", "n/a"};
        String[] durationText = {"5:0", "0:45", "2:5:30", "5:5"};
        String[] viewsText = {"999\nViews", "1.5M\nViews", "287K\nViews", null};
        String[] url = new String[4];
        String[] empty = new String[4];
        for (int i = 0; i < 4; i++) {
            url[i] = "https://www.youtube.com/watch?v=abcdefghij" + i;
            empty[i] = "";
        }
        // a time in UTC ('Z') two hours ago
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Taken from the current clock minus two hours, so the age text is "2 hours ago" at any
        // run time. Formatting in UTC with a literal 'Z' keeps the instant unchanged when it is
        // parsed back as UTC.
        String published = utc.format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L));
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView parent = new ListView(host);
        HomePage_NewsAdapter adapter = new HomePage_NewsAdapter(host, new String[]{"a", "b", "c", "d"}, empty,
                new String[]{published, "", "", ""}, empty, empty, url, duration, views);
        // The view-count text as the layout inflates it. It is the expected value for the row
        // whose count cannot be parsed.
        String inflated = AppTestSupport.text(host.getLayoutInflater().inflate(R.layout.home_page_list_layout, null),
                R.id.video_view_count);
        for (int i = 0; i < 4; i++) {
            // A null convertView makes the adapter inflate a fresh row each time, so no state
            // carries between rows.
            View row = adapter.getView(i, null, parent);
            assertEquals(durationText[i], AppTestSupport.text(row, R.id.txtduration));
            TextView count = (TextView) row.findViewById(R.id.video_view_count);
            assertEquals(viewsText[i] == null ? inflated : viewsText[i], count.getText().toString());
        }
        assertEquals("2 hours ago", AppTestSupport.text(adapter.getView(0, null, parent), R.id.video_date));
    }

    @Test
    public void tabsOfflineSayToCheckTheNetworkAndClose() {
        DatabaseHandlerForMenu db = new DatabaseHandlerForMenu(RuntimeEnvironment.getApplication());
        // A stored youtube_playlist row gives the screen a playlist. It then reaches the network
        // check instead of the no-videos exit that VideoTabsTest covers.
        db.addfav(1, "videos", "videos", "videos", "youtube_playlist");
        AppTestSupport.goOffline();
        Gallery_Videos_Fragment screen = Robolectric.buildActivity(Gallery_Videos_Fragment.class).setup().get();
        AppTestSupport.settle();
        assertEquals("Please Check Your Network Connection!!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
