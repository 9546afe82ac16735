/*
 * Builds a network graph view from a location-graph service result: line geometry grouped by
 * product, plus the stop and start/end locations it references. Every reference is an index into
 * the result's common tables for products, polylines and locations. All of them are resolved
 * eagerly in the constructor.
 */
package de.talnolor.data.journey;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.data.ModelMarker;
import de.talnolor.data.PointList;
import de.talnolor.data.StopInfo;
import de.talnolor.hci.convert.GisConverter;
import de.talnolor.hci.convert.LocationConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIProduct;
import de.talnolor.hci.model.HCIProductGraph;
import de.talnolor.hci.model.HCIServiceResult_LocGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class LocationGraph implements ModelMarker {
    Map<StopInfo, List<PointList>> routesByProduct;
    private List<Location2> stops;
    private List<Location2> endpoints;

    public LocationGraph(HCIServiceResult_LocGraph graph) {
        routesByProduct = new HashMap<>();
        stops = new ArrayList<>();
        endpoints = new ArrayList<>();

        HCICommon common = graph.getCommon();
        List<HCIProductGraph> prodGraphL = graph.getProdGraphL();
        List<Integer> stopRefL = graph.getLocStopRefL();
        List<Integer> endpoRefL = graph.getLocStartEndRefL();

        Vector<GeoPoint> vector = null;
        GisConverter gc = new GisConverter();

        // Each product graph becomes one map entry keyed by the converted product; if two product
        // graphs convert to equal keys, the later polyline list replaces the earlier one.
        for (HCIProductGraph prodGraph : prodGraphL) {
            HCIProduct product = common.getProdL().get(prodGraph.getProdX());
            StopInfo stopInfo = new LocationConverter().convertProduct(product, common);
            List<PointList> polyLines = new ArrayList<>();
            // Each polyline index is decoded separately into its own point list, keeping the order
            // of the index list.
            for (Integer polyX : prodGraph.getPolyXL()) {
                vector = gc.decodePolyline(common.getPolyL().get(polyX));
                polyLines.add(new PointList(vector));
            }
            routesByProduct.put(stopInfo, polyLines);
        }

        LocationConverter locationConverter = new LocationConverter();

        // Start/end locations and stops are converted in the order of their reference lists.
        for (Integer endpRef : endpoRefL) {
            endpoints.add(locationConverter.convertLocation(common.getLocL().get(endpRef), common));
        }

        for (Integer stopRef : stopRefL) {
            stops.add(locationConverter.convertLocation(common.getLocL().get(stopRef), common));
        }
    }
}
