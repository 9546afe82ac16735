/*
 * Runnable that creates a new dialog from the stored builder and shows it each time it runs.
 */
package de.talnolor.framework;

import android.app.AlertDialog;

class ShowDialogTask
    implements Runnable
{
    final StationFlyout flyout;
    final AlertDialog.Builder builder;

    ShowDialogTask(StationFlyout flyout, AlertDialog.Builder builder)
    {
        this.flyout = flyout;
        this.builder = builder;
    }

    @Override
    public void run()
    {
        builder.create().show();
    }
}
