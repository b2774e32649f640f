package com.mivebex.goodnesstv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test: surefire runs it only when named, see README): launches the app as
 * Android does, from its launcher activity, against the stand-ins of stubs/, follows it to
 * MainActivity and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppTestSupport.launch();
        DatabaseHandlerForMenu db = new DatabaseHandlerForMenu(RuntimeEnvironment.getApplication());
        System.out.println("Live URL:   " + Mainsplash.VIDEO_URL);
        System.out.println("Categories: " + db.getData(2, "news_cat") + " ids " + db.getData(3, "news_cat"));
        System.out.println("Ticker:     " + MainActivity.scrolltext.getText());
    }
}
