/*
 * Passes the enabled flag to SettingsScreen.setAddressAccess for its app and ignores the int
 * value.
 */
package de.talnolor.main;

class GpsStatusListener implements BoolIntListener
{
    
    final TalnolorApp app;
    
    GpsStatusListener(TalnolorApp app)
    {
        super();
        this.app = app;
    }
    
    @Override
    public void onStateChanged(boolean enabled, int value)
    {
        SettingsScreen.setAddressAccess(app, enabled);
    }
}
