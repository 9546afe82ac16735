/*
 * Listener handed to HciClient.executeUrl for group URL requests; all five methods have empty
 * bodies, so these events change nothing and fetchGroupData works from the returned result.
 */
package de.talnolor.maps.hint;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;

class LayerRequestCallback implements ResultListener {
    final LayerDataFetcher outer;

    LayerRequestCallback(LayerDataFetcher dataFetcher) {
        outer = dataFetcher;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
    }

    @Override
    public void onError(TalnolorNetworkException talnolorNetworkException) {
    }

    @Override
    public void onData(byte[] bytes) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }
}
