package de.talnolor.hci.convert;

import de.talnolor.data.Attribute;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Message2;
import de.talnolor.data.impl.GisLabel;
import de.talnolor.data.impl.MessageBuilder;
import de.talnolor.data.journey.HciConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIGisRoute;
import de.talnolor.hci.model.HCIGisRouteSegment;
import de.talnolor.hci.model.HCIPolyline;
import de.talnolor.hci.model.HCITrafficMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Converts the GIS parts of HCI results: polylines, route steps, traffic messages and route
 * attributes.
 */
public class GisConverter {

    /**
     * Decodes crdEncYX (Google polyline algorithm, latitude first, 1e-5 degrees, each point relative
     * to the previous one) into points in micro degrees. No polyline gives null.
     */
    public Vector<GeoPoint> decodePolyline(HCIPolyline polyline) {
        if (polyline == null || polyline.getCrdEncYX() == null) {
            return null;
        }
        String enc = polyline.getCrdEncYX();
        Vector<GeoPoint> points = new Vector<GeoPoint>();
        int index = 0;
        int lat = 0;
        int lon = 0;
        while (index < enc.length()) {
            int[] next = decodeValue(enc, index);
            lat += next[0];
            next = decodeValue(enc, next[1]);
            lon += next[0];
            index = next[1];
            points.add(new GeoPoint(lat * 10, lon * 10));
        }
        return points;
    }

    /**
     * One signed value; returns the value and the index after it.
     */
    private static int[] decodeValue(String enc, int index) {
        int result = 0;
        int shift = 0;
        int b;
        do {
            b = enc.charAt(index++) - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20 && index < enc.length());
        int value = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return new int[]{value, index};
    }

    public Vector<GeoPoint> convertPolyline(HCIPolyline polyline) {
        return decodePolyline(polyline);
    }

    public Vector<GeoPoint> convert(HCIPolyline polyline) {
        return decodePolyline(polyline);
    }

    /**
     * The steps of a route as messages: manoeuvre text, street and distance.
     */
    public List<Message2> convertSegments(List<HCIGisRouteSegment> segments, HCICommon common) {
        if (segments == null) {
            return null;
        }
        List<Message2> result = new ArrayList<Message2>();
        for (HCIGisRouteSegment segment : segments) {
            MessageBuilder builder = new MessageBuilder();
            builder.setCode("gis").setIcon(segment.getMan() == null ? null : segment.getMan().toString())
                    .setHead(segment.getManTx()).setLead(segment.getName()).setText(segment.getDirTx());
            result.add(builder.build());
        }
        return result;
    }

    /**
     * Traffic messages on the route; avoided ones are left out.
     */
    public List<Message2> convertTrafficMessages(List<HCITrafficMessage> trafficMessages) {
        if (trafficMessages == null) {
            return null;
        }
        List<Message2> result = new ArrayList<Message2>();
        for (HCITrafficMessage trafficMessage : trafficMessages) {
            Message2 message = HciConverter.createTrafficMessage(trafficMessage);
            if (message != null) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * Durations of the route (to the stop, walk to the car, to the destination) and the zone at
     * arrival as attributes $DUR_ST, $DUR_W2C, $DUR_W2D and $ZONE_ARR; their values are separated by
     * '|'.
     */
    public List<Attribute> convertAttributes(HCIGisRoute route) {
        List<Attribute> result = new ArrayList<Attribute>();
        if (route.getDurST() != null) {
            result.add(new GisLabel("$DUR_ST", route.getDurST(), 0));
        }
        if (route.getDurW2C() != null) {
            result.add(new GisLabel("$DUR_W2C", route.getDurW2C(), 0));
        }
        if (route.getDurW2D() != null) {
            result.add(new GisLabel("$DUR_W2D", route.getDurW2D(), 0));
        }
        if (route.getAZName() != null) {
            result.add(new GisLabel("$ZONE_ARR", route.getAZName() + "|" + route.getAZUrl(), 0));
        }
        return result;
    }
}
