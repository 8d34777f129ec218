/*
 * Returns the display height in pixels for the current orientation, from the activity's resources.
 */
package com.meldelix.looney;

import android.app.Activity;

public class ScreenSizeUtil {
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
