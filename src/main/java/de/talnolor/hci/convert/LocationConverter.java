/*
 * Translates locations between the app's Location2 and HCI's HCILocation in both directions, and
 * reads location results out of whole HCIResult responses. toHciLocation builds request locations.
 * parseLocations, applyDetails and the alias methods all go through convert, which resolves
 * product and remark indexes against the result's common data and converts child locations
 * recursively. parseGraph wraps a LocGraph result in a LocationGraph.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.Location2;
import de.talnolor.data.ModelMarker;
import de.talnolor.data.StopInfo;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.journey.LocationGraph;
import de.talnolor.data.journey.Product;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCICoord;
import de.talnolor.hci.model.HCILocation;
import de.talnolor.hci.model.HCILocationType;
import de.talnolor.hci.model.HCIProduct;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceResult;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_LocDetails;
import de.talnolor.hci.model.HCIServiceResult_LocGeoPos;
import de.talnolor.hci.model.HCIServiceResult_LocGraph;
import de.talnolor.hci.model.HCIServiceResult_LocMatch;

import java.text.ParseException;
import java.util.List;
import java.util.Vector;

/**
 * Converts between the app's locations (Location2: type 1 stop, 2 address, 3 POI; x longitude
 * and y latitude in micro degrees) and HCI locations (type S, A, P, C).
 */
public class LocationConverter {

    /**
     * HCI location for a request; the id is sent when known, else name and coordinate.
     */
    public HCILocation toHciLocation(Location2 location) {
        HCILocation result = new HCILocation();
        result.setLid(location.getRawId());
        result.setName(location.getName());
        result.setExtId(location.getExtId());
        // App types 1, 2 and 3 map to S, A and P; any other type becomes a coordinate location C
        // when x or y is set, else ALL.
        switch (location.getType()) {
            case 1:
                result.setType(HCILocationType.S);
                break;
            case 2:
                result.setType(HCILocationType.A);
                break;
            case 3:
                result.setType(HCILocationType.P);
                break;
            default:
                result.setType(location.getX() != 0 || location.getY() != 0 ? HCILocationType.C : HCILocationType.ALL);
                break;
        }
        // The coordinate is sent only if at least one axis is non-zero, so a location at exactly
        // x=0, y=0 goes out without crd.
        if (location.getX() != 0 || location.getY() != 0) {
            HCICoord crd = new HCICoord();
            crd.setX(location.getX());
            crd.setY(location.getY());
            result.setCrd(crd);
        }
        return result;
    }

    /**
     * Location of a result with its products and remarks, which index into common.
     */
    public Location2 convert(HCILocation location, HCICommon common) {
        Location2 result = new Location2(location.getName());
        if (location.getNameAlt() != null) {
            result.setAltName(location.getNameAlt());
        }
        result.setRawId(location.getLid());
        result.setExtId(location.getExtId());
        // toType maps the HCI type back to the app's codes; a missing or unlisted type gives 0.
        result.setType(toType(location.getType()));
        if (location.getCrd() != null) {
            result.setX(location.getCrd().getX());
            result.setY(location.getCrd().getY());
        }
        if (location.getDist() != null) {
            result.setDistance(location.getDist());
        }
        // Only a meta value of true marks the location as main; null and false both give false.
        result.setMain(Boolean.TRUE.equals(location.getMeta()));
        if (location.getVm() != null) {
            result.setViewMode(toViewMode(location));
        }
        // Without common data the product and remark indexes cannot be resolved, so both are
        // skipped, but children are still converted.
        if (common != null) {
            for (Integer prodX : location.getPRefL()) {
                // Indexes outside the list are dropped silently: with three products, pRefL [0, 5]
                // adds only product 0.
                if (prodX >= 0 && prodX < common.getProdL().size()) {
                    result.addProduct(convertProduct(common.getProdL().get(prodX), common));
                }
            }
            for (Integer remX : location.getRRefL()) {
                if (remX >= 0 && remX < common.getRemL().size()) {
                    HCIRemark remark = common.getRemL().get(remX);
                    // Each remark becomes a GisLabel built from its code, normal text and
                    // priority.
                    result.addMessage(new GisLabel(remark.getCode(), remark.getTxtN(), remark.getPrio()));
                }
            }
        }
        // Children are converted recursively with the same common data.
        for (HCILocation child : location.getChildLocL()) {
            result.addChild(convert(child, common));
        }
        return result;
    }

    public Location2 convertLocation(HCILocation location, HCICommon common) {
        return convert(location, common);
    }

