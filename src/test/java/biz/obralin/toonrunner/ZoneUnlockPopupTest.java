/*
 * Drives ZoneUnlockPopup through the real map. Setup opens the last playable zone; each test taps
 * next to show the popup, then reads or taps its views. The test itself subscribes to EventBus to
 * collect the ShowZoneUnlockTypeEvents the popup posts. Static game values are set before the
 * activity is built, and teardown clears the shared ones.
 */
package biz.obralin.toonrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bunnybugrush.toonesdash222.MainLooney;
import com.bunnybugrush.toonesdash222.R;
import com.meldelix.looney.LooneyJNI;
import com.meldelix.looney.events.ConnectedSnidChangeEvent;
import com.meldelix.looney.events.ShowZoneUnlockTypeEvent;
import com.meldelix.looney.managers.LooneyConfigManager;
import com.meldelix.looney.map.LooneyEpisodeActivity.HandleIdentitiesChangeType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZoneUnlockPopupTest {
    private final List<ShowZoneUnlockTypeEvent> events = new ArrayList<ShowZoneUnlockTypeEvent>();
    private ActivityController<MainLooney> controller;

    @Before
    public void openTheLastPlayableZone() {
        // With these values, the popup shows "12/30", "2/3" and "25" in
        // eachOptionPostsItsUnlockAndCloses.
        ToonInGameJNI.starsEarnedTowardsZoneUnlock = 12;
        // Four zones are playable and zone 4 is open, so next has no zone to move to and shows the
        // popup for zone 4.
        LooneyConfigManager.numberOfZonesPlayable = 4;
        LooneyJNI.coppaState = true;
        LooneyJNI.facebookConnected = true;
        LooneyJNI.facebookIncentiveAvailable = true;
        LooneyJNI.numZoneTicketsReceived = 2;
        EconomyHelper.bucksPrices.put("lt.zones.unlock_with_bucks", 25L);
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(MainLooney.class).setup();
        controller.get().onEpisodeListItemSelected(4);
        // Runs the fragment transaction that onEpisodeListItemSelected committed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeTheMap() {
        EventBus.getDefault().unregister(this);
        // bucksPrices is static and outlives the test, so it is emptied for the next one.
        EconomyHelper.bucksPrices.clear();
        // Destroying the activity ends the zone fragment's view, which unregisters that fragment
        // from EventBus.
        controller.pause().stop().destroy();
    }

    /**
     * EventBus calls onEvent on the posting thread, so each unlock is recorded before the tap
     * returns.
     */
    public void onEvent(ShowZoneUnlockTypeEvent event) {
        events.add(event);
    }

    /**
     * Each call shows a fresh popup; the idle commits the show, so the tag lookup finds it.
     */
    private ZoneUnlockPopup tapNextZone() {
        controller.get().findViewById(R.id.episode_next_zone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ZoneUnlockPopup) controller.get().getSupportFragmentManager().findFragmentByTag("fragment_zone_unlock");
    }

    private static void tap(ZoneUnlockPopup popup, int id) {
        popup.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ZoneUnlockPopup popup, int id) {
        return ((TextView) popup.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void eachOptionPostsItsUnlockAndCloses() {
        ZoneUnlockPopup popup = tapNextZone();
        assertEquals("12/30", text(popup, R.id.zone_unlock_item1_fraction_text));
        assertEquals("2/3", text(popup, R.id.zone_unlock_item2_fraction_text));
        assertEquals("25", text(popup, R.id.zone_unlock_buy_button));

        int[] buttons = {R.id.zone_unlock_item1_button, R.id.zone_unlock_item2_button, R.id.zone_unlock_buy_button};
        ZoneUnlockType[] types = {ZoneUnlockType.Stars, ZoneUnlockType.Friends, ZoneUnlockType.Bucks};
        // Each tap posts exactly one event, so events.get(i) belongs to buttons[i]. Its zoneId is
        // 4, the zone on screen, not the zone to unlock.
        for (int i = 0; i < buttons.length; i++) {
            popup = tapNextZone();
            tap(popup, buttons[i]);
            assertFalse(popup.isAdded());
            assertEquals(4, events.get(i).zoneId);
            assertEquals(types[i], events.get(i).unlockType);
        }

        // The close button dims while pressed, and the touch still clicks it.
        View close = tapNextZone().getView().findViewById(R.id.zone_unlock_close_btn);
        // The arguments are obtain(downTime, eventTime, action, x, y, metaState); the DOWN
        // triggers the dim from UIUtils.applyButtonEffect.
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0.5f, close.getAlpha(), 0);
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // UP restores alpha, and because the touch listener returns false, the click still
        // dismisses the popup; the idle runs that removal.
        assertEquals(1f, close.getAlpha(), 0);
        assertFalse(close.isAttachedToWindow());
        // Closing posts no unlock, so the count stays at the three from the loop.
        assertEquals(3, events.size());
    }

    @Test
    public void offlineAndUnconnectedOptions() {
        // With no bucks price, the buy row is GONE and item3 asks the player to go online. With
        // Facebook not connected, item2 gives way to item2b, which carries the incentive icon and
        // "Earn 10".
        EconomyHelper.bucksPrices.clear();
        LooneyJNI.facebookConnected = false;
        ZoneUnlockPopup popup = tapNextZone();
        View view = popup.getView();
        assertEquals(View.GONE, view.findViewById(R.id.zone_unlock_buy_button_container).getVisibility());
        assertEquals("Go online to buy the next episode", text(popup, R.id.zone_unlock_item3_text));

        assertEquals(View.GONE, view.findViewById(R.id.zone_unlock_item2_layout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.zone_unlock_item2b_layout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.options_item_incentive_icon).getVisibility());
        assertEquals("Earn 10", text(popup, R.id.zone_unlock_incentive_text));
    }

    @Test
    public void signInChangeUpdatesOrUnlocksWithFriends() {
        ZoneUnlockPopup popup = tapNextZone();
        LooneyJNI.numZoneTicketsReceived = 3;
        // NO_CHANGE only refreshes the fraction to 3/3: no unlock is posted and the popup stays.
        // It takes effect during the post, with no idle.
        EventBus.getDefault().post(new ConnectedSnidChangeEvent(HandleIdentitiesChangeType.NO_CHANGE.ordinal()));
        assertEquals("3/3", text(popup, R.id.zone_unlock_item2_fraction_text));
        assertTrue(popup.isAdded());
        assertTrue(events.isEmpty());

        // FB_SIGN_IN with all 3 tickets posts the Friends unlock for zone 4, and the idle runs the
        // dismissal.
        EventBus.getDefault().post(new ConnectedSnidChangeEvent(HandleIdentitiesChangeType.FB_SIGN_IN.ordinal()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isAdded());
        assertEquals(ZoneUnlockType.Friends, events.get(0).unlockType);
        assertEquals(4, events.get(0).zoneId);
    }
}
