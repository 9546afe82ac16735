/*
 * Shows an Android alert with the update caption and message from resources and one OK button; the
 * null listener means OK only closes the dialog, and as a dialog it belongs on the UI thread.
 */
package de.talnolor.main;

import android.app.AlertDialog;

import de.talnolor.android.vvw.R;

class VbnUpdateDialogTask implements Runnable
{
    
    final TalnolorApp app;
    
    VbnUpdateDialogTask(TalnolorApp app)
    {
        super();
        this.app = app;
    }
    
    @Override
    public void run()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(app.getContext());
        dialog.setTitle(app.getContext().getString(R.string.haf_vbn_update_new_base_dialog_caption));
        dialog.setMessage(app.getContext().getString(R.string.haf_vbn_update_new_base_dialog_message));
        dialog.setPositiveButton(R.string.haf_ok, null);
        dialog.create().show();
    }
}
