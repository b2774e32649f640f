/*
 * Collects a sponsorship form and sends it in the background. onCreate caps the length of some
 * fields and makes the date field open a DatePickerDialog that writes the chosen day back through
 * updateLabel. The submit button checks for a network and for no empty fields. It then copies
 * every value into final locals and posts them from an AsyncTask through
 * JSON().sendPost_sponsorship_form. Only a non-null reply makes clear() reset the form, so a
 * failed send leaves the input in place.
 */
package com.mivebex.goodnesstv;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Gallery_Sponsorship_Fragment extends FragmentActivity{
	TextView title;
	RelativeLayout image;
	/**
	 * Maximum character counts for the name and email boxes, applied as length filters in
	 * onCreate.
	 */
	int maxLength_name =20;
	int maxLength_email =30;
	
	
	
	RadioGroup transfer;
	RadioGroup episode;
	TextView textView7;

	
	/**
	 * These are filled once in onCreate from the radio buttons checked at that moment. Submit
	 * reads the groups again rather than using these.
	 */
	int radio_episode;
	int radio_transfer;
	int radiovalue_ep;
	int radiovalue_trs;

	
	EditText editText_name;
	EditText editText_address;
	EditText editText_tel;
	EditText editText_mob;
	EditText editText_email;
	EditText editText_amount;
	EditText editText_bank_detail;
	EditText editText_date;
	Calendar myCalendar;
	
	Button button_submit;
	String callback_result;
	/**
	 * A static field holds a single value for the whole class. It points at the send in flight and
	 * is set back to null when that send finishes.
	 */
	static AsyncTask<Void, Void, Void> sponsorship_form_send;
	
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sponsorship);
		image=(RelativeLayout)findViewById(R.id.rl_back);
		title=(TextView)findViewById(R.id.schedule_title);
		title.setText("Sponsorship");
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		 episode=(RadioGroup)findViewById(R.id.radioGroup1);
		 transfer=(RadioGroup)findViewById(R.id.radioGroup_tras);
		
		editText_name=(EditText)findViewById(R.id.editText1);
		editText_address=(EditText)findViewById(R.id.editText2);
		editText_tel=(EditText)findViewById(R.id.editText3);
		editText_mob=(EditText)findViewById(R.id.editText4);
		editText_email=(EditText)findViewById(R.id.editText5);
		
		editText_amount=(EditText)findViewById(R.id.editText_6);
		editText_bank_detail=(EditText)findViewById(R.id.editText_7);
		editText_date=(EditText)findViewById(R.id.editText_8);
		

		button_submit=(Button)findViewById(R.id.button_submit);
        textView7=(TextView)findViewById(R.id.textView7);

		textView7.setText("\n" +
				"Director\n" +
				"SAMPLE BROADCAST PVT. LTD \n" +
				"Example Business Park,\n" +
				"Sample City \ufffd 000 000\n" +
				"Sample State, Country.\n" +
				"Tel: 000 0000 000\n" +
				"Email: mail@mediahouse.example\n" +
				"Watch online:  www.mediahouse.example\n");
		// setFilters replaces the field's filter list. Typing stops at 20 characters for name, 30
		// for email, 10 for mobile and 12 for telephone.
		editText_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength_name)});
		editText_email.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength_email)});
		editText_mob.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
		editText_tel.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12)});
	myCalendar = Calendar.getInstance();
	
	
	// DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear is stored with no
	// offset; March arrives as 2.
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

	editText_date.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			 // TYPE_NULL keeps the soft keyboard from coming up, so the date can only come from
			 // the dialog. The dialog opens on the last chosen day, or on today the first time.
			 editText_date.setInputType(InputType.TYPE_NULL); 
			new DatePickerDialog(Gallery_Sponsorship_Fragment.this, date, myCalendar
	                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
	                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	});
     
     
     // indexOfChild gives the button's position within its group. If no button is checked the id
     // is -1, findViewById(-1) returns null and the index becomes -1.
     radiovalue_ep = episode.getCheckedRadioButtonId();
     View radioButton = episode.findViewById(radiovalue_ep);
       radio_episode = episode.indexOfChild(radioButton); 
       
       radiovalue_trs = transfer.getCheckedRadioButtonId();
   	    View radioButton_tr= transfer.findViewById(radiovalue_trs);
   	    radio_transfer = transfer.indexOfChild(radioButton_tr); 
			
		
			button_submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// With no network the tap does nothing, and no message is shown.
					if (Utils.isNetworkAvailable(Gallery_Sponsorship_Fragment.this)) 
					{
					// Every one of the eight fields must hold at least one character. A field
					// holding only spaces still passes.
					if(editText_name.length()!=0
							&&editText_address.length()!=0
							&&editText_tel.length()!=0
							&&editText_mob.length()!=0
			    	&&editText_email.length()!=0
			    	&&editText_amount.length()!=0
			    	&&editText_bank_detail.length()!=0
			    	&&editText_date.length()!=0){	 
					// read the form before clear() empties it
					final String episodeIndex = String.valueOf(episode.indexOfChild(findViewById(episode.getCheckedRadioButtonId())));
					final String name = editText_name.getText().toString();
					final String address = editText_address.getText().toString();
					final String tel = editText_tel.getText().toString();
					final String mob = editText_mob.getText().toString();
					final String email = editText_email.getText().toString();
					final String transferIndex = String.valueOf(transfer.indexOfChild(findViewById(transfer.getCheckedRadioButtonId())));
					final String amount = editText_amount.getText().toString();
					final String bankDetail = editText_bank_detail.getText().toString();
					final String sponsorDate = editText_date.getText().toString();
					 // A new task replaces the field on every valid tap, so tapping again before
					 // the reply arrives starts a second post.
					 sponsorship_form_send = new AsyncTask<Void, Void, Void>() {
			   

						
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
						}
			   
						@Override
						protected Void doInBackground(Void... params) {
							try {
								Log.i("result mail started", "result mail started");
				            
								
								// The reply is null when the post fails; onPostExecute then keeps the
								// form and says it was not sent.
								callback_result = new JSON().sendPost_sponsorship_form(episodeIndex, name, address, tel,
										mob, email, transferIndex,
										amount, bankDetail, sponsorDate);
								
							

							} catch (Exception e) {
								// Any exception during the post is turned into a null reply, which
								// onPostExecute reports as not sent.
								callback_result = null;
							}
							return null;
						}
			   
						@Override
						protected void onPostExecute(Void result) {
							
							// onPostExecute runs on the UI thread, so the form widgets can be
							// touched here.
							sponsorship_form_send = null;
							if (callback_result == null) {
								Toast.makeText(Gallery_Sponsorship_Fragment.this, "Sponsorship Form not sent.....", Toast.LENGTH_SHORT).show();
							} else {
								clear();
							}
						}
			   
					};
					
					
					
					sponsorship_form_send.execute(null, null, null);
					// This toast appears as soon as the task is queued, before the post has a
					// result. A failed send is then followed by the "not sent" toast.
					Toast.makeText(Gallery_Sponsorship_Fragment.this, "Sponsorship Form send.....", Toast.LENGTH_SHORT).show();
					
		    }
					else{
						Toast.makeText(Gallery_Sponsorship_Fragment.this, "Fill All Fields.....", Toast.LENGTH_SHORT).show();
					}
				
				}
			}
});
			
	}
