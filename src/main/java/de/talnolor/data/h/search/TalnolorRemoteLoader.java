/*
 * createQuery runs the whole request. A UrlBuilder takes the server and document from AppSettings
 * and device info from the owner's context. addParameters then fills in the owner's provider
 * request with its date and time, and the URL is localized. The fetcher is asked about
 * cancellation before the network call and again after a network failure. Each outcome reaches the
 * ResultListener as data, a cancel, a network error or a parse error, and every path except a
 * successful parse returns null.
 */
package de.talnolor.data.h.search;

import android.support.annotation.NonNull;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.relation.RelationConnectionList;
import de.talnolor.data.relation.RelationData;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.ResourceStrings;

/**
 * Builds a TALNOLOR server query from the owner's request, fetches it and parses the reply into a
 * RelationConnectionList. All parameter keys come from AppSettings.
 */
class TalnolorRemoteLoader extends IndoorSearchTask {
    /**
     * The parent is kept typed as KernelConnectionLoader so its context and provider request can
     * be read.
     */
    TalnolorRemoteLoader(KernelConnectionLoader parent) {
        super(parent);
        owner = parent;
    }

    final KernelConnectionLoader owner;

    @Override
    protected ConnectionList createQuery(@NonNull ResultListener useError) {
        ConnectionList result = null;
        UrlBuilder queryBuilder = new UrlBuilder(AppSettings
                .getInstance().getString("URL_TALNOLOR_SERVER", null),
                AppSettings.getInstance().getString("URL_TALNOLOR_DOCUMENT",
                        null));
        queryBuilder.addDeviceInfo(owner.context);
        addParameters(queryBuilder, owner.provider, owner.provider.getDateTime());
        String query = UrlBuilder.localizeUrl(owner.context, queryBuilder.build());
        // Cancellation is checked once before fetching; a cancel after this point is noticed only
        // if request throws.
        if (fetcher.isCancelled()) {
            useError.onCancel();
        } else {
            byte[] errorBytes;
            try {
                errorBytes = fetcher.request(query);
                // The raw reply goes to the listener before parsing, so onData is called even when
                // parsing then fails.
                useError.onData(errorBytes);
            } catch (TalnolorNetworkException nEx) {
                // A network exception during a cancelled fetch is reported as a cancel, not as an
                // error.
                if (fetcher.isCancelled()) {
                    useError.onCancel();
                    return result;
                }
                useError.onError(nEx);
                return result;
            }
            try {
                RelationData data = new RelationData(
                        errorBytes);
                result = new RelationConnectionList(owner.provider, data, false);
            } catch (Throwable ex) {
                ex.printStackTrace();
                useError.onError(new ErrorInfo(ErrorCode.CGI_FAIL,
                        ResourceStrings.getString("SYNC_INVALID")));
            }

        }
        return result;
    }


