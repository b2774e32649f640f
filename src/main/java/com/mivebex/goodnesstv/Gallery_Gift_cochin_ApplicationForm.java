/*
 * Collects an application form for a GiFT Cochin course, sends it through
 * JSON.sendPost_appication_form on a background task, and then lets the user download the PDF the
 * server points to. Submit reads every field, posts them and stores the reply's "success" string
 * in the static Gallery_Dims_ApplicationForm_Fragment.pdf_url. Its onPostExecute clears the form
 * and shows the download button only when that URL is non-null. The download task passes that URL
 * and the e-mail captured at submit to Download, which saves the file and sets downloaded.
 * onPostExecute then reads downloaded to post a notification or a failure toast, and a successful
 * download resets the shared URL to null.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Gallery_Gift_cochin_ApplicationForm extends Activity {
    RelativeLayout image;
    TextView title;

    /**
     * Submit requires text in every one of these except editText_email, editText_age_date,
     * editText_age and editText_media_back; those four may be empty and are still sent.
     */
    EditText editText_name,editText_address, editText_pin_code, editText_telephone, editText_moble_no, editText_email,
            editText_guard_name_adds, editText_guard_pin_code, editText_occupation, editText_age_date, editText_age,
            editText_religion_cast, editText_education_qual,editText_media_back;
    Spinner sex, spinner_course;
    /**
     * Backs the plain sex spinner; the chosen string itself, "Male" or "Female", is what gets
     * sent.
     */
    String[] Sex = {"Male", "Female"};
    /**
     * Backs courseAdapter and is indexed by spinner position; the chosen course name is the first
     * value sent on submit.
     */
    String[] data = {"Diploma in Sound Designing & Audio Engineering(CDIT Approved)", "Diploma in Videography & Video Editing(CDIT Approved)",
            "Diploma in Dubbing", "Diploma in Film Acting", "Diploma in Professional Makeup For Media", "Certificate in News Reading & Anchoring"};
    Button button_submit, button_download;
    TextView textView_location;
    LayoutInflater mInflator;
    /**
     * Caps applied through InputFilter.LengthFilter in onCreate; typing past the cap is cut off.
     */
    int maxLength_name = 20;
    int maxLength_email = 30;
    /**
     * A fixed notification id, so each later download notification replaces the previous one
     * instead of adding a new entry.
     */
    int id=1;
    /**
     * selected turns true on the first touch of the course spinner and nothing here sets it back,
     * so the hint shows only until then. downloaded is written by Download on the background
     * thread and read afterwards in onPostExecute.
     */
    boolean selected, downloaded;
    /**
     * file_name holds the e-mail text captured at submit and becomes part of the saved PDF's name;
     * callback_result holds the raw server reply.
     */
    String file_name = "", pdf_url, callback_result = "";
    /**
     * Sent as the last argument of every submit, the same "1" each time.
     */
    String gift = "1";
    /**
     * Each click builds a new task and overwrites its handle; the task's onPostExecute sets the
     * handle back to null.
     */
    static AsyncTask<Void, Void, Void> ApplicationForm_send;
    static AsyncTask<Void, Void, Void> ApplicationForm_download;

    /**
     * Age and birth date joined with a comma, e.g. age "21" and date "03/05/01" give
     * "21,03/05/01".
     */
    String age_date = "";
    NotificationManager mNotifyManager;

    NotificationCompat.Builder mBuilder;
    /**
     * Holds the last picked birth date; until one is picked it is the current date and time from
     * Calendar.getInstance.
     */
    Calendar myCalendar;

    /**
     * Wraps the base context with Calligraphy so its custom fonts apply to the views this activity
     * inflates.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws; here it
        // removes the title bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gift_application_form);

        mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selected = false;
        image = (RelativeLayout) findViewById(R.id.rl_back);
        title = (TextView) findViewById(R.id.schedule_title);
        title.setText("GiFT Cochin Application");
        // The back area finishes with a left-to-right transition; the back key in onBackPressed
        // finishes without one.
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Gallery_Gift_cochin_ApplicationForm.this.finish();
                Gallery_Gift_cochin_ApplicationForm.this.overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);

            }
        });

        button_download = (Button) findViewById(R.id.button_download);
        button_submit = (Button) findViewById(R.id.button_submit);
        editText_name = (EditText) findViewById(R.id.editText_name);
        editText_address = (EditText) findViewById(R.id.editText_address);

        editText_pin_code = (EditText) findViewById(R.id.editText_pin_code);
        editText_telephone = (EditText) findViewById(R.id.editText_telephone);
        editText_email = (EditText) findViewById(R.id.editText_email);
        editText_moble_no = (EditText) findViewById(R.id.editText_moble_no);
        editText_guard_name_adds = (EditText) findViewById(R.id.editText_guard_name_adds);
        editText_guard_pin_code = (EditText) findViewById(R.id.editText_guard_pin_code);
        editText_occupation = (EditText) findViewById(R.id.editText_occupation);
        editText_age_date = (EditText) findViewById(R.id.editText_age_date);
        editText_age = (EditText) findViewById(R.id.editText_age);
        editText_religion_cast = (EditText) findViewById(R.id.editText_religion_cast);
        editText_education_qual = (EditText) findViewById(R.id.editText_education_qual);
        editText_media_back=(EditText)findViewById(R.id.editText_media_back);
        textView_location = (TextView) findViewById(R.id.textView_location);
        // setFilters replaces any filters set in the layout, so these are the only length caps:
        // name 20, e-mail 30, both pins 6, telephone 10. The mobile number gets none here.
        editText_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength_name)});
        editText_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength_email)});
        editText_pin_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        editText_telephone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editText_guard_pin_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});




        sex = (Spinner) findViewById(R.id.spinner1);
        spinner_course = (Spinner) findViewById(R.id.editText_name_course);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.my_spinner_textview, Sex);
        sex.setAdapter(adapter);
        // The course spinner uses the custom adapter below so it can show a hint until touched;
        // the sex spinner always shows a real value, starting at "Male".
        spinner_course.setAdapter(courseAdapter);
        spinner_course.setOnTouchListener(typeSpinnerTouchListener);

        myCalendar = Calendar.getInstance();
        // DatePicker reports a zero-based month, the same base Calendar.MONTH uses, so the value
        // is stored unchanged before updateLabel writes the text.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        editText_age_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // TYPE_NULL stops the soft keyboard from opening for this field, leaving the
                // dialog as the way to enter the date.
                editText_age_date.setInputType(InputType.TYPE_NULL);
                // The dialog opens on myCalendar: today at first, and the last picked date after
                // that.
                new DatePickerDialog(Gallery_Gift_cochin_ApplicationForm.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        button_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When offline the click does nothing, with no message shown.
                if (Utils.isNetworkAvailable(Gallery_Gift_cochin_ApplicationForm.this)) {
                    // length() counts characters, so a field holding only spaces passes this
                    // check.
                    if (editText_name.length() != 0 && editText_address.length() != 0
                            && editText_pin_code.length() != 0 && editText_telephone.length() != 0 &&
                            editText_moble_no.length() != 0 &&  editText_guard_name_adds.length()!=0 && editText_guard_pin_code.length()!= 0
                            && editText_occupation.length()!=0 && editText_religion_cast.length()!=0 &&editText_education_qual.length()!=0){
                        // Captured now because clear() empties the e-mail field before the
                        // download button can be pressed.
                        file_name = editText_email.getText().toString();
                        age_date = editText_age.getText().toString()+","+editText_age_date.getText().toString();

                        // doInBackground reads the views and writes callback_result and the shared
                        // URL; onPostExecute then runs on the UI thread after it returns.
                        ApplicationForm_send = new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected Void doInBackground(Void... params) {

                                try {
                                    Log.i("result mail started", "result mail started");
                                    JSON myjson = new JSON();
                                    // Argument order: course, name, e-mail, address, pin,
                                    // telephone, mobile, guardian name and address, guardian pin,
                                    // occupation, sex, age_date, religion, qualification, media
                                    // background, gift.
                                    callback_result = myjson.sendPost_appication_form(spinner_course.getSelectedItem().toString(), editText_name.getText().toString(),editText_email.getText().toString(), editText_address.getText().toString(), editText_pin_code.getText().toString(), editText_telephone.getText().toString(), editText_moble_no.getText().toString(),editText_guard_name_adds.getText().toString()
                                            , editText_guard_pin_code.getText().toString(), editText_occupation.getText().toString(), sex.getSelectedItem().toString(), age_date,editText_religion_cast.getText().toString(), editText_education_qual.getText().toString(),editText_media_back.getText().toString(),gift);

                                    Log.i("result appication", "result appication" + callback_result);
                                    // The reply must be a JSON object with a string under
                                    // "success". If parsing fails or the key is absent, the
                                    // JSONException is only printed and the shared URL keeps
                                    // whatever it held before.
                                    JSONObject jObj = new JSONObject(callback_result);
                                    Gallery_Dims_ApplicationForm_Fragment.pdf_url = jObj.getString("success");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                ApplicationForm_send = null;
                                // Cleared only now: doInBackground reads the fields themselves.
                                clear();
                                Log.i("pdf_url1", "pdf_url1" + pdf_url);
                                // Any non-null URL, including one still held from before, shows
                                // and enables the download button; a null one hides it.
                                if (Gallery_Dims_ApplicationForm_Fragment.pdf_url != null) {
                                    button_download.setVisibility(View.VISIBLE);
                                    button_download.setEnabled(true);
                                } else {
                                    button_download.setVisibility(View.INVISIBLE);
                                }
                            }
                        };
                        ApplicationForm_send.execute(null, null, null);
                        Log.i("pdf_url2", "pdf_url2" + pdf_url);
                        // The toast runs right after execute, before the server has replied.
                        Toast.makeText(Gallery_Gift_cochin_ApplicationForm.this, "Application Form send.....", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Gallery_Gift_cochin_ApplicationForm.this, "Fill All Fields.....", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        button_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApplicationForm_download = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Runs on the background thread; file_name is the e-mail saved at submit.
                        Download(file_name, Gallery_Dims_ApplicationForm_Fragment.pdf_url);
                        Log.i("pdf_url1", "pdf_url1" + Gallery_Dims_ApplicationForm_Fragment.pdf_url);

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        ApplicationForm_download = null;
                        if (!downloaded) {
                            // Nothing was saved: no notification, and the button stays for a retry.
                            Toast.makeText(Gallery_Gift_cochin_ApplicationForm.this, "Download failed.....", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Reached only after Download finished every step.
                        mNotifyManager =

                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        mBuilder = new NotificationCompat.Builder(Gallery_Gift_cochin_ApplicationForm.this);
                        mBuilder.setContentTitle("DIMS Application Form")
                                .setContentText("SDcard/Download/DIMS application Form.pdf")
                                .setSmallIcon(R.drawable.ic_dims);
                        // Width and progress of zero with indeterminate false leave the
                        // notification without a progress bar.
                        mBuilder.setProgress(0, 0, false);

                        mNotifyManager.notify(id, mBuilder.build());
                        // Disabling the button and nulling the shared URL below stop the same file
                        // being fetched again until a new submit sets a URL.
                        button_download.setEnabled(false);
                        textView_location.setVisibility(View.VISIBLE);
                        textView_location.setText("Location : SDcard/Download/DIMS application Form"+file_name+".pdf.pdf");
                        Gallery_Dims_ApplicationForm_Fragment.pdf_url = null;
                    }
                };
                ApplicationForm_download.execute(null, null, null);
            }
        });
    }


    /**
     * getView draws the closed spinner: empty text with the course hint while selected is false,
     * data[position] once it is true. getDropDownView always shows the course name, so the open
     * list is never blank.
     */
    private SpinnerAdapter courseAdapter = new BaseAdapter() {

        private TextView text;
        // data is declared above this field, so it is already set when this initializer runs;
        // count is fixed at six rows from then on.
        private int count = data.length;

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null) {
                // mInflator is set in onCreate before the spinner first draws; a reused row skips
                // inflation.
                convertView = mInflator.inflate(R.layout.row_spinner, null);
            }
            // text is overwritten on every call and used only within that call.
            this.text = (TextView) convertView.findViewById(R.id.spinnerTarget);
            if (!selected) {
                this.text.setHint(" Name of the Course \t");
                this.text.setText("");
            } else {
                this.text.setText(data[position]);
                this.text.setHint("");
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflator.inflate(R.layout.row_spinner, null);
            }
            this.text = (TextView) convertView.findViewById(R.id.spinnerTarget);
            this.text.setText(data[position]);
            return convertView;
        }

        @Override
        public long getItemId(int arg0) {
            // Positions double as item ids.
            return arg0;
        }
    };

    /**
     * Returning false lets the spinner handle the touch as usual and open its list.
     */
    private View.OnTouchListener typeSpinnerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            selected = true; // Workaround to change the state of the spinner
            ((BaseAdapter) courseAdapter).notifyDataSetChanged(); // redraw so the selected course replaces the hint
            return false;
        }
    };

    /**
     * Empties every EditText and restores its hint. The spinners and selected are left alone, so
     * the chosen course and sex stay shown.
     */
    public void clear() {
        editText_name.getText().clear();
        editText_email.getText().clear();
        editText_address.getText().clear();
        editText_pin_code.getText().clear();
        editText_telephone.getText().clear();

        editText_moble_no.getText().clear();
        editText_guard_name_adds.getText().clear();
        editText_guard_pin_code.getText().clear();
        editText_occupation.getText().clear();

        editText_age_date.getText().clear();
        editText_age.getText().clear();
        editText_religion_cast.getText().clear();
        editText_education_qual.getText().clear();
        editText_media_back.getText().clear();


        editText_name.setHint(" Name \t");
        editText_email.setHint(" E-mail\t");
        editText_address.setHint(" Address\t");
        editText_pin_code.setHint(" Pin\t");
        editText_telephone.setHint(" Telephone Number\t");
        editText_moble_no.setHint(" Mobile Number\t");
        // fromHtml turns "&amp;" into a plain "&" in the hint.
        editText_guard_name_adds.setHint(Html.fromHtml(" Name &amp; Address of Father/Guardian"));
        editText_guard_pin_code.setHint(" Pin\t");
        editText_occupation.setHint(" Occupation of Father/Guardian\t");
        editText_age_date.setHint(" Date of birth ");
        editText_age.setHint("age");
        editText_religion_cast.setHint(Html.fromHtml(" Religion &amp; Caste\t"));
        editText_education_qual.setHint(" Educational Qualification\t");
        editText_media_back.setHint(" Media Background if any\t");

    }

    public void openFolder() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath()
                + "/sdcard/");
        i.setDataAndType(uri, "text/csv");
        startActivity(Intent.createChooser(i, "Download"));

    }

    /**
     * Blocking network and file I/O, so it runs in doInBackground. Errors are printed and leave
     * downloaded false, and a partly written file can remain.
     */
    public void Download(String file_name, String url) {
        // Reset first so that any exception below leaves downloaded false for onPostExecute.
        downloaded = false;
        try {
            URL urll = new URL(url);
            HttpURLConnection c = (HttpURLConnection) urll.openConnection();
            c.setRequestMethod("GET");
            // A plain GET with no request body.
            c.setDoOutput(false);
            c.connect();
            // A fixed directory; if it is missing, FileOutputStream throws FileNotFoundException,
            // an IOException, and the download counts as failed.
            File sdCard = new File("/sdcard/Download/");
            File file = new File(sdCard, "GiFT application Form" + file_name + ".pdf");
            FileOutputStream outputFile = new FileOutputStream(file);
            InputStream is = c.getInputStream();
            byte[] buffer = new byte[1024];
            int len1 = 0;
            // read returns -1 at the end of the stream, ending the loop; each pass writes only the
            // len1 bytes actually read into the 1024-byte buffer.
            while ((len1 = is.read(buffer)) > 0) {
                outputFile.write(buffer, 0, len1);
            }
            outputFile.close();
            is.close();
            c.disconnect();
            // Set only once every step above has succeeded.
            downloaded = true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }





    @Override
    public void onBackPressed(){
        // Finishes without overridePendingTransition, so the default close animation runs.
        Gallery_Gift_cochin_ApplicationForm.this.finish();
    }

    private void updateLabel() {

        // Example: 5 March 2001 is written as "03/05/01". Locale.US keeps the digits ASCII
        // whatever the device locale is.
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        editText_age_date.setText(sdf.format(myCalendar.getTime()));
    }
}
