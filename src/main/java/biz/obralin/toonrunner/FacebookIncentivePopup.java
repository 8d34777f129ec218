/*
 * Builds the popup that shows the invite incentive amount and a close button. ZoneMapTest finds it
 * under the tag fragment_facebook_incentive after the map's once-a-day prestitial runs.
 * onCreateView inflates into the inherited rootView, fills the text through LooneyLocalization and
 * wires the close button to dismissPopup.
 */
package biz.obralin.toonrunner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biz.obralin.toonrunner.Game.LooneyLocalization;

import com.bunnybugrush.toonesdash222.R;
import com.meldelix.looney.managers.LooneyConfigManager;

public class FacebookIncentivePopup extends Popup {

    public static FacebookIncentivePopup newInstance() {
        return new FacebookIncentivePopup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the dialog takes the returned view as its content.
        // The text then gets the incentive amount: if earn_count read "Earn {count}" and the
        // amount were 10, it would show "Earn 10".
        this.rootView = inflater.inflate(R.layout.facebook_incentive, container, false);
        ((TextView) this.rootView.findViewById(R.id.facebook_incentive_text)).setText(LooneyLocalization.Translate("earn_count", "count", LooneyConfigManager.getInviteIncentivizeAmount()));
        View closeButton = this.rootView.findViewById(R.id.facebook_incentive_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        UIUtils.applyButtonEffect(closeButton);
        return this.rootView;
    }
}
