package de.talnolor.hci.request;

import de.talnolor.hci.convert.GisConverter;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_GisRoute;
import de.talnolor.util.PlaceInfo;
import de.talnolor.util.ShareTexts;
import de.talnolor.util.ToggleSettings;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds a GIS-route HCIRequest from a GIS context and packs it
 *
 */
public class GisRouteRequestBuilder extends BaseRequestBuilder {

    private GisConverter converter = new GisConverter();

    /**
     * Creates a new instance of GisRouteRequestBuilder
     */
    public GisRouteRequestBuilder(String lang, String aid, ShareTexts shareTexts, ToggleSettings toggleSettings, PlaceInfo placeInfo) {
        // No project info is passed, because GIS route requests are built without one.
        super(lang, aid, shareTexts, toggleSettings, placeInfo, null);
    }

    /**
     * Returns the used converter
     *
     * @return the converter
     */
    public GisConverter getConverter() {
        return converter;
    }

    /**
     * Builds the request based on the given Gis-Context-String
     *
     * @param gisCtxStr the context to be searched later
     * @return the packed request
     */
    public HCIRequest buildGisRouteRequest(String gisCtxStr) {
        // A null context is rejected. An empty string is passed through unchanged.
        if (gisCtxStr == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        HCIRequest hReq = createRequest();

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<HCIServiceRequestFrame>();
        HCIServiceRequestFrame gisRouteReq = new HCIServiceRequestFrame();

        // Unlike the journey requests, no realtime mode is set on this config.
        gisRouteReq.setCfg(createConfig());

        gisRouteReq.setMeth(HCIServiceMethod.GIS_ROUTE);

        HCIServiceRequest_GisRoute gisRoute = new HCIServiceRequest_GisRoute();
        gisRoute.setGisCtx(gisCtxStr);

        // The description, polyline and eco flags all come from the shared requestOptions. The
        // request holds a single GIS_ROUTE frame.
        gisRoute.setGetDescription(requestOptions.isDescriptionRequested());
        gisRoute.setGetPolyline(requestOptions.isPolylineRequested());

        gisRoute.setGetEco(requestOptions.isEcoRequested());

        gisRouteReq.setReq(gisRoute);

        svcReqL.add(gisRouteReq);
        hReq.setSvcReqL(svcReqL);

        return hReq;
    }

}
