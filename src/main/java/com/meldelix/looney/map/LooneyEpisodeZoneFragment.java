/*
 * Shows one zone's map. onViewCreated reads the zone from the arguments, wires next and previous
 * to the host activity, sets the news tab and runs the mail badge task. While Facebook is not
 * connected, it also runs the prestitial task at most once a day. The fragment is an EventBus
 * subscriber from onViewCreated until onDestroyView, so MOTDRefreshed reaches it only while its
 * view exists.
 */
package com.meldelix.looney.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import biz.obralin.toonrunner.Game.MOTDTracker;
import biz.obralin.toonrunner.Popup;
import biz.obralin.toonrunner.ToonInGameJNI;
import biz.obralin.toonrunner.ZoneUnlockPopup;

import com.bunnybugrush.toonesdash222.R;
import com.meldelix.looney.LooneyJNI;
import com.meldelix.looney.events.MOTDRefreshed;
import com.meldelix.looney.managers.LooneyConfigManager;

import de.greenrobot.event.EventBus;

/**
 * The map of one zone (1-based). The host activity is expected to implement EpisodeListListener,
 * which opens the zones before and after this one.
 */
public class LooneyEpisodeZoneFragment extends Fragment
{
    private static final String ZONE_ID = "zone_id";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    private static final long PRESTITIAL_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    ImageView mMailButton;
    TextView mInboxCountView;
    TextView mNewsTab;
    ScrollView mMapScrollview;
    boolean mNewsShowing;
    boolean mNewsIsNew;
    int mZoneId;

    /**
     * The zone travels in the arguments Bundle, which the framework restores when it re-creates
     * the fragment.
     */
    public static LooneyEpisodeZoneFragment newInstance(int zoneId)
    {
        LooneyEpisodeZoneFragment fragment = new LooneyEpisodeZoneFragment();

        Bundle args = new Bundle();
        args.putInt(ZONE_ID, zoneId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.map_episode_zone_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mZoneId = getArguments().getInt(ZONE_ID);
        mMailButton = view.findViewById(R.id.episode_mail_button);
        mInboxCountView = view.findViewById(R.id.episode_inbox_count);
        mNewsTab = view.findViewById(R.id.episode_news_tab);
        mMapScrollview = view.findViewById(R.id.episode_map_scrollview);
        // The listener gets this fragment. In ZoneMapTest, scrolling to mid-map hides both zone
        // controls, scrolling to the end shows prev, and scrolling back to the top shows next.
        mMapScrollview.getViewTreeObserver().addOnScrollChangedListener(new LooneyEpisodeZoneScrollListener(this));

        final LooneyEpisodeListFragment.EpisodeListListener listener = (LooneyEpisodeListFragment.EpisodeListListener) getActivity();

        view.findViewById(R.id.episode_next_zone).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // For example, with 5 zones playable, zone 4 opens zone 5. Zone 5, or zone 4 with
                // 4 playable as in ZoneUnlockPopupTest, gets the unlock popup for itself.
                if (mZoneId < LooneyConfigManager.getNumberOfZonesPlayable())
                {
                    listener.onEpisodeListItemSelected(mZoneId + 1);
                }
                else
                {
                    Popup.showPopup(ZoneUnlockPopup.newInstance(mZoneId), "fragment_zone_unlock", LooneyEpisodeZoneFragment.this);
                }
            }
        });

        view.findViewById(R.id.episode_prev_zone).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ZoneMapTest shows this control staying hidden on zone 1.
                listener.onEpisodeListItemSelected(mZoneId - 1);
            }
        });

        mNewsTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stored first because displayNewsTab reads the cooldown, so the tapped tab is no
                // longer marked new.
                MOTDTracker.storeMotdCooldownTime();
                displayNewsTab(true);
            }
        });

        displayNewsTab(ToonInGameJNI.hasMotd());
        EventBus.getDefault().register(this);

        // Takes the three values as they are read now. Per ZoneMapTest, 3 messages show "3", and a
        // false getCoppaState hides both the mail button and the count.
        new LooneyEpisodeZoneMailBadgeTask(this, LooneyJNI.getCoppaState(), LooneyJNI.hasMailBucks(), LooneyJNI.getNumInboxMessages()).run();

        // Reads 0 when nothing was stored, so the first check passes on any clock at least a day
        // past the epoch.
        long prestitialLastShown = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getLong(getString(R.string.facebook_connect_prestitial_last_shown), 0);
        // Read on the clock the prestitial task stores it by.
        Time now = new Time();
        now.setToNow();

        // For example, a prestitial shown at day 30 and checked 23 hours later gives 82,800,000 <
        // 86,400,000 ms, so the task is skipped.
        if (!LooneyJNI.isFacebookConnected() && now.toMillis(false) - prestitialLastShown >= PRESTITIAL_INTERVAL_MILLIS)
        {
            new LooneyEpisodeZoneFacebookPrestitialTask(this).run();
        }
    }

    @Override
    public void onDestroyView()
    {
        // The window's scroll listeners outlive this view; they skip a fragment without one.
        mMapScrollview = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The MainThread suffix makes EventBus deliver on the UI thread, so a post from any thread may
     * touch the tab.
     */
    public void onEventMainThread(MOTDRefreshed event)
    {
        displayNewsTab(true);
    }

    /** The news tab shows the MOTD's time left; it is new while the MOTD is not in cooldown. */
    void displayNewsTab(boolean show)
    {
        mNewsShowing = show;
        // Hiding always clears the new flag, and the text is set even while hidden; 2 hours left
        // reads "2 hours".
        mNewsIsNew = show && !MOTDTracker.isMotdInCooldown();
        mNewsTab.setText(MOTDTracker.getMotdExpiresDateStr());
        mNewsTab.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
