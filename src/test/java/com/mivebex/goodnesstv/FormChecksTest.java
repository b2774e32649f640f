/*
 * Opens each form from the home screen, leaves one required value empty or invalid, and submits.
 * It then checks both the message shown and that the static field a sent form would set is still
 * null. The application forms are reached through drop-down items 3 and 4, and the feedback form
 * through item 1.
 */
package com.mivebex.goodnesstv;

import static com.mivebex.goodnesstv.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10, 14, 16 and 17: a form with a missing value is stopped before it sends. */
@RunWith(RobolectricTestRunner.class)
public class FormChecksTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static void fill(Activity a, String value, int... ids) {
        for (int id : ids) {
            ((EditText) a.findViewById(id)).setText(value);
        }
    }

    @Test
    public void sponsorshipWithAnEmptyFieldIsNotSent() {
        main.findViewById(R.id.textview_sponsorship).performClick();
        Gallery_Sponsorship_Fragment form = next(main, Gallery_Sponsorship_Fragment.class);
        // Seven of the eight fields are filled; editText_8 is left empty so the check is
        // triggered.
        fill(form, "x", R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4,
                R.id.editText5, R.id.editText_6, R.id.editText_7);
        form.findViewById(R.id.button_submit).performClick();
        assertEquals("Fill All Fields.....", ShadowToast.getTextOfLatestToast());
        // Null means the send step never ran.
        assertNull(Gallery_Sponsorship_Fragment.sponsorship_form_send);
    }

    @Test
    public void applicationFormsWithAnEmptyRequiredFieldAreNotSent() {
        int[] required = {R.id.editText_name, R.id.editText_address, R.id.editText_pin_code,
                R.id.editText_telephone, R.id.editText_moble_no, R.id.editText_guard_name_adds,
                R.id.editText_guard_pin_code, R.id.editText_occupation, R.id.editText_religion_cast};
        // Each entry pairs a drop-down position with the screen it opens; the DIMS form extends
        // the other form, so both run the parent's checks.
        Object[][] forms = {{3, Gallery_Dims_ApplicationForm_Fragment.class}, {4, Gallery_Gift_cochin_ApplicationForm.class}};
        for (Object[] f : forms) {
            @SuppressWarnings("unchecked")
            Activity form = AppTestSupport.openMenuItem(main, (Integer) f[0], (Class<? extends Activity>) f[1]);
            fill(form, "1", required); // education left empty
            form.findViewById(R.id.button_submit).performClick();
            assertEquals("Fill All Fields.....", ShadowToast.getTextOfLatestToast());
            // Both forms are checked through the parent's static ApplicationForm_send.
            assertNull(Gallery_Gift_cochin_ApplicationForm.ApplicationForm_send);
        }
    }

    @Test
    public void feedbackFormFlagsTheFirstBadFieldInOrder() {
        Prayer_Request form = AppTestSupport.openMenuItem(main, 1, Prayer_Request.class);
        EditText name = (EditText) form.findViewById(R.id.editText_name);
        EditText email = (EditText) form.findViewById(R.id.editText_email);
        EditText message = (EditText) form.findViewById(R.id.editText_Message);
        // Each step fixes one more field. With all fields empty, name is flagged. With a name,
        // message is flagged before email. With a message, the empty email is flagged, and then
        // ann@ fails the email format.
        String[][] steps = {{"", "", ""}, {"Ann", "", ""}, {"Ann", "", "Pray for us"}, {"Ann", "ann@", "Pray for us"}};
        EditText[] flagged = {name, message, email, email};
        String[] errors = {"Enter Name", "Enter Message", "Enter Email", "Email invalid"};
        for (int i = 0; i < steps.length; i++) {
            name.setText(steps[i][0]);
            email.setText(steps[i][1]);
            message.setText(steps[i][2]);
            // Errors are cleared each round so that an error left over from the last step can't
            // satisfy the check.
            name.setError(null);
            message.setError(null);
            email.setError(null);
            form.findViewById(R.id.buttonSend).performClick();
            // String.valueOf turns a missing error into "null", so the assert fails with a
            // readable value rather than throwing.
            assertEquals(errors[i], String.valueOf(flagged[i].getError()));
            assertNull(Prayer_Request.mRegistermail);
        }
    }
}
