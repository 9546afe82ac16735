/*
 * Reacts to the station table's options panel. Countdown and times flip showInfo, and line mode
 * and chrono flip showDate. Each choice then updates both adapters, saves the display settings,
 * refreshes the options menu and reports the new flag to stationTableCallback when one is set. A
 * product filter change reaches the adapters only once a result list exists.
 */
package de.talnolor.ui.stationtable.view;

class TableOptionsListener extends OptionsCallback {
    final StationTableFragment table;

    TableOptionsListener(StationTableFragment table) {
        this.table = table;
    }

    /**
     * Both adapters get the new flag and are notified, so the one not on screen is already current
     * when it is swapped in.
     */
    private void toggleShowInfo() {
        this.table.showInfo = !this.table.showInfo;
        this.table.departureAdapter.setRealtimeMode(this.table.showInfo);
        this.table.arrivalAdapter.setShowDelays(this.table.showInfo);
        this.table.departureAdapter.notifyDataSetChanged();
        this.table.arrivalAdapter.notifyDataSetChanged();
    }

    /**
     * When showDate is true the list shows the arrival adapter, otherwise the departure adapter;
     * the note text is redrawn to match.
     */
    private void toggleShowDate() {
        this.table.showDate = !this.table.showDate;
        if (this.table.showDate) {
            this.table.stationListView.setAdapter(this.table.arrivalAdapter);
        } else {
            this.table.stationListView.setAdapter(this.table.departureAdapter);
        }
        this.table.departureAdapter.notifyDataSetChanged();
        this.table.arrivalAdapter.notifyDataSetChanged();
        this.table.updateNoteText();
    }

    /**
     * Both choices of a pair flip the flag rather than set it, so each must fire exactly once per
     * real change.
     */
    @Override
    public void onCountdownSelected() {
        toggleShowInfo();
        // Settings are saved after the flip, so the stored value is the new one.
        this.table.saveDisplaySettings();
        this.table.refreshOptionsMenu();
        if (this.table.stationTableCallback != null) {
            this.table.stationTableCallback.setLoading(this.table.showInfo);
        }
    }

    @Override
    public void onTimesSelected() {
        toggleShowInfo();
        this.table.saveDisplaySettings();
        this.table.refreshOptionsMenu();
        if (this.table.stationTableCallback != null) {
            this.table.stationTableCallback.setLoading(this.table.showInfo);
        }
    }

    @Override
    public void onLineModeSelected() {
        toggleShowDate();
        this.table.saveDisplaySettings();
        this.table.refreshOptionsMenu();
        if (this.table.stationTableCallback != null) {
            this.table.stationTableCallback.setEnabled(this.table.showDate);
        }
    }

    @Override
    public void onChronoSelected() {
        toggleShowDate();
        this.table.saveDisplaySettings();
        this.table.refreshOptionsMenu();
        if (this.table.stationTableCallback != null) {
            this.table.stationTableCallback.setEnabled(this.table.showDate);
        }
    }

    @Override
    public void onProductFilterChanged(int selectedFlags) {
        // Before any results exist the selection is not stored; only pendingProductReset is set
        // and the menu refreshed.
        if (this.table.resultList == null) {
            this.table.pendingProductReset = true;
            this.table.refreshOptionsMenu();
            return;
        }
        this.table.productFlags = selectedFlags;
        // Both adapters filter by the same flags, whichever of them is currently shown.
        this.table.departureAdapter.setProduct(selectedFlags);
        this.table.arrivalAdapter.setProduct(selectedFlags);
        this.table.departureAdapter.notifyDataSetChanged();
        this.table.arrivalAdapter.notifyDataSetChanged();
        this.table.refreshOptionsMenu();
        if (this.table.stationTableCallback != null) {
            this.table.stationTableCallback.setScrollPosition(selectedFlags);
        }
    }
}
