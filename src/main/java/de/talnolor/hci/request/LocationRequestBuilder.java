package de.talnolor.hci.request;

import android.content.Context;
import android.content.res.Resources;

import de.talnolor.app.PreferenceStore;
import de.talnolor.data.Location2;
import de.talnolor.data.h.options.RequestOptions;
import de.talnolor.data.journey.HciConverter;
import com.google.gson.GsonBuilder;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCIGeoRect;
import de.talnolor.hci.model.HCIGeoRing;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCILocMatchDataSource;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationField;
import de.talnolor.hci.model.HCILocationFilter;
import de.talnolor.hci.model.HCILocationFilterMode;
import de.talnolor.hci.model.HCILocationFilterType;
import de.talnolor.hci.model.HCILocationInput;
import de.talnolor.hci.model.HCILocationNGrammFilter;
import de.talnolor.hci.model.HCILocationNGrammFilterMode;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_LocDetails;
import de.talnolor.hci.model.HCIServiceRequest_LocGeoPos;
import de.talnolor.hci.model.HCIServiceRequest_LocGraph;
import de.talnolor.hci.model.HCIServiceRequest_LocMatch;
import de.talnolor.util.PlaceInfo;
import de.talnolor.util.ShareTexts;
import de.talnolor.util.ToggleSettings;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds the HCI requests for location details, location matching, geo-position and
 * location graph queries.
 */
public class LocationRequestBuilder extends BaseRequestBuilder {

    /**
     * Each builder owns one converter, and getConverter always returns this same instance.
     */
    private LocationConverter locationConverter = new LocationConverter();

    /**
     * Context and resource package are used only to look up map-server filter strings in
     * buildGeoPosFrame.
     */
    private String resourcePackage;
    private Context context;

    public LocationRequestBuilder(String baseUrl, String aid, ShareTexts shareTexts, ToggleSettings toggleSettings, PlaceInfo placeInfo,
                                  Context context, String resourcePackage) {
        // Location requests are built without request flags.
        super(baseUrl, aid, shareTexts, toggleSettings, placeInfo, null);
        this.context = context;
        this.resourcePackage = resourcePackage;
    }

    /**
     * Returns the converter associated with this request builder. The converter
     * can be used to convert the values from the
     * POJOs back to de.talnolor.data objects.
     *
     * @return The converter for this request builder.
     */
    public LocationConverter getConverter() {
        return locationConverter;
    }

