/*
 * A popup offering ways to unlock a zone: reaching a star count, collecting tickets through
 * friends after a social sign-in, or buying with bucks. onCreateView inflates the layout, then
 * calls bindViews, setupListeners and updateViews in that order, since the later two use the
 * fields bindViews fills. Each choice posts a ShowZoneUnlockTypeEvent on the default EventBus and
 * then dismisses the popup. The popup stays registered on that bus from onCreate to onDestroy, so
 * a sign-in change can either refresh it or act as the friends choice.
 */
package biz.obralin.toonrunner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import biz.obralin.toonrunner.Game.LooneyLocalization;

import com.bunnybugrush.toonesdash222.R;
import com.meldelix.core.util.Log;
import com.meldelix.looney.LooneyJNI;
import com.meldelix.looney.LooneyTrackConstants;
import com.meldelix.looney.events.ConnectedSnidChangeEvent;
import com.meldelix.looney.events.ShowZoneUnlockTypeEvent;
import com.meldelix.looney.managers.LooneyConfigManager;
import com.meldelix.looney.map.LooneyEpisodeActivity;

import de.greenrobot.event.EventBus;

public class ZoneUnlockPopup extends Popup {
    private Button buyButton;
    private Button connectButton;
    private TextView item1FractionText;
    private TextView item2FractionText;
    private TextView item2Text;
    private TextView item3Text;
    /**
     * Stays 0 when the popup is built without newInstance; the tracking call in onCreateView skips
     * 0.
     */
    int zoneId = 0;

    /**
     * Use this factory so zoneId is set before onCreateView reads it.
     */
    public static ZoneUnlockPopup newInstance(int zoneId) {
        ZoneUnlockPopup f = new ZoneUnlockPopup();
        f.zoneId = zoneId;
        return f;
    }

    private void postUnlockEvent(ZoneUnlockType unlockType) {
        ShowZoneUnlockTypeEvent event = new ShowZoneUnlockTypeEvent(this.zoneId, unlockType);
        // Only Congrats carries zoneId + 1 (for example, 3 becomes 4); every other type carries
        // zoneId unchanged.
        if (unlockType == ZoneUnlockType.Congrats) {
            event.zoneId++;
        }
        EventBus.getDefault().post(event);
        // Dismisses right after posting, whatever the type.
        dismissPopup();
    }

    private void bindViews() {
        this.item1FractionText = this.rootView.findViewById(R.id.zone_unlock_item1_fraction_text);
        this.item2FractionText = this.rootView.findViewById(R.id.zone_unlock_item2_fraction_text);
        this.connectButton = this.rootView.findViewById(R.id.zone_unlock_connect_button);
        this.buyButton = this.rootView.findViewById(R.id.zone_unlock_buy_button);
        this.item3Text = this.rootView.findViewById(R.id.zone_unlock_item3_text);
        this.item2Text = this.rootView.findViewById(R.id.zone_unlock_item2_text);
    }

