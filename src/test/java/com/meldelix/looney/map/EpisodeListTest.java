/*
 * Checks MainLooney's episode list: which rows are locked, where the list scrolls, which picks
 * open a zone, the first-time spotlight, and the refresh on patcher status. Setup only sets static
 * game values; each test builds the activity through start(), so a test can change those values
 * first.
 */
package com.meldelix.looney.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import biz.obralin.toonrunner.ToonInGameJNI;

import com.bunnybugrush.toonesdash222.MainLooney;
import com.bunnybugrush.toonesdash222.R;
import com.meldelix.looney.LooneyJNI;
import com.meldelix.looney.LooneyTrackConstants;
import com.meldelix.looney.events.PatcherStatusCallback;
import com.meldelix.looney.managers.LooneyConfigManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EpisodeListTest {
    private ActivityController<MainLooney> controller;

    @Before
    public void setUpTheGame() {
        // With 30 zones, 25 playable and zone 20 active, row 26 is the first locked one and the
        // list opens around position 19.
        ToonInGameJNI.totalZoneCount = 30;
        ToonInGameJNI.activeZoneId = 20;
        LooneyConfigManager.numberOfZonesPlayable = 25;
        LooneyJNI.facebookConnected = true;
        LooneyJNI.episodeFtueActive = false;
        // counted is static, so earlier tests' tracking values are cleared here.
        LooneyTrackConstants.counted.clear();
    }

    @After
    public void closeTheMap() {
        controller.pause().stop().destroy();
    }

    private MainLooney start() {
        controller = Robolectric.buildActivity(MainLooney.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static LooneyEpisodeZoneFragment zoneShown(MainLooney activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Both kinds of fragment sit in android.R.id.content, so null means the list is showing.
        Object shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return shown instanceof LooneyEpisodeZoneFragment ? (LooneyEpisodeZoneFragment) shown : null;
    }

    @Test
    public void listsTheZonesAndOpensAPlayableOne() {
        MainLooney activity = start();
        ListView list = activity.findViewById(R.id.episode_list);
        assertEquals(30, list.getCount());
        assertEquals("Episode 25", list.getItemAtPosition(24));
        assertEquals("Episode 26 (locked)", list.getItemAtPosition(25));
        // Position 19 is zone 20, the active zone; it is visible, and the list is not left at the
        // top.
        assertTrue(list.getFirstVisiblePosition() > 0 && list.getFirstVisiblePosition() <= 19 && list.getLastVisiblePosition() >= 19);
        assertEquals(View.GONE, activity.findViewById(R.id.episode_spotlight_layout).getVisibility());
        assertTrue(list.isEnabled());

        // A locked row opens nothing, while playable position 24 opens zone 25.
        shadowOf(list).performItemClick(25);
        assertNull(zoneShown(activity));

        shadowOf(list).performItemClick(24);
        assertEquals(25, zoneShown(activity).mZoneId);

        // Back pops the zone's back-stack entry, and the list returns.
        activity.onBackPressed();
        assertNull(zoneShown(activity));
        assertTrue(activity.findViewById(R.id.episode_list).isShown());
    }

    @Test
    public void firstTimeSpotlightLeadsToTheFocalZone() {
        LooneyJNI.episodeFtueActive = true;
        MainLooney activity = start();
        View spotlight = activity.findViewById(R.id.episode_spotlight_layout);
        ListView list = activity.findViewById(R.id.episode_list);
        assertEquals(View.VISIBLE, spotlight.getVisibility());
        // While the spotlight shows, the list takes no taps and exactly one tracking value is
        // counted.
        assertFalse(list.isEnabled());
        assertEquals(1, LooneyTrackConstants.counted.size());
        assertEquals(Integer.valueOf(267), LooneyTrackConstants.counted.get(0));

        // Tapping the spotlight centre hides it, re-enables the list and opens the active zone,
        // 20.
        activity.findViewById(R.id.episode_spotlight_center).performClick();
        assertEquals(View.GONE, spotlight.getVisibility());
        assertTrue(list.isEnabled());
        assertEquals(20, zoneShown(activity).mZoneId);
    }

    @Test
    public void patchedMapRefreshesTheList() {
        ListView list = start().findViewById(R.id.episode_list);
        ToonInGameJNI.totalZoneCount = 35;

        // Status 2 leaves 30 rows even though 35 zones now exist, while status 1 rebuilds the
        // rows. Both take effect during the post, with no idle.
        EventBus.getDefault().post(new PatcherStatusCallback(2));
        assertEquals(30, list.getCount());

        EventBus.getDefault().post(new PatcherStatusCallback(1));
        assertEquals(35, list.getCount());
    }
}
