/*
 * Runs IntroActivity and NAVActivity against a fake billing service that is bound where the Play
 * Store's would be. With nothing owned, the intro leads to the store; with a product owned, it
 * leads to the game. A refused purchase keeps the store open with a "Buy Error" toast.
 */
package com.dorvorio.sorenki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.vending.PlayStoreBillingService;
import com.bunnybugrush.toonesdash222.MainLooney;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private final PlayStoreBillingService playStore = new PlayStoreBillingService();

    @Before
    public void connectThePlayStore() {
        // AsyncTask work runs inline on the calling thread, so billing calls finish within the
        // step that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Binding the billing intent with package com.android.vending now reaches playStore.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", PlayStoreBillingService.class.getName()), playStore);
    }

    private <T extends Activity> T start(Class<T> activityClass) {
        // setup() runs create, start and resume, and the idle runs whatever those steps posted.
        T activity = Robolectric.buildActivity(activityClass).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity consumes the intent; when none was started it returns null and
        // this call throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tapWithNothingBoughtOpensTheStore() {
        IntroActivity intro = start(IntroActivity.class);
        assertEquals("Tap to Play", intro.txtPlay.getText().toString());

        // Back is ignored on the intro, which stays unfinished.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());

        intro.rootView.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(NAVActivity.class.getName(), nextStarted(intro));
    }

    @Test
    public void tapWithAProductOwnedOpensTheGame() {
        // Owning PRODUCT_ID_IAP_2 alone is enough to open the game.
        playStore.markOwned(Config.PRODUCT_ID_IAP_2);
        IntroActivity intro = start(IntroActivity.class);

        intro.rootView.performClick();
        assertEquals(MainLooney.class.getName(), nextStarted(intro));
    }

    @Test
    public void refusedBuyShowsTheErrorAndStaysOnTheStore() {
        NAVActivity store = start(NAVActivity.class);
        // The content frame's first child is NAVActivity's layout, whose child 0 is Buy.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);

        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());

        // A purchase result that the licence key can't verify reaches the library and is refused.
        ShadowToast.reset();
        store.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + Config.PRODUCT_ID_IAP + "\",\"purchaseToken\":\"t\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        // onResume runs after the result, as it would on return; isPurchased stays false, so
        // MainLooney never starts.
        store.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(store).getNextStartedActivity());
    }
}
