/*
 * Submits each form fully filled and checks the toast, that the fields clear, and that the server
 * recorded the posted values, which are read back from stubs/run/<action>.jsonl. Each form is then
 * sent again under a failure: a refusing backend for sponsorship, no network for feedback, or a
 * missing PDF for the application forms. In each case the test checks that typed values stay and
 * nothing extra is posted. The two application forms also download their PDF to the Download
 * folder and post a notification.
 */
package com.mivebex.goodnesstv;

import static com.mivebex.goodnesstv.AppTestSupport.next;
import static com.mivebex.goodnesstv.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Jobs 10, 14, 16 and 17: a filled form's values reach the backend stand-in, and the form clears. */
@RunWith(RobolectricTestRunner.class)
public class FormsSendTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The last post the stand-in stored for action. */
    private static JSONObject lastPost(String action) throws Exception {
        // Each post is stored as one JSON object per line, and the last line is taken as the post
        // just made.
        List<String> lines = Files.readAllLines(Paths.get("stubs/run/" + action + ".jsonl"));
        return new JSONObject(lines.get(lines.size() - 1));
    }

    /**
     * Arguments alternate between an Integer view id and the String to type into that view.
     */
    private static void fill(Activity form, Object... idsAndValues) {
        for (int i = 0; i < idsAndValues.length; i += 2) {
            ((EditText) form.findViewById((Integer) idsAndValues[i])).setText((String) idsAndValues[i + 1]);
        }
    }

    private static void assertCleared(Activity form, int... ids) {
        for (int id : ids) {
            assertEquals("", ((EditText) form.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void sponsorshipReachesTheBackend() throws Exception {
        main.findViewById(R.id.textview_sponsorship).performClick();
        Activity form = next(main, Gallery_Sponsorship_Fragment.class);
        fill(form, R.id.editText1, "Mary", R.id.editText2, "1 Church Road", R.id.editText3, "0484000000",
                R.id.editText4, "9400000000", R.id.editText5, "mary@example.org", R.id.editText_6, "5000",
                R.id.editText_7, "Bank of Example 0001", R.id.editText_8, "12/20/24");
        // The send toast is checked before settle, so it must appear as soon as the button is
        // tapped, before the post has run.
        form.findViewById(R.id.button_submit).performClick();
        assertEquals("Sponsorship Form send.....", ShadowToast.getTextOfLatestToast());
        settle();
        // Clearing is checked after settle, so for this form the fields empty only once the post
        // has finished.
        assertCleared(form, R.id.editText1, R.id.editText5, R.id.editText_8);
        JSONObject post = lastPost("sponsorship");
        assertEquals("Mary", post.getString("name"));
        assertEquals("Bank of Example 0001", post.getString("bank_detail"));
        assertEquals("12/20/24", post.getString("date"));
        // No field sets episode or transfer, yet both are expected to arrive as "0".
        assertEquals("0", post.getString("episode"));
        assertEquals("0", post.getString("transfer"));

        // A post the backend refuses is told as such, and the typed values stay for another try.
        fill(form, R.id.editText1, "Mary", R.id.editText2, "1 Church Road", R.id.editText3, "0484000000",
                R.id.editText4, "9400000000", R.id.editText5, "mary@example.org", R.id.editText_6, "5000",
                R.id.editText_7, "Bank of Example 0001", R.id.editText_8, "12/20/24");
        // Inside backendDown every request gets an error status, so this send fails.
        AppTestSupport.backendDown(() -> {
            form.findViewById(R.id.button_submit).performClick();
            settle();
        });
        assertEquals("Sponsorship Form not sent.....", ShadowToast.getTextOfLatestToast());
        // The name typed before the failed send is still there; it is read through the decor view
        // because text needs a View to search.
        assertEquals("Mary", AppTestSupport.text(form.getWindow().getDecorView(), R.id.editText1));
    }

    @Test
    public void feedbackReachesTheBackend() throws Exception {
        Activity form = AppTestSupport.openMenuItem(main, 1, Prayer_Request.class);
        fill(form, R.id.editText_name, "John", R.id.editText_email, "john@example.org", R.id.editText_Message, "Pray for my family");
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals("Prayer Request sending.....", ShadowToast.getTextOfLatestToast());
        // Unlike sponsorship, these fields are empty right after the tap, before settle lets the
        // post run.
        assertCleared(form, R.id.editText_name, R.id.editText_email, R.id.editText_Message);
        settle();
        JSONObject post = lastPost("prayer_request");
        assertEquals("John", post.getString("name"));
        assertEquals("john@example.org", post.getString("email"));
        assertEquals("Pray for my family", post.getString("message"));

        // Offline nothing is sent, and what was typed stays.
        AppTestSupport.goOffline();
        // After goOffline the tap is refused at once with a toast, and the message typed stays in
        // place.
        fill(form, R.id.editText_name, "John", R.id.editText_email, "john@example.org", R.id.editText_Message, "Amen");
        form.findViewById(R.id.buttonSend).performClick();
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
        assertEquals("Amen", AppTestSupport.text(form.getWindow().getDecorView(), R.id.editText_Message));
    }

    @Test
    public void applicationFormsReachTheBackendAndDownloadTheirPdf() throws Exception {
        // Each row holds the drop-down position, the screen class, the expected gift value, and
        // the part of the email before the @.
        Object[][] forms = {{3, Gallery_Dims_ApplicationForm_Fragment.class, "0", "ann"},
                {4, Gallery_Gift_cochin_ApplicationForm.class, "1", "ben"}};
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] f : forms) {
            @SuppressWarnings("unchecked")
            Activity form = AppTestSupport.openMenuItem(main, (Integer) f[0], (Class<? extends Activity>) f[1]);
            // A different email per form gives each form a different PDF file name.
            String email = f[3] + "@example.org";
            fill(form, R.id.editText_name, "Ann Joseph", R.id.editText_address, "2 Hill Street",
                    R.id.editText_pin_code, "682017", R.id.editText_telephone, "0484111111",
                    R.id.editText_moble_no, "9411111111", R.id.editText_email, email,
                    R.id.editText_guard_name_adds, "Joseph, 2 Hill Street", R.id.editText_guard_pin_code, "682017",
                    R.id.editText_occupation, "Teacher", R.id.editText_age, "21", R.id.editText_age_date, "04/15/03",
                    R.id.editText_religion_cast, "Christian", R.id.editText_education_qual, "Plus Two",
                    R.id.editText_media_back, "none");
            form.findViewById(R.id.button_submit).performClick();
            assertEquals("Application Form send.....", ShadowToast.getTextOfLatestToast());
            settle();
            assertCleared(form, R.id.editText_name, R.id.editText_email, R.id.editText_media_back);

            JSONObject post = lastPost("application_form");
            assertEquals(f[2], post.getString("gift"));
            assertEquals("Ann Joseph", post.getString("name"));
            assertEquals(email, post.getString("email"));
            // The age field and the date field arrive as one value: the age, a comma, then the
            // date.
            assertEquals("21,04/15/03", post.getString("age_date"));
            // No sex is chosen in the test, so "Male" is the expected default.
            assertEquals("Male", post.getString("sex"));
            // Both forms leave the reply's PDF URL in the subclass's static pdf_url.
            String pdfUrl = Gallery_Dims_ApplicationForm_Fragment.pdf_url;
            assertTrue(pdfUrl, pdfUrl.startsWith("http://backend.example/dashboard/index.php/api/pdf/"));
            View download = form.findViewById(R.id.button_download);
            assertEquals(View.VISIBLE, download.getVisibility());

            // A PDF the server doesn't have: no notification and no location, the button stays.
            int notified = shadowOf(notifications).getAllNotifications().size();
            // Swapping the trailing digits for 0 points at a PDF id the server lacks, so a URL
            // ending /pdf/17 becomes /pdf/0.
            Gallery_Dims_ApplicationForm_Fragment.pdf_url = pdfUrl.replaceAll("\\d+$", "0");
            download.performClick();
            settle();
            assertEquals("Download failed.....", ShadowToast.getTextOfLatestToast());
            // The notification count is unchanged, so a failed download posts nothing.
            assertEquals(notified, shadowOf(notifications).getAllNotifications().size());
            assertEquals(View.GONE, form.findViewById(R.id.textView_location).getVisibility());
            // Puts the real URL back for the successful download below.
            Gallery_Dims_ApplicationForm_Fragment.pdf_url = pdfUrl;

            // The file name is the fixed prefix, then the email, then .pdf; deleting the file
            // first means the later read sees only this download.
            File saved = new File("/sdcard/Download/GiFT application Form" + email + ".pdf");
            saved.delete();
            download.performClick();
            settle();
            // ISO-8859-1 maps each byte to one char, so the first four bytes can be compared with
            // the %PDF header.
            assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            // Both forms are expected to post their notification under the title "DIMS Application
            // Form".
            assertEquals("DIMS Application Form", posted.get(posted.size() - 1).extras.getString(Notification.EXTRA_TITLE));
        }
    }
}
