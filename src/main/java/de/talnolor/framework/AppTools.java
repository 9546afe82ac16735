/*
 * Static helpers used across the screens: turning the current-position placeholder into a
 * concrete, reverse-geocoded location, drawing and caching station icons, reading config switches
 * and package data, hashing strings, and opening store pages or the AR screen.
 * resolveCurrentLocation depends on getAddressFromCoords for the location name, and it hands off
 * to a GPS runnable on the UI thread when no last position is known. createSmallIcon and
 * createProductIcon share one lazily created icon cache. The static fields disabled, isTablet,
 * openDetailsDirectly and progressDialog are global state that other code sets and these methods
 * read.
 */
package de.talnolor.framework;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.main.ListDataSource;
import de.talnolor.main.LocationInfoScreen;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.Collator;
import java.util.Hashtable;
import java.util.List;

public class AppTools {
    /**
     * Read only by isActionBarInputAllowed, which returns its negation.
     */
    @Deprecated
    public static boolean disabled = false;

    /**
     * Copied from ActionCommand.DEFAULT_TYPE once, when the class is initialised.
     */
    public static final int defaultMode = ActionCommand.DEFAULT_TYPE;

    /**
     * Whether the tablet layout is used; set when the app starts.
     */
    public static boolean isTablet = false;

    /**
     * Whether a chosen location opens its details at once.
     */
    public static boolean openDetailsDirectly = false;

    /**
     * Shared by the whole app; cancelProgressDialog acts on it only while it is showing.
     */
    public static ProgressDialog progressDialog;

    /**
     * Resolves a "current position" placeholder (type 98) to a concrete location. If no last known
     * position is available, a GPS request is started and null is returned; the result is then
     * delivered to the callback.
     */
    public static Location2 resolveCurrentLocation(AppEnvironment app, Location2 location,
                                                           TalnolorFragment target, String text,
                                                           ResultCallback callback, int requestCode) {
        // Any other location type is returned unchanged.
        if (location.getType() == 98) {
            // A placeholder with a non-null raw id skips the lookup, starts no GPS request and
            // ends up as null.
            if (location.getRawId() == null) {
                LocationService locator = LocationServices.getService(app.getContext());
                LocationInfo lastLocation = locator.getLastLocation();
                if (lastLocation != null) {
                    // Coordinates are in microdegrees, so latitude 52.52 arrives as 52520000;
                    // getAddressFromCoords divides them by 1E6.
                    int latitude = lastLocation.getLatitudeE6();
                    int longitude = lastLocation.getLongitudeE6();
                    String adr = getAddressFromCoords(app, latitude, longitude);
                    // For address "Main St 1", longitude 13405000 and latitude 52520000 the id is
                    // "A=2@O=Main St 1@X=13405000@Y=52520000". X holds longitude and Y holds
                    // latitude.
                    Location2 cur = new Location2(adr, "A=2@O=" + adr + "@X=" + longitude + "@Y=" + latitude);
                    cur.setX(longitude);
                    cur.setY(latitude);
                    cur.setType(2);
                    // The new location takes its range reference from the placeholder, with -1 for
                    // both other bounds.
                    cur.setRange(location.getRef(), -1, -1);
                    cur.setVirtual(true);
                    cur.setSelected(true);
                    // Also published in the static LocationInfoScreen.currentLocation, so other
                    // screens read the same resolved position.
                    LocationInfoScreen.currentLocation = cur;
                    location = cur;
                    return location;
                }
                // The runnable receives the callback and request code so it can deliver the
                // position later; until then the caller gets null.
                app.getTalnolorApp().runOnUiThread(new GpsPositionRunnable(app, location, callback, requestCode,
                        target, text, locator));
            }
            location = null;
        }
        return location;
    }

    public static Location2 resolveCurrentLocation(AppEnvironment app, Location2 location, TalnolorFragment target,
                                                   ResultCallback callback, int requestCode) {
        // Uses the app's current title text as the text argument.
        return resolveCurrentLocation(app, location, target, app.getTalnolorApp().getTitleText(), callback,
                requestCode);
    }

