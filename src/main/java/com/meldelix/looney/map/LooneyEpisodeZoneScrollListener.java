/*
 * On every scroll of the zone map it toggles the next-zone and previous-zone shortcuts and may
 * collapse the news tab. Next-zone shows only at the very top while news is not showing.
 * Previous-zone shows only at the bottom and never for zone 1. Nothing runs until the fragment's
 * scroll view exists.
 */
package com.meldelix.looney.map;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bunnybugrush.toonesdash222.R;

class LooneyEpisodeZoneScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
    final LooneyEpisodeZoneFragment zoneFragment;

    LooneyEpisodeZoneScrollListener(LooneyEpisodeZoneFragment zoneFragment)
    {
        this.zoneFragment = zoneFragment;
    }

    @Override
    public void onScrollChanged()
    {
        if (zoneFragment.mMapScrollview != null)
        {
            // While news is showing, the next-zone view keeps whatever visibility it already has.
            if (!zoneFragment.mNewsShowing)
            {
                View nextZone = zoneFragment.getView().findViewById(R.id.episode_next_zone);

                if (nextZone != null)
                {
                    if (zoneFragment.mMapScrollview.getScrollY() == 0)
                    {
                        nextZone.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        nextZone.setVisibility(View.GONE);
                    }
                }
            }

            View prevZone = zoneFragment.getView().findViewById(R.id.episode_prev_zone);

            if (prevZone != null)
            {
                // Distance left to scroll before the end of the content. For example, a last child
                // bottom of 2000, a height of 800 and scrollY 1200 gives 0, which means the view
                // is at the bottom.
                int scrollDiff = zoneFragment.mMapScrollview.getChildAt(zoneFragment.mMapScrollview.getChildCount() - 1).getBottom() - (zoneFragment.mMapScrollview.getHeight() + zoneFragment.mMapScrollview.getScrollY());

                if (zoneFragment.mZoneId != 1 && scrollDiff <= 0)
                {
                    prevZone.setVisibility(View.VISIBLE);
                }
                else
                {
                    prevZone.setVisibility(View.GONE);
                }
            }

            // News that is not new collapses on any scroll; new news stays open.
            if (zoneFragment.mNewsShowing && !zoneFragment.mNewsIsNew)
            {
                zoneFragment.displayNewsTab(false);
            }
        }
    }
}
