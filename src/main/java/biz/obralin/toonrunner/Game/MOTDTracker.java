/*
 * Tracks a cooldown for a message-of-the-day by storing an absolute end time, in seconds, in
 * shared preferences and comparing it with the current clock. It also formats the time left until
 * the message expires as localized text. storeMotdCooldownTime writes now plus the native cooldown
 * length, and isMotdInCooldown reads that value back. Until something has been stored, the read
 * returns 0 and no cooldown is reported. MOTDRefreshed only posts an event on the default
 * EventBus.
 */
package biz.obralin.toonrunner.Game;

import android.content.Context;
import android.content.SharedPreferences;

import biz.obralin.toonrunner.ToonApplication;
import biz.obralin.toonrunner.ToonInGameJNI;

import com.bunnybugrush.toonesdash222.R;
import com.meldelix.looney.events.MOTDRefreshed;

import de.greenrobot.event.EventBus;

public class MOTDTracker {
    /**
     * Returns 0 when nothing has been stored yet, and any current time is past that.
     */
    public static long getStoredMotdCooldownTime() {
        Context context = ToonApplication.getAppContext();
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).getLong(context.getString(R.string.motd_cooldown_time_key), 0);
    }

    public static long getCurrentMotdSystemTimeInSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static void MOTDRefreshed() {
        EventBus.getDefault().post(new MOTDRefreshed());
    }

    public static boolean isMotdInCooldown() {
        long storedCooldownTime = getStoredMotdCooldownTime();
        long nowTime = getCurrentMotdSystemTimeInSeconds();
        // The comparison is strict, so at exactly the stored second the cooldown is already over.
        return nowTime < storedCooldownTime;
    }

    public static void storeMotdCooldownTime() {
        long currentTime = getCurrentMotdSystemTimeInSeconds();
        long cooldownSeconds = ToonInGameJNI.getMotdCooldownSeconds();
        // Example: stored at 1000 s with a 3600 s cooldown gives 4600, and isMotdInCooldown stays
        // true until the clock reaches 4600.
        long nextActivationTime = currentTime + cooldownSeconds;
        Context context = ToonApplication.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit();
        editor.putLong(context.getString(R.string.motd_cooldown_time_key), nextActivationTime);
        // commit writes synchronously, so a read right after this sees the new value.
        editor.commit();
    }

    public static String getMotdExpiresDateStr() {
        String motdExpiresDateStr = "";
        long motdExpiresDelta = ToonInGameJNI.getMotdExpiresDateDelta();
        // A zero or negative delta means there is nothing to show, so the empty string is
        // returned.
        if (motdExpiresDelta <= 0) {
            return motdExpiresDateStr;
        }
        // Splits the delta in seconds into days, hours, minutes and seconds; for example, 90061
        // gives 1 day, 1 hour, 1 minute and 1 second.
        long days = motdExpiresDelta / 86400;
        long hours = (motdExpiresDelta % 86400) / 3600;
        long minutes = ((motdExpiresDelta % 86400) % 3600) / 60;
        long seconds = ((motdExpiresDelta % 86400) % 3600) % 60;
        motdExpiresDateStr = LooneyLocalization.Translate("num_days", "count", (int) days);
        String dayStr = motdExpiresDateStr;
        String hourStr = LooneyLocalization.Translate("num_hours", "count", (int) hours);
        String minuteStr = LooneyLocalization.Translate("num_minutes", "count", (int) minutes);
        String secondStr = LooneyLocalization.Translate("num_seconds", "count", (int) seconds);
        // Seconds are shown only when the delta is under a minute. With days but zero hours and
        // minutes (for example, exactly 86400), no branch below assigns, so the days-only string
        // set above is kept.
        if (days > 0) {
            if (hours > 0) {
                if (minutes > 0) {
                    motdExpiresDateStr = dayStr + " " + hourStr + " " + minuteStr;
                } else {
                    motdExpiresDateStr = dayStr + " " + hourStr;
                }
            } else if (minutes > 0) {
                motdExpiresDateStr = dayStr + " " + minuteStr;
            }
        } else if (hours > 0) {
            if (minutes > 0) {
                motdExpiresDateStr = hourStr + " " + minuteStr;
            } else {
                motdExpiresDateStr = hourStr;
            }
        } else if (minutes > 0) {
            motdExpiresDateStr = minuteStr;
        } else if (seconds > 0) {
            motdExpiresDateStr = secondStr;
        } else {
            motdExpiresDateStr = "";
        }
        return motdExpiresDateStr;
    }
}
