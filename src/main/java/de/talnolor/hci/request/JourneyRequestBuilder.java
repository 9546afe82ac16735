/*
 * Turns a ConnectionRequest into an HCIRequest that holds one service frame, either a trip search
 * or a search-on-trip. The buildTripRequest overloads all lead to the four-argument version. That
 * version hands off to buildOnTripRequest when a reconstruction context or journey id is present.
 * Both paths call applyPreferences to fill the shared connection data: locations, vias, anti-vias,
 * change limits, journey filters and GIS filters. Settings come from the request itself and from
 * the PreferenceStore singleton, which holds the via limits, the request-profile keys and the BAIM
 * settings. The private filter helpers only append to the lists they receive, so the order of
 * their calls fixes the order of filters in the request.
 */
package de.talnolor.hci.request;

import de.talnolor.app.PreferenceStore;
import de.talnolor.data.Location2;
import de.talnolor.data.journey.HciConverter;
import de.talnolor.data.DateTime;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.convert.RequestConverter;
import de.talnolor.hci.model.HCIAntiViaLocation;
import de.talnolor.hci.model.HCIGisFilter;
import de.talnolor.hci.model.HCIGisFilterMode;
import de.talnolor.hci.model.HCIGisFilterType;
import de.talnolor.hci.model.HCIGisProfile;
import de.talnolor.hci.model.HCIGisType;
import de.talnolor.hci.model.HCIJourneyFilter;
import de.talnolor.hci.model.HCIJourneyFilterMode;
import de.talnolor.hci.model.HCIJourneyFilterType;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationData;
import de.talnolor.hci.model.HCILocationDataType;
import de.talnolor.hci.model.HCILocationField;
import de.talnolor.hci.model.HCILocationInput;
import de.talnolor.hci.model.HCILocationType;
import de.talnolor.hci.model.HCIPTSearchMode;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIRequestConfig;
import de.talnolor.hci.model.HCISearchOnTripMode;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_ConnectionData;
import de.talnolor.hci.model.HCIServiceRequest_SearchOnTrip;
import de.talnolor.hci.model.HCIServiceRequest_TripSearch;
import de.talnolor.hci.model.HCIViaLocation;
import de.talnolor.hci.project.ProjectInfo;
import de.talnolor.util.PlaceInfo;
import de.talnolor.util.ShareTexts;
import de.talnolor.util.ToggleSettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Konvertiert ein ConnectionRequest Objekt in ein HCIRequest und verpackt die
 * Anfrage
 *
 */
public class JourneyRequestBuilder extends BaseRequestBuilder {

    /**
     * converter for all HCI locations
     */
    private LocationConverter locationConverter = new LocationConverter();
    private RequestConverter converter = new RequestConverter();


    /**
     * Creates a new instance of JourneyRequestBuilder
     */
    public JourneyRequestBuilder(String lang, String aid, ShareTexts shareTexts, ToggleSettings toggleSettings, PlaceInfo placeInfo, ProjectInfo projectInfo) {
        super(lang, aid, shareTexts, toggleSettings, placeInfo, projectInfo);
    }

    /**
     * Returns the used converter
     *
     * @return the converter
     */
    public RequestConverter getConverter() {
        return converter;
    }

