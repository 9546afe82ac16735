/*
 * Cancels the fetch behind the loading dialog when the user cancels that dialog, stopping the
 * journey rebuild's network work.
 */
package de.talnolor.android;

import android.content.DialogInterface;

import de.talnolor.fetch.HttpFetcher;

final class LoadCancelListener implements DialogInterface.OnCancelListener {
    final HttpFetcher loader;

    LoadCancelListener( final HttpFetcher loader )
    {
        this.loader = loader;
    }

    @Override
    public void onCancel( final DialogInterface di )
    {

        loader.cancel();
    }
}