    @Deprecated
    public static int getSdkVersion() {
        int version = -1;
        try {
            // Reads SDK_INT by reflection. If that fails, the string field SDK is parsed instead,
            // and -1 is returned when both fail.
            version = Build.VERSION.class.getField("SDK_INT").getInt(null);
        } catch (Exception e) {
        }
        // fall back to the older string field
        if (version == -1) {
            version = -1;
            try {
                version = Integer.parseInt((String) Build.VERSION.class.getField("SDK").get(null));
            } catch (Exception e) {
            }
        }
        return version;
    }

    public static void cancelProgressDialog() {
        // Null until some code assigns a dialog, so this check also covers a call before any
        // dialog exists.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public static boolean isActionBarInputAllowed(AppEnvironment app) {
        if (app.getConfig() != null) {
            if (app.getConfig().has("ENABLE_INPUT_IN_ACTIONBAR")) {
                if (app.getConfig().get("ENABLE_INPUT_IN_ACTIONBAR").equals("1")) {
                    // the setting is read but does not change the result
                }
            }
        }
        // Only the static disabled flag decides the result, so the method returns true unless
        // disabled is set.
        return !disabled;
    }

    @Deprecated
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the network is assumed to be available. With one, false
        // means no entry reports connected.
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();

            for (NetworkInfo network : info) {
                // Null entries in the array are skipped.
                if (network != null) {
                    if (network.isConnected()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public static String getAddressFromCoords(AppEnvironment app, int latE6, int lonE6) {
        DateTime now = new DateTime();
        // Fallback name: the "ORTUNG" resource string followed by the current date and time. It is
        // kept when geocoding throws, finds nothing or yields no usable parts.
        String adr = ResourceStrings.getString("ORTUNG") + " " + ResourceStrings.formatDate(now) + " "
                + ResourceStrings.formatTime(now);

        try {
            Geocoder geocoder = new Geocoder(app.getContext());
            // Converts microdegrees to degrees, for example 52520000 / 1E6 = 52.52, and asks for
            // at most one result. An empty result makes get(0) throw, and the catch below keeps
            // the fallback.
            List<Address> addresses = geocoder.getFromLocation(((double) latE6) / 1E6,
                    ((double) lonE6) / 1E6, 1);

            Address addr = addresses.get(0);
            StringBuffer adrParts = new StringBuffer();
            // Builds "street number, locality", for example "Hauptstr 5, Berlin". Each separator
            // is added only when text is already in front of it.
            if (!TextUtils.isEmpty(addr.getThoroughfare())) {
                adrParts.append(addr.getThoroughfare());
            }
            if (!TextUtils.isEmpty(addr.getSubThoroughfare())) {
                if (adrParts.length() > 0) {
                    adrParts.append(" ");
                }
                adrParts.append(addr.getSubThoroughfare());
            }
            if (!TextUtils.isEmpty(addr.getLocality())) {
                if (adrParts.length() > 0) {
                    adrParts.append(", ");
                }
                adrParts.append(addr.getLocality());
            }
            if (adrParts.length() == 0) {
                // Used only when street, number and locality are all empty. Joins address lines
                // from index getMaxAddressLineIndex() down to 0 with ", ".
                for (int i = addr.getMaxAddressLineIndex(); i >= 0; i--) {
                    adrParts.append(addr.getAddressLine(i));
                    if (i > 0) {
                        adrParts.append(", ");
                    }
                }
            }
            // The fallback name is replaced only if some part was found.
            if (adrParts.length() > 0) {
                adr = adrParts.toString();
            }

        } catch (Exception e) {
        }
        return adr;
    }

    public static void setImage(ActionCommand acionCommand, BitmapLoader bitmap) {
        acionCommand.setIcon(bitmap);
    }

    /**
     * Shared by both icon methods. createSmallIcon appends "_small" to its keys, so the same key
     * used in both methods maps to two separate entries.
     */
    private static Hashtable<String, BitmapLoader> bitmapCache;

    @Deprecated
    public static BitmapLoader createSmallIcon(AppEnvironment app, String iconCacheKey, int colorStd, int colorRt) {
        if (bitmapCache == null) {
            bitmapCache = new Hashtable<String, BitmapLoader>();
        }

        BitmapLoader img;
        // On a cache hit the colour arguments are ignored, so the first call for a key fixes the
        // icon's colours.
        if (bitmapCache.containsKey(iconCacheKey + "_small")) {
            img = bitmapCache.get(iconCacheKey + "_small");
        } else {
            // The template bitmap is used only for its height: a height of 60 gives a 20×20
            // bitmap.
            BitmapLoader tmpImage = new BitmapLoader(app.getContext(), "haf_loc_halt");
            final int lineWidth = 1;
            final int width = (tmpImage.getHeight() / 3);
            Bitmap b = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);

            Paint p;
            int usedColor;

            usedColor = colorRt;
            // width / 2 is integer division, so a width of 21 gives r = 10.0.
            float r = width / 2;
            // Hintergrund
            p = new Paint();
            // OR-ing with 0xFF000000 forces the colour fully opaque before the fill circle is
            // drawn in colorRt.
            p.setColor(0xFF000000 | usedColor);
            p.setStrokeWidth(lineWidth);
            p.setStyle(Paint.Style.FILL);
            c.drawCircle(r, r, r, p);

            // Umrandung
            p.setColor(0xFF000000 | colorStd);
            // The outline reuses the same Paint with opaque colorStd, same centre and same radius
            // as the fill.
            p.setStrokeWidth(lineWidth);
            p.setStyle(Paint.Style.STROKE);
            c.drawCircle(r, r, r, p);

            img = new BitmapLoader(b);
            bitmapCache.put(iconCacheKey + "_small", img);
        }
        return img;
    }

    @Deprecated
    public static BitmapLoader createProductIcon(AppEnvironment app, String iconCacheKey,
                                                 BitmapLoader tmpImage, int colorStd, int colorRt) {
        BitmapLoader img;

        // Icons in einem lokalen HashTable cachen anstatt im Image
        if (!"CIRCLE".equals(app.getConfig().get("USE_PRODUCT_CLASS_STATION_ICON_TYPE"))) {
            // For any config value other than exactly "CIRCLE", including a missing one, the
            // template is returned unchanged and nothing is cached.
            img = tmpImage;
        } else {
            if (bitmapCache == null) {
                bitmapCache = new Hashtable<String, BitmapLoader>();
            }

            // Keys are used here without a suffix.
            if (bitmapCache.containsKey(iconCacheKey)) {
                img = bitmapCache.get(iconCacheKey);
            } else {
                Paint p;

                p = new Paint();
                p.setAntiAlias(true);
                float density = app.getContext().getResources().getDisplayMetrics().density;
                // Stroke width scales with screen density: a density of 2.0 gives a 2 px outline.
                p.setStrokeWidth(1.f * density);

                // A 20×20 template gives a 40×40 canvas: the circles are centred at (20,20) with
                // radius 14, and the template is drawn at (10,10).
                Bitmap b = Bitmap.createBitmap(tmpImage.getWidth() * 2, tmpImage.getHeight() * 2,
                        Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);

                p.setStyle(Paint.Style.FILL);
                // Unlike createSmallIcon, the colours here are used with whatever alpha they
                // carry.
                p.setColor(colorRt);
                c.drawCircle(c.getWidth() / 2, c.getHeight() / 2, (int) (tmpImage.getWidth() * 0.7),
                        p);
                p.setStyle(Paint.Style.STROKE);
                p.setColor(colorStd);
                c.drawCircle(c.getWidth() / 2, c.getHeight() / 2, (int) (tmpImage.getWidth() * 0.7),
                        p);
                c.drawBitmap(tmpImage.getBitmap2(), (b.getWidth() - tmpImage.getWidth()) / 2,
                        (b.getHeight() - tmpImage.getHeight()) / 2, p);

                img = new BitmapLoader(b);
                bitmapCache.put(iconCacheKey, img);
            }
        }
        return img;

    }

    public static void startArActivity(AppEnvironment app, Location2 location) {
        // The activity class is loaded by name; if it is absent, the ClassNotFoundException is
        // rethrown as a RuntimeException.
        Intent intent = new Intent("de.talnolor.j2me.ARActivity.START");
        try {
            intent.setClass(app.getContext(), Class.forName("de.talnolor.ar.ARActivity"));
            // The current-position placeholder gets no extras, so the AR screen starts without a
            // location in that case.
            if (location.getType() != 98) {
                intent.putExtra("location", location.toSerializedString());
                intent.putExtra("locname", location.getName());
            }
            app.getTalnolorApp().startActivity(intent);
            return;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("ClassNotFound: de.talnolor.ar.ARActivity");
        }
    }

    public static void startArActivityNoLocation(AppEnvironment app) {
        Intent intent = new Intent("de.talnolor.j2me.ARActivity.START");
        try {
            intent.setClass(app.getContext(), Class.forName("de.talnolor.ar.ARActivity"));
            app.getTalnolorApp().startActivity(intent);
            return;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("ClassNotFound: de.talnolor.ar.ARActivity");
        }
    }

    public static int getNavigationMode(AppEnvironment app) {
        int mode = 0;
        // "TABS" gives 2, "LIST" gives 1, and a missing or other value gives 0. The match is
        // case-sensitive.
        String navMode = app.getConfig().get("NAV_MODE");
        if (navMode != null) {
            if (navMode.equals("TABS")) {
                mode = 2;
            } else if (navMode.equals("LIST")) {
                mode = 1;
            }
        }
        return mode;
    }

    @Deprecated
    public static final String getManifestValue(AppEnvironment app, String key) {
        // Unknown keys return "", and so does a failed package lookup.
        String val = "";
        try {
            if ("MIDlet-Version".equals(key)) {
                PackageInfo pInfo = app.getContext().getPackageManager().getPackageInfo(
                        app.getContext().getPackageName(), 0);
                val = pInfo.versionName;
            } else if ("MIDlet-VersionCode".equals(key)) {
                PackageInfo pInfo = app.getContext().getPackageManager().getPackageInfo(
                        app.getContext().getPackageName(), 0);
                val = Integer.toString(pInfo.versionCode);
            } else if ("MIDlet-Name".equals(key)) {
                final PackageManager pm = app.getContext().getPackageManager();
                final ApplicationInfo ai = pm.getApplicationInfo(
                        app.getContext().getPackageName(), 0);
                val = pm.getApplicationLabel(ai).toString();
            } else {
                val = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return val;
    }

    @Deprecated
    public static String getVersionName(AppEnvironment app) {
        return getManifestValue(app, "MIDlet-Version");
    }

    @Deprecated
    public static String getVersionCode(AppEnvironment app) {
        return getManifestValue(app, "MIDlet-VersionCode");
    }

    public static String md5(String s) {
        // Always hashes the UTF-8 bytes of the string.
        return md5WithCharset(s, "UTF-8");
    }

    public static String md5WithCharset(String s, String charset) {
        byte[] bytes;
        try {
            bytes = s.getBytes(charset);
        } catch (Exception ex) {
            // If the charset name is not supported, the platform default encoding is used instead.
            bytes = s.getBytes();
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte messageDigest[] = digest.digest();

            // Create Hex String
            BigInteger bi = new BigInteger(1, messageDigest);
            String hash = bi.toString(16);
            while (hash.length() < 32) {
                hash = "0" + hash;
            }

            return hash;
        } catch (Exception e) {
            // Any digest failure is rethrown unchecked, so callers never receive a partial hash.
            throw new RuntimeException(e);
        }
    }

    public static void openMarketPage(AppEnvironment app, String packageName) {
        try {
            // The market URI is started only if some activity resolves it. The web store URI is
            // tried when no activity resolves it or when starting throws
            // ActivityNotFoundException.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + packageName));
            if (app.getTalnolorApp().getPackageManager()
                    .resolveActivity(marketIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                app.getTalnolorApp().startActivity(marketIntent);
            } else {
                throw new ActivityNotFoundException();
            }
            return;
        } catch (ActivityNotFoundException ex) {
            // Fallback to the web store page; if no activity resolves it either, the method
            // returns without starting anything.
            Intent marketIntent = null;
            marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + packageName));
            if (app.getTalnolorApp().getPackageManager()
                    .resolveActivity(marketIntent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                app.getTalnolorApp().startActivity(marketIntent);
        }
    }

    public static boolean hasFeature(AppEnvironment app, String feature) {
        // The result is whatever openUrl returns for the feature string.
        return app.getTalnolorApp().openUrl(feature);
    }

    public static String getUserAgent(AppEnvironment app) {
        // Uses the platform's http.agent property, or the WebView default if it is unset.
        String ua = System.getProperty("http.agent");
        if (ua == null) {
            ua = WebSettings.getDefaultUserAgent(app.getContext());
        }
        PackageManager pm = app.getContext().getPackageManager();
        String packageName = app.getContext().getPackageName();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException nnfe) {

        }
        // Prefixes the agent only when package info was found and UAVERSIONSTRING is configured,
        // giving for example "<UAVERSIONSTRING>/123 (Android_13) " followed by the base agent.
        if (info != null && app.getConfig().has("UAVERSIONSTRING")) {
            ua = app.getConfig().get("UAVERSIONSTRING") + "/" + info.versionCode + " (Android_"
                    + Build.VERSION.RELEASE + ") " + ua;
        }
        return ua;
    }

    @Deprecated
    public static int compareCollated(String a, String b) {
        // Nulls are compared as the string "---".
        if (a == null) a = "---";
        if (b == null) b = "---";

        Collator control = Collator.getInstance();
        // At secondary strength, case is ignored but accents count: "a" equals "A", while "a"
        // differs from "ä".
        control.setStrength(Collator.SECONDARY);

        return control.compare(a, b);
    }

    @Deprecated
    public static String readToken(String str, int len, int pos) {
        StringBuilder ret = new StringBuilder();

        // Needs pos < len. The token is the run of digits or of non-digits starting at pos: in
        // "ab12c" with len 5, pos 0 gives "ab" and pos 2 gives "12".
        char c = str.charAt(pos);
        ret.append(c);
        pos++;

        if (isDigit(c)) {
            while (pos < len) {
                c = str.charAt(pos);
                if (isDigit(c) == false) {
                    break;
                }
                ret.append(c);
                pos++;
            }
        } else {
            while (pos < len) {
                c = str.charAt(pos);
                if (isDigit(c) == true) {
                    break;
                }
                ret.append(c);
                pos++;
            }
        }
        return ret.toString();
    }

    @Deprecated
    public static boolean isDigit(char c) {
        return (c >= '0' && c <= '9');
    }

    public static String getJourneyName(AppEnvironment app, ListDataSource lds, int idx) {
        // Products flagged as textless get an empty name instead of their cleaned list text.
        return TalnolorUtil.isTextlessProduct(app, lds, idx) ? "" : lds.getCleanText(idx);
    }

    public static String getToLabel(){
        // Returns the single character U+2190, the leftwards arrow.
        return String.valueOf('\u2190');
    }

    public static String getDirectionLabel(){
        // Returns the single character U+2192, the rightwards arrow.
        return String.valueOf('\u2192');
    }

}
