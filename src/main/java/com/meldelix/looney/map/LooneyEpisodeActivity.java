/*
 * Starts the map on the episode list, built once from the game's active zone and first-time state.
 * Each pick swaps in a zone fragment, and both kinds of fragment share android.R.id.content.
 */
package com.meldelix.looney.map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import biz.obralin.toonrunner.ToonInGameJNI;

import com.meldelix.looney.LooneyJNI;

/**
 * Holds the map's fragments: the episode list first, then the map of the zone picked in it.
 */
public class LooneyEpisodeActivity extends FragmentActivity implements LooneyEpisodeListFragment.EpisodeListListener
{
    /**
     * Its ordinals travel as ints in ConnectedSnidChangeEvent (NO_CHANGE 0, NOT_FB_SIGN_IN 1,
     * FB_SIGN_IN 2), so reordering the constants changes what those ints mean.
     */
    public enum HandleIdentitiesChangeType
    {
        NO_CHANGE,
        NOT_FB_SIGN_IN,
        FB_SIGN_IN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On re-creation the fragment manager restores the list itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LooneyEpisodeListFragment.newInstance(ToonInGameJNI.getActiveZoneId(), LooneyJNI.isEpisodeFtueActive()), LooneyEpisodeListFragment.TAG)
                    .commit();
        }
    }

    /** Shows the map of the 1-based zone in place of what is shown; back returns to the list. */
    @Override
    public void onEpisodeListItemSelected(int position)
    {
        // Popping first keeps at most one zone on the back stack. For example, from the list open
        // zone 4 and then tap next: the pop removes zone 4's entry, zone 5 gets its own entry, and
        // back shows the list.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, LooneyEpisodeZoneFragment.newInstance(position))
                .addToBackStack(null)
                .commit();
    }
}
