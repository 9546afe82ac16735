package de.talnolor.hci.request;

import de.talnolor.data.h.collect.StringCollector;
import de.talnolor.hci.convert.ServerInfoHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_ServerInfo;
import de.talnolor.util.PlaceInfo;
import de.talnolor.util.ShareTexts;
import de.talnolor.util.ToggleSettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds ServerInfo requests that ask the server for named properties.
 */
public class ServerInfoRequestBuilder extends BaseRequestBuilder {

    private ServerInfoHandler converter = new ServerInfoHandler();

    /**
     * Constructs a new ServerInfoRequestBuilder with the given URL and the given AID,
     * without request flags.
     */
    public ServerInfoRequestBuilder(String baseUrl, String aid, ShareTexts shareTexts,
                                    ToggleSettings toggleSettings, PlaceInfo placeInfo) {
        // ServerInfo requests are built without request flags.
        super(baseUrl, aid, shareTexts, toggleSettings, placeInfo, null);
    }

    /**
     * Returns the converter associated with this request
     * builder. The converter can be used to convert the values from the POJOs
     * back to de.talnolor.data objects.
     *
     * @return the converter for this request builder
     */
    public ServerInfoHandler getConverter() {
        return this.converter;
    }

    /**
     * Creates a ServerInfo request which is initialized with the names in the collector.
     *
     * @param ids The names of the properties to be read from the server.
     * @return Complete HCIRequest-object.
     */
    public HCIRequest createServerInfoRequest(StringCollector ids) {
        // ids must not be null, because its items are read below without a check.
        HCIRequest req = newRequest();

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<HCIServiceRequestFrame>();

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.SERVER_INFO);
        HCIServiceRequest_ServerInfo si = new HCIServiceRequest_ServerInfo();

        // Items are copied into a new list in collector order. Duplicates are kept, and an empty
        // collector yields an empty property list.
        List<String> propertiesL = new ArrayList<String>();
        for (String s : ids.getItems()) {
            propertiesL.add(s);
        }
        si.setGetProperties(propertiesL);

        frame.setReq(si);
        svcReqL.add(frame);
        req.setSvcReqL(svcReqL);

        return req;
    }

}
