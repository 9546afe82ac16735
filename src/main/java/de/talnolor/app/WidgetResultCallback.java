/*
 * Completes widget configuration: a chosen request is saved for the widget, shown on it and
 * reported back as RESULT_OK before the activity closes; onDone closes it without setting a
 * result.
 */
package de.talnolor.app;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;

import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.android.WidgetSettingsCallback;
import de.talnolor.android.vvw.R;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.search.RequestBase;
import de.talnolor.main.TalnolorUtil;

class WidgetResultCallback implements WidgetSettingsCallback {
    final TalnolorBaseApp app;
    final int widgetId;
    final Intent resultIntent;

    WidgetResultCallback(TalnolorBaseApp app, int widgetId, Intent resultIntent) {
        super();
        this.app = app;
        this.widgetId = widgetId;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onItemSelected(RequestBase request) {
        // Stored as the UTF-8 bytes of the request string under the widget id written in decimal,
        // e.g. id 42 uses key "42".
        KeyValueStore.open(app.getContext(), "widgetdata")
                .put(String.valueOf(widgetId), TalnolorUtil.toUtf8Bytes(request.getRequestString()));
        RemoteViews rv = new RemoteViews(app.getPackageName(), R.layout.haf_widget);
        rv.setTextViewText(R.id.widget_top_location, request.getLocation().getName());
        AppWidgetManager.getInstance(app).updateAppWidget(widgetId, rv);
        TalnolorWidgetProvider.refreshWidgets(app);
        // Android only keeps a newly configured widget when its configuration activity returns
        // RESULT_OK.
        app.setResult(Activity.RESULT_OK, resultIntent);
        app.finish();
    }

    @Override
    public void onDone() {
        app.finish();
    }
}
