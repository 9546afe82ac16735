package de.talnolor.data.h.search;

import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.offline.OfflineConnectionList;
import de.talnolor.data.offline.OfflineConverters;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.SearchTask;
import de.talnolor.jni.HLibConnectionRequest;
import de.talnolor.jni.HLibConnectionResult;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibTalnolorKernel;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibString;
import de.talnolor.jni.HLibTime;

/**
 * Runs a connection search in the on-device kernel. The request and result are shared native
 * objects reached through HLibTalnolorKernel.
 */
class KernelSearchTask extends SearchTask {

    final ConnectionSearch owner;

    KernelSearchTask(ConnectionSearch owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SimpleCache sink = new SimpleCache(owner);

        // in case the task is cancelled already.
        if (isCanceled()) {
            // A task cancelled before it starts leaves owner.connections untouched. Otherwise the
            // old list is dropped before building.
            sink.onCancel();
            return;
        } else {
            // remove any cached results
            owner.connections = null;
        }

        // Build the request...
        ErrorCode code;
        try {
            code = buildRequest();
        } catch (IllegalArgumentException e) {
            code = ErrorCode.REQUEST_INVALID;
        }
        if (code != ErrorCode.NONE) {
            // A request that fails validation is reported without starting the kernel search.
            sink.onError(new ErrorInfo(code, null));
            return;
        }
        // give up loading further results after three seconds
        long giveup = System.currentTimeMillis() + 3000;
        // Start the search...
        if ((owner.params.getVias() == null && !HLibTalnolorKernel.search())
                || owner.params.getVias() != null && !HLibTalnolorKernel.searchWithVias()) {
            sink.onError(ConnectionSearch.resultForCode(HLibTalnolorKernel.getError()));
            return;

        }

        // Get the result...
        HLibConnectionResult result = HLibTalnolorKernel.getConnectionResult();
        // A missing result and a result with status 0 are both reported as RESPONSE_EMPTY.
        if (result == null) {
            sink.onError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null));
            return;
        }
        // Get connections from the kernel...
        if (result.getStatus() != 0) {
            // The deadline was taken before the kernel search, so a slow search leaves less time
            // for loading more. Loading stops when the status reaches 3, when loadMore returns
            // false, or after three seconds.
            while (HLibTalnolorKernel.getConnectionResult().getStatus() < 3 && System.currentTimeMillis() < giveup) {
                if (isCanceled()) {
                    sink.onCancel();
                    return;
                }
                // load the next part of the results
                if (!HLibTalnolorKernel.loadMore(owner.params.isSearchForward())) {
                    break;
                }
            }

            // create a connections-list from this...
            OfflineConnectionList list = new OfflineConnectionList(owner.params);
            // The kernel error status after loading is kept on the list even though onComplete
            // follows.
            list.setErrorInfo(ConnectionSearch.resultForCode(HLibTalnolorKernel.getError()));
            // Assigned before onComplete so the sink finds the list on the owner.
            owner.connections = list;

            // notify that a new list was created...
            sink.onComplete();

        } else {
            // No connections found
            sink.onError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null));
        }
    }

    /**
     * Build and validate the request.
     *
     * @return <code>ErrorCode.NONE</code> or a hint for (the first) error.
     */
    private ErrorCode buildRequest() {
        // A missing date is filled with the current time for this request and reset to null once
        // it has been read. Each later run therefore takes its own current time.
        boolean dateChanged = false;

        // Check and set the departure time (or use current time)...
        if (owner.params.getDate() == null) {
            // store that we change the date
            dateChanged = true;
            // code creates current time as default
            owner.params.setDate(new DateTime());
        }

        // Clear the request...
        HLibConnectionRequest req = HLibTalnolorKernel.getConnectionRequest();
        // The request object is reused across searches; both clears drop values from the previous
        // one.
        req.clear();
        req.clearOptions();

        applySearchFlags();

        // Set the departure station...
        setOrigin(1, owner.params.getOrigin());

        // set the intermediate stops...
        for (int i = 0; i < owner.params.getIntermediateCount() && owner.params.getIntermediate(i) != null; i++) {
            // Stops at the first null intermediate even if the count is higher.
            setIntermediate(owner.params.getIntermediate(i), i);
        }

        // Set the via-station...
        if (owner.params.getVias() != null) {
            // Each entry of a via array goes through setVia; otherwise the single via fills slot
            // 0.
            setVias(owner.params.getVias());
        } else {
            setOrigin(0, owner.params.getVia());
        }

        // mark the start and the intermediate stops
        if (owner.params.isProductFilterSet()) {
            // Stop flag 3 is set on the start and on each intermediate, up to the kernel maximum
            // for group 2.
            req.setStopFlag(0, 3, true);
            for (int i = 0; i < owner.params.getIntermediateCount() && i < HLibConnectionRequest.getMaxLocations(2) && owner.params.getIntermediate(i) != null; i++) {
                req.setStopFlag(i + 1, 3, true);
            }
        }

        req.setOption(0, owner.params.isFastSearch());

        DateTime date = owner.params.getDate();
        // reset date to null, so a request that fails validation won't leave it for the next one.
        if (dateChanged) {
            owner.params.setDate((DateTime) null);
        }
        HLibDate d = OfflineConverters.dateToTalnolorDate(date);
        boolean dateSet = req.setDate(d);
        // Native date and time objects are destroyed right after use, before their result is
        // checked.
        d.release();
        if (!dateSet) {
            // A rejected date gives H_9360; a rejected time gives REQUEST_INVALID.
            return ErrorCode.H_9360;
        }

        HLibTime t = OfflineConverters.dateToTalnolorTime(date);
        boolean timeSet = req.setTime(t);
        t.release();
        if (!timeSet) {
            return ErrorCode.REQUEST_INVALID;
        }

        // Set the maximum number of changes...
        int change = owner.params.getMaxChanges();

        // A maximum of zero or less leaves the kernel's own setting.
        if (change > 0) {
            if (!req.setMaxChanges(change)) {
                return ErrorCode.REQUEST_INVALID;
            }
        } else if (!timeSet) {
            return ErrorCode.REQUEST_INVALID;
        }

        // Set the change time...
        boolean changeTimeSet = req.setChangeTime(owner.params.getChangeTime());
        // The configured change time is set first. With hasNoChangeTime it is overwritten with 0,
        // and only that call decides success.
        if (owner.params.hasNoChangeTime() ? !req.setChangeTime(0) : !changeTimeSet) {
            return ErrorCode.REQUEST_INVALID;
        }

        // 1 searches backward, 0 forward.
        req.setDirection(!owner.params.isSearchForward() ? 1 : 0);

        // Filters come last and can throw IllegalArgumentException, which run reports as
        // REQUEST_INVALID.
        applyFilters();

        return ErrorCode.NONE;
    }

    /**
     * Apply the defined attribute filters to the request.
     */
    private void applyFilters() {
        // Each filter has the form J:ATTRJ:<mode>:<values>, and fields after the fourth are
        // ignored. "J:ATTRJ:INC:A,B" adds A and B with type 1. Any mode other than INC uses type
        // -1.
        for (String f : owner.params.getFilters()) {
            String[] k = f.split(":");
            if (k.length < 4 || !k[0].equals("J") || !k[1].equals("ATTRJ")) {
                throw new IllegalArgumentException("Invalid defined filter: " + f);
            } else {
                String[] v = k[3].split(",");
                for (String vv : v) {
                    HLibString l = OfflineConverters.toTalnolorString(vv);
                    int type = "INC".equals(k[2]) ? 1 : -1;
                    HLibTalnolorKernel.getConnectionRequest().addFilter(l, type);
                    l.release();
                }
            }
        }
    }

    private void applySearchFlags() {
        String flags = owner.params.getSearchFlags();
        int max = HLibConnectionRequest.getMaxSearchFlag();
        HLibConnectionRequest r = HLibTalnolorKernel.getConnectionRequest();
        // Null or empty flags enable every flag from 0 to the kernel maximum inclusive.
        if (flags == null || flags.equals("")) {
            // no flags given, enable all
            for (int i = 0; i <= max; i++) {
                r.setSearchFlag(0, i, true);
            }
        } else {
            // Only the shorter of string and kernel range is written, and only '1' enables a flag.
            // With a kernel maximum of 5, "101" sets flags 0 and 2, clears flag 1 and leaves 3 to
            // 5 untouched.
            max = Math.min(max, flags.length() - 1);
            // use only as many characters as either available in the int
            // or in the string parameter.
            for (int i = 0; i <= max; i++) {
                r.setSearchFlag(0, i, flags.charAt(i) == '1');
            }
        }
    }

    /**
     * Set the location at the given index of the search request.
     *
     * @param origin
     * @param location
     */
    private void setOrigin(int origin, Location2 location) {
        HLibConnectionRequest r = HLibTalnolorKernel.getConnectionRequest();
        // Callers use slot 1 for the origin and slot 0 for the single via. Only type 1 locations
        // are set; anything else clears the slot.
        if (location == null || location.getType() != 1) {
            // clear from search-request
            r.clearLocation(origin, 0);
        } else {
            // convert the station and set up the request for it...
            HLibLocation l = OfflineConverters.toTalnolorLocation(location);
            r.setLocation(origin, l);
            if (l != null) {
                l.release();
            }
        }
    }

    /**
     * Set up all vias in a search request.
     *
     * @param arr
     */
    private void setVias(Location2[] arr) {
        if (arr == null) {
            return;
        }
        // Vias beyond the kernel maximum for group 0 are dropped.
        for (int i = 0, arrlen = Math.min(arr.length, HLibConnectionRequest.getMaxLocations(0)); i < arrlen; i++) {
            setVia(arr[i], i);
        }
    }

    /**
     * Set up a single via in a search request.
     *
     * @param location Location of the indexed stop.
     * @param index
     */
    private void setVia(Location2 location, int index) {
        HLibConnectionRequest r = HLibTalnolorKernel.getConnectionRequest();
        // A null or non-type-1 via clears location 0 at index 0, whatever its own index.
        if (location == null || location.getType() != 1) {
            // clear from search-request
            r.clearLocation(0, 0);
        } else {
            HLibLocation l = OfflineConverters.toTalnolorLocation(location);
            // The flag value is the path index plus the kernel flags of the converted location.
            r.setViaLocation(0, l, location.getPathIndex() + HLibConnectionRequest.getLocationFlags(l), index);
            if (l != null) {
                l.release();
            }
        }
    }

    /**
     * Set up a single intermediate stop in the search request.
     *
     * @param location
     * @param index
     */
    private void setIntermediate(Location2 location, int index) {

        HLibConnectionRequest r = HLibTalnolorKernel.getConnectionRequest();
        int max = HLibConnectionRequest.getMaxLocations(2);

        // A null or non-type-1 stop clears indexes max down to 0. A valid stop at index max or
        // beyond is ignored.
        if (location == null || location.getType() != 1) {
            // clear all intermediates from the search-request
            for (int i = max; i >= 0; i--) {
                r.clearLocation(0, i);
            }

        } else if (index < max) { // set is ignored beyond the maximum location count...
            // convert the station and set up the request for it...
            HLibLocation hl = OfflineConverters.toTalnolorLocation(location);
            r.setIndexedLocation(2, hl, index);
            if (hl != null) {
                hl.release();
            }
        }
    }
}
