package com.mivebex.goodnesstv;

import android.content.Context;

/**
 * Keeps the context whose connectivity is asked about; connectivity itself is read through
 * Utils.isNetworkAvailable.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }
}
