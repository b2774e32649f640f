/*
 * Drives the launcher splash screen under Robolectric and checks what it leaves behind: the
 * category rows in the menu table, the static live URL on Mainsplash, and the start of
 * MainActivity. Each test first resets the static URL, which outlives a single test. Each test
 * also seeds a category row, so the test can see whether the load replaced the rows or left them
 * alone.
 */
package com.mivebex.goodnesstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 1: the splash screen stores the categories, reads the live URL and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Built on the Robolectric application context, so it reads the same database the activities
     * under test write.
     */
    private final DatabaseHandlerForMenu db = new DatabaseHandlerForMenu(RuntimeEnvironment.getApplication());

    @Test
    public void storesCategoriesAndLiveUrlThenOpensHome() {
        Mainsplash.VIDEO_URL = "";
        // The seeded "stale" row is absent after launch, so the splash replaces the table's rows
        // instead of adding to them.
        db.addfav(1, "stale", "99", "none", "news_cat");
        AppTestSupport.launch();
        assertEquals(Arrays.asList("news", "coming soon", "samarayan", "music"), db.getData(2, "news_cat"));
        assertEquals(Arrays.asList("1", "2", "3", "4"), db.getData(3, "news_cat"));
        assertEquals("http://media.example/dashboard/live/stream.m3u8", Mainsplash.VIDEO_URL);
    }

    @Test
    public void offlineItOnlyOpensHome() {
        Mainsplash.VIDEO_URL = "";
        db.addfav(1, "news", "1", "none", "news_cat");
        AppTestSupport.goOffline();
        // Built directly instead of through launch, so the started intent can be read from this
        // activity's shadow.
        Mainsplash splash = Robolectric.buildActivity(Mainsplash.class).setup().get();
        AppTestSupport.settle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(Arrays.asList("news"), db.getData(2, "news_cat"));
        assertEquals("", Mainsplash.VIDEO_URL);
    }
}
