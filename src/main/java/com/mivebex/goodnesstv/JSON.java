/*
 * Builds a url-encoded POST for one server action from name/value pairs and returns the reply body
 * as text. The four public senders only fix the action name and the field names, and all of them
 * go through post. post sends on the calling thread, so callers must run these methods off the
 * main thread.
 */
package com.mivebex.goodnesstv;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts form fields to MainActivity.BaseUrl + action and returns the response body, or null when
 * the request fails or the server answers other than 200.
 */
public class JSON {

	/**
	 * Sends a single field, id, to whatever action the caller names.
	 */
	public static String sendPostRequest(String action, String id) {
		return post(action, "id", id);
	}

	public static String sendPostRequesting_Request(String name, String email, String message) {
		return post("prayer_request", "name", name, "email", email, "message", message);
	}

	/**
	 * Unlike the two senders above, this is an instance method, though it keeps no state, so
	 * callers need a JSON object to use it.
	 */
	public String sendPost_appication_form(String course, String name, String email, String address,
			String pin_code, String telephone, String mobile, String guardian, String guardian_pin,
			String occupation, String sex, String age_date, String religion_cast, String education,
			String media_background, String gift) {
		return post("application_form", "course", course, "name", name, "email", email,
				"address", address, "pin_code", pin_code, "telephone", telephone, "mobile", mobile,
				"guardian", guardian, "guardian_pin", guardian_pin, "occupation", occupation,
				"sex", sex, "age_date", age_date, "religion_cast", religion_cast,
				"education", education, "media_background", media_background, "gift", gift);
	}

	public String sendPost_sponsorship_form(String episode, String name, String address,
			String telephone, String mobile, String email, String transfer, String amount,
			String bank_detail, String date) {
		return post("sponsorship", "episode", episode, "name", name, "address", address,
				"telephone", telephone, "mobile", mobile, "email", email, "transfer", transfer,
				"amount", amount, "bank_detail", bank_detail, "date", date);
	}

	/**
	 * fields holds name, value, name, value, ...
	 */
	static String post(String action, String... fields) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(MainActivity.BaseUrl + action);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Pairs are read two at a time, with fields[0] a name and fields[1] its value, so an odd
		// count throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < fields.length; i += 2) {
			params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		try {
			// Values are encoded as UTF-8, so non-ASCII text reaches the server intact.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// A non-200 answer returns null just as a network failure does, so callers can't tell
			// the two apart.
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				Log.i("result", "status " + httpResponse.getStatusLine() + " for " + action);
				return null;
			}
			return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
