package de.talnolor.maps.fragment2;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.maps.hint.OfflineTileSet;
import de.talnolor.util.AndroidUtils;

/**
 * Opens a plan, or starts its zip download first if the zip is not available yet.
 */
class NetworkPlanClickListener implements AdapterView.OnItemClickListener {

    final NetworkOverviewScreen screen;

    NetworkPlanClickListener(NetworkOverviewScreen networkOverviewScreen) {
        this.screen = networkOverviewScreen;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        OfflineTileSet tileSet = (OfflineTileSet) screen.adapter.getItem(i);

        // Start tile map screen if not in download progress
        if (!tileSet.isDownloading()) {
            if (tileSet.hasZip() && !tileSet.isAvailable()) {
                tileSet.startDownload(screen.talnolorContext, new AdapterRefreshCallback(screen));
                // Redraws the list at once so the started download shows up.
                screen.adapter.notifyDataSetChanged();
            } else {
                // Start zoom screen without download
                TileMapScreen next = new TileMapScreen(screen.talnolorContext, screen, tileSet);
                next.setTitle(tileSet.getName());

                // In debug builds the plan opens full screen instead of in the current stack.
                if (AndroidUtils.debugEnabled) {
                    screen.talnolorContext.getTalnolorApp().showStack(next, null, 7);
                } else {
                    screen.talnolorContext.getTalnolorApp().showScreen(next, screen, 7);
                }
            }
        }
    }
}
