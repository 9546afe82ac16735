/*
 * Rebuilds a connection by sending an HCI reconstruction request and converting the response. The
 * request comes either from an existing connection's reconstruction key or is given directly. In
 * the first case, the prognoses of the old connection's journey sections are copied onto the new
 * connection. Failures go to the listener, and the method then returns null, or whatever
 * connection was converted before the failure.
 */
package de.talnolor.fetch;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.Journey;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciServiceFactory;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.request.ReconstructionRequestBuilder;

public class ConnectionReconstructor {
	
	/**
	 * Reconstructs the given connection from its reconstruction key. The prognosis of its
	 * journey sections is copied to the returned connection.
	 */
	public static Connection reconstructConnection(Context ctx, Connection current, HttpFetcher f, ResultListener callback) {
		// current must be non-null, because its reconstruction key is read directly.
		return reconstruct(ctx, ConnectionRequest.fromReconstructionKey(current.getReconstructionKey()), current, f, callback);
	}
	
	public static Connection reconstructFromRequest(Context ctx, ConnectionRequest request, HttpFetcher f, ResultListener callback) {
		// Passing null as toUpdate skips the prognosis copying step.
		return reconstruct(ctx, request, null, f, callback);
	}
	
	private static Connection reconstruct(Context ctx, ConnectionRequest request, Connection toUpdate, HttpFetcher f, ResultListener callback) {
		
		// This is thrown to the caller rather than reported through the callback, because it
		// happens before the try block.
		if (!AppSettings.getInstance().isHciEnabled()) {
			throw new UnsupportedOperationException("Connection reconstruction only implemented for HCI.");
		}
		
		ReconstructionRequestBuilder srvc = HciServiceFactory.createLocationService(ctx);

		Connection c = null;
		
		try {
			HCIRequest req = srvc.createReconstructionRequest(request);

			HCIResult res = new HciClient(ctx).execute(f, req, callback);
			
			// A response with exactly one service result whose error is not OK is reported with
			// that result's error text, and c stays null.
			if ((res!=null)&&
					(res.getSvcResL().size()==1)&&
					((res.getSvcResL().get(0)).getErr()!=HCIServiceError.OK)) {
				
				callback.onError(
						new ErrorInfo(ErrorCode.UNKNOWN, null, res.getSvcResL().get(0).getErrTxt()));
				
			} else {
				
				// A null result from the converter is reported as an empty response.
				c = srvc.getConverter().toReconstruction(res);
				if (c == null) {
					if (callback != null) {
						callback.onError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, ""));
					}
				} else if (toUpdate != null) { 
					// Copy the prognosis of each journey section of the connection to update
					// to the matching journey section of the reconstructed connection.
					int sPos = 0;
					// Two cursors pair the n-th Journey section of c with the n-th Journey section
					// of toUpdate. For example, c = [walk, A, walk, B] and toUpdate = [X, Y]: A
					// gets X's prognosis, then B gets Y's. Extra journeys on either side keep
					// their own prognosis.
					int pPos = 0;
					while ((sPos < c.getSectionCount()) && (pPos < toUpdate.getSectionCount())) {
						
						while ((sPos < c.getSectionCount()) && !(c.getSection(sPos) instanceof Journey)) {
							sPos++;
						}
						while ((pPos < toUpdate.getSectionCount()) && !(toUpdate.getSection(pPos) instanceof Journey)) {
							pPos++;
						}
						
						// Skipping non-Journey sections may have run past the end of either list,
						// so both cursors are checked again before the cast.
						if ((sPos < c.getSectionCount()) && (pPos < toUpdate.getSectionCount())) {
							((Journey) c.getSection(sPos)).setPrognosis(((Journey) toUpdate.getSection(pPos)).getPrognosis());
						}
						
						// Both cursors move past the pair just handled, so the next pass looks for
						// the following Journey on each side.
						sPos++;
						pPos++;
						
					}
				}
			}
		} catch (TalnolorNetworkException e) {
			// A network error on a cancelled fetch is swallowed, so a cancelled request reports
			// nothing.
			if (!f.isCancelled() && callback != null) {
				callback.onError(e);
			}
		} catch (Throwable t) {
			if (callback != null) {
				callback.onError(new ErrorInfo(ErrorCode.UNKNOWN, t.getMessage()));
			}
		}
	
		// Null after any failure that happened before conversion.
		return c;
	}

}