/**
 * Writes the calendar as a two-digit month, day and year separated by slashes. Locale.US keeps the
 * digits and format fixed whatever the device locale is.
 */
private void updateLabel() {
	String myFormat = "MM/dd/yy";
	SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

	editText_date.setText(sdf.format(myCalendar.getTime()));
}

	
		/**
		 * Runs only after a non-null reply. It empties all eight text fields, checks radio10 and
		 * radio0 again as the default choices, and restores each field's hint.
		 */
		public void clear(){
			editText_name.getText().clear();
			editText_address.getText().clear();
			editText_tel.getText().clear();
			editText_mob.getText().clear();
			editText_email.getText().clear();
			editText_amount.getText().clear();
			editText_bank_detail.getText().clear();
			editText_date.getText().clear();
			
			
			transfer.check(R.id.radio10);
			episode.check(R.id.radio0);
			
			editText_name.setHint(" Name \t");
			editText_address.setHint(" Address\t");
			editText_email.setHint(" E-mail\t");
			editText_tel.setHint(" Telephone Number\t");
			editText_mob.setHint(" Mobile Number\t");
			editText_amount.setHint(" Amount");
			editText_bank_detail.setHint(" Bank Detail ");
			editText_date.setHint(" Date");
			
			
			}
	
		
		
		@Override
		 public void onBackPressed() {
			 this.finish();
				 overridePendingTransition(R.anim.your_left_to_right, R.anim.your_right_to_left);
		    }
	
	  
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotifyManager;






}
