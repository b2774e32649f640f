/*
 * Form screen that collects a name, an email address and request text, checks them, and posts them
 * with JSON.sendPostRequesting_Request on a background AsyncTask. Once the task starts, the form
 * shows a "sending" toast and clears itself right away, without waiting for the server. The
 * response is only logged. The task is kept in the static mRegistermail field and set back to null
 * when it finishes.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Prayer_Request  extends Activity{
	EditText name, email,message;
	Button submit;
	/**
	 * The name is capped at 20 characters and the email at 30 by LengthFilter; the message field
	 * has no cap.
	 */
	int maxLength_name = 20;
	int maxLength_email = 30;
	TextView title;
	JSON json;
	RelativeLayout image;
	private String mName,mEmail,mMessage;
	 static AsyncTask<Void, Void, Void> mRegistermail;
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.prayer_request);

		image = (RelativeLayout) findViewById(R.id.rl_back);
		title = (TextView) findViewById(R.id.schedule_title);
		title.setText("Prayer Request");
		image.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				finish();
            }
        });

		name = (EditText) findViewById(R.id.editText_name);
		email = (EditText) findViewById(R.id.editText_email);
		message = (EditText) findViewById(R.id.editText_Message);

		submit = (Button) findViewById(R.id.buttonSend);

		name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength_name) });
		email.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength_email) });


		// A tap on the name field forces focus and shows the soft keyboard.
		name.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                name.requestFocus();
                name.setFocusableInTouchMode(true);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(name, InputMethodManager.SHOW_FORCED);
                }

            }
        });

		submit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                if (Utils.isNetworkAvailable(Prayer_Request.this)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
                    }
					mName = name.getText().toString();
					mMessage = message.getText().toString();
					mEmail = email.getText().toString();

					// The checks run in a fixed order: name, message, email empty, then email
					// format. Only the first failure is flagged per tap; for example, an empty
					// name with a bad email marks just the name.
					if (TextUtils.isEmpty(mName)) {

 						name.setError("Enter Name");
					}
					else if (TextUtils.isEmpty(mMessage)) {

 						message.setError("Enter Message");
					}
					else if (TextUtils.isEmpty(mEmail)) {

 						email.setError("Enter Email");
					}
					else if (!isValidEmail(mEmail)) {

 						email.setError("Email invalid");
					}

					else {

						 // The background task reads mName, mEmail and mMessage from fields set
						 // above. clear() wipes only the EditTexts, so the task still sends the
						 // values captured at this tap.
						 mRegistermail = new AsyncTask<Void, Void,
								Void>() {

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
							}

							@Override
							protected Void doInBackground(Void... params) {

								String result=JSON.sendPostRequesting_Request(mName,mEmail,mMessage);
								Log.i("result postcmail", "result postmail"+result);

								return null;
							}

							@Override
							protected void onPostExecute(Void result) {

 								mRegistermail = null;

							}
						};

						 // Three null arguments are passed, but doInBackground ignores its
						 // parameters.
						 mRegistermail.execute((Void) null, (Void) null,
								(Void) null);


						// The toast and clear() run right after execute, before the request
						// completes, so the user sees no success or failure result.
						Toast.makeText(Prayer_Request.this,
								"Prayer Request sending.....",
								Toast.LENGTH_SHORT).show();
						clear();

						}

                } else {
					Toast.makeText(Prayer_Request.this, "No network connection.", Toast.LENGTH_SHORT).show();
				}
            }
        });

	}
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Empties the three fields and resets their hints for the next request.
	 */
	private void clear() {

		message.getText().clear();
		email.getText().clear();
				name.getText().clear();
		name.setHint("Name");
		message.setHint("Request");
		email.setHint("E-mail");


	}
	public static boolean isValidEmail(CharSequence target) {
		return !TextUtils.isEmpty(target)
				&& Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
}
