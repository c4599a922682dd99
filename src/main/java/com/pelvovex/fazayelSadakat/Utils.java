package com.pelvovex.fazayelSadakat;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Typefaces for list titles and message text, from font families that Android ships.
 */
public class Utils {
    public static void setTypeFaceStylish(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("serif", Typeface.BOLD));
    }

    public static void setTypeFaceLight(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
