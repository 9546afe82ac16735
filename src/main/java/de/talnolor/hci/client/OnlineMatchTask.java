package de.talnolor.hci.client;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.Caption;
import de.talnolor.data.DateTime;
import de.talnolor.data.Departure;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.journey.HciJourney;
import de.talnolor.data.Journey;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.fetch.ConnectionLoader;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.request.TripService;
import de.talnolor.util.AndroidUtils;

import java.util.List;

/**
 * Background task matching a departure with the online data and
 * attaching the resulting prognosis to it.
 */
public class OnlineMatchTask extends AsyncTask<Void, Void, Boolean>
{
    private final Context context;
    /**
     * Listener interested in the result of this task. Set by
     * the constructor and consumed by deliverResult.
     */
    private final LoadCallback listener;

    /**
     * Departure data that is to be matched with the online data. Set
     * by the constructor and read by the task.
     */
    private final Departure departure;

    /**
     * Last status/error report from the server communication.
     * Initially null. Written by the task thread and read by deliverResult.
     */
    ErrorCode status;

    /**
     * Constructor
     */
    public OnlineMatchTask(Context context, Departure d, LoadCallback listener)
    {
        this.context = context;
        this.departure = d;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute()
    {
        // Checked on the UI thread before the background step. A status set here makes runMatch
        // skip all network work, so DEVICE_OFFLINE reaches the listener.
        if(!AndroidUtils.isNetworkAvailable(context)) {
            status = ErrorCode.DEVICE_OFFLINE;
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return runMatch(voids);
    }

    /**
     * Executed on a background thread.
     */
    protected Boolean runMatch(Void ... params)
    {
        boolean success = false;
        // Only a status preset in onPreExecute can be non-null here, and it skips the match with
        // success false.
        if (status == null) {
            try {
                TripService requestBuilder = HciServiceFactory.createTripService(context);
                HttpFetcher fetcher = new HttpFetcher(context);
                // MatchCallback writes codes reported during the requests into status, so
                // deliverResult can pass on the server's own code.
                ResultListener callback = new MatchCallback(this);
                Caption target = findRequestData(fetcher, callback);
                // A null target means no caption was found. status then holds the search result or
                // stays null, which is delivered as UNKNOWN.
                if (target != null) {
                    HCIRequest requestBody = requestBuilder.buildRequest(target);
                    HciClient client = new HciClient(context);
                    HCIResult result = client.execute(fetcher, requestBody, callback);
                    RouteBase filled = requestBuilder.getResultParser().parse(result);
                    if (filled != null) {
                        // The two checks are independent. Success is set whenever the parser
                        // returns a route, whatever the departure's type.
                        if (departure instanceof HciJourney) {
                            ((HciJourney) departure).setPrognosis(filled);
                        }
                        if (departure instanceof Journey) {
                            ((Journey) departure).setPrognosis(filled);
                        }
                        success = true;
                    }
                }
            } catch (Throwable throwable) {
                // Any throwable, including errors, replaces a code set by the callback with
                // UNKNOWN.
                status = ErrorCode.UNKNOWN;
            }
        }
        return success;
    }

    /**
     * Create a POJO for building a join request.
     */
    private Caption findRequestData(HttpFetcher fetcher, ResultListener callback)
    {
        Caption requestData = null;
        // An HciJourney's own caption is used as is. Other departures must first be found by a
        // search.
        if (departure instanceof HciJourney) {
            requestData = departure.getCaption();
        }
        else {
            Departure match = findMatchingLocation(fetcher, callback);
            if(match!=null) {
                requestData = match.getCaption();
            }
        }
        return requestData;
    }


    /**
     * Retrieve a departure from the server that matches the description
     * given with departure.
     */
    private Departure findMatchingLocation(HttpFetcher fetcher, ResultListener callback)
    {
        Departure match = null;
        List<JourneyAccess> locations = searchLocations(fetcher, departure.getName(), callback);
        // A null or empty result from the full name is retried with the short name from
        // getMatchName.
        if (locations == null || locations.size() == 0) {
            locations = searchLocations(fetcher, getMatchName(), callback);
        }
        // Only a single result counts as a match. Two or more fail just like zero.
        if (locations != null && locations.size() == 1)
        {
            // NONE overwrites any code a callback reported during the first search.
            status = ErrorCode.NONE;
            match = locations.get(0);
        }
        else
        {
            // A code already reported by the callback is kept in preference to the generic
            // failure.
            if (status == null) {
                status = ErrorCode.ONLINE_MATCH_FAILED;
            }
        }
        return match;
    }

    /**
     * @return Short identifying name of the departure: its number, or else
     * the trailing digits of its name; null if there is none.
     */
    private String getMatchName() {
        String name = departure.getNumber();
        if (name ==null ||name.length()<=0) {
            String val = departure.getName();
            // Walks back over trailing digits. For example, "Bus 42" stops at i = 4 and yields
            // "42".
            int i = val.length();
            while (i>0 && Character.isDigit(val.charAt(i-1))) {
                i--;
            }
            // i > 0 rejects all-digit names such as "123". i < length rejects names without
            // trailing digits. Both cases give null.
            if (i>0 && i< val.length()) {
                name = val.substring(i);
            }
            else {
                name = null;
            }
        }
        return name;
    }

    /**
     * Use ConnectionLoader to fetch connections for a predefined
     * TripRequestParams object.
     */
    private List<JourneyAccess> searchLocations(HttpFetcher fetcher, String name, ResultListener callback)
    {
        List<JourneyAccess> result = null;

        // Null or empty names send no request and return null, which the caller treats as no
        // result.
        if(name!=null && name.length()!=0)
        {
            TripRequestParams data = new TripRequestParams();
            data.setName(name);
            if (departure.getCaption()!=null) {
                Section section = departure.getCaption().getLinkedInfo();
                DateTime date = departure.getCaption().getDetailInfo();
                if(section!=null && date!=null ) {
                    data.setOrigin(section.getStop());
                    // A negative start time is replaced by the end time. The arrival flag is set
                    // when the end time is chosen. For example, start -1 and end 830 give time
                    // 830 with arrival true.
                    int time = section.getStartTime()>=0 ?
                            section.getStartTime() : section.getEndTime();
                    data.setDateTime(new DateTime(date.getDate(), time));
                    data.setArrival(section.getStartTime()<0);
                    data.setUseDefault(false);
                }
            }
            else
            {
                // Without a caption, the arrival and default flags are set. With a caption but no
                // section or date, the params keep their own defaults.
                data.setArrival(true);
                data.setUseDefault(true);
            }
            result = ConnectionLoader.fetchConnections(context, data, fetcher, callback);
        }

        return result;
    }

    /**
     * Inform owner of the result. Executes on the UI thread.
     */
    protected void deliverResult(Boolean success)
    {
        // Calls AsyncTask's implementation directly. Calling the override would recurse back into
        // deliverResult.
        super.onPostExecute(success);

        if (listener != null) {
            if (success) {
                listener.onLoaded();
            }
            else {
                // A failure without a status, such as the parser returning null, is delivered as
                // UNKNOWN.
                if(status!=null) {
                    listener.onError(new ErrorInfo(status, null));
                }
                else {
                    listener.onError(new ErrorInfo(ErrorCode.UNKNOWN, null));
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

}
