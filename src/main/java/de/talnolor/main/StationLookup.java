/*
 * Finds locations for a given location by filling a RequestOptions and picking a data source. The
 * shorter overloads delegate with defaults: product and filter code 0, an empty mask string, no
 * long request, zero box values and fresh options. The overload taking box values turns withBox
 * on. The full method returns null if the fetcher is already cancelled. Otherwise it uses
 * ResultLoader when isHciEnabled or a POI server is set and the network is reachable without
 * offline data, then offline nearby stops when offline data is used with a usable map, and else an
 * empty vector.
 */
package de.talnolor.main;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.AppSettings;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.data.h.options.RequestOptions;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.ResultLoader;
import de.talnolor.util.AndroidUtils;

import java.util.Arrays;
import java.util.Vector;

public class StationLookup {

	public static Vector<Location2> requestLocations(Context context,
			HttpFetcher httpFetcher, Location2 loc)
					throws TalnolorNetworkException, ResponseException {
		return requestLocations(context, httpFetcher, loc, 0, "", 0);
	}	
	
	public static Vector<Location2> requestLocations(Context context,
			HttpFetcher httpFetcher, Location2 loc, int productCode, String maske, int filtercode)
					throws TalnolorNetworkException, ResponseException {
		return requestLocations(context, httpFetcher, loc, productCode, maske, filtercode, false);
	}	

	public static Vector<Location2> requestLocations(Context context,
			HttpFetcher httpFetcher, Location2 loc, int productCode, String maske, int filtercode, boolean inLongRequest)
					throws TalnolorNetworkException, ResponseException {
		return requestLocations(context, httpFetcher, loc, productCode, maske, filtercode, inLongRequest, false, 0, 0, 0, 0, new RequestOptions());
	}

	public static Vector requestLocations(Context context, HttpFetcher httpFetcher, Location2 loc, int productCode, String maske, int filtercode, int nr, int sr,
										  int wr, int er, RequestOptions myop) throws TalnolorNetworkException, ResponseException {
		return requestLocations(context, httpFetcher, loc, productCode, maske, filtercode, false, true, nr, sr, wr, er, myop);
	}

	/**
	 * Returns null if the fetcher was cancelled.
	 */
	public static Vector<Location2> requestLocations(Context context,
			HttpFetcher httpFetcher, Location2 loc, int productCode, String maske, int filtercode, boolean inLongRequest, boolean withBox, int nr, int sr, int wr, int er, RequestOptions op)
					throws TalnolorNetworkException, ResponseException {

		Vector<Location2> locations = null;

		if (!httpFetcher.isCancelled()) {
			// The passed options object is changed in place, so a caller's RequestOptions carries
			// these settings afterwards.
			op.setLocation(loc);

			// read product code
			op.setProductCode(productCode);

			// read maske
			if (maske != null) {
				// The mask is split at literal '|' characters (escaped for the regex), so "a|b"
				// gives items a and b; a null mask leaves the mask items as they were.
				String[] items = maske.split("\\|");
				op.setMaskItems(Arrays.asList(items));
			}

			// read filtercode
			op.setFilterCode(filtercode);

			op.setLongRequest(inLongRequest);

			op.setWithBox(withBox);

			// The corners are built as GeoPoint(wr, nr) and GeoPoint(er, sr), in that argument
			// order.
			op.setBoundingBox(new GeoPoint(wr, nr), new GeoPoint(er, sr));

			if (AppSettings.getInstance().isHciEnabled()
					&& AndroidUtils.isNetworkAvailable(context) && !AppSettings.getInstance().isOfflineDataUsed()) {

				if (AndroidUtils.isNetworkAvailable(context)
						&& !AppSettings.getInstance().isOfflineDataUsed()) {

					return ResultLoader.fetchAll(context, httpFetcher, null, op);
				}

			} else {
				if (AppSettings.getInstance().hasPoiServer()
						&& AndroidUtils.isNetworkAvailable(context) && !AppSettings.getInstance().isOfflineDataUsed()) {

					// search for points of interest on poi-server (ResultLoader asks the location
					// server when no HCI server is used)
					return ResultLoader.fetchAll(context, httpFetcher, null, op);
				}

				if (AppSettings.getInstance().isOfflineDataUsed() && AppSettings.getInstance().isOfflineMapUsable()) {

					// search for nearby stops in offline dataset
					return OfflinePlanManager.findNearbyOf(loc);
				}
			}

			// Reached when no source applies, for example with no network and no usable offline
			// map. The empty vector tells callers nothing was found, unlike null, which means the
			// fetcher was cancelled.
			locations = new Vector<Location2>();
		}

		return locations;
	}

	/**
	 * Passes all given options to one ResultLoader.fetchAll call with no source checks, and
	 * returns null if the fetcher is already cancelled.
	 */
	public static Vector<Location2> requestLocationsByOptions(@NonNull Context context, @NonNull HttpFetcher httpFetcher, @NonNull RequestOptions... options) {
		Vector<Location2> list = !httpFetcher.isCancelled() ?
				ResultLoader.fetchAll(context, httpFetcher, null, options) :
				null;
		return list;
	}
}
