/*
 * Runnable posted by MapSearchListener.onError for an ErrorInfo. It dismisses the screen's indoor
 * dialog if one is set and shows the error text from ErrorMessages as a short toast; the dialog
 * field itself is not cleared here.
 */
package de.talnolor.ui.planner.connection;

import android.widget.Toast;

import de.talnolor.data.search.ErrorInfo;
import de.talnolor.util.ErrorMessages;

/**
 * Runs on the UI thread to display the error message as toast
 */
class ErrorToastTask implements Runnable {
    final MapSearchListener parent;
    final ErrorInfo error;

    ErrorToastTask(final MapSearchListener parent, ErrorInfo info) {
        this.parent = parent;
        this.error = info;
    }

    @Override
    public void run() {
        if (parent.planner.indoorDialog != null) {
            parent.planner.indoorDialog.dismiss();
        }
        Toast.makeText(parent.planner.talnolorContext.getContext(), ErrorMessages.getErrorText(parent.planner.talnolorContext.getContext(), error),
                Toast.LENGTH_SHORT).show();
    }

}
