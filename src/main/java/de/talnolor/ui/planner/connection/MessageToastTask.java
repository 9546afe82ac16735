/*
 * Runnable posted by MapSearchListener when the search fails with a TalnolorNetworkException. It
 * dismisses the screen's indoor dialog if one is set and shows the exception text from
 * ErrorMessages as a short toast.
 */
package de.talnolor.ui.planner.connection;

import android.widget.Toast;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.util.ErrorMessages;

/**
 * Runs on the UI thread to display a message as toast
 */
class MessageToastTask implements Runnable {
    final MapSearchListener parent;
    final TalnolorNetworkException message;

    MessageToastTask(final MapSearchListener parent, TalnolorNetworkException message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        // The null check covers a dialog that was never shown or was already cleared by onSuccess.
        if (parent.planner.indoorDialog != null) {
            parent.planner.indoorDialog.dismiss();
        }
        Toast.makeText(parent.planner.talnolorContext.getContext(), ErrorMessages.getExceptionText(parent.planner.talnolorContext.getContext(), message),
                Toast.LENGTH_SHORT).show();
    }

}
