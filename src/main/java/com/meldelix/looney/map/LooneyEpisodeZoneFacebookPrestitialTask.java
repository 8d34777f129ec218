/*
 * Saves the current wall-clock time in private shared preferences under the prestitial last-shown
 * key, tells the native side the prestitial was shown, and then shows the Facebook incentive popup
 * over the zone fragment. The fragment must be attached, because getActivity and getString are
 * used.
 */
package com.meldelix.looney.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import biz.obralin.toonrunner.FacebookIncentivePopup;
import biz.obralin.toonrunner.Popup;

import com.bunnybugrush.toonesdash222.R;
import com.meldelix.looney.LooneyJNI;

class LooneyEpisodeZoneFacebookPrestitialTask implements Runnable
{
    final LooneyEpisodeZoneFragment zoneFragment;

    LooneyEpisodeZoneFacebookPrestitialTask(LooneyEpisodeZoneFragment zoneFragment)
    {
        this.zoneFragment = zoneFragment;
    }

    @Override
    public void run()
    {
        SharedPreferences sharedPref = zoneFragment.getActivity().getSharedPreferences(
                zoneFragment.getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        String key = zoneFragment.getString(R.string.facebook_connect_prestitial_last_shown);
        Time time = new Time();
        time.setToNow();

        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored as epoch milliseconds; commit writes synchronously, so the time is saved before
        // the popup appears.
        editor.putLong(key, time.toMillis(false));
        editor.commit();

        //Save that we've shown the prestitial to the game
        LooneyJNI.setFacebookPrestitialShown();
        Popup.showPopup(FacebookIncentivePopup.newInstance(), "fragment_facebook_incentive", zoneFragment);
    }
}
