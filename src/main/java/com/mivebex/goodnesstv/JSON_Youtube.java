/*
 * Performs a blocking HTTP GET and returns the whole response body as one string, or null when the
 * request fails. Each call builds a fresh DefaultHttpClient and registers the https scheme on port
 * 443. It then reads the body line by line and shuts the connection manager down after a
 * successful read.
 */
package com.mivebex.goodnesstv;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class JSON_Youtube {

	public static String sendGetRequest(String url) {

		HttpClient httpClient = null;
		
		httpClient = new DefaultHttpClient();

		// HttpGet is built before the try, so a malformed URL throws IllegalArgumentException to
		// the caller instead of returning null.
		HttpGet httpGet = new HttpGet(url);
		
		try {

			httpClient.getConnectionManager().getSchemeRegistry()
					.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			HttpResponse httpResponse = httpClient.execute(httpGet);

			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();

			BufferedReader bufReader = new BufferedReader(
					new InputStreamReader(is));
			StringBuilder builder = new StringBuilder();

			String line;
			// readLine strips line breaks, so the lines are joined without them. JSON parsing is
			// unaffected, since breaks between tokens are only whitespace.
			while ((line = bufReader.readLine()) != null) {
				builder.append(line);
			}

			Log.i("result", "result"+builder.toString());
			httpClient.getConnectionManager().shutdown();
			return builder.toString();
		} catch (ClientProtocolException e) {
			System.out.println("First Exception caz of HttpResponese :" + e);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Second Exception caz of HttpResponse :" + e);
			e.printStackTrace();

		}

		// on failure null is returned, never an earlier response
		return null;

	}

}
