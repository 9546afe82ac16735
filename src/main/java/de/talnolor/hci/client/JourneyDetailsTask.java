package de.talnolor.hci.client;

import android.content.Context;
import android.os.AsyncTask;

import de.talnolor.data.Attribute;
import de.talnolor.data.Caption;
import de.talnolor.data.callback.ResultCallback;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.data.journey.Journey;
import de.talnolor.data.journey.JourneyDetails;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult_JourneyDetails;
import de.talnolor.hci.request.TripService;

/**
 * Loads the journey with the given caption (JourneyDetails) and hands it, with its position and
 * its course as prognosis, to the callback.
 */
public class JourneyDetailsTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final Caption caption;
    private final ResultCallback callback;
    private ErrorInfo error;
    private Journey journey;

    public JourneyDetailsTask(Context context, Caption caption, ResultCallback callback) {
        this.context = context;
        this.caption = caption;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            TripService service = HciServiceFactory.createTripService(context);
            HCIResult result = new HciClient(context).execute(new HttpFetcher(context), service.buildRequest(caption), null);
            if (result.getSvcResL().isEmpty() || !(result.getSvcResL().get(0).getRes() instanceof HCIServiceResult_JourneyDetails)) {
                error = new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null);
                return false;
            }
            HCIServiceResult_JourneyDetails details = (HCIServiceResult_JourneyDetails) result.getSvcResL().get(0).getRes();
            journey = new Journey(details.getJourney(), details.getCommon(), details.getFpB(), details.getFpE(),
                    new ObservableList<Attribute>());
            journey.setPrognosis(new JourneyDetails(details));
            return true;
        } catch (Exception e) {
            error = new ErrorInfo(ErrorCode.CGI_FAIL, e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onResult(journey);
        } else {
            callback.onError(error);
        }
    }
}
