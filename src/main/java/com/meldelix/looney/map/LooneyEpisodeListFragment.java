/*
 * Shows the episode list and forwards a tapped row to the host activity, through
 * EpisodeListListener, as a 1-based zone index. The arguments set by newInstance carry a focal
 * episode and a flag. The focal episode is capped at the playable-zone count and scrolled into
 * view. The flag turns on a spotlight overlay that disables the list until it is tapped. Between
 * onAttach and onDetach the fragment is registered on the default EventBus, and a patcher status
 * of 1 makes it refresh the adapter.
 */
package com.meldelix.looney.map;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import biz.obralin.toonrunner.ToonApplication;

import com.bunnybugrush.toonesdash222.R;
import com.meldelix.core.util.Log;
import com.meldelix.looney.LooneyListView;
import com.meldelix.looney.LooneyTrackConstants;
import com.meldelix.looney.ScreenSizeUtil;
import com.meldelix.looney.events.PatcherStatusCallback;
import com.meldelix.looney.managers.LooneyConfigManager;
import com.meldelix.looney.managers.MeldelixCrashManager;

import de.greenrobot.event.EventBus;

public class LooneyEpisodeListFragment extends Fragment
{
    public static final String TAG = LooneyEpisodeListFragment.class.getSimpleName();

    private static final String FOCAL_EPISODE = "focal_episode";
    private static final String DO_EPISODE_FTUE = "do_episode_ftue";

    /**
     * A new adapter is built in onViewCreated each time the view is created, and patch events
     * refresh it in place.
     */
    LooneyEpisodeListAdapter mAdapter;

    /**
     * Holds the host activity cast to the listener type, and stays null if the cast fails or after
     * onDetach. Every use checks it for null first.
     */
    EpisodeListListener mListener;

    public static LooneyEpisodeListFragment newInstance(int focalEpisode, boolean doFtue)
    {
        LooneyEpisodeListFragment fragment = new LooneyEpisodeListFragment();
        
        // The values go into the argument bundle rather than fields so that they are still there
        // when the framework recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(FOCAL_EPISODE, focalEpisode);
        args.putBoolean(DO_EPISODE_FTUE, doFtue);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        try
        {
            // If the host does not implement the interface, the error is logged and reported but
            // attaching goes on, and taps on the list then do nothing.
            mListener = (EpisodeListListener) activity;
        }
        catch (final ClassCastException e)
        {
            Log.e(TAG, e.toString());
            MeldelixCrashManager.logHandledException(e);
        }
        // This registration is paired with the unregister call in onDetach, so events only arrive
        // while the fragment is attached.
        EventBus.getDefault().register(this);

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.map_episode_list_fragment, container, false);
    }

    @Override
    public void onDetach()
    {
        mListener = null;
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PatcherStatusCallback event)
    {
        if (!isAdded())
        {
            //We are not attached, so we don't care
            return;
        }

        // Only status 1 refreshes the list; every other status is ignored.
        if (event.getStatus() == 1)
        {
            Log.v(TAG, "Refreshing Episode List For Map Patch");
            mAdapter.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final LooneyListView listView = view.findViewById(R.id.episode_list);

        mAdapter = new LooneyEpisodeListAdapter(ToonApplication.getAppContext());

        listView.setAdapter(mAdapter);

        // setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            listView.setBackgroundDrawable(new LooneyGenericBackground());
        }
        else
        {
            listView.setBackground(new LooneyGenericBackground());
        }

        listView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                // Rows are 0-based and zones are 1-based, so row 0 is zone 1. With 5 playable
                // zones, row 5 gives zone 6 and is ignored.
                int zoneIdx = position + 1;

                if (zoneIdx <= LooneyConfigManager.getNumberOfZonesPlayable() && zoneIdx > 0 && mListener != null)
                {
                    mListener.onEpisodeListItemSelected(zoneIdx);
                }
            }
        });

        if (getArguments() != null)
        {
            // Focal episode, capped at the number of playable zones
            int requestedEpisode = getArguments().getInt(FOCAL_EPISODE, -1);
            final int numberOfZonesPlayable = LooneyConfigManager.getNumberOfZonesPlayable();
            final int focalEpisode = requestedEpisode > numberOfZonesPlayable ? numberOfZonesPlayable : requestedEpisode;

            // Position the list so that the focal episode is at least in view
            if (focalEpisode >= 1 && focalEpisode <= mAdapter.getCount())
            {
                // Puts row focalEpisode-1 a quarter of the screen height below the top of the
                // list, so rows above it stay visible.
                listView.setSelectionFromTop(focalEpisode-1, ScreenSizeUtil.getScreenHeight(getActivity()) / 4);
            }

            boolean doFtue = getArguments().getBoolean(DO_EPISODE_FTUE);
            final View spotlightLayout = view.findViewById(R.id.episode_spotlight_layout);

            if (doFtue)
            {
                View spotlightTop = view.findViewById(R.id.episode_spotlight_top);
                View spotlightCenter = view.findViewById(R.id.episode_spotlight_center);
                View bugsHandImage = view.findViewById(R.id.episode_bugs_hand_image);

                // Episode 1 keeps the layout's top height. Any other episode shrinks the top part
                // to a third of the screen height.
                if (focalEpisode != 1)
                {
                    // Shrink the size of the top portion of the ftue spotlight
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spotlightTop.getLayoutParams();
                    params.height = ScreenSizeUtil.getScreenHeight(getActivity()) / 3;
                    spotlightTop.setLayoutParams(params);
                }

                // Show the ftue spotlight layer and disable the ListView
                spotlightLayout.setVisibility(View.VISIBLE);
                // With the list disabled, only the spotlight views respond until the overlay is
                // dismissed.
                listView.setEnabled(false);

                View.OnClickListener ftueListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // When either of the views above is clicked, focus on the focal episode and hide the
                        // ftue spotlight layer
                        int zoneIdx = focalEpisode > numberOfZonesPlayable ? numberOfZonesPlayable : focalEpisode;

                        // The playable count is read again at tap time. A focal value of 0 or less
                        // selects nothing, but the overlay is still hidden.
                        if (zoneIdx <= LooneyConfigManager.getNumberOfZonesPlayable() && zoneIdx > 0 && mListener != null)
                        {
                            mListener.onEpisodeListItemSelected(zoneIdx);
                        }

                        spotlightLayout.setVisibility(View.GONE);
                        listView.setEnabled(true);
                    }
                };

                spotlightCenter.setOnClickListener(ftueListener);
                bugsHandImage.setOnClickListener(ftueListener);

                LooneyTrackConstants.ztCount(267, "episode_select_ftue", "view", "", "", "", "", 1);
            }
            else
            {
                // Without the flag the overlay is hidden and the list enabled explicitly, whatever
                // the layout's defaults are.
                spotlightLayout.setVisibility(View.GONE);
                listView.setEnabled(true);
            }
        }
    }

/* Container Activity must implement this interface */
    public interface EpisodeListListener
    {
        /**
         * Receives the 1-based zone index, not the adapter row position.
         */
        public void onEpisodeListItemSelected(int position);
    }
}
