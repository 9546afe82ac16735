package de.talnolor.ui.stationtable.view;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.JourneyList;
import de.talnolor.util.AndroidUtils;

/**
 * Task that processes the final result and updates the ui.
 */
class ResultUpdateTask implements Runnable {
    final JourneyList result;
    final StationTableRequestCallback owner;

    ResultUpdateTask(StationTableRequestCallback owner, JourneyList result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.owner.loading = false;
        this.owner.owner.resultList = this.result;
        this.owner.owner.scheduleVisibilityUpdate();

        // The empty-text branch runs whenever the new result is empty.
        if (this.owner.owner.resultList.size() != 0) {
            // forceUpdate is set only by requestRefresh, so only a "load more" result scrolls back
            // to the top.
            if ((this.owner.owner.stationListView != null) && (this.owner.owner.forceUpdate) &&
                    (AndroidUtils.getSdkVersion() >= 11)) {
                // This Code is only available in Api Level 11 and above,
                // but as the thing will only put the list to the top, it
                // does not break on older android versions.
                this.owner.owner.stationListView.smoothScrollToPositionFromTop(0, 0, 1);
            }

            if (this.owner.owner.emptyView != null) {
                this.owner.owner.emptyView.setVisibility(View.GONE);
            }
            if (this.owner.owner.stationListView != null) {
                this.owner.owner.stationListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.owner.owner.emptyView != null) {
                if (this.owner.owner.requestParams.isDeparture()) {
                    this.owner.owner.emptyView.setText(this.owner.owner.talnolorContext.getContext().getResources()
                                                        .getString(R.string.haf_no_departures));
                } else {
                    this.owner.owner.emptyView.setText(this.owner.owner.talnolorContext.getContext().getResources()
                                                        .getString(R.string.haf_no_arrivals));
                }
                this.owner.owner.emptyView.setVisibility(View.VISIBLE);
            }
            if (this.owner.owner.stationListView != null) {
                this.owner.owner.stationListView.setVisibility(View.GONE);
            }
        }
        // Cleared here so the next ordinary result does not scroll again.
        this.owner.owner.forceUpdate = false;

        // Both adapters get the result whichever one is attached, so switching modes needs no
        // reload. The departure adapter is reset first.
        this.owner.owner.departureAdapter.clearAll();
        this.owner.owner.departureAdapter.setRequest(this.result);
        this.owner.owner.arrivalAdapter.setRequest(this.result);
        // The product filter is reapplied once per pending reset, then the flag is cleared.
        if (this.owner.owner.pendingProductReset) {
            this.owner.owner.pendingProductReset = false;
            this.owner.owner.departureAdapter.setProduct(this.owner.owner.overviewOptions.productFilter);
            this.owner.owner.arrivalAdapter.setProduct(this.owner.owner.overviewOptions.productFilter);
        }
        this.owner.owner.departureAdapter.notifyDataSetChanged();
        this.owner.owner.arrivalAdapter.notifyDataSetChanged();

        this.owner.owner.updateProducts();
    }
}
