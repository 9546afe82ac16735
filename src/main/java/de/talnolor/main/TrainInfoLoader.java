/*
 * Runs a realtime refresh for a TrainInfoScreen and also serves as that request's callback. run
 * builds a request from the screen's journey, label, entry and index. When a result comes back and
 * the screen's load task is not cancelled, run writes the new journey, its first entry and a
 * refresh flag back, then rebuilds the menu. Cancellation, the HTTP request and progress messages
 * are all delegated to owner.loadTask, which startRealtimeRequest sets before this loader is used.
 * Error dialogs get this loader as listener, and onStepChanged shows the screen again with code 9.
 */
package de.talnolor.main;

import de.talnolor.app.TalnolorNetworkException;

class TrainInfoLoader implements IntChangeListener, RssFeedCallback, Runnable {

    final TrainInfoScreen owner;

    TrainInfoLoader(TrainInfoScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onStepChanged(int step) {
        owner.talnolorContext.getTalnolorApp().showStack(owner, null, 9);
    }

    @Override
    public void run() {
        TrainInfoRequest req = new TrainInfoRequest(owner.talnolorContext,
                owner.journey.newSource(owner.label), owner.sessionState, owner.index);
        PageChain res = req.createRequest(this);
        if (res != null && !owner.loadTask.isCancelled()) {
            owner.journey = res;
            owner.sessionState = owner.journey.getEntry(0);
            // The request's cancelled flag becomes needsRefresh, which makes the screen add its
            // no-realtime hint.
            owner.needsRefresh = req.isCancelled();
            owner.refreshMenu();

            if (!owner.loadTask.isCancelled()) {
                // The task is cleared and the screen shown only if it is still not cancelled after
                // the menu rebuild.
                owner.loadTask = null;
                onStepChanged(0);
            }
        }
    }

    @Override
    public void onResult(String msg) {
        owner.loadTask.onResult(msg);
    }

    @Override
    public boolean isCancelled() {
        return owner.loadTask.isCancelled();
    }

    @Override
    public de.talnolor.fetch.HttpFetcher getRequest() {
        return owner.loadTask.getRequest();
    }

    @Override
    public void reportError(int code, String message) {

        // A code of -1 shows the message in an error dialog; the server's notice code instead asks
        // to update the app.
        if (code == -1 && !de.talnolor.framework.MarketUpdatePrompt.noticeCode.equals(message)) {
            owner.talnolorContext.getTalnolorApp().showFragmentOnUi(
                    new de.talnolor.framework.HtmlMessageDialog(owner.talnolorContext, de.talnolor.framework.ResourceStrings
                            .getString("CAP_ERROR"), message, this, 0));
        } else if (code == -1) {
            de.talnolor.framework.MarketUpdatePrompt.show(owner.talnolorContext, this, 0);
        }
    }

    @Override
    public void requestUrl(String url, int requestCode, int returnCode, String bookmark) {
    }

    @Override
    public void onSubFragmentChanged(TalnolorNetworkException netEx) {
        owner.talnolorContext.getTalnolorApp()
                .showFragmentOnUi(
                        de.talnolor.util.NetworkErrorFactory.create(owner.talnolorContext, netEx, this,
                                0));
    }

    @Override
    public void onDataReceived(byte[] bytes) {
    }
}
