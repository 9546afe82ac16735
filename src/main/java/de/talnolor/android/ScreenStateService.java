package de.talnolor.android;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime. While the widget has data,
 * TalnolorWidgetProvider.scheduleUpdate keeps this service running, and it registers a widget
 * provider for them, so the widget's screen flag follows the screen.
 */
public class ScreenStateService extends Service {

    private TalnolorWidgetProvider screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        screenReceiver = new TalnolorWidgetProvider();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