    /**
     * Wires the choices and decides which friend row shows. When getCoppaState is true, item2
     * shows if connected and item2b (the connect-and-ask row) if not. When getCoppaState is false,
     * neither row shows.
     */
    private void setupListeners() {
        ImageView closeButton = this.rootView.findViewById(R.id.zone_unlock_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        UIUtils.applyButtonEffect(closeButton);
        View item1Layout = this.rootView.findViewById(R.id.zone_unlock_item1_layout);
        this.rootView.findViewById(R.id.zone_unlock_item1_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postUnlockEvent(ZoneUnlockType.Stars);
            }
        });
        View item2Layout = this.rootView.findViewById(R.id.zone_unlock_item2_layout);
        this.rootView.findViewById(R.id.zone_unlock_item2_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postUnlockEvent(ZoneUnlockType.Friends);
            }
        });
        View item2bLayout = this.rootView.findViewById(R.id.zone_unlock_item2b_layout);
        // Posts Friends just like the item2 button; which of the two the user sees depends on the
        // visibility rules below.
        this.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postUnlockEvent(ZoneUnlockType.Friends);
            }
        });
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postUnlockEvent(ZoneUnlockType.Bucks);
            }
        });
        if (LooneyJNI.getCoppaState()) {
            if (LooneyJNI.isFacebookConnected()) {
                item2Layout.setVisibility(View.VISIBLE);
                item2bLayout.setVisibility(View.GONE);
            } else {
                item2Layout.setVisibility(View.GONE);
                item2bLayout.setVisibility(View.VISIBLE);
                ImageView item2bIcon = this.rootView.findViewById(R.id.zone_unlock_item2b_icon);
                ImageView incentiveIcon = this.rootView.findViewById(R.id.options_item_incentive_icon);
                TextView incentiveText = this.rootView.findViewById(R.id.zone_unlock_incentive_text);
                // With an incentive available, the row shows the incentive icon and an earn text
                // built from the configured invite amount; otherwise it shows the plain icon and
                // no text.
                if (LooneyJNI.isFacebookIncentiveAvailable()) {
                    item2bIcon.setImageResource(R.drawable.icon_incentive_small);
                    incentiveIcon.setVisibility(View.VISIBLE);
                    incentiveText.setVisibility(View.VISIBLE);
                    incentiveText.setText(LooneyLocalization.Translate("earn_count", "count", LooneyConfigManager.getInviteIncentivizeAmount()));
                } else {
                    item2bIcon.setImageResource(R.drawable.icon_facebook);
                    incentiveIcon.setVisibility(View.GONE);
                    incentiveText.setVisibility(View.GONE);
                }
            }
        } else {
            item2Layout.setVisibility(View.GONE);
            item2bLayout.setVisibility(View.GONE);
        }
        // Without zone mastery the star row is hidden, and updateViews then leaves its fraction
        // text unset.
        if (ToonInGameJNI.isZoneMasteryAvailable()) {
            item1Layout.setVisibility(View.VISIBLE);
        } else {
            item1Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills texts from current native state. It runs once on creation and again on a sign-in
     * change of type NO_CHANGE or NOT_FB_SIGN_IN.
     */
    private void updateViews() {
        if (ToonInGameJNI.isZoneMasteryAvailable()) {
            int zoneMasteryStarsEarned = ToonInGameJNI.getStarsEarnedTowardsZoneUnlock(this.zoneId);
            int numStarsZoneReq = ToonInGameJNI.getStarsRequiredToUnlockNextZone(this.zoneId);
            // Shown as earned/required, for example "7/12".
            this.item1FractionText.setText(String.format("%d/%d", zoneMasteryStarsEarned, numStarsZoneReq));
        }
        if (LooneyJNI.isFacebookConnected()) {
            int tktsEarned = LooneyJNI.getNumZoneTicketsReceived();
            int tktReq = LooneyConfigManager.getZoneTicketsNeededToUnlock();
            this.item2FractionText.setText(String.format("%d/%d", tktsEarned, tktReq));
            this.item2Text.setText(LooneyLocalization.Translate("get_tix_friends"));
        }
        this.connectButton.setText(LooneyLocalization.Translate("ask"));
        long numBucks = EconomyHelper.getNumBucksToBuyItem("lt.zones.unlock_with_bucks");
        // A price of -1 hides the whole buy button container and shows the go-online text instead
        // of a price.
        if (numBucks == -1) {
            this.rootView.findViewById(R.id.zone_unlock_buy_button_container).setVisibility(View.GONE);
            this.item3Text.setText(LooneyLocalization.Translate("go_online_buy_zone"));
        } else {
            this.buyButton.setText(String.valueOf(numBucks));
            this.buyButton.setClickable(true);
            this.item3Text.setText(LooneyLocalization.Translate("unlock_next_episode"));
        }
        int lastAccessibleLevelId = ToonInGameJNI.getLastAccessibleLevel();
        int lastLevelIdInZone = ToonInGameJNI.getLastLevelIdInZone(ToonInGameJNI.getActiveZoneId());
        // In this experiment, only the star row remains (with replaced text) unless the last
        // accessible level is the last level of the active zone. The check uses getActiveZoneId,
        // not this.zoneId. It runs after setupListeners, so it overrides the friend-row visibility
        // set there.
        if (LooneyJNI.isUserInUnlockEpisodesOnInstallExperiment() && lastAccessibleLevelId != lastLevelIdInZone) {
            this.rootView.findViewById(R.id.zone_unlock_item2_layout).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.zone_unlock_item2b_layout).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.zone_unlock_item3_layout).setVisibility(View.GONE);
            ((TextView) this.rootView.findViewById(R.id.zone_unlock_item1_text)).setText(LooneyLocalization.Translate("beat_levels_to_unlock_zone"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.zone_unlock, container);
        // Setup runs only when inflation produced a view; otherwise the null is returned as is.
        if (this.rootView != null) {
            bindViews();
            setupListeners();
            updateViews();
            // Tracking fires only for ids from 1 to the total zone count and passes zoneId + 1
            // (for example, zone 2 reports 3).
            if (this.zoneId > 0 && this.zoneId <= ToonInGameJNI.getTotalZoneCount()) {
                LooneyTrackConstants.ztCount(61, this.zoneId + 1);
            }
            // dimAmount and dimEnabled are inherited from Popup; here they ask for 80% dimming.
            this.dimAmount = 0.8f;
            this.dimEnabled = true;
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. It is ignored when the fragment is not attached,
     * since both branches touch views or dismiss. Any change type other than the two listed is
     * treated as picking the friends option.
     */
    public void onEventMainThread(ConnectedSnidChangeEvent event) {
        Log.v("fragment_zone_unlock", "Received FacebookConnectionChangeEvent!");
        if (isAdded()) {
            int signInChangeType = event.getSignInChangeType();
            if (signInChangeType == LooneyEpisodeActivity.HandleIdentitiesChangeType.NO_CHANGE.ordinal() || signInChangeType == LooneyEpisodeActivity.HandleIdentitiesChangeType.NOT_FB_SIGN_IN.ordinal()) {
                updateViews();
            } else {
                postUnlockEvent(ZoneUnlockType.Friends);
            }
        }
    }
}
