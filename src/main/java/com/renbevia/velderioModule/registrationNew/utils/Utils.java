/*
 * Converts dp to pixels by screen density, rounded; 10 dp at density 1.5 gives 15.
 */
package com.renbevia.velderioModule.registrationNew.utils;

import android.content.Context;

public class Utils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
