/*
 * Turns MLc location responses into Location2 objects and builds the matching MLcReq request XML.
 * parseResponse resets the per-call fields and feeds the bytes to an XmlStreamParser, which calls
 * request() for each element. There, "MLc" elements become validated locations, optionally
 * de-duplicated by name, and an "Err" element stores its code and text for getErrorCode and
 * getErrorText. The static helpers map location-type codes to and from the strings the requests
 * use.
 */
package de.talnolor.main;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.data.Location2;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StringCodec;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LocationResponseParser implements RequestHandler {
	private Context context;
	private String errorCode = null, errorText = null;
	private Vector<Location2> locations;
	/**
	 * Used as a set of names already added; the stored values are empty strings.
	 */
	private Hashtable tempAttributes;
	private boolean allowDuplicates = false;

	public LocationResponseParser(Context context) {
		this.context = context;
	}

	public Vector<Location2> parseResponse(byte[] xmlResponse,
			boolean allowDuplicates) {
		XmlStreamParser parser = new XmlStreamParser(this);
		locations = new Vector<Location2>();
		tempAttributes = new Hashtable();
		this.allowDuplicates = allowDuplicates;
		errorCode = null;
		errorText = null;
		try {
			// Parse exceptions are printed and swallowed, so the caller gets whatever was
			// collected before the failure, possibly an empty vector.
			parser.parse(xmlResponse);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return locations;

	}

	@Override
	public void onStart() {
	}

	@Override
	public boolean request(String type, Hashtable params, boolean timeout, String checksum) {
		/* <LOCATION> */
		if (type.equals("MLc")) {
			Location2 location = createLocation(context, params);
			if (location != null) {
				if (location.getX() == 0 && location.getY() == 0)
					location.setNeedsLookup(true); // Requesten
				if (allowDuplicates == true || !tempAttributes.containsKey(location.getName())) {
					locations.addElement(location);
					tempAttributes.put(location.getName(), "");
				}
			}
		} else if (type.equals("Err")) {
			errorCode = (String) params.get("code");
			errorText = (String) params.get("text");
			Enumeration list = params.elements();
			while (list.hasMoreElements()) {
				System.out.println((String) list.nextElement());
			}
		}
		return false;
	}

	/**
	 * Builds a location from element attributes. Location2 reports unset values through its own
	 * defaults.
	 */
	public static Location2 createLocation(Context context, Hashtable params) {
		Location2 location = new Location2();
		String value;
		if ((value = (String) params.get("n")) != null) {
			location.setName(value);
			location.setDisplayName(value);
		}
		if ((value = (String) params.get("i")) != null) {
			location.setId(value);
			location.setNeedsLookup(false);
		}
		if ((value = (String) params.get("t")) != null) {
			location.setType(parseLocationType(value));
		}
		// "r" is read after "i", so when both are present the "r" id wins and the location still
		// needs a lookup.
		if ((value = (String) params.get("r")) != null) {
			location.setNeedsLookup(true); // Requesten
			location.setId(value);
		}
		if ((value = (String) params.get("x")) != null) {
			try {
				location.setX(Integer.parseInt(value));
			} catch (NumberFormatException ex) {
				location.setX(0);
			}
		}
		if ((value = (String) params.get("y")) != null) {
			try {
				location.setY(Integer.parseInt(value));
			} catch (NumberFormatException ex) {
				location.setY(0);
			}
		}
		// Each "|"-separated category is matched against settings POI1, POI2, … up to the first
		// missing key. An entry with three ":" parts matches when its second part contains the
		// category, and its third part becomes the category, ending both loops. Example: cat "x|y"
		// with POI1 "n:x,z:Bus" gives category "Bus".
		if ((value = (String) params.get("cat")) != null) {
			String[] types = StringCodec.split(value, "|");
			for (int i = 0; i < types.length; i++) {
				for(int j = 1; AppSettings.getInstance().hasKey("POI" + j); j++){
					String[] poiInfo = StringCodec.split(AppSettings.getInstance().getStringValue("POI" + j), ":");
					if(poiInfo.length == 3){
						if(poiInfo[1].contains(types[i])){
							location.setCategory(poiInfo[2]);
							i = types.length;
							break;
						}
					}
				}
			}
		}
		if ((value = (String) params.get("dist")) != null) {
			try {
				location.setDistance(Integer.parseInt(value));
			} catch (NumberFormatException ex) {
				location.setDistance(0);
			}
		}

		if ((value = (String) params.get("class")) != null
				&& value.length() > 0)
			location.setProductClass(Integer.parseInt(value));

		// classUnfiltered is applied after class, so it overrides it when both are present. A
		// non-numeric value here throws NumberFormatException out of createLocation.
		if ((value = (String) params.get("classUnfiltered")) != null
				&& value.length() > 0)
			location.setProductClass(Integer.parseInt(value));
		
		// A missing or blank id or name turns the result into null, which request() skips.
		if (!isValidLocation(location)) {
			location = null;
		}
		if ("" != null && "".trim().length() != 0) {
			location.setMark("".trim());
		}
		return location;
	}

	/**
	 * Codes other than ADR, POI and ST give 0, which locationTypeName maps back to ALLTYPE.
	 */
	public static int parseLocationType(String value) {
		int locationType = 0;
		if (value.equals("ADR"))
			locationType = 2;
		else if (value.equals("POI"))
			locationType = 3;
		else if (value.equals("ST"))
			locationType = 1;
		return locationType;
	}

	private static boolean isValidLocation(Location2 location) {
		return location != null && location.getId() != null
				&& !location.getId().trim().equals("") && location.getName() != null
				&& !location.getName().trim().equals("");
	}

	@Override
	public void onFinish() {
	}

	/***************************************************************************
	 * Building the xml request string for querying location
	 * 
	 * @param location
	 *            the location to query
	 * 
	 * @return the xml request
	 */
	public String buildRequestXml(Location2 location) {
		String request;

		// A country adds the PSFILE data source and an escaped psCountry attribute. Both variants
		// are passed through UrlBuilder.localizeUrl.
		if(location.getCountry() == null)
			request = ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<ReqC ver=\""
				+ AndroidUtils.getVersionString() + "\" prod=\"androidversion\" lang=\"<LANG2>\">"
				+ "<MLcReq>" + buildLocationXml(location) + "</MLcReq>" + "</ReqC>");
		else 
			request = ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<ReqC ver=\""
					+ AndroidUtils.getVersionString() + "\" prod=\"androidversion\" lang=\"<LANG2>\">"
					+ "<MLcReq dataSource=\"PSFILE\" psCountry=\"" + escapeXml(location.getCountry()) + "\">" + buildLocationXml(location) + "</MLcReq>" + "</ReqC>");
					

		return UrlBuilder.localizeUrl(context, request);

	}

	/***************************************************************************
	 * Builds the location xml request part.
	 * 
	 * @param location
	 *            the location to make a request for
	 * 
	 * @return the location xml request part
	 */
	public static String buildLocationXml(Location2 location) {
		// With a country the name is sent as "*". Without a country and with a null name, the
		// element gets neither n nor t.
		String name = location.getName(), lid = location.getId();
		int locationType = location.getType();
		String s = "<MLc ";
		
		if(location.getCountry() != null)
			s = "<MLc " + "n=\"*\" " + "t=\"" + locationTypeName(locationType) + "\" ";
		else
			if (name != null)
				s = "<MLc " + "n=\"" + escapeXml(name) + "\" " + "t=\""
					+ locationTypeName(locationType) + "\" ";
		if (lid != null) {
			// A location awaiting lookup sends only its id as "r"; a resolved one sends "i" plus
			// its coordinates.
			if (location.needsLookup()) {
				s += "r"
						+ "=\"" + escapeXml(lid) + "\" ";
			} else {
				s += "i" + "=\"" + escapeXml(lid)
						+ "\" ";
				s += "x=\"" + location.getX() + "\" ";
				s += "y=\"" + location.getY() + "\" ";
			}
		} 
		else if (location.getAttributeFilter() != null || (location.getCountry() == null && location.getStationNumberFrom() != -1 && location.getStationNumberTo() != -1)) {
			// Filter für Attribute und Haltestellennummern
			s += "f=\"";
			if (location.getAttributeFilter() != null) {
				s += "selectStationAttribute;" + escapeXml(location.getAttributeFilter());
			}
			if (location.getCountry() == null 
					&& location.getStationNumberFrom()!= -1 && location.getStationNumberTo() != -1) {
				if (location.getAttributeFilter() != null) {
					s += ";";
				}
				s += "selectStationNumberFilter" + ";"
						+ location.getStationNumberFrom() + ";"
						+ location.getStationNumberTo();
			}
			s += "\" ";
		}

		return s + "/>";
	}

	// Maskiert Sonderzeichen für XML-Attributwerte
	private static String escapeXml(String value) {
		// "&" is replaced first so the ampersands of the entities added afterwards are not escaped
		// again. Example: a"b& becomes a&quot;b&amp;.
		return value.replace("&", "&amp;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Converts the location type int to the representative string
	 * @param locationType
	 * @return String
	 */
	public static String locationTypeName(int locationType) {
		// The inverse of parseLocationType: 0 and any unknown value give ALLTYPE.
		switch (locationType) {
		case 0:
			return "ALLTYPE";
		case 1:
			return "ST";
		case 2:
			return "ADR";
		case 3:
			return "POI";
		default:
			return "ALLTYPE";
		}
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorText() {
		return errorText;
	}
}
