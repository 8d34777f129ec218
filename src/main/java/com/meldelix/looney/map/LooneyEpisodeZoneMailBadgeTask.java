/*
 * Updates the zone fragment's mail button and inbox count from values captured when the task was
 * built, so it can be posted to run later. When coppa is true it loads the mail or mail-bucks
 * image with Picasso, scaled to fit inside the button. It shows the count only when it is positive
 * and may also set a launcher icon badge. When coppa is false it hides both views. If the mail
 * button is null it does nothing.
 */
package com.meldelix.looney.map;

import android.view.View;

import biz.obralin.toonrunner.ToonApplication;

import com.bunnybugrush.toonesdash222.R;
import com.squareup.picasso.Picasso;
import com.meldelix.badge.util.BadgeUtils;
import com.meldelix.looney.LooneyExperiments;
import com.dorvorio.sorenki.IntroActivity;

class LooneyEpisodeZoneMailBadgeTask implements Runnable
{
    final LooneyEpisodeZoneFragment zoneFragment;
    final boolean coppa, showMailBucks;
    final int numMessages;

    LooneyEpisodeZoneMailBadgeTask(LooneyEpisodeZoneFragment zoneFragment, boolean coppa, boolean showMailBucks, int numMessages)
    {
        this.zoneFragment = zoneFragment;
        this.coppa = coppa;
        this.showMailBucks = showMailBucks;
        this.numMessages = numMessages;
    }

    @Override
    public void run()
    {
        if (zoneFragment.mMailButton != null)
        {
            if (coppa)
            {
                if (showMailBucks)
                {
                    Picasso.with(zoneFragment.getActivity()).load(R.drawable.map_mail_bucks).fit().centerInside().into(zoneFragment.mMailButton);
                }
                else
                {
                    Picasso.with(zoneFragment.getActivity()).load(R.drawable.map_mail).fit().centerInside().into(zoneFragment.mMailButton);
                }

                if (numMessages > 0)
                {
                    zoneFragment.mInboxCountView.setVisibility(View.VISIBLE);
                    // The count is turned into a String, because setText with an int would be read
                    // as a string resource id.
                    zoneFragment.mInboxCountView.setText("" + numMessages);
                }
                else
                {
                    zoneFragment.mInboxCountView.setVisibility(View.INVISIBLE);
                }
                // The launcher badge is set only when the experiment returns 2. It receives the
                // count even when it is zero, so the badge follows the inbox.
                if (LooneyExperiments.getExperiment("lt_samsung_badging") == 2)
                {
                    BadgeUtils.getInstance(ToonApplication.getAppContext()).badgeIconButton(IntroActivity.class, numMessages);
                }
            }
            else
            {
                // INVISIBLE rather than GONE, so the hidden views still take up their space in the
                // layout.
                zoneFragment.mMailButton.setVisibility(View.INVISIBLE);
                zoneFragment.mInboxCountView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