    /**
     * Fills the fields that trip search and search-on-trip share, since both are passed in as
     * HCIServiceRequest_ConnectionData; p must not be null, and req is written in place.
     */
    private void applyPreferences(HCIServiceRequest_ConnectionData req, ConnectionRequest p) {
        if (p == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }
        // The store is read once here for profile and BAIM keys, while the via loops below call
        // PreferenceStore.getStore() again on each iteration.
        PreferenceStore pfs = PreferenceStore.getStore();

        // Create Depature-Location 

        HCILocationInput input = new HCILocationInput();
        input.setField(HCILocationField.S);

        List<HCILocation> dep_locations = new LinkedList<HCILocation>();

        // Request profiles PR, BR and KR switch the departure to type A; contains is a substring
        // test on "PR,BR,KR", so any profile text found inside it, such as "R", also matches.
        HCILocation dep_loc = locationConverter.toHciLocation(p.getStart());
        if (p.getRequestProfile() != null && "PR,BR,KR".contains(p.getRequestProfile())) {
            dep_loc.setType(HCILocationType.A);
        }
        dep_locations.add(dep_loc);
        req.setDepLocL(dep_locations);

        // Create Arrival-Location 

        List<HCILocation> arr_locations = new LinkedList<HCILocation>();

        arr_locations.add(locationConverter.toHciLocation(p.getTarget()));
        req.setArrLocL(arr_locations);

        // Forward & Backward

        req.setFrwd(p.isForward());
        // The single isForward flag drives the overall, outward and return direction alike.
        req.setOutFrwd(p.isForward());
        req.setRetFrwd(p.isForward());

        // Eco, Indoor
        req.setEconomic(p.isEconomic());
        req.setIndoor(p.isIndoor());

        // Create VIA-locations

        List<HCIViaLocation> via_list = new LinkedList<HCIViaLocation>();

        // Slots up to getMaxVias are probed and empty ones skipped, so gaps close up: with a max
        // of 3 and vias only at 0 and 2, the list holds two entries in that order.
        for (int i = 0; i < PreferenceStore.getStore().getMaxVias(); i++) {
            Location2 via = p.getVia(i);
            if (via != null) {
                HCIViaLocation vialoc = new HCIViaLocation();
                vialoc.setLoc(locationConverter.toHciLocation(via));
                via_list.add(vialoc);
            }
        }

        // The via list is only set when non-empty, so a request without vias leaves the field
        // unset rather than sending an empty list.
        if (via_list.size() > 0) {
            req.setViaLocL(via_list);
        }

        // Create ANTI-VIA-locations

        List<HCIAntiViaLocation> anti_via_list = new LinkedList<HCIAntiViaLocation>();

        // Anti-vias follow the same probing and gap-closing as vias, bounded by getMaxAntiVias.
        for (int i = 0; i < PreferenceStore.getStore().getMaxAntiVias(); i++) {
            Location2 anti_via = p.getAntiVia(i);

            if (anti_via != null) {
                HCIAntiViaLocation antivialoc = new HCIAntiViaLocation();
                antivialoc.setLoc(locationConverter.toHciLocation(anti_via));

                anti_via_list.add(antivialoc);
            }
        }

        if (anti_via_list.size() > 0) {
            req.setAntiViaLocL(anti_via_list);
        }

        // all Normal-Preferences

        if (p.getMinChangeTime() != 0) {
            req.setMinChgTime(p.getMinChangeTime());
        }
        // Each change setting is only sent when it differs from its default: 0 for minimum change
        // time, 100 for extended change time, -1 for maximum changes.
        if (p.getExtChangeTime() != 100) {
            req.setExtChgTime(p.getExtChangeTime());
        }
        if (p.getMaxChanges() != -1) {
            req.setMaxChg(p.getMaxChanges());
        }
        // This runs after the max-changes step, so direct-only wins: maxChanges 3 with directOnly
        // true sends 0.
        if (p.isDirectOnly()) {
            req.setMaxChg(0);
        }
        // Profile keys are the profile name plus a suffix, for example profile "FOOT" reads
        // "FOOT_RP_IV"; without the key the flag is left unset instead of sending false.
        if (p.getRequestProfile() != null && pfs.hasKey(p.getRequestProfile() + "_RP_IV")) {
            req.setGetIV(pfs.getBoolean(p.getRequestProfile() + "_RP_IV", false));
        }
        if (p.getRequestProfile() != null && pfs.hasKey(p.getRequestProfile() + "_RP_PT")) {
            req.setGetPT(pfs.getBoolean(p.getRequestProfile() + "_RP_PT", false));
        }

        List<HCIJourneyFilter> jnyFilterL = new LinkedList<HCIJourneyFilter>();

        // Bike carriage adds a BC/INC journey filter, but a profile with journey filters clears it
        // again below.
        if (p.isBikeCarriage()) {
            HCIJourneyFilter jfg = new HCIJourneyFilter();
            jfg.setType(HCIJourneyFilterType.BC);
            jfg.setMode(HCIJourneyFilterMode.INC);
            jnyFilterL.add(jfg); // BC INC

        }

        boolean rpProdFilter = false;
        // If the profile defines filter 0, the list is cleared and rebuilt from indexed keys until
        // the first missing index; with TYPE_0 and TYPE_1 present and TYPE_2 absent, two filters
        // are loaded, and a gap stops the loop.
        if (p.getRequestProfile() != null && pfs.hasKey(p.getRequestProfile() + "_RP_JNY_FILTER_TYPE_0")) {
            jnyFilterL.clear();
            // Load all PArameters from preferences
            for (int i = 0; (pfs.hasKey(p.getRequestProfile() + "_RP_JNY_FILTER_TYPE_" + i)); i++) {

                HCIJourneyFilter jfa = new HCIJourneyFilter();

                jfa.setType(HCIJourneyFilterType.fromValue(pfs.getString(p.getRequestProfile() + "_RP_JNY_FILTER_TYPE_" + i, null)));
                if (jfa.getType() == HCIJourneyFilterType.PROD) {
                    // Remembers that the profile already supplies a product filter, so the
                    // request's own product bits are not added twice.
                    rpProdFilter = true;
                }
                jfa.setMode(HCIJourneyFilterMode.fromValue(pfs.getString(p.getRequestProfile() + "_RP_JNY_FILTER_MODE_" + i, null)));
                jfa.setValue(pfs.getString(p.getRequestProfile() + "_RP_JNY_FILTER_VALUE_" + i, null));
                jnyFilterL.add(jfa);
            }
        }
        // Product bits from the request become a PROD/BIT filter only when no profile PROD filter
        // was loaded and the string is non-empty.
        if (!rpProdFilter && p.getProducts() != null && p.getProducts().length() > 0) { // no prod-filter from RP already! we need to set vehicle-type-filter
            HCIJourneyFilter prodFilter = new HCIJourneyFilter();
            prodFilter.setType(HCIJourneyFilterType.PROD);
            prodFilter.setMode(HCIJourneyFilterMode.BIT);
            prodFilter.setValue(p.getProducts());
            jnyFilterL.add(prodFilter);
        }

        if (pfs.getBoolean("BAIM_ENABLED", false)) {
            String[] baimFilters = pfs.getStringArray("BAIM_META_FILTERS", "");
            // The META filter is only added when the configured array has an entry at the
            // request's index; with three entries, index 2 picks the third and index 3 adds
            // nothing.
            if (baimFilters.length > p.getBaimFilterIndex()) {
                HCIJourneyFilter baimFilter = new HCIJourneyFilter();
                baimFilter.setType(HCIJourneyFilterType.META);
                baimFilter.setMode(HCIJourneyFilterMode.INC);
                baimFilter.setMeta(baimFilters[p.getBaimFilterIndex()]);
                jnyFilterL.add(baimFilter);
            }
        }

        // The filter list is built in a fixed order: indoor attribute filters first, then the
        // request's defined filters, then the journey attribute filters.
        if (p.isIndoor()) {
            // we need to add some attribute filters if we require indoor route
            addAttributeFilters(jnyFilterL, p);
        }
        // apply all filters from p
        addDefinedJourneyFilters(jnyFilterL, p);

        addJourneyAttributeFilters(jnyFilterL, p);

        // The journey filter list is always set, even when empty.
        req.setJnyFltrL(jnyFilterL);

        // Use GIS-FILTERS for:  Foot / Bike / Car - Requests and Walk & Drive - Mode

        // GIS filters from preferences
        List<HCIGisFilter> gisFilters = new LinkedList<HCIGisFilter>();
        // GIS filters from the profile use the same indexed-key scheme as the journey filters;
        // unlike those, they are never cleared by the helpers that follow, which only append.
        if (p.getRequestProfile() != null && pfs.hasKey(p.getRequestProfile() + "_RP_FILTER_TYPE_0")) {
            for (int i = 0; pfs.hasKey(p.getRequestProfile() + "_RP_FILTER_TYPE_" + i); i++) {
                HCIGisFilter gis = new HCIGisFilter();
                gis.setType(HCIGisFilterType.fromValue(pfs.getString(p.getRequestProfile() + "_RP_FILTER_TYPE_" + i, null)));
                gis.setMode(HCIGisFilterMode.fromValue(pfs.getString(p.getRequestProfile() + "_RP_FILTER_MODE_" + i, null)));
                gis.setMeta(pfs.getString(p.getRequestProfile() + "_RP_FILTER_META_" + i, null));

                gisFilters.add(gis);
            }
        }
        
        // Add foot filters
        addFootFilters(gisFilters, p);
        
        // Add bike filters
        addBikeFilters(gisFilters, p);

        // Add car filters
        addCarFilters(gisFilters, p);

        // The saved GIS profile is appended last, after the foot, bike and car filters.
        addSavedProfileFilter(gisFilters, p);

        req.setGisFltrL(gisFilters);

        // A tariff config is attached only when tariffs are requested; getTariff below mirrors the
        // same option.
        if (requestOptions.isTariffRequested()) {
            req.setTrfReq(createRequestConfig());
        }
        if (p.isUshrp()) {
            req.setUshrp(true);
        }

        req.setGetPasslist(requestOptions.isPasslistRequested());

        req.setGetPolyline(requestOptions.isPolylineRequested());

        req.setGetTariff(requestOptions.isTariffRequested());
        req.setGetEco(requestOptions.isEcoRequested());

        // Only FIRST and LAST set a PT search mode; any other value, or null, leaves it unset.
        if (p.getPtSearchMode() != null) {
            switch (p.getPtSearchMode()) {
                case FIRST:
                    req.setPt(HCIPTSearchMode.FRST);
                    break;
                case LAST:
                    req.setPt(HCIPTSearchMode.LAST);
                    break;
            }
        }
    }

