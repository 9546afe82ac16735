/*
 * Creates and shows the loading dialog on the UI thread, then stores it in
 * InterAppParser.loadingDialog so it can be dismissed later.
 */
package de.talnolor.android;

import android.app.AlertDialog;

final class LoadingDialogTask implements Runnable {

    final AlertDialog.Builder builder;

    LoadingDialogTask( final AlertDialog.Builder builder )
    {
        this.builder = builder;
    }

    @Override
    public void run()
    {
        InterAppParser.loadingDialog = builder.create();
        InterAppParser.loadingDialog.show();
    }
}