    /**
     * Erzeugt einen neuen Request für die gewuenschte LocDetails-Abfrage.
     *
     * @param loc Der Ort, dessen Details abgefragt werden sollen.
     * @return Fertiger HCI-Request mit LocDetails-Abfrage.
     */
    public HCIRequest createLocDetailsRequest(final Location2 loc) {
        List<HCIServiceRequestFrame> frames = new LinkedList<HCIServiceRequestFrame>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.LOC_DETAILS);
        HCIServiceRequest_LocDetails req = new HCIServiceRequest_LocDetails();
        List<HCILocation> locL = new LinkedList<HCILocation>();
        locL.add(locationConverter.toHciLocation(loc));
        req.setLocL(locL);
        frame.setReq(req);
        frames.add(frame);
        return buildRequest(frames);
    }

    /**
     * Builds a location matching request for the location given in the request options.
     *
     * @param conReq The request options holding the location to match.
     * @return completed HaCI request.
     */
    public HCIRequest createLocMatchRequest(final RequestOptions conReq, boolean withFilter) {
        // Both the options and their location are required, because the input and every filter
        // below read the location.
        if (conReq == null || conReq.getLocation() == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        List<HCIServiceRequestFrame> frames = new LinkedList<HCIServiceRequestFrame>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.LOC_MATCH);
        HCIServiceRequest_LocMatch req = new HCIServiceRequest_LocMatch();
        HCILocationInput inp = new HCILocationInput();
        inp.setField(HCILocationField.S);

        HCILocation hciLocation = locationConverter.toHciLocation(conReq.getLocation());
        inp.setLoc(hciLocation);
        // The result limit comes from the preferences and is 25 when that key is unset.
        inp.setMaxLoc(PreferenceStore.getStore().getInt("LOCATION_SEARCH_MAX_RESULT_COUNT", 25));

        List<HCILocationFilter> filters = inp.getLocFltrL();
        // The start/end n-gram filter needs no track and both indices set, with -1 marking an
        // unset index. A location with a track gets the country and data source settings further
        // down instead.
        if (conReq.getLocation().getTrack() == null
                && conReq.getLocation().getStartIndex() != -1 && conReq.getLocation().getEndIndex() != -1) {
            HCILocationFilter filter = new HCILocationFilter();
            filter.setType(HCILocationFilterType.NGR);
            HCILocationNGrammFilter ngFilter = new HCILocationNGrammFilter();
            ngFilter.setType(HCILocationNGrammFilterMode.SLCT_STNR);
            // Indices are sent as decimal strings, for example 12 becomes "12".
            ngFilter.setStartIds("" + conReq.getLocation().getStartIndex());
            ngFilter.setEndIds("" + conReq.getLocation().getEndIndex());
            filter.setNgramm(ngFilter);
            filters.add(filter);
        }

        // Filters accumulate, so one location can carry the start/end, reference and map-centre
        // filters together.
        if (conReq.getLocation().getRef() != null) {
            HCILocationFilter filter = new HCILocationFilter();
            filter.setType(HCILocationFilterType.ATTRL);
            filter.setMode(HCILocationFilterMode.INC);
            filter.setValue(conReq.getLocation().getRef());
            filters.add(filter);
        }

        if (conReq.getMapCenter() != null) {
            HCILocationFilter filter = new HCILocationFilter();
            filter.setType(HCILocationFilterType.NGR);
            HCILocationNGrammFilter ngFilter = new HCILocationNGrammFilter();
            ngFilter.setType(HCILocationNGrammFilterMode.DIST_PERI);
            HCICoord mapCenter = new HCICoord();
            mapCenter.setX(conReq.getMapCenter().getX());
            mapCenter.setY(conReq.getMapCenter().getY());
            ngFilter.setCrd(mapCenter);
            filter.setNgramm(ngFilter);
            filters.add(filter);
        }

        req.setInput(inp);

        // Country and PSF data source are always set together, and only when a track is present.
        if (conReq.getLocation().getTrack() != null) {
            req.setCntry(conReq.getLocation().getTrack());
            req.setDts(HCILocMatchDataSource.PSF);
        }

        frame.setReq(req);
        frames.add(frame);

        return buildRequest(frames);
    }

    /**
     * Builds a request for the location search around a geocode. The request type of the
     * options decides whether POIs, stops or both are searched.
     *
     * @param options options for this request.
     * @return completed HaCI request.
     */
    public HCIRequest createGeoPosRequest(final RequestOptions options) {
        // The options themselves are not null-checked, so null options fail here with a
        // NullPointerException.
        if (options.getLocation() == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        List<HCIServiceRequestFrame> frames = new LinkedList<HCIServiceRequestFrame>();
        HCIGeoRing georing = new HCIGeoRing();
        HCICoord gpCrd = new HCICoord();
        gpCrd.setX(options.getLocation().getX());
        gpCrd.setY(options.getLocation().getY());
        georing.setCCrd(gpCrd);
        // A zero or negative maximum distance leaves the ring without a distance limit.
        if (options.getMaxDistance() > 0) {
            georing.setMaxDist(options.getMaxDistance());
        }
        // This stays null when the type is not 2, 4 or 6; else it is the last frame added.
        HCIServiceRequestFrame geoPosFrame = null;

        // type 4 searches POIs, 2 searches stops, 6 both (two frames, POIs first, as for the rectangle)
        if (options.getType() == 4 || options.getType() == 6) {
            geoPosFrame = buildGeoPosFrame(georing, null, options);
            frames.add(geoPosFrame);
        }
        if (options.getType() == 2 || options.getType() == 6) {
            geoPosFrame = buildGeoPosFrameWithProducts(georing, null, options);
            frames.add(geoPosFrame);
        }

        List<HCILocationFilter> locationFilterList = new LinkedList<>();
        // A null attribute list yields no filters. The null check runs again on every pass.
        for (int i = 0; options.getLocationAttributes() != null && i < options.getLocationAttributes().size(); ++i) {
            HCILocationFilter locationFilter = new HCILocationFilter();
            locationFilter.setMode(HCILocationFilterMode.INC);
            locationFilter.setType(HCILocationFilterType.ATTRL);
            locationFilter.setValue(options.getLocationAttributes().get(i));
            locationFilterList.add(locationFilter);
        }
        // Location attributes are attached only when at least one exists and a LocGeoPos frame was
        // built.
        if (!locationFilterList.isEmpty() && geoPosFrame != null && geoPosFrame.getReq() instanceof HCIServiceRequest_LocGeoPos) {
            ((HCIServiceRequest_LocGeoPos) geoPosFrame.getReq()).getLocFltrL().addAll(locationFilterList);
        }

        return buildRequest(frames);
    }

    /**
     * Creates an LocGraph request based on the given Location.
     *
     * @param location Location to base the request on
     * @return completed HaCI request.
     */
    public HCIRequest createLocGraphRequest(final Location2 location) {
        if (location == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }
        List<HCIServiceRequestFrame> frames = new LinkedList<>();
        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.LOC_GRAPH);
        HCIServiceRequest_LocGraph req = new HCIServiceRequest_LocGraph();

        List<HCILocation> locL = new LinkedList<>();
        locL.add(locationConverter.toHciLocation(location));
        req.setLocL(locL);

        // Equivalent stops and pass lists are always requested for graph queries.
        req.setFindAequivalent(true);
        req.setGetPasslist(true);

        List<HCIJourneyFilter> journeyFilterList = new LinkedList<>();
        HCIJourneyFilter filter = new HCIJourneyFilter();
        filter.setType(HCIJourneyFilterType.PROD);
        filter.setMode(HCIJourneyFilterMode.BIT);
        // The product bitmask is fixed and does not depend on the location or any options.
        String value = "000011111111";
        filter.setValue(value);
        journeyFilterList.add(filter);
        req.setJnyFltrL(journeyFilterList);

        frame.setReq(req);
        frames.add(frame);
        return buildRequest(frames);
    }

    /**
     * Erzeugt einen HCI-Request, bei dem eine Suche in einem rechteckigen
     * Bereich ausgeführt wird.
     *
     * @param options request options holding the corners of the rectangle.
     * @return fully initialized HCIRequest instance.
     */
    public HCIRequest createGeoRectRequest(final RequestOptions options) {
        // The corners are not null-checked, so both lower-left and upper-right must be set.
        List<HCIServiceRequestFrame> frames = new LinkedList<HCIServiceRequestFrame>();

        HCIGeoRect georect = new HCIGeoRect();
        HCICoord llCrd = new HCICoord();
        llCrd.setX(options.getLowerLeft().getX());
        llCrd.setY(options.getLowerLeft().getY());
        georect.setLlCrd(llCrd);
        HCICoord urCrd = new HCICoord();
        urCrd.setX(options.getUpperRight().getX());
        urCrd.setY(options.getUpperRight().getY());
        georect.setUrCrd(urCrd);

        // Type 6 yields two frames, POIs first and then stops. Any type other than 2, 4 or 6
        // leaves the frame list empty.
        if (options.getType() == 4 || options.getType() == 6) {
            frames.add(buildGeoPosFrame(null, georect, options));
        }
        if (options.getType() == 2 || options.getType() == 6) {
            frames.add(buildGeoPosFrameWithProducts(null, georect, options));
        }
        return buildRequest(frames);
    }

    /**
     * Builds one request frame for a geographical POI search.
     *
     * @param ring    geo ring as search parameter.
     * @param rect    geo rectangle as search parameter.
     * @param options request options.
     * @return partially initilized HCIServiceRequestFrame instance for the
     * LocGeoPos request.
     */
    private HCIServiceRequestFrame buildGeoPosFrame(final HCIGeoRing ring, final HCIGeoRect rect,
                                                    final RequestOptions options) {
        // Exactly one of ring or rectangle must be given. Neither or both is rejected.
        if ((ring == null && rect == null) || (ring != null && rect != null)) {
            throw new IllegalArgumentException("illegal combination of geo-references");
        }

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());

        frame.setMeth(HCIServiceMethod.LOC_GEO_POS);
        HCIServiceRequest_LocGeoPos req = new HCIServiceRequest_LocGeoPos();
        if (ring != null) {
            req.setRing(ring);
        } else if (rect != null) {
            req.setRect(rect);
        }

        // Date and time are formatted from the same DateTime, so both describe one instant.
        if (options.getDateTime() != null) {
            req.setDate(HciConverter.formatDateDigits(options.getDateTime()));
            req.setTime(HciConverter.toHciTime(options.getDateTime()));
        }
        // A negative zoom is not sent, but zero is.
        if (options.getZoom() >= 0) {
            req.setZoom(options.getZoom());
        }
        // This frame asks only for POIs. Stops come from buildGeoPosFrameWithProducts.
        req.setGetStops(false);
        req.setGetPOIs(true);

        // The map filter list is read without a null check.
        if (options.getMapFilters().size() > 0) {
            Resources res = context.getResources();
            for (String key : options.getMapFilters()) {
                // a string resource for the key holds a JSON filter, other keys become ATTRP filters
                int rawId = res.getIdentifier("haf_map_server_filter_" + key, "string", resourcePackage);
                if (rawId == 0) {
                    HCILocationFilter filter = new HCILocationFilter();
                    filter.setType(HCILocationFilterType.ATTRP);
                    filter.setMode(HCILocationFilterMode.INC);
                    filter.setValue(key);
                    req.getLocFltrL().add(filter);
                    continue;
                }
                try {
                    String jsonFilterMapServer = res.getString(rawId);
                    // The resource JSON must map onto HCILocationFilter, and any parse failure
                    // ends in the catch below.
                    HCILocationFilter mRealFilter = new GsonBuilder().create().fromJson(jsonFilterMapServer,
                            HCILocationFilter.class);
                    req.getLocFltrL().add(mRealFilter);
                } catch (Exception e) {
                    // filters that cannot be read are skipped
                }
            }
        }

        frame.setReq(req);
        return frame;
    }

    /**
     * Builds one request frame to handle geographical search queries for HaCI with productmask included.
     *
     * @param ring    geo ring as search parameter.
     * @param rect    geo rectangle as search parameter.
     * @param options request options.
     * @return partially initilized HCIServiceRequestFrame instance for the
     * LocGeoPos request.
     */
    private HCIServiceRequestFrame buildGeoPosFrameWithProducts(final HCIGeoRing ring, final HCIGeoRect rect,
                                                                final RequestOptions options) {
        if ((ring == null && rect == null) || (ring != null && rect != null)) {
            throw new IllegalArgumentException("illegal combination of geo-references");
        }

        HCIServiceRequestFrame frame = new HCIServiceRequestFrame();
        frame.setCfg(createConfig());
        frame.setMeth(HCIServiceMethod.LOC_GEO_POS);
        HCIServiceRequest_LocGeoPos req = new HCIServiceRequest_LocGeoPos();
        if (ring != null) {
            req.setRing(ring);
        } else if (rect != null) {
            req.setRect(rect);
        }

        // A product mask of 0 adds no product filter. A nonzero mask is sent as a decimal string,
        // for example 5 becomes "5".
        if (options.getProducts() != 0) {
            HCILocationFilter filter = new HCILocationFilter();
            filter.setType(HCILocationFilterType.PROD);
            filter.setMode(HCILocationFilterMode.INC);
            filter.setValue("" + options.getProducts());
            req.getLocFltrL().add(filter);
        }
        // Each stop attribute becomes its own including ATTRL filter. A null list adds none.
        if (options.getStopAttributes() != null) {
            for (String productFilter : options.getStopAttributes()) {
                HCILocationFilter filter = new HCILocationFilter();
                filter.setType(HCILocationFilterType.ATTRL);
                filter.setMode(HCILocationFilterMode.INC);
                filter.setValue(productFilter);
                req.getLocFltrL().add(filter);
            }
        }

        if (options.getDateTime() != null) {
            req.setDate(HciConverter.formatDateDigits(options.getDateTime()));
            req.setTime(HciConverter.toHciTime(options.getDateTime()));
        }
        if (options.getZoom() >= 0) {
            req.setZoom(options.getZoom());
        }
        // This frame asks only for stops, the counterpart of the POI-only frame.
        req.setGetStops(true);
        req.setGetPOIs(false);

        frame.setReq(req);
        return frame;
    }
}
