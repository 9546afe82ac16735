/*
 * Asks the app, reached through the MapScreen's context, to invalidate its options menu so the
 * menu is built again.
 */
package de.talnolor.android.map2;

class InvalidateOptionsMenuRunnable implements Runnable
{
    final MapScreen mapView;

    InvalidateOptionsMenuRunnable(MapScreen mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void run()
    {
        mapView.talnolorContext.getTalnolorApp()
                .supportInvalidateOptionsMenu();
    }
}