    /**
     * Each defined filter string is split on ':' into interface, type, mode and value, for example
     * "J:<type>:<mode>:<value>". Only interface "J" is accepted and anything else throws. A string
     * with fewer than four pieces fails on the index access.
     */
    private void addDefinedJourneyFilters(List<HCIJourneyFilter> jnyFilterL, ConnectionRequest p) {

        for (String filterStr : p.getDefinedFilters()) {
            // we expect filterStr to be in format INTERFACE:TYPE:MODE:VALUE
            String[] filterStrPieces = filterStr.split(":");
            HCIJourneyFilter jFlt = new HCIJourneyFilter();
            switch (filterStrPieces[0]) {
                case "J":
                    HCIJourneyFilterType type = HCIJourneyFilterType.fromValue(filterStrPieces[1]);
                    jFlt.setType(type);
                    // META filters take piece 3 as meta text and ignore the mode piece; other
                    // types take mode and value from pieces 2 and 3.
                    if (type == HCIJourneyFilterType.META) {
                        jFlt.setMeta(filterStrPieces[3]);
                    } else {
                        jFlt.setMode(HCIJourneyFilterMode.fromValue(filterStrPieces[2]));
                        jFlt.setValue(filterStrPieces[3]);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Invalid defined filter! Filter-type unknown. Filter was " + filterStr);
            }
            jnyFilterL.add(jFlt);
        }
    }

    /**
     * Used only for indoor routes: excluding W2 or both TR and RT adds an ATTRF/EXC "TR" filter,
     * and excluding W3 or both adds "RT". addJourneyAttributeFilters later adds w2/w3 on top, so
     * indoor with W2 excluded yields both "TR" and "w2".
     */
    private void addAttributeFilters(List<HCIJourneyFilter> jnyFilterL, ConnectionRequest p) {
        if (p.isExcludeW2() || p.isExcludeTrAndRt()) {
            HCIJourneyFilter ptypeFilter = new HCIJourneyFilter();
            ptypeFilter.setType(HCIJourneyFilterType.ATTRF);
            ptypeFilter.setMode(HCIJourneyFilterMode.EXC);
            ptypeFilter.setValue("TR");
            jnyFilterL.add(ptypeFilter);
        }
        if (p.isExcludeW3() || p.isExcludeTrAndRt()) {
            HCIJourneyFilter ptypeFilter = new HCIJourneyFilter();
            ptypeFilter.setType(HCIJourneyFilterType.ATTRF);
            ptypeFilter.setMode(HCIJourneyFilterMode.EXC);
            ptypeFilter.setValue("RT");
            jnyFilterL.add(ptypeFilter);
        }
    }

    /**
     * Adds filters carrying a disabled profile of the given type: a T-mode one unless setEnRoute
     * is true, and an FB-mode one every time. The foot helper passes false, so both are added.
     */
    private void addDisabledProfileFilters(HCIGisType type, boolean setEnRoute, List<HCIGisFilter> gisFilters) {
        if (!setEnRoute) {
            HCIGisFilter nomove = new HCIGisFilter();
            nomove.setType(HCIGisFilterType.P);
            nomove.setMode(HCIGisFilterMode.T);
            HCIGisProfile profile = new HCIGisProfile();
            profile.setEnabled(false);
            profile.setType(type);
            nomove.setProfile(profile);
            gisFilters.add(nomove);
        }
        HCIGisFilter nopass = new HCIGisFilter();
        nopass.setType(HCIGisFilterType.P);
        nopass.setMode(HCIGisFilterMode.FB);
        HCIGisProfile profile = new HCIGisProfile();
        profile.setEnabled(false);
        profile.setType(type);
        nopass.setProfile(profile);
        gisFilters.add(nopass);
    }

    /**
     * Foot filters are skipped entirely for bike-only requests; a disabled foot mode adds the two
     * disabled-profile filters instead.
     */
    private void addFootFilters(List<HCIGisFilter> gisFilters, ConnectionRequest p) {
        if (!p.isBikeOnly()) {
            boolean setProfile = false;
            if (!p.isFootEnabled()) {
                addDisabledProfileFilters(HCIGisType.F, false, gisFilters);
            } else {
                HCIGisFilterMode mode = HCIGisFilterMode.U;
                // The mode depends on the profile: OV or no profile gives FB, FOOT gives T,
                // BR/PR/KR give B, and any other profile stays U.
                if ("OV".equals(p.getRequestProfile()) || p.getRequestProfile() == null) {
                    mode = HCIGisFilterMode.FB;
                } else {
                    if ("FOOT".equals(p.getRequestProfile())) {
                        mode = HCIGisFilterMode.T;
                    } else if ("BR".equals(p.getRequestProfile()) || "PR".equals(p.getRequestProfile()) || "KR".equals(p.getRequestProfile())) {
                        mode = HCIGisFilterMode.B;
                    }
                }
                HCIGisFilter footFilt = new HCIGisFilter();
                footFilt.setType(HCIGisFilterType.P);
                footFilt.setMode(mode);

                HCIGisProfile footProfile = new HCIGisProfile();
                footProfile.setType(HCIGisType.F);
                footProfile.setEnabled(true);
                // Max distance goes into the profile only for values other than -1 and 1, and not
                // in U or T mode: profile "OV" with 2000 gives an FB filter with maxdist 2000.
                if (p.getFootMaxDistance() != -1 && p.getFootMaxDistance() != 1 && mode != HCIGisFilterMode.U && mode != HCIGisFilterMode.T) {
                    setProfile = true;
                    footProfile.setMaxdist(p.getFootMaxDistance());
                }
                // Speeds 0 to 9 become a meta filter; 0 is slow, 2 is fast, and 1 or 3 to 9 fall
                // through to normal. The meta filter is appended before the profile filter.
                if (p.getFootSpeed() > -1 && p.getFootSpeed() < 10 && mode != HCIGisFilterMode.U) {
                    // add metafilter for walk-speed
                    HCIGisFilter speedMeta = new HCIGisFilter();
                    speedMeta.setMode(mode);
                    speedMeta.setType(HCIGisFilterType.M);
                    switch (p.getFootSpeed()) {
                        case 0:
                            speedMeta.setMeta("foot_speed_slow");
                            break;
                        case 1:
                        default:
                            speedMeta.setMeta("foot_speed_normal");
                            break;
                        case 2:
                            speedMeta.setMeta("foot_speed_fast");
                            break;
                    }
                    gisFilters.add(speedMeta);
                } else if (p.getFootSpeed() != -1 && mode != HCIGisFilterMode.U) {
                    setProfile = true;
                    footProfile.setSpeed(p.getFootSpeed());
                }

                // The foot profile filter is only added when a max distance or raw speed was set,
                // so a profile with nothing but enabled=true is never sent.
                if (setProfile) {
                    footFilt.setProfile(footProfile);
                    gisFilters.add(footFilt);
                }
            }
        }
    }

    /**
     * Bike mode: FM profile or bike carriage gives FB, BIKE gives T, BR gives F, and everything
     * else stays U, which blocks every mode-bound filter below.
     */
    private void addBikeFilters(List<HCIGisFilter> gisFilters, ConnectionRequest p) {
        HCIGisFilterMode mode = HCIGisFilterMode.U; // disable bike-mode or profile
        if ("FM".equals(p.getRequestProfile()) || p.isBikeCarriage()) {
            mode = HCIGisFilterMode.FB;
        } else if ("BIKE".equals(p.getRequestProfile())) {
            mode = HCIGisFilterMode.T;
        } else if ("BR".equals(p.getRequestProfile())) {
            mode = HCIGisFilterMode.F;
        }

        // As with foot, max distance is sent only for values other than -1 and 1, and only in FB
        // or F mode.
        if (p.getBikeMaxDistance() != -1 && p.getBikeMaxDistance() != 1 && mode != HCIGisFilterMode.U && mode != HCIGisFilterMode.T) {
            HCIGisFilter bikeNoPass = new HCIGisFilter();
            bikeNoPass.setType(HCIGisFilterType.P);
            bikeNoPass.setMode(mode);

            HCIGisProfile bikeNoPassProfile = new HCIGisProfile();
            bikeNoPassProfile.setType(HCIGisType.B);
            bikeNoPassProfile.setMaxdist(p.getBikeMaxDistance());
            bikeNoPassProfile.setEnabled(true);
            bikeNoPass.setProfile(bikeNoPassProfile);
            gisFilters.add(bikeNoPass);
        }

        if (p.isBikeNoAscents() && mode != HCIGisFilterMode.U) {
            HCIGisFilter ascensFilter = new HCIGisFilter();
            ascensFilter.setMode(mode);
            ascensFilter.setType(HCIGisFilterType.M);
            ascensFilter.setMeta("bike_noascents");
            gisFilters.add(ascensFilter);
        }
        if (p.isPreferBikeRoute() && mode != HCIGisFilterMode.U) {
            HCIGisFilter biketypeFil = new HCIGisFilter();
            biketypeFil.setMode(mode);
            biketypeFil.setType(HCIGisFilterType.M);
            biketypeFil.setMeta("bike_preferbikeroute");
            gisFilters.add(biketypeFil);
        }
        // The bike_only meta filter ignores the computed mode and is always sent in FB mode when
        // the request is bike-only.
        if (p.isBikeOnly()) {
            HCIGisFilter filt = new HCIGisFilter();
            filt.setType(HCIGisFilterType.M);
            filt.setMode(HCIGisFilterMode.FB);
            filt.setMeta("bike_only");
            gisFilters.add(filt);
        }
        // Speed 3 maps to ebike, 0 to slow and 2 to fast, while 1 and 4 to 9 map to normal; values
        // outside 0 to 9 send no speed filter at all.
        if (p.getBikeSpeed() > -1 && p.getBikeSpeed() < 10 && mode != HCIGisFilterMode.U) {
            // add metafilter for bike-speed
            HCIGisFilter speedMeta = new HCIGisFilter();
            speedMeta.setMode(mode);
            speedMeta.setType(HCIGisFilterType.M);
            switch (p.getBikeSpeed()) {
                case 0:
                    speedMeta.setMeta("bike_speed_slow");
                    break;
                case 1:
                default:
                    speedMeta.setMeta("bike_speed_normal");
                    break;
                case 2:
                    speedMeta.setMeta("bike_speed_fast");
                    break;
                case 3:
                    speedMeta.setMeta("bike_speed_ebike");
                    break;

            }
            gisFilters.add(speedMeta);
        }
    }

    /**
     * A saved profile "M:<mode>:<meta>" becomes an M filter. "N" appends a filter whose fields are
     * all left unset. Any other leading piece throws, and an "M" string with fewer than three
     * pieces fails on the index access.
     */
    private void addSavedProfileFilter(List<HCIGisFilter> gisFilters, ConnectionRequest p) {
        if (p.getSavedGisProfile() != null) {
            HCIGisFilter savedProfile = new HCIGisFilter();
            String profileString = p.getSavedGisProfile();
            String[] gisProfileData = profileString.split(":");
            String t = gisProfileData[0];
            switch (t) {
                case "M":
                    String mode = gisProfileData[1];
                    String meta = gisProfileData[2];
                    savedProfile.setType(HCIGisFilterType.M);
                    savedProfile.setMode(HCIGisFilterMode.fromValue(mode));
                    savedProfile.setMeta(meta);

                    break;
                case "N":
                    break;
                default:
                    throw new IllegalArgumentException("Unknown type of saved profile: " + t);
            }
            gisFilters.add(savedProfile);
        }
    }

    /**
     * Car settings: AZ gives FB mode with type K, CAR gives T mode with no profile type, KR gives
     * F with K, PR gives F with P, and other profiles stay U and send no car filters.
     */
    private void addCarFilters(List<HCIGisFilter> gisFilters, ConnectionRequest p) {
        HCIGisFilterMode mode = HCIGisFilterMode.U;
        HCIGisType profileType = HCIGisType.U;
        if ("AZ".equals(p.getRequestProfile())) {
            mode = HCIGisFilterMode.FB;
            profileType = HCIGisType.K;
        } else if ("CAR".equals(p.getRequestProfile())) {
            mode = HCIGisFilterMode.T;
        } else if ("KR".equals(p.getRequestProfile()) || "PR".equals(p.getRequestProfile())) {
            mode = HCIGisFilterMode.F;
            if ("KR".equals(p.getRequestProfile())) {
                profileType = HCIGisType.K;
            } else {
                profileType = HCIGisType.P;
            }
        }

        if (p.getCarRoutePolicy() != -1 && mode != HCIGisFilterMode.U) {
            HCIGisFilter routepolicy = new HCIGisFilter();
            routepolicy.setMode(mode);
            routepolicy.setType(HCIGisFilterType.M);
            // Policy 0 means fastest; any other value except -1 means shortest.
            routepolicy.setMeta((p.getCarRoutePolicy() == 0) ? "car_fastest" : "car_shortest");
            gisFilters.add(routepolicy);
        }

        // Add car-metafilter for speed
        if (p.getCarSpeed() > -1 && p.getCarSpeed() < 10 && mode != HCIGisFilterMode.U) {
            HCIGisFilter speedMeta = new HCIGisFilter();
            speedMeta.setMode(mode);
            speedMeta.setType(HCIGisFilterType.M);
            // As for foot, 0 is slow, 2 is fast, and 1 or 3 to 9 are normal.
            switch (p.getCarSpeed()) {
                case 0:
                    speedMeta.setMeta("car_speed_slow");
                    break;
                case 1:
                default:
                    speedMeta.setMeta("car_speed_normal");
                    break;
                case 2:
                    speedMeta.setMeta("car_speed_fast");
                    break;
            }
            gisFilters.add(speedMeta);
        }

        // Max distance also needs a profile type, so the CAR profile (type U) never sends one.
        if (p.getCarMaxDistance() != -1 && mode != HCIGisFilterMode.U && profileType != HCIGisType.U) {
            HCIGisProfile carNoPassProfile = new HCIGisProfile();
            carNoPassProfile.setType(profileType);
            carNoPassProfile.setMaxdist(p.getCarMaxDistance());
            HCIGisFilter carNoPass = new HCIGisFilter();
            carNoPass.setMode(mode);
            carNoPass.setType(HCIGisFilterType.P);
            carNoPass.setProfile(carNoPassProfile);
            gisFilters.add(carNoPass);
        }
        // The no-motorway meta filter is sent whenever motorways are disallowed and a car mode
        // applies.
        if (!p.isMotorwayAllowed() && mode != HCIGisFilterMode.U) {
            HCIGisFilter noHighway = new HCIGisFilter();
            noHighway.setMode(mode);
            noHighway.setType(HCIGisFilterType.M);
            noHighway.setMeta("car_nomotorway");
            gisFilters.add(noHighway);
        }
    }

    
    /**
     * Low floor adds ATTRJ/INC "LF", and each excluded w2, w3 or w4 adds its own ATTRF/EXC filter,
     * independent of the indoor filters.
     */
    private void addJourneyAttributeFilters(List<HCIJourneyFilter> jnyFilterL, ConnectionRequest p) {
        if (p.isLowFloor()) {
            HCIJourneyFilter seat = new HCIJourneyFilter();
            seat.setType(HCIJourneyFilterType.ATTRJ);
            seat.setMode(HCIJourneyFilterMode.INC);
            seat.setValue("LF");
            jnyFilterL.add(seat);
        }
        if (p.isExcludeW2()) {
            HCIJourneyFilter wc = new HCIJourneyFilter();
            wc.setType(HCIJourneyFilterType.ATTRF);
            wc.setMode(HCIJourneyFilterMode.EXC);
            wc.setValue("w2");
            jnyFilterL.add(wc);
        }
        if (p.isExcludeW3()) {
            HCIJourneyFilter wc = new HCIJourneyFilter();
            wc.setType(HCIJourneyFilterType.ATTRF);
            wc.setMode(HCIJourneyFilterMode.EXC);
            wc.setValue("w3");
            jnyFilterL.add(wc); 
        }
        if (p.isExcludeW4()) {
            HCIJourneyFilter wc = new HCIJourneyFilter();
            wc.setType(HCIJourneyFilterType.ATTRF);
            wc.setMode(HCIJourneyFilterMode.EXC);
            wc.setValue("w4");
            jnyFilterL.add(wc); 
        }
    }

    /**
     * Builds the request for an On-Trip journey-query. A proper queryContext or
     * journeyId has to be set in the given ConnectionRequest
     *
     * @param p the ConnectionRequest
     * @return the packed request, null if p is null
     */
    private HCIRequest buildOnTripRequest(ConnectionRequest p) {
        // The public caller has already rejected null, so this early return only matters for other
        // callers.
        if (p == null) {
            return null;
        }

        HCIRequest hReq = createRequest();

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<HCIServiceRequestFrame>();
        HCIServiceRequestFrame onTripReq = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        // The realtime mode from the request goes into this frame's config.
        cfg.setRtMode(HciConverter.toRtMode(p.getRealtimeMode()));
        onTripReq.setCfg(cfg);
        onTripReq.setMeth(HCIServiceMethod.SEARCH_ON_TRIP);

        HCIServiceRequest_SearchOnTrip sotReq = new HCIServiceRequest_SearchOnTrip();

        // Shared preferences are filled first, and the journey and reconstruction fields are set
        // on top.
        applyPreferences(sotReq, p);

        // With a journey id, the search runs in JI mode and departs from the on-trip location at
        // the on-trip date and time. With only a reconstruction context, this block is skipped and
        // only ctxRecon is set.
        if (p.getJourneyId() != null) {
            sotReq.setJid(p.getJourneyId());
            sotReq.setSotMode(HCISearchOnTripMode.JI);

            HCILocationData cLoc = new HCILocationData();
            HCILocation loc = locationConverter.toHciLocation(p.getOnTripLocation());

            // The same PR/BR/KR substring test as for the departure location turns the on-trip
            // location into type A.
            if (p.getRequestProfile() != null && "PR,BR,KR".contains(p.getRequestProfile())) {
                loc.setType(HCILocationType.A);
            }
            cLoc.setLoc(loc);
            cLoc.setType(HCILocationDataType.DEP);
            cLoc.setDate(HciConverter.toHciDate(p.getOnTripDateTime()));
            cLoc.setTime(HciConverter.toHciTime(p.getOnTripDateTime()));
            sotReq.setLocData(cLoc);

        }

        if (p.getReconstructionContext() != null) {
            sotReq.setCtxRecon(p.getReconstructionContext());
        }

        onTripReq.setReq(sotReq);

        svcReqL.add(onTripReq);
        hReq.setSvcReqL(svcReqL);

        return hReq;
    }

    /**
     * Builds a search-request out of the given ConnectionRequest.
     *
     * @param p requestparameters for journeysearch
     * @param outDate search from this date
     * @return the packed request
     */
    public HCIRequest buildTripRequest(ConnectionRequest p, DateTime outDate) {
        // Delegates with no context scope, which leads to the four-argument version with no
        // preferred locations.
        return buildTripRequest(p, outDate, null);
    }

    /**
     * Builds a search-request out of the given ConnectionRequest.
     *
     * @param p requestparameters for journeysearch
     * @param outDate search from this date
     * @param ctxScope the scope to use
     * @return the packed request
     */
    public HCIRequest buildTripRequest(ConnectionRequest p, DateTime outDate, String ctxScope) {
        // Passes null preferred locations, so the preferred-location step sets nothing even when
        // the request asks for it.
        return buildTripRequest(p, outDate, null, ctxScope);
    }

    /**
     * Builds a search-request out of the given ConnectionRequest.
     *
     * @param p requestparameters for journeysearch
     * @param outDate search from this date
     * @param prefLoc preferred locations
     * @param ctxScope the scope to use
     * @return the packed request
     */
    public HCIRequest buildTripRequest(ConnectionRequest p, DateTime outDate, List<Location2> prefLoc, String ctxScope) {
        if (p == null) {
            throw new IllegalArgumentException("parameter may not be null");
        }

        // On-Trip-Request?
        if (p.getReconstructionContext() != null || p.getJourneyId() != null) {
            // Either a reconstruction context or a journey id makes this an on-trip request;
            // outDate, prefLoc and ctxScope are then not used.
            return buildOnTripRequest(p);
        }

        HCIRequest hReq = createRequest();

        List<HCIServiceRequestFrame> svcReqL = new LinkedList<HCIServiceRequestFrame>();
        HCIServiceRequestFrame tripReq = new HCIServiceRequestFrame();
        HCIRequestConfig cfg = createConfig();
        cfg.setRtMode(HciConverter.toRtMode(p.getRealtimeMode()));
        tripReq.setCfg(cfg);

        tripReq.setMeth(HCIServiceMethod.TRIP_SEARCH);

        HCIServiceRequest_TripSearch tripSearch = new HCIServiceRequest_TripSearch();

        applyPreferences(tripSearch, p);

        // Preferred locations are attached only when the request asks for them; a null list then
        // leaves the field unset.
        if (p.usePreferredLocations()) {
            addPreferredLocations(tripSearch, prefLoc);
        }

        tripSearch.setLiveSearch(p.isLiveSearch());
        // The BAIM info flag reads the same preference that gates the BAIM META filter in
        // applyPreferences.
        tripSearch.setBaimInfo(PreferenceStore.getStore().getBoolean("BAIM_ENABLED", false));

        // A null outDate is replaced with a DateTime from the no-argument constructor, and date
        // and time are both taken from that one value.
        if (outDate == null) {
            outDate = new DateTime();
        }
        tripSearch.setOutDate(HciConverter.toHciDate(outDate));
        tripSearch.setOutTime(HciConverter.toHciTime(outDate));

        // The context scope is only sent when given.
        if (ctxScope != null) {
            tripSearch.setCtxScr(ctxScope);
        }

        tripReq.setReq(tripSearch);
        svcReqL.add(tripReq);
        hReq.setSvcReqL(svcReqL);
        return hReq;
    }

    /**
     * A null list leaves the field unset, while an empty list sends an empty list; each location
     * is converted in order.
     */
    private void addPreferredLocations(HCIServiceRequest_TripSearch tripSearch, List<Location2> prefLoc) {
        if (prefLoc != null) {
            List<HCILocation> prefLocL = new ArrayList<HCILocation>();
            for (Location2 l : prefLoc) {
                prefLocL.add(locationConverter.toHciLocation(l));
            }
            tripSearch.setPrefLocL(prefLocL);
        }
    }
}
