/*
 * Chooses the result list type from the app config: ConnectionList when useConnectionList() is
 * true, otherwise LocalJourneyList. A null context is rejected before the config is read.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;

/**
 * Factory for result lists
 */
public class ResultFactory {

    public static ResultList create(AppEnvironment context, JourneyRequest query,
                                    RangeBounds queryData, DateTime currentTime) {

        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }

        if (context.getConfig().useConnectionList()) {
            return new ConnectionList(query, queryData, currentTime);
        } else {
            return new LocalJourneyList(query, queryData, currentTime);
        }
    }

}
