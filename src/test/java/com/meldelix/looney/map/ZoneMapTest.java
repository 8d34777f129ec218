/*
 * Exercises one zone's map in MainLooney. It covers scroll-driven controls, moving between zones,
 * the mail button and launcher badge, the once-a-day Facebook prestitial, and the MOTD tracker's
 * cooldown and expiry text. Setup fixes the static game values and builds the activity once per
 * test. open() picks a zone through onEpisodeListItemSelected, and shown() idles so the replace
 * has run before the fragment is fetched.
 */
package com.meldelix.looney.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import biz.obralin.toonrunner.FacebookIncentivePopup;
import biz.obralin.toonrunner.Game.MOTDTracker;
import biz.obralin.toonrunner.ToonInGameJNI;

import com.bunnybugrush.toonesdash222.MainLooney;
import com.bunnybugrush.toonesdash222.R;
import com.dorvorio.sorenki.IntroActivity;
import com.meldelix.looney.LooneyExperiments;
import com.meldelix.looney.LooneyJNI;
import com.meldelix.looney.managers.LooneyConfigManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZoneMapTest {
    private ActivityController<MainLooney> controller;

    @Before
    public void setUpTheGame() {
        ToonInGameJNI.motd = false;
        ToonInGameJNI.motdCooldownSeconds = 3600;
        ToonInGameJNI.motdExpiresDateDelta = 0;
        // Five zones are playable, so next from zone 4 opens zone 5 rather than the unlock popup.
        LooneyConfigManager.numberOfZonesPlayable = 5;
        LooneyJNI.facebookConnected = true;
        LooneyJNI.facebookPrestitialShown = false;
        LooneyJNI.coppaState = true;
        LooneyJNI.mailBucks = false;
        LooneyJNI.numInboxMessages = 0;
        // variants is static; clearing it turns the badging experiment off unless a test sets it.
        LooneyExperiments.variants.clear();
        controller = Robolectric.buildActivity(MainLooney.class).setup();
    }

    @After
    public void closeTheMap() {
        controller.pause().stop().destroy();
    }

    private LooneyEpisodeZoneFragment open(int zoneId) {
        controller.get().onEpisodeListItemSelected(zoneId);
        return shown();
    }

    private LooneyEpisodeZoneFragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (LooneyEpisodeZoneFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Scrolls the map; the view tree tells its listeners as a drawn frame would (Robolectric draws none). */
    private static void scrollTo(LooneyEpisodeZoneFragment zone, int y) throws Exception {
        zone.mMapScrollview.scrollTo(0, y);
        // dispatchOnScrollChanged is not public, so reflection with setAccessible reaches it.
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(zone.mMapScrollview.getViewTreeObserver());
    }

    @Test
    public void scrollingTogglesTheZoneControls() throws Exception {
        LooneyEpisodeZoneFragment zone = open(2);
        View next = zone.getView().findViewById(R.id.episode_next_zone);
        View prev = zone.getView().findViewById(R.id.episode_prev_zone);

        // Mid-scroll hides both controls; at the end only prev returns, and at the top only next.
        scrollTo(zone, 300);
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.GONE, prev.getVisibility());

        scrollTo(zone, 100000);
        assertEquals(View.VISIBLE, prev.getVisibility());

        scrollTo(zone, 0);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, prev.getVisibility());

        // open(1) replaces the zone, and on zone 1 prev stays hidden even at the end.
        zone = open(1);
        scrollTo(zone, 100000);
        assertEquals(View.GONE, zone.getView().findViewById(R.id.episode_prev_zone).getVisibility());

        ToonInGameJNI.motd = true;
        // Because the cooldown is stored first, zone 3 opens with the tab shown but not marked
        // new; a 10 px scroll then hides it.
        MOTDTracker.storeMotdCooldownTime();
        zone = open(3);
        assertEquals(View.VISIBLE, zone.mNewsTab.getVisibility());
        scrollTo(zone, 10);
        assertEquals(View.GONE, zone.mNewsTab.getVisibility());
    }

    @Test
    public void zoneControlsOpenTheNeighbouringZones() {
        // 4 < 5 playable, so next opens zone 5, and prev then opens zone 4 again.
        open(4).getView().findViewById(R.id.episode_next_zone).performClick();
        LooneyEpisodeZoneFragment zone = shown();
        assertEquals(5, zone.mZoneId);
        zone.getView().findViewById(R.id.episode_prev_zone).performClick();
        assertEquals(4, shown().mZoneId);
    }

    @Test
    public void mailButtonShowsTheInboxAndBadgesTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LooneyJNI.numInboxMessages = 3;
        // Setting the badging experiment variant to 2 turns on the launcher badge broadcast.
        LooneyExperiments.variants.put("lt_samsung_badging", 2);
        LooneyEpisodeZoneFragment zone = open(2);
        assertEquals(View.VISIBLE, zone.mInboxCountView.getVisibility());
        assertEquals("3", zone.mInboxCountView.getText().toString());
        // The mail drawable arrives later. Each round advances the looper 100 ms and sleeps 20 ms
        // of real time, for at most 50 rounds, or 5 s of looper time.
        for (int i = 0; i < 50 && zone.mMailButton.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(zone.mMailButton.getDrawable());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", broadcasts.get(0).getAction());
        assertEquals(3, broadcasts.get(0).getIntExtra("badge_count", -1));
        // The badge names IntroActivity as the launcher activity.
        assertEquals(IntroActivity.class.getName(), broadcasts.get(0).getStringExtra("badge_count_class_name"));

        LooneyJNI.numInboxMessages = 0;
        LooneyExperiments.variants.clear();
        zone = open(3);
        // With no messages, the count is INVISIBLE rather than GONE, and no second broadcast is
        // sent.
        assertEquals(View.INVISIBLE, zone.mInboxCountView.getVisibility());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        LooneyJNI.coppaState = false;
        zone = open(4);
        // A false getCoppaState hides both the mail button and the count.
        assertEquals(View.INVISIBLE, zone.mMailButton.getVisibility());
        assertEquals(View.INVISIBLE, zone.mInboxCountView.getVisibility());
    }

    @Test
    public void facebookPrestitialShowsOnceADay() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        LooneyJNI.facebookConnected = false;
        // Advancing the looper 30 days moves the clock, so now minus the stored default of 0 is
        // far past a day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(30));
        open(2);
        // The stored time is now, within a second of 30 days.
        assertEquals(Duration.ofDays(30).toMillis(), prefs.getLong(app.getString(R.string.facebook_connect_prestitial_last_shown), 0), 1000);
        assertTrue(LooneyJNI.facebookPrestitialShown);
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("fragment_facebook_incentive") instanceof FacebookIncentivePopup);

        LooneyJNI.facebookPrestitialShown = false;
        // 23 hours later, 82,800,000 ms is under the 86,400,000 ms interval, so no prestitial is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
        open(3);
        assertFalse(LooneyJNI.facebookPrestitialShown);
    }

    @Test
    public void motdCooldownLastsTheGamesCooldownSeconds() {
        assertFalse(MOTDTracker.isMotdInCooldown());
        // Storing starts a cooldown of motdCooldownSeconds (3600); with 0 seconds, a new store
        // leaves the cooldown already over.
        MOTDTracker.storeMotdCooldownTime();
        assertTrue(MOTDTracker.isMotdInCooldown());
        ToonInGameJNI.motdCooldownSeconds = 0;
        MOTDTracker.storeMotdCooldownTime();
        assertFalse(MOTDTracker.isMotdInCooldown());
    }

    @Test
    public void motdExpiryTextNamesTheLargestUnitsLeft() {
        // 93,784 s reads as 1 day, 2 hours and 3 minutes; the remaining 4 seconds do not appear.
        ToonInGameJNI.motdExpiresDateDelta = 86400 + 2 * 3600 + 3 * 60 + 4;
        assertEquals("1 days 2 hours 3 minutes", MOTDTracker.getMotdExpiresDateStr());
        // Units with a value of zero are left out: 2 days, 0 hours and 3 minutes reads "2 days 3
        // minutes".
        ToonInGameJNI.motdExpiresDateDelta = 2 * 86400 + 3 * 60;
        assertEquals("2 days 3 minutes", MOTDTracker.getMotdExpiresDateStr());
        ToonInGameJNI.motdExpiresDateDelta = 2 * 86400;
        assertEquals("2 days", MOTDTracker.getMotdExpiresDateStr());
        ToonInGameJNI.motdExpiresDateDelta = 45;
        assertEquals("45 seconds", MOTDTracker.getMotdExpiresDateStr());
        // When no time is left, the text is an empty string.
        ToonInGameJNI.motdExpiresDateDelta = 0;
        assertEquals("", MOTDTracker.getMotdExpiresDateStr());
    }

    @Test
    public void refreshedMotdShowsTheNewsTabUntilTapped() {
        ToonInGameJNI.motdExpiresDateDelta = 2 * 3600;
        LooneyEpisodeZoneFragment zone = open(2);
        // hasMotd is false, so the tab starts GONE.
        assertEquals(View.GONE, zone.mNewsTab.getVisibility());

        // A refresh shows the tab as new, with 7200 s left reading "2 hours".
        MOTDTracker.MOTDRefreshed();
        assertEquals(View.VISIBLE, zone.mNewsTab.getVisibility());
        assertEquals("2 hours", zone.mNewsTab.getText().toString());
        assertTrue(zone.mNewsIsNew);

        // Tapping the tab stores the cooldown, which clears the new flag.
        zone.mNewsTab.performClick();
        assertTrue(MOTDTracker.isMotdInCooldown());
        assertFalse(zone.mNewsIsNew);
    }
}
