package biz.obralin.toonrunner.Game;

import android.content.Context;
import android.content.SharedPreferences;

import biz.obralin.toonrunner.ToonApplication;
import biz.obralin.toonrunner.ToonInGameJNI;

import com.bunnybugrush.toonesdash222.R;
import com.meldelix.looney.events.MOTDRefreshed;

import de.greenrobot.event.EventBus;

public class MOTDTracker {
    public static long getStoredMotdCooldownTime() {
        Context context_ = ToonApplication.getAppContext();
        return context_.getSharedPreferences(context_.getString(R.string.preference_file_key), Context.MODE_PRIVATE).getLong(context_.getString(R.string.motd_cooldown_time_key), 0);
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
        return nowTime < storedCooldownTime;
    }

    public static void storeMotdCooldownTime() {
        long currentTime = getCurrentMotdSystemTimeInSeconds();
        long cooldownSeconds = ToonInGameJNI.getMotdCooldownSeconds();
        long nextActivationTime = currentTime + cooldownSeconds;
        Context context_ = ToonApplication.getAppContext();
        SharedPreferences.Editor editor = context_.getSharedPreferences(context_.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit();
        editor.putLong(context_.getString(R.string.motd_cooldown_time_key), nextActivationTime);
        editor.commit();
    }

    public static String getMotdExpiresDateStr() {
        String motdExpiresDateStr = "";
        long motdExpiresDeltaTice = ToonInGameJNI.getMotdExpiresDateDelta();
        if (motdExpiresDeltaTice <= 0) {
            return motdExpiresDateStr;
        }
        long days = motdExpiresDeltaTice / 86400;
        long hours = (motdExpiresDeltaTice % 86400) / 3600;
        long minutes = ((motdExpiresDeltaTice % 86400) % 3600) / 60;
        long seconds = (((motdExpiresDeltaTice % 86400) % 3600) % 60) / 1;
        String dayStr = "";
        String hourStr = "";
        String minuteStr = "";
        String secondStr = "";
        motdExpiresDateStr = LooneyLocalization.Translate("num_days", "count", (int) days);
        dayStr = motdExpiresDateStr;
        hourStr = LooneyLocalization.Translate("num_hours", "count", (int) hours);
        minuteStr = LooneyLocalization.Translate("num_minutes", "count", (int) minutes);
        secondStr = LooneyLocalization.Translate("num_seconds", "count", (int) seconds);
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
