/*
 * Wraps a Context so that badgeIconButton can send the count in one broadcast. getInstance makes a
 * new wrapper on every call and keeps no state beyond the context.
 */
package com.meldelix.badge.util;

import android.content.Context;
import android.content.Intent;

/** Puts a count on the app's launcher icon through the launcher's badge broadcast. */
public class BadgeUtils {
    private final Context mContext;

    private BadgeUtils(Context context) {
        mContext = context;
    }

    public static BadgeUtils getInstance(Context context) {
        return new BadgeUtils(context);
    }

    public void badgeIconButton(Class<?> launcherActivity, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", mContext.getPackageName());
        // This is the fully qualified class name; in ZoneMapTest it is IntroActivity's, sent with
        // a count of 3.
        intent.putExtra("badge_count_class_name", launcherActivity.getName());
        mContext.sendBroadcast(intent);
    }
}
