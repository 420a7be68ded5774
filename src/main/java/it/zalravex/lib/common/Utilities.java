/*
 * Holds one static helper that scales a dp value by the display density and rounds it, e.g. 3 dp
 * at density 1.5 gives 5 pixels.
 */
package it.zalravex.lib.common;

import android.content.Context;

/**
 * Small helpers shared by the views.
 */
public class Utilities {

    // Converts density-independent pixels to pixels for the display of the given context.
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
