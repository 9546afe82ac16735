package de.talnolor.framework;

import android.app.AlertDialog;

/**
 * Creates and shows a new dialog from the builder each time it runs.
 */
class ShowDialogTask
    implements Runnable
{
    final StationFlyout flyout;
    final AlertDialog.Builder builder;

    ShowDialogTask(StationFlyout stationflyout, AlertDialog.Builder builder1)
    {
        flyout = stationflyout;
        builder = builder1;
    }

    @Override
    public void run()
    {
        builder.create().show();
    }
}
