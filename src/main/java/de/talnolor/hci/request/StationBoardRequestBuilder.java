package de.talnolor.hci.request;

import de.talnolor.app.PreferenceStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.journey.HciConverter;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.convert.ResultFactory;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_StationBoard;
import de.talnolor.hci.model.HCIStationBoardType;
import de.talnolor.util.PlaceInfo;
import de.talnolor.util.ShareTexts;
import de.talnolor.util.ToggleSettings;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds departure or arrival station board requests.
 */
public class StationBoardRequestBuilder extends BaseRequestBuilder {

    private ResultFactory stationBoardConverter = new ResultFactory();
    private LocationConverter locationConverter = new LocationConverter();

    /**
     * Constructs a new RequestBuilder with the given URL and the given AID,
     * without request flags.
     */
    public StationBoardRequestBuilder(String baseUrl, String aid, ShareTexts shareTexts,
                                      ToggleSettings toggleSettings, PlaceInfo placeInfo) {
        super(baseUrl, aid, shareTexts, toggleSettings, placeInfo, null);
    }

    /**
     * Returns the converter associated with this StationBoard request
     * builder. The converter can be used to convert the values from the POJOs
     * back to de.talnolor.data objects.
     *
     * @return the converter for this request builder
     */
    public ResultFactory getConverter() {
        return stationBoardConverter;
    }

    /**
     * Creates a new StationBoard request for the specified station plus filter
     * for the chosen products.
     *
     * @param srData       Contains all data for the request such as station to display train departures
     *                     for.
     * @param depArrMillis The time for which the departures of trains are displayed. If null,
     *                     the current time is used.
     * @return A complete HCIRequest-object which can be sent to the HaCI-Server to get the information.
     */
    public HCIRequest createStationBoardRequest(final RequestData srData, final DateTime depArrMillis) {
        if (srData == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        HCIRequest req = newRequest();

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<HCIServiceRequestFrame>();

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        cfg.setRtMode(HciConverter.toRtMode(srData.getRealtimeMode()));
        frame.setCfg(cfg);
        frame.setMeth(HCIServiceMethod.STATION_BOARD);
        HCIServiceRequest_StationBoard sb = new HCIServiceRequest_StationBoard();
        DateTime date;
        // A null time means now, taken when this method runs.
        if (depArrMillis == null) {
            date = new DateTime();
        } else {
            date = depArrMillis;
        }
        // Date and time come from the same DateTime, so they cannot fall on either side of
        // midnight.
        sb.setDate(HciConverter.formatDateDigits(date));
        sb.setTime(HciConverter.toHciTime(date));

        // optional limits for the station board, only sent when configured
        PreferenceStore store = PreferenceStore.getStore();
        // Both limits default to 0, and zero or negative values are not sent.
        int maxDuration = store.getInt("STATIONTABLE_REQUEST_MAX_DURATION", 0);
        int maxJourney = store.getInt("STATIONTABLE_REQUEST_MAX_JOURNEY", 0);
        if (maxDuration > 0) {
            sb.setDur(maxDuration);
        }
        if (maxJourney > 0) {
            sb.setMaxJny(maxJourney);
        }

        sb.setType(srData.isDeparture() ? HCIStationBoardType.DEP : HCIStationBoardType.ARR);
        // A station without a name is left out, and the board location stays unset.
        if (srData.getStation() != null && srData.getStation().getName() != null) {
            sb.setStbLoc(this.locationConverter.toHciLocation(srData.getStation()));
        }
        List<HCIJourneyFilter> jnyFltrL = new LinkedList<HCIJourneyFilter>();
        // A null or empty product filter adds no filter, but an empty filter list is still set.
        if (srData.getProductFilter() != null && srData.getProductFilter().length() > 0) {
            HCIJourneyFilter f = new HCIJourneyFilter();
            f.setType(HCIJourneyFilterType.PROD);
            f.setMode(HCIJourneyFilterMode.BIT);
            f.setValue(srData.getProductFilter());
            jnyFltrL.add(f);
        }

        sb.setJnyFltrL(jnyFltrL);

        if (srData.getDirections() != null) {
            // Only the first direction is used, and an empty array throws
            // ArrayIndexOutOfBoundsException.
            sb.setDirLoc(this.locationConverter.toHciLocation(srData.getDirections()[0]));
        }
        // The equivalent-stop flag is only ever set to true. When the option is false the field is
        // left unset.
        if (srData.isEquivalentStops()) {
            sb.setStbFltrEquiv(true);
        }
        frame.setReq(sb);

        svcReqL.add(frame);
        req.setSvcReqL(svcReqL);
        return req;
    }
}
