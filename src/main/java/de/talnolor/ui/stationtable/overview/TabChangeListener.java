/*
 * On each tab switch, refreshes the newly shown departure or arrival table if needed, skipping
 * this while a pending tab still has to be applied, and refreshes app navigation every time.
 */
package de.talnolor.ui.stationtable.overview;

import android.widget.TabHost;

import de.talnolor.ui.stationtable.view.StationTableFragment;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final StationTableOverview owner;

    TabChangeListener(StationTableOverview caller) {
        owner = caller;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The cast holds because only the DEPARTURE and ARRIVAL ids, whose pages are
        // StationTableFragment, get past this check.
        if (owner.pendingTab == null && (OverviewTab.DEPARTURE.name().equals(tabId)
                || OverviewTab.ARRIVAL.name().equals(tabId))) {
            ((StationTableFragment) owner.tabHost.getCurrentTabPage()).refreshIfNeeded();
        }
        owner.talnolorContext.getTalnolorApp().refreshNavigation();
    }
}
