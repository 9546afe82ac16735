/*
 * Builds a server-info request from a StringCollector, executes it through HciClient, and hands
 * the result to the converter's handleServerInfo. Nothing is returned, so the outcome is seen only
 * through the converter's side effects and the listener. When HCI is disabled, nothing is sent and
 * the listener is not called.
 */
package de.talnolor.fetch;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.h.collect.StringCollector;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciServiceFactory;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.request.ServerInfoRequestBuilder;

public class RequestSender {

    public static void submitRequest(Context ctx, StringCollector req, HttpFetcher f, ResultListener callback) {
        
        if (AppSettings.getInstance().isHciEnabled()) {
            
            ServerInfoRequestBuilder srvc = HciServiceFactory.createTicketService(ctx);

            try {
                HCIRequest hciRequest = srvc.createServerInfoRequest(req);
                HCIResult hciResult = new HciClient(ctx).execute(f, hciRequest, callback);
                srvc.getConverter().handleServerInfo(hciResult);
            } catch (TalnolorNetworkException e) {
                // Unlike the other loaders, this method reports network errors even when the
                // fetcher was cancelled.
                if (callback != null) {
                    callback.onError(e);
                }
            } catch (Throwable t) {
                if (callback != null) {
                    callback.onError(new ErrorInfo(ErrorCode.UNKNOWN, t.getMessage()));
                }
            }
        }
    }
}