    /**
     * With a non-null rek, no stations, vias, products, direction, bicycle, fast flag, time or
     * date are sent. The rek key and the URL_TALNOLOR_REK_KEY_n pairs are sent instead.
     */
    private void addParameters(UrlBuilder queryBuilder, ConnectionRequest search, DateTime requestTime) {
        // compile fixed request parameters
        Location2 start = search.getStart(), dest = search.getDest();

        // Counts only the prefix-specific pairs further down; the other numbered loops use their
        // own i.
        int key_index = 0;

        String prod = search.getProducts();
        String rek = search.getRek();
        String key;
        String val;

        if (rek == null) {
            key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_BHF_START", null);
            // start and dest are dereferenced only when rek is null, so without a rek both must be
            // set.
            val = start.getRawId();

            queryBuilder.addParam(key, val);
            key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_BHF_ZIEL", null);
            val = dest.getRawId();

            queryBuilder.addParam(key, val);
            // Via slots are scanned up to the AppSettings maximum, and empty slots are skipped but
            // keep their number: a via only at index 1 is sent under the configured via key with
            // suffix 2.
            for (int viaIndex = 0; viaIndex < AppSettings.getInstance().getMaxVias(); viaIndex++) {
                Location2 via = search.getVia(viaIndex);
                if (via != null) {
                    key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_BHF_VIA", null);
                    val = via.getRawId();
                    queryBuilder.addParam(key + (viaIndex + 1), val);
                }
            }

            // An empty products string is treated like null and sends no products parameter.
            if (prod != null && !prod.equals("")) {
                key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_PROD", null);
                queryBuilder.addParam(key, prod);
            }

            // Both branches send the same time-selection key; only the value differs between
            // departure and arrival.
            if (search.isDeparture()) {
                key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_TIMESEL", null);
                val = AppSettings.getInstance().getString("URL_TALNOLOR_VAL_AB", null);
                queryBuilder.addParam(key, val);

            } else {
                key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_TIMESEL", null);
                val = AppSettings.getInstance().getString("URL_TALNOLOR_VAL_AN", null);
                queryBuilder.addParam(key, val);
            }

            if (search.isBicycle()) {
                key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_BICYCLE", null);
                val = AppSettings.getInstance().getString("URL_TALNOLOR_VAL_BICYCLE", null);
                queryBuilder.addParam(key, val);
            }

            // The fast parameter is sent only when its key is configured, and then always
            // explicitly, as 1 or 0.
            if (AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_FAST")) {
                if (search.isFast()) {
                    key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_FAST", null);
                    val = "1";
                    queryBuilder.addParam(key, val);
                } else {
                    key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_FAST", null);
                    val = "0";
                    queryBuilder.addParam(key, val);
                }
            }

        }

        // The SOT, unsharp and baim parameters are sent whether or not a rek is present.
        if (search.isSot()) {
            key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_SOT", null);
            val = AppSettings.getInstance().getString("URL_TALNOLOR_VAL_SOT", null);
            queryBuilder.addParam(key, val);
        }

        if (AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_UNSHARP")) {
            key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_UNSHARP", null);
            val = (search.isUnsharp()) ? "1" : "0";
            queryBuilder.addParam(key, val);
        }

        if (AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_BAIM")) {
            key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_BAIM", null);
            // String concatenation turns the baim value into its text form.
            val = "" + search.getBaim();
            queryBuilder.addParam(key, val);
        }

        if (rek == null) {
            // setting date and time requests
            int time = requestTime.getTime();
            StringBuilder timeString = new StringBuilder();
            if ((time / 100 % 24) < 10)
                timeString.append("0");

            timeString.append(time / 100 % 24);
            timeString.append(":");
            if (time % 100 < 10)
                timeString.append("0");
            timeString.append(time % 100);

            key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_TIME", null);
            queryBuilder.addParam(key, timeString.toString());


            key = AppSettings.getInstance().getString("URL_TALNOLOR_KEY_DATE", null);
            // The date string from DateTime is sent as it is, without reformatting.
            queryBuilder.addParam(key, requestTime.getDate());

        }

        if (rek != null) {
            queryBuilder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_REK", null),
                    rek);
            // Rek pairs are read as URL_TALNOLOR_REK_KEY_i with URL_TALNOLOR_REK_VAL_i from i = 0
            // and stop at the first missing key, so a gap in the numbering hides all later pairs.
            for (int i = 0; AppSettings.getInstance().hasKey("URL_TALNOLOR_REK_KEY_" + i); i++) {
                queryBuilder.addParam(AppSettings.getInstance().getString(
                        "URL_TALNOLOR_REK_KEY_" + i, null), AppSettings.getInstance().getString(
                        "URL_TALNOLOR_REK_VAL_" + i, null));
            }
        }
        // other fixed key/value pairs, numbered from 0
        for (int i = 0; AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_" + i); i++) {

            queryBuilder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_" + i, null),
                    AppSettings.getInstance().getString("URL_TALNOLOR_VAL_" + i, null));

        }

        // key/value pairs specific to the request's prefix
        while (search.getPrefix() != null
                && AppSettings
                .getInstance()
                .hasKey(
                        "URL_TALNOLOR_" + search.getPrefix() + "_KEY_"
                                + key_index)) {

            // The loop runs only with a non-null prefix. Names are built as
            // URL_TALNOLOR_<prefix>_KEY_n and _VAL_n from n = 0, ending at the first missing key
            // just like the fixed pairs above.
            queryBuilder.addParam(
                    AppSettings.getInstance().getString("URL_TALNOLOR_" + search.getPrefix() + "_KEY_" + key_index, null), AppSettings.getInstance().getString(
                            "URL_TALNOLOR_" + search.getPrefix() + "_VAL_" + key_index, null));

            key_index++;
        }

        // When prdep is disabled, both the PRDEP and the PRDEST keys are sent with 0; when it is
        // enabled, neither is sent.
        if (!search.isPrdepEnabled()) {
            queryBuilder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_PRDEP", null), "0");
            queryBuilder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_PRDEST", null),
                    "0");
        }
        if (!search.isCarTotal()) {
            queryBuilder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_CARTOTAL", null), "0");
        }
        // These two parameter names and values are literals, not taken from AppSettings.
        if (search.hasTalnolorAttrInc()) {
            queryBuilder.addParam("existTalnolorAttrInc", "yes");
            queryBuilder.addParam("REQ0HafasAttrInc", "HS:__:fR");
        }
        // Enabling nrch sends the configured key with value 0, and only if that key exists.
        if (search.isNrchEnabled()) {
            if (AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_NRCH")) {
                queryBuilder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_NRCH", null), "0");
            }
        }
        // A change time of zero or less sends no parameter.
        if (search.getChangeTime() > 0) {
            if (AppSettings.getInstance().hasKey("URL_TALNOLOR_KEY_CHTIME")) {
                queryBuilder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_CHTIME", null),
                        "" + search.getChangeTime());
            }
        }

        // A ctxB of -1 skips the context parameter. Otherwise the fields are joined with $ after
        // fixed O and A parts. With ctxB 3, ctxC 1, ctxD 0, raw id X, time 930 and date D, it
        // reads O=5$A=12$B=3$C=1$D=0$E=X$F=00d09:30:00$G=D$.
        if (search.getCtxB() != -1) {
            // search context string
            String ctx = "O=5$A=12$B=" + search.getCtxB() + "$";
            ctx += "C=" + search.getCtxC() + "$";
            ctx += "D=" + search.getCtxD() + "$";
            ctx += "E=" + search.getCtxLocation().getRawId() + "$";

            // Uses the same hour and minute padding as the request time above.
            int time = search.getCtxDateTime().getTime();
            StringBuilder timeString = new StringBuilder();
            if ((time / 100 % 24) < 10)
                timeString.append("0");

            timeString.append(time / 100 % 24);
            timeString.append(":");
            if (time % 100 < 10)
                timeString.append("0");
            timeString.append(time % 100);

            ctx += "F=00d" + timeString.toString() + ":00$";
            ctx += "G=" + search.getCtxDateTime().getDate() + "$";

            queryBuilder.addParam(AppSettings.getInstance().getString("URL_TALNOLOR_KEY_CTX", null), ctx);

        }

        // start=1 is appended last on every path, after all configured pairs.
        queryBuilder.addParam("start", "1");
    }
}
