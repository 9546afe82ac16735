/*
 * Loads the JourneyDetails for one caption in the background and hands the resulting Journey to
 * the callback's onResult. It reuses HciRequestTask's error field and onPostExecute.
 */
package de.talnolor.hci.client;

import android.content.Context;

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
public class JourneyDetailsTask extends HciRequestTask {

    private final Caption caption;
    private Journey journey;

    public JourneyDetailsTask(Context context, Caption caption, ResultCallback callback) {
        // No connection, section or target is needed because doInBackground is replaced here; only
        // context and callback matter to the base class.
        super(context, null, 0, null, callback);
        this.caption = caption;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            TripService service = HciServiceFactory.createTripService(context);
            HCIResult result = new HciClient(context).execute(new HttpFetcher(context), service.buildRequest(caption), null);
            // As in HciRequestTask, only the first frame counts, and anything other than a
            // JourneyDetails result is an empty response.
            if (result.getSvcResL().isEmpty() || !(result.getSvcResL().get(0).getRes() instanceof HCIServiceResult_JourneyDetails)) {
                error = new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null);
                return false;
            }
            HCIServiceResult_JourneyDetails details = (HCIServiceResult_JourneyDetails) result.getSvcResL().get(0).getRes();
            // The journey gets a fresh, empty attribute list, and the same details also build its
            // prognosis below.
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
    void loaded() {
        // Replaces the base class's LoadCallback cast; journey is set only after a successful
        // doInBackground, so it is non-null here.
        callback.onResult(journey);
    }
}