    public StopInfo convertProduct(HCIProduct product, HCICommon common) {
        return new Product(product, common);
    }

    /**
     * A null type gives 0; the cases return the app codes 2, 3, 2 and 1, so two different HCI
     * types both end up as address (2), and every other type gives 0.
     */
    private static int toType(HCILocationType type) {
        if (type == null) {
            return 0;
        }
        switch (LocationSwitchMap.$SwitchMap$de$talnolor$hci$model$HCILocationType[type.ordinal()]) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    private static TalnolorDataTypes.LocationViewMode toViewMode(HCILocation location) {
        // Called only when vm is set; cases 5 to 7 give PO, LO and SB, every other view mode gives
        // NI.
        switch (LocationSwitchMap.$SwitchMap$de$talnolor$hci$model$HCILocationViewMode[location.getVm().ordinal()]) {
            case 5:
                return TalnolorDataTypes.LocationViewMode.PO;
            case 6:
                return TalnolorDataTypes.LocationViewMode.LO;
            case 7:
                return TalnolorDataTypes.LocationViewMode.SB;
            default:
                return TalnolorDataTypes.LocationViewMode.NI;
        }
    }

    /**
     * The locations of all LocMatch and LocGeoPos results, in their order. With detailed, the
     * children of each location follow it.
     */
    public Vector<Location2> parseLocations(HCIResult result, boolean detailed) {
        Vector<Location2> locations = new Vector<Location2>();
        // A missing result or frame list gives an empty vector, never null.
        if (result == null || result.getSvcResL() == null) {
            return locations;
        }
        for (HCIServiceResultFrame frame : result.getSvcResL()) {
            HCIServiceResult res = frame.getRes();
            List<HCILocation> locL = null;
            HCICommon common = null;
            // Frames of other methods, and failed frames without res, are skipped.
            if (res instanceof HCIServiceResult_LocMatch) {
                locL = ((HCIServiceResult_LocMatch) res).getLocL();
                common = ((HCIServiceResult_LocMatch) res).getCommon();
            } else if (res instanceof HCIServiceResult_LocGeoPos) {
                locL = ((HCIServiceResult_LocGeoPos) res).getLocL();
                common = ((HCIServiceResult_LocGeoPos) res).getCommon();
            }
            if (locL != null) {
                for (HCILocation location : locL) {
                    Location2 converted = convert(location, common);
                    locations.add(converted);
                    // With detailed, children appear both inside their parent and as separate
                    // entries right after it; two locations, the first with three children, give
                    // five entries.
                    if (detailed) {
                        locations.addAll(converted.getChildren());
                    }
                }
            }
        }
        return locations;
    }

    public Vector<Location2> toLocations(HCIResult result, boolean detailed) {
        return parseLocations(result, detailed);
    }

    public Vector<Location2> convertResult(HCIResult result, boolean detailed) {
        return parseLocations(result, detailed);
    }

    /**
     * Adds products and remarks of the first location of a LocDetails result to location.
     */
    public void applyDetails(HCIResult result, Location2 location) {
        // Only the first frame is considered, and nothing happens unless it is a LocDetails
        // result.
        if (result == null || result.getSvcResL() == null || result.getSvcResL().isEmpty()
                || !(result.getSvcResL().get(0).getRes() instanceof HCIServiceResult_LocDetails)) {
            return;
        }
        HCIServiceResult_LocDetails details = (HCIServiceResult_LocDetails) result.getSvcResL().get(0).getRes();
        if (details.getLocL().isEmpty()) {
            return;
        }
        // Only the first location is used; its products and children are appended to location,
        // while its name, coordinates and messages are not copied.
        Location2 detailed = convert(details.getLocL().get(0), details.getCommon());
        for (StopInfo product : detailed.getProducts()) {
            location.addProduct(product);
        }
        for (Location2 child : detailed.getChildren()) {
            location.addChild(child);
        }
    }

    /**
     * The line network around a location (LocGraph).
     *
     * @throws ParseException when the result holds no LocGraph result
     */
    public ModelMarker parseGraph(HCIResult result) throws ParseException {
        if (result == null || result.getSvcResL() == null || result.getSvcResL().isEmpty()
                || !(result.getSvcResL().get(0).getRes() instanceof HCIServiceResult_LocGraph)) {
            throw new ParseException("No LocGraph result", 0);
        }
        // Only the first frame is read, and LocationGraph builds the marker from it.
        return new LocationGraph((HCIServiceResult_LocGraph) result.getSvcResL().get(0).getRes());
    }
}
