/*
 * Starts each listed activity through Robolectric's full create-start-resume cycle, once with the
 * default network and once after goOffline. Each time it checks that the content frame received at
 * least one view. Screens that read extras are started with the keys their callers pass, and the
 * gallery screen runs twice to cover both its list mode and its grid mode.
 */
package com.mivebex.goodnesstv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.mivebex.goodnesstv.details.PhotoViewActivity;
import com.mivebex.goodnesstv.helperclass.VideoViewPlayer;
import com.mivebex.goodnesstv.helperclass.YouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every Activity of the manifest starts, online and offline, with the extras its callers pass, and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    @Test
    public void everyActivityStartsAndShowsItsLayout() {
        startAll();
    }

    @Test
    public void everyActivityStartsOfflineToo() {
        AppTestSupport.goOffline();
        startAll();
    }

    private static void startAll() {
        Class<?>[] plain = {Mainsplash.class, MainActivity.class, AlertActivity.class,
                AppSetting_Activity.class, Gallery_Aboutus_contact_Fragment.class,
                Gallery_Available_Fragment.class, Gallery_CoomingSoon_Fragment.class,
                Gallery_Dims_ApplicationForm_Fragment.class, Gallery_Gift_cochin_ApplicationForm.class,
                Gallery_Images_Fragment.class, Gallery_Samarayan_Fragment.class,
                Gallery_Sponsorship_Fragment.class, Gallery_Video_Youtube.class,
                Gallery_Videos_Fragment.class, Gallery_Web_View.class, Prayer_Request.class,
                Tv_Schedule.class, com.mivebex.goodnesstv.videos.Gallery_Videos_Fragment.class};
        for (Class<?> c : plain) {
            start(c, new Intent());
        }
        start(com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment.class, new Intent().putExtra("name", "listview"));
        start(com.mivebex.goodnesstv.gallery.Gallery_Images_Fragment.class, new Intent().putExtra("name", "gridview"));
        // Current is a string index, parsed with Integer.parseInt, that points at the only entry
        // of the three parallel arrays.
        start(PhotoViewActivity.class, new Intent().putExtra("Image", new String[]{"http://media.example/dashboard/a.png"})
                .putExtra("Title", new String[]{"A"}).putExtra("Des", new String[]{"B"}).putExtra("Current", "0"));
        start(VideoViewPlayer.class, new Intent().putExtra("VideoURL", "http://media.example/live.m3u8"));
        // An 11-character id, the length that YouTubePlayerActivity's pattern accepts.
        start(YouTubePlayerActivity.class, new Intent().putExtra("video_id", "abcdefghijk"));
    }

    @SuppressWarnings("unchecked")
    private static void start(Class<?> c, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), c);
        Activity a = Robolectric.buildActivity((Class<Activity>) c, intent).setup().get();
        // android.R.id.content is the frame that setContentView fills, so an empty frame means no
        // layout was shown.
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        assertTrue(c.getName(), content.getChildCount() > 0);
        // Lets the AsyncTasks this screen started finish before the next screen is built, so one
        // screen's work can't land during another's.
        AppTestSupport.settle();
    }
}
