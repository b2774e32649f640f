package com.mivebex.goodnesstv.helperclass;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each font from assets/font/ once and hands out the same Typeface afterwards.
 */
public class FontCache {

    private static final Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), "font/" + name);
            fontCache.put(name, tf);
        }
        return tf;
    }
}
