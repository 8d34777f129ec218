/*
 * Feeds the episode list one string per zone, numbered from 1, so list position p is zone p + 1.
 * refresh clears the rows first, so calling it again rebuilds them rather than appending.
 */
package com.meldelix.looney.map;

import android.content.Context;
import android.widget.ArrayAdapter;

import biz.obralin.toonrunner.ToonInGameJNI;

import com.bunnybugrush.toonesdash222.R;
import com.meldelix.looney.managers.LooneyConfigManager;

/** One row per zone of the game; zones past the playable count are marked locked. */
class LooneyEpisodeListAdapter extends ArrayAdapter<String>
{
    LooneyEpisodeListAdapter(Context context)
    {
        super(context, android.R.layout.simple_list_item_1);
        refresh();
    }

    void refresh()
    {
        clear();

        for (int zone = 1; zone <= ToonInGameJNI.getTotalZoneCount(); zone++)
        {
            // Both counts are read again on each pass. With 30 zones and 25 playable,
            // EpisodeListTest sees "Episode 25" at position 24 and "Episode 26 (locked)" at
            // position 25.
            add(getContext().getString(zone <= LooneyConfigManager.getNumberOfZonesPlayable() ? R.string.episode_name : R.string.episode_name_locked, zone));
        }
    }
}
