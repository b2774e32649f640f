/*
 * Checks the push-message screen against the push_message table. Stored messages appear in a
 * dialog list, and both buttons finish the activity and empty the table. OK also opens Mainsplash,
 * and with no messages the screen goes to Mainsplash without waiting for a tap.
 */
package com.mivebex.goodnesstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: stored push messages are listed once, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {

    /**
     * Uses the application context, so rows added here are seen by the AlertActivity built in the
     * same test.
     */
    private final DatabaseHandlerForMenu db = new DatabaseHandlerForMenu(RuntimeEnvironment.getApplication());

    @Test
    public void listsStoredMessagesAndOkOpensSplashAndClearsThem() {
        db.addfav(1, "Service at 7 PM", "", "", "push_message");
        db.addfav(2, "New episode tonight", "", "", "push_message");
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView1);
        // Two rows were stored, so the list has two rows, and row 1 holds the second message,
        // which shows the list keeps insertion order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New episode tonight",
                AppTestSupport.text(AppTestSupport.row(list, 1), R.id.textView1));

        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(Mainsplash.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alert.isFinishing());
        // Reading column 2 of the table after the tap proves the rows were deleted, not just
        // hidden.
        assertEquals(0, db.getData(2, "push_message").size());
    }

    @Test
    public void exitClosesAndClearsTheMessages() {
        db.addfav(1, "Service at 7 PM", "", "", "push_message");
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_exit).performClick();
        // Exit starts nothing, unlike OK.
        assertEquals(null, shadowOf(alert).getNextStartedActivity());
        assertTrue(alert.isFinishing());
        assertEquals(0, db.getData(2, "push_message").size());
    }

    @Test
    public void withNoMessagesGoesStraightToSplash() {
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class).setup().get();
        assertEquals(Mainsplash.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alert.isFinishing());
    }
}
