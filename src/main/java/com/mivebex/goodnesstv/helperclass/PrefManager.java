/*
 * Stores one push message in the private "push_prefs" preferences as three strings. Each
 * addPushData call replaces all three, and getPushData returns them in the order title, msg,
 * imgUrl.
 */
package com.mivebex.goodnesstv.helperclass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last push message (title, message, image URL) until it has been shown.
 */
public class PrefManager {

    private static final String PREF_NAME = "push_prefs";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void addPushData(String title, String msg, String imgUrl) {
        pref.edit().putString("title", title).putString("msg", msg).putString("imgUrl", imgUrl).apply();
    }

    public String[] getPushData() {
        // Keys not yet written read as "", so the result has three entries even before any message
        // arrives.
        return new String[]{pref.getString("title", ""), pref.getString("msg", ""), pref.getString("imgUrl", "")};
    }
}
