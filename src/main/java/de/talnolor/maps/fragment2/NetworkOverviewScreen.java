/*
 * Lists the network plans, and a tapped row either opens its plan or downloads it. When offline
 * plan setup is on and bundled zip plans still need downloading, the list has no adapter while
 * OfflinePlanDownloader fetches them. The adapter is attached once that is done. Reloads start
 * from the swipe gesture or the menu item, and their callbacks refresh the adapter and stop the
 * indicator.
 */
package de.talnolor.maps.fragment2;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.a.NetworkListAdapter;
import de.talnolor.maps.hint.OfflineTileSet;
import de.talnolor.maps.hints.NetworkMapManager;
import de.talnolor.util.IoUtils;
import de.talnolor.util.ViewUtils;

import java.io.File;
import java.io.InputStream;

/**
 * List of available network plans
 */
public class NetworkOverviewScreen extends TalnolorFragment {

    private View rootView;

    /**
     * Null when the layout has no swipe view, so it is checked for null before use.
     */
    SwipeRefreshLayout refreshLayout;

    ListView planList;

    /**
     * Built in the constructor, before any view exists, so the downloader and the click listener
     * can read rows before it is attached to the list.
     */
    NetworkListAdapter adapter;

    /**
     * Top-level list of networkmaps
     */
    public NetworkOverviewScreen(AppEnvironment appEnvironment, TalnolorFragment parentScreen, String uniqueKey, boolean expandGroups, int groupTitleID, int lineTitleID) {
        super(appEnvironment);
        setCommandListener(new NetworkOverviewActions(this, talnolorContext, this, parentScreen));

        adapter = new NetworkListAdapter(talnolorContext.getContext(), uniqueKey, expandGroups, groupTitleID, lineTitleID);
    }

    @Override
    public void markPaused() {
        super.markPaused();
        // Pausing this screen marks the whole app inactive.
        talnolorContext.getTalnolorApp().setActive(false);
    }

    /**
     * Checks whether a tile file with the given name exists in the "tiles" assets folder
     */
    boolean isTileAvailable(String tileName) {
        InputStream is = null;
        AssetManager assets = getActivity().getAssets();

        // Any exception, including a missing asset, gives false, and the finally block closes the
        // stream on both paths.
        try {
            is = assets.open("tiles" + File.separator + tileName);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.close(is);
        }
    }

    /**
     * Checks all tile sets for availability of zip tile sets
     *
     * @return true if ready to display plans, false if still has to download some
     */
    private boolean isAllPlansAvailable() {
        // With offline plan setup off nothing counts as missing, so the adapter is attached at
        // once.
        if (!AppConfig.getInstance2().getBoolean("NETWORKMAP_INIT_OFFLINE_PLANS", false)) {
            return true;
        }

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Only line rows hold tile sets; rows of other types are skipped.
            if (adapter.getItemViewType(i) == NetworkListAdapter.TYPE_LINE) {
                OfflineTileSet tileSet = (OfflineTileSet) adapter.getItem(i);
                // Same test as in OfflinePlanDownloader: the set uses a zip, a bundled zip asset
                // exists under its hash, and the set is neither available nor downloading. Keep
                // both copies equal.
                boolean needsDownload = tileSet.hasZip() && isTileAvailable(tileSet.getHash() +
                        ".zip") && !tileSet.isAvailable() && !tileSet.isDownloading();
                if (needsDownload) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates view with screen content and loads tiles on the fly
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused on later calls, so the listeners and the downloader
        // start only once per screen.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.haf_screen_network_overview, container, false);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(new RefreshListener(this));
                ViewUtils.setAccentColors(refreshLayout);

                refreshLayout.setEnabled(AppConfig.getInstance2().isSwipeRefreshEnabled() &&
                        !AppConfig.getInstance2().getBoolean("OFFLINE_ONLY", false));
            }

            planList = (ListView) rootView.findViewById(R.id.list_networkplans);

            // Otherwise the list has no adapter until ApplyAdapterRunnable sets it after the
            // downloads.
            if (isAllPlansAvailable()) {
                planList.setAdapter(adapter);
            } else {
                // Download zip files in background
                new OfflinePlanDownloader(this).start();
            }

            planList.setOnItemClickListener(new NetworkPlanClickListener(this));
        }

        return rootView;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * Reloads the network plans
     */
    final void reloadPlans() {
        // Results arrive in NetworkPlansLoadCallback, which stops the indicator on error and
        // refreshes the adapter on success.
        NetworkMapManager.refresh(talnolorContext.getContext(), new NetworkPlansLoadCallback(this), true);
    }
}
