package de.talnolor.hci.request;

import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.journey.HciConverter;
import de.talnolor.hci.config.HciRequestFlags;
import de.talnolor.hci.convert.ReconstructionConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_Reconstruction;
import de.talnolor.util.PlaceInfo;
import de.talnolor.util.ShareTexts;
import de.talnolor.util.ToggleSettings;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds reconstruction requests from the reconstruction context held by a ConnectionRequest.
 */
public class ReconstructionRequestBuilder extends BaseRequestBuilder {

    private ReconstructionConverter converter = new ReconstructionConverter();

    /**
     * Constructs a new RequestBuilder with the given URL, the given AID and the given request flags.
     */
    public ReconstructionRequestBuilder(String baseUrl, String aid, ShareTexts shareTexts,
                                        ToggleSettings toggleSettings, PlaceInfo placeInfo, HciRequestFlags flags) {
        super(baseUrl, aid, shareTexts, toggleSettings, placeInfo, flags);
    }

    /**
     * Returns the converter associated with this request
     * builder. The converter can be used to convert the values from the POJOs
     * back to de.talnolor.data objects.
     *
     * @return the converter for this request builder
     */
    public ReconstructionConverter getConverter() {
        return this.converter;
    }

    /**
     * Creates a new reconstruction request for the given ConnectionRequest.
     *
     * @param cReq The ConnectionRequest holding the reconstruction context.
     * @return Completely prepared HCIRequest-object.
     */
    public HCIRequest createReconstructionRequest(final ConnectionRequest cReq) {
        // Both the connection request and its reconstruction context are required.
        if (cReq == null || cReq.getReconstructionContext() == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }
        // The frame list is attached to newRequest() directly rather than passed through
        // buildRequest.
        HCIRequest req = newRequest();

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<HCIServiceRequestFrame>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        // The realtime mode comes from the connection request and is set on this frame's config
        // only.
        cfg.setRtMode(HciConverter.toRtMode(cReq.getRealtimeMode()));
        frame.setCfg(cfg);
        frame.setMeth(HCIServiceMethod.RECONSTRUCTION);
        HCIServiceRequest_Reconstruction recReq = new HCIServiceRequest_Reconstruction();
        recReq.setCtxRecon(cReq.getReconstructionContext());
        // requestFlags is dereferenced here without a null check, so this builder needs non-null
        // flags. The tariff request is attached only when the tariff flag is set, matching
        // setGetTariff below.
        if (requestFlags.isGetTariff()) {
            recReq.setTrfReq(createTariffRequest());
        }
        recReq.setGetPasslist(requestFlags.isGetPasslist());
        recReq.setGetPolyline(requestFlags.isGetPolyline());
        recReq.setGetTariff(requestFlags.isGetTariff());
        recReq.setGetEco(requestFlags.isGetEco());
        frame.setReq(recReq);

        svcReqL.add(frame);
        req.setSvcReqL(svcReqL);

        return req;
    }
}
