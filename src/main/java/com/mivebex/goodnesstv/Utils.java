/*
 * Static network helpers: one downloads a URL's body as text, and the other reports whether any
 * network is connected.
 */
package com.mivebex.goodnesstv;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utils {
	public static String getJSONString(String urlString) {
		String result=null;
		HttpURLConnection urlConnection = null;
	    try {
	      URL url = new URL(urlString);
	      urlConnection = (HttpURLConnection) url.openConnection();
	      // getResponseCode performs the request. Only a 200 response is read; any other status
	      // leaves result null.
	      int responseCode = urlConnection.getResponseCode();

	      if (responseCode == HttpURLConnection.HTTP_OK) {
	    	  InputStream inputStream = urlConnection.getInputStream();
	    	  ByteArrayOutputStream baos = new ByteArrayOutputStream();

	    	  int i;
	    	  // Bytes are read one at a time until end of stream and collected in memory.
	    	  while ((i = inputStream.read()) != -1) {
	    	  baos.write(i);
	    	  }

	    	  byte[] buffer = baos.toByteArray();

	    	  // Decoded with the platform default charset.
	    	  result=new String(buffer);
	      }

	    } catch (Exception e) {
	      // Any failure, such as a malformed URL or a dropped connection, is printed and gives
	      // null instead of an exception.
	      e.printStackTrace();
	    } finally {
	      if (urlConnection != null) {
	          urlConnection.disconnect();
	        }
	    }
		return result;
	}
	public static boolean isNetworkAvailable(Activity activity)
	{
	    ConnectivityManager connectivity = (ConnectivityManager) activity
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity == null)
	    {
	        return false;
	    }
	    else
	    {
	        // Returns true as soon as any listed network reports CONNECTED. A null manager, a null
	        // array or no connected network gives false.
	        NetworkInfo[] info = connectivity.getAllNetworkInfo();
	        if (info != null)
	        {
	            for (int i = 0; i < info.length; i++)
	            {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}
}
