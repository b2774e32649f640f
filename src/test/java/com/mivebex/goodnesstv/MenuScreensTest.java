/*
 * Exercises the home screen's drop-down menu. It checks that the menu lists five entries, each
 * opening its own screen and closing the menu, then steps through the about and contact screen and
 * from settings to availability. JUnit makes a new instance per test method, so each test gets its
 * own MainActivity from the field initialiser. Menu taps go through AppTestSupport.tapMenuItem,
 * which returns the tapped row.
 */
package com.mivebex.goodnesstv;

import static com.mivebex.goodnesstv.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12, 13 and 15: the home screen's drop-down menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private View tapMenuItem(int position) {
        return AppTestSupport.tapMenuItem(main, position);
    }

    @Test
    public void menuListsFiveItemsAndEachOpensItsScreenAndClosesTheMenu() {
        // Names and screens are matched by position, so both arrays must follow the menu's order.
        String[] names = {"About us & Contact Us", "Feedback", "Settings",
                "Institute Application Form", "Charity Application"};
        Class<?>[] screens = {Gallery_Aboutus_contact_Fragment.class, Prayer_Request.class,
                AppSetting_Activity.class, Gallery_Dims_ApplicationForm_Fragment.class,
                Gallery_Gift_cochin_ApplicationForm.class};
        // Opening the drop-down creates the static menuDialog, which must exist before its list is
        // read.
        main.findViewById(R.id.dropdown).performClick();
        ListAdapter adapter = ((ListView) MainActivity.menuDialog.findViewById(R.id.dropper)).getAdapter();
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < 5; i++) {
            View row = tapMenuItem(i);
            assertEquals(names[i], AppTestSupport.text(row, R.id.drop_name));
            // A non-null drawable means each entry shows an icon.
            assertTrue(((ImageView) row.findViewById(R.id.drop_icon)).getDrawable() != null);
            // Compares class names of the last started intent's component, so no activity needs to
            // be built.
            assertEquals(screens[i].getName(),
                    AppTestSupport.nextStarted(main).getComponent().getClassName());
            assertFalse(MainActivity.menuDialog.isShowing());
        }
    }

    @Test
    public void aboutUsSwitchesToContactAndBack() {
        tapMenuItem(0);
        Gallery_Aboutus_contact_Fragment about = next(main, Gallery_Aboutus_contact_Fragment.class);
        TextView title = (TextView) about.findViewById(R.id.schedule_title);
        // The about fragment fills the tabcontent container when the screen opens.
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof Gallery_Aboutus_Fragment);
        assertEquals("About us", title.getText().toString());

        // imageButton2 switches to contact; idling lets the fragment transaction commit before the
        // checks.
        about.findViewById(R.id.imageButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Contact Us", title.getText().toString());
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof Gallery_contactus_Fragment);
        // The contact fragment's text views must include the site and the prayer mail address.
        assertTrue(((TextView) about.findViewById(R.id.textView7)).getText().toString().contains("www.mediahouse.example"));
        assertTrue(((TextView) about.findViewById(R.id.textView1)).getText().toString().contains("prayer@mediahouse.example"));

        // imageButton1 swaps back, replacing the contact fragment and restoring the title.
        about.findViewById(R.id.imageButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("About us", title.getText().toString());
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.tabcontent) instanceof Gallery_Aboutus_Fragment);
    }

    @Test
    public void settingsOpensTheAvailabilityPage() {
        tapMenuItem(2);
        AppSetting_Activity settings = next(main, AppSetting_Activity.class);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.schedule_title)).getText().toString());
        // The availability row starts a separate screen, fetched from the settings activity.
        settings.findViewById(R.id.textView_available).performClick();
        Gallery_Available_Fragment available = next(settings, Gallery_Available_Fragment.class);
        assertEquals("Availability", ((TextView) available.findViewById(R.id.schedule_title)).getText().toString());
    }
}
