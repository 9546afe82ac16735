package de.talnolor.ui.stationtable.view;

import android.view.View;
import android.widget.Toast;

class ShowMessageRunnable implements Runnable {
    final StationTableFragment fragment;
    final CharSequence message;

    ShowMessageRunnable(StationTableFragment fragment, CharSequence message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.fragment.emptyView != null) {
            this.fragment.emptyView.setText(this.message);
            // Without a result, the message replaces the list in the empty view. With a result,
            // the list stays and the message is a short toast.
            this.fragment.emptyView.setVisibility(this.fragment.resultList == null ? View.VISIBLE : View.GONE);
        }

        if (this.fragment.stationListView != null) {
            this.fragment.stationListView.setVisibility(this.fragment.resultList != null ? View.VISIBLE : View.GONE);
        }

        if (this.fragment.resultList != null) {
            Toast.makeText(this.fragment.getAppContext(), this.message, Toast.LENGTH_SHORT).show();
        }
    }
}
