/*
 * Collects the results of a widget's connection or station-board request and releases a
 * CountDownLatch when the request ends. onJourneysLoaded and onSuccess store results for the
 * getters, and onData saves raw data under the widget id. onFinish, both onError overloads and
 * onCancel each count the latch down, so a waiting thread can then read the results.
 */
package de.talnolor.android;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.JourneyList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionListener;
import de.talnolor.data.search.station.StationBoardListener;

import java.util.concurrent.CountDownLatch;

class WidgetDataLoader implements ConnectionListener, StationBoardListener {
    private JourneyList data;
    private ConnectionList station;
    private CountDownLatch latch;
    final WidgetService service;

    /**
     * Each finish, error or cancel callback counts the latch down once, so its initial count
     * decides how many of these callbacks a waiter needs.
     */
    public WidgetDataLoader(WidgetService widgetService, CountDownLatch countDownLatch) {
        service = widgetService;
        this.latch = countDownLatch;
    }

    public ConnectionList getStation() {
        return station;
    }

    public JourneyList getData() {
        return data;
    }

    @Override
    public void onFinish() {
        this.latch.countDown();
    }

    @Override
    public void onData(byte[] data) {
        if (data != null) {
            // A non-null payload overwrites this widget's entry, which is keyed by its id as a
            // string; for example, widget 42 is stored under "42".
            KeyValueStore kvs = KeyValueStore.open(service.getContext(), "widgetentries");
            kvs.put(String.valueOf(service.widgetId), data);
        }
    }

    @Override
    public void onError(TalnolorNetworkException exception) {
        this.latch.countDown();
    }


    @Override
    public void onError(ErrorInfo err) {
        this.latch.countDown();
    }

    @Override
    public void onCancel() {
        this.latch.countDown();
    }

    @Override
    public void onJourneysUpdated(JourneyList data) {

    }

    @Override
    public void onStarted(ConnectionList requester) {

    }

    @Override
    public void onEmpty(ConnectionList requester) {

    }

    @Override
    public void onPageLoaded(Connection firstTripAdded, ConnectionList requester) {

    }

    @Override
    public void onCanceled(ConnectionList requester) {

    }

    @Override
    public void onSuccess(ConnectionList connList) {
        station = connList;
    }

    @Override
    public void onFailed(ConnectionList requester) {

    }

    @Override
    public void onJourneysLoaded(JourneyList journeyList) {
        data = journeyList;
    }
}
