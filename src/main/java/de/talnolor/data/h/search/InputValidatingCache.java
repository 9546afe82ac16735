/*
 * Checks a connection request around location resolution. resolveNext rejects a request that lacks
 * a start or a destination unless it has a rek, fills any missing endpoint from a reconstructed
 * connection, and then hands over to LocationResolver. notifyFinished reports INPUT_EQUIVALENT
 * when two consecutive stops along start, vias and destination share a name, and otherwise
 * finishes normally.
 */
package de.talnolor.data.h.search;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.Location2;
import de.talnolor.data.search.LocationResolver;
import de.talnolor.data.search.ResolveCallback;
import de.talnolor.data.search.ResolveStatus;
import de.talnolor.fetch.ConnectionReconstructor;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.TalnolorFragment;

public class InputValidatingCache extends LocationResolver {
    public InputValidatingCache(AppEnvironment app, ConnectionRequest request, ResolveCallback callback, TalnolorFragment fragment, String str) {
        super(app, request, callback, fragment, str);
    }

    @Override
    protected void resolveNext() {
        // The && binds tighter than ||, so this tests whether start and startAlt are both missing,
        // or the destination is missing.
        if (request.getStart() == null && request.getStartAlt() == null || ((ConnectionRequest) request).getDest() == null) {
            if (((ConnectionRequest) request).getRek() == null) {
                this.callback.onError(this.request, ResolveStatus.INPUT_INCOMPLETE, null);
                return;
            }
        }
        // With rek, a missing start or destination is taken from the reconstructed connection.
        // When reconstruction returns null, its listener has reported the failure and resolution
        // stops.
        if ((request.getStart() == null || ((ConnectionRequest) request).getDest() == null) && ((ConnectionRequest) request).getRek() != null) {
            // Reconstruction fetches over HTTP, and its InputFailureListener reports failures to
            // this callback as INPUT_INCOMPLETE or CANCELED.
            Connection con = ConnectionReconstructor.reconstructFromRequest(this.appContext.getContext(), (ConnectionRequest) this.request, new HttpFetcher(this.appContext.getContext()), new InputFailureListener(this));
            if (con != null) {
                if (this.request.getStart() == null) {
                    // Only the missing side is overwritten, using the raw id of the first or last
                    // stop; an endpoint already in the request is kept.
                    this.request.setStartId(con.getFirstStop().getRawId());
                }
                if (((ConnectionRequest) this.request).getDest() == null) {
                    ((ConnectionRequest) this.request).setDestId(con.getLastStop().getRawId());
                }
            } else {
                return;
            }
        }
        super.resolveNext();
    }

    @Override
    protected void notifyFinished() {
        // topVia holds the name of the last non-null stop seen, and each non-null via is compared
        // with it, so null vias are skipped without breaking the chain. Example: start A with vias
        // null and A gives INPUT_EQUIVALENT.
        String topVia = this.request.getStart().getName();
        boolean viaNameIsDest = false;
        for (int i = 0; i < ((ConnectionRequest) this.request).getViaCount(); i++) {
            Location2 via = ((ConnectionRequest) this.request).getVia(i);
            if (via != null) {
                if (topVia.equals(via.getName())) {
                    viaNameIsDest = true;
                }
                topVia = via.getName();
            }
        }
        // With no vias, this compares the start name directly with the destination name.
        if (topVia.equals(((ConnectionRequest) this.request).getDest().getName())) {
            viaNameIsDest = true;
        }
        if (viaNameIsDest) {
            this.callback.onError(this.request, ResolveStatus.INPUT_EQUIVALENT, null);
        } else {
            super.notifyFinished();
        }
    }
}
