/*
 * Chooses the icon drawable for a location, either for lists or for the map at a given zoom, and
 * can turn the result into a bitmap. resolveDrawable first tries a drawable named after the
 * location's image URL. It then tries an icon resolved from the address, and finally a resource
 * picked by location type. Depending on app settings, stations may get product-class icons
 * instead. Generated circle and mini-dot icons go into a static cache shared by all instances,
 * keyed by resource and colors, so repeated calls return the same drawable object.
 */
package de.talnolor.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Hashtable;

import de.talnolor.app.AppSettings;
import de.talnolor.res.Constants;
import de.talnolor.data.Location2;

/**
 * use to get icons for station icons
 */
public class StationIconFactory {

    private final Context context;
    private final Location2 location;

    /**
     * Created lazily by getCircleIcon or getMiniIcon and never cleared in this class, so entries
     * live as long as the class is loaded.
     */
    private static Hashtable<String, Drawable> drawableCache;

    public StationIconFactory(final Context context, final Location2 location) {
        this.context = context;
        this.location = location;
    }

    public Drawable getIcon() {
        return resolveDrawable(false, 0f);
    }

    /**
     * The zoom level matters only for station icons built from product classes; other types ignore
     * it.
     */
    public Drawable getIconForZoom(float zoomLevel) {
        return resolveDrawable(true, zoomLevel);
    }

    /**
     * For a BitmapDrawable this returns that drawable's own bitmap instead of drawing a new one.
     */
    public Bitmap getBitmap3() {
        return drawableToBitmap(getIcon());
    }

    public Bitmap getBitmapForZoom(float zoomLevel) {
        return drawableToBitmap(getIconForZoom(zoomLevel));
    }

    private Drawable resolveDrawable(boolean forMap, float zoomLevel) {
        Resources resource = context.getResources();
        Drawable d = loadLocationImage(forMap);
        if (d == null) {
            // A non-empty address takes precedence over the type switch.
            if (location.getAddress() != null && !location.getAddress().isEmpty()) {
                d = new ProductIconResolver(context, location.getAddress()).getIcon();
            } else {
                // Types 2 and 101 share the address icon, and any type without a case gets the
                // default location icon.
                switch (location.getType()) {
                    // station
                    case 1:
                        d = getStationDrawable(forMap, zoomLevel);
                        break;
                    case 2:
                        d = resource.getDrawable(Constants.addressIcon);
                        break;
                    case 3:
                        d = resource.getDrawable(Constants.poiIcon);
                        break;
                    case 96:
                        d = resource.getDrawable(Constants.sightIcon);
                        break;
                    case 97:
                        d = resource.getDrawable(Constants.eventIcon);
                        break;
                    case 98:
                        d = resource.getDrawable(Constants.serviceIcon);
                        break;
                    case 101:
                        d = resource.getDrawable(Constants.addressIcon);
                        break;
                    case 102:
                        d = getPlaceholderDrawable(forMap);
                        break;
                    default:
                        d = resource.getDrawable(Constants.defaultLocationIcon);
                        break;
                }
            }
        }
        return d;
    }

    private Drawable loadLocationImage(boolean forMap) {
        // Without an image URL no named resource is looked up, so resolution moves on to the
        // address and type.
        if (location.getImageUrl() == null) {
            return null;
        }

        String prefix = forMap ? "haf_map_loc_" : "haf_loc_";
        // The resource name is the prefix plus the image URL value, so a value of x maps to
        // drawable haf_map_loc_x on the map and haf_loc_x elsewhere. getIdentifier returns 0 when
        // no such drawable exists, which yields null.
        final int identifier = context.getResources().getIdentifier(prefix + location.getImageUrl(), "drawable", context.getPackageName());
        return identifier == 0
                ? null
                : context.getResources().getDrawable(identifier);
    }

    private Drawable getStationDrawable(boolean forMap, float zoomLevel) {
        // The setting USE_PRODUCT_CLASS_AS_STATION_ICON decides when product icons replace the
        // plain station icon: MAPONLY for map icons, ALLWAYS for both kinds, NOMAP only outside
        // the map. Any other value keeps the plain map or list station icon.
        if ((forMap && "MAPONLY".equals(AppSettings.getInstance().getStringValue("USE_PRODUCT_CLASS_AS_STATION_ICON")))
                || "ALLWAYS".equals(AppSettings.getInstance().getStringValue("USE_PRODUCT_CLASS_AS_STATION_ICON"))
                || (!forMap && "NOMAP".equals(AppSettings.getInstance().getStringValue("USE_PRODUCT_CLASS_AS_STATION_ICON")))) {
            return getMapStationDrawable(forMap, zoomLevel);
        } else {
            return forMap
                        ? context.getResources().getDrawable(Constants.mapStationIcon)
                        : context.getResources().getDrawable(Constants.stationIcon);
        }
    }

    private Drawable getPlaceholderDrawable(boolean forMap) {
        return context.getResources().getDrawable(Constants.placeholderIcon);
    }

    private Drawable getMapStationDrawable(boolean forMap, float zoomLevel) {
        ProductIcons icons;
        // A non-empty image URL names the product directly. Otherwise a rank of 0 returns the
        // plain station icon, and any other rank selects product icons by index.
        if (!TextUtils.isEmpty(location.getImageUrl())) {
            icons = new ProductIcons(context, location.getImageUrl());
        } else if (location.getRank() == 0) {
                return context.getResources().getDrawable(Constants.stationIcon);
        } else {
            icons = ProductIcons.byIndex(context, location.getRank());
        }
        final Drawable d;
        // On the map at zoom 14 and above the large product icon is used as is.
        if (forMap && zoomLevel >= 14) {
            d = icons.getLargeIcon();
        } else if (forMap && !(zoomLevel >= 14)) {
            // Below zoom 14 the map shows a small dot in the product color with a dark outline
            // instead of an icon.
            d = getMiniIcon(0xFF000C2A, icons.getColor2());
        } else {
            boolean smallIcons = forMap
                    ? AppSettings.getInstance().getBoolean("USE_SMALL_STATION_ICONS_MAP", false)
                    : AppSettings.getInstance().getBoolean("USE_SMALL_STATION_ICONS", false);
            // A location without a product gets the station icon inside the circle instead of a
            // product icon.
            d = getCircleIcon(icons.hasProduct()
                            ? smallIcons
                                ? icons.getSmallIconResId()
                                : icons.getIconResId()
                            : Constants.stationIcon
                    , 0xFF000C2A,
                    0xFFEEEEEE);
        }
        return d;
    }

    /**
     * Returns the plain resource drawable unless USE_PRODUCT_CLASS_STATION_ICON_TYPE is CIRCLE. In
     * that case a circle is drawn on a canvas twice the icon's minimum size, and the icon is
     * centered on it at its original size. The whole bitmap is then scaled back to the original
     * size, leaving the icon at half size inside the circle. The result is cached per resource id
     * and colors.
     */
    private Drawable getCircleIcon(final int backgroundResId, final int strokeColor, final int fillColor) {
        Resources resources = context.getResources();
        Drawable background = resources.getDrawable(backgroundResId);

        final String type = AppSettings.getInstance().getStringValue("USE_PRODUCT_CLASS_STATION_ICON_TYPE");
        if ("CIRCLE".equals(type)) {
            final String key = backgroundResId + "," + strokeColor + "," + fillColor;

            if (drawableCache == null) {
                drawableCache = new Hashtable<String, Drawable>();
            }

            if (drawableCache.containsKey(key)) {
                background = drawableCache.get(key);
            } else {
                final int width = background.getMinimumWidth();
                final int height = background.getMinimumHeight();
                // Doubles the stroke width to match the doubled canvas, so the stroke is halved
                // again by the final downscale.
                float scaleFactor = 2.0f;

                final Bitmap bitmap = drawCircleBitmap(resources, width * 2, height * 2, scaleFactor, strokeColor, fillColor);

                // A 40x40 icon gives an 80x80 canvas and offsets of 20, which centers the icon.
                final int xOffset = (bitmap.getWidth() - width) / 2;
                final int yOffset = (bitmap.getHeight() - height) / 2;
                background.setBounds(xOffset, yOffset, width + xOffset, height + yOffset);

                final Canvas canvas = new Canvas(bitmap);
                background.draw(canvas);

                // Scaling 80x80 back to 40x40 halves everything, so the stroke ends up about one
                // dp wide and the icon sits at half size within the circle.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

                BitmapDrawable result = new BitmapDrawable(resources, scaledBitmap);
                drawableCache.put(key, result);
                background = result;
            }
        }
        return background;
    }

    /**
     * @param strokeColor border color
     * @param fillColor background color
     * @return a dot used as a mini station icon for the map view
     */
    private Drawable getMiniIcon(final int strokeColor, final int fillColor) {
        // The mini_ prefix keeps these keys apart from circle icon keys, which begin with a
        // resource id.
        final String key = "mini_" + strokeColor + "," + fillColor;

        if (drawableCache == null) {
            drawableCache = new Hashtable<String, Drawable>();
        }

        if (drawableCache.containsKey(key)) {
            return drawableCache.get(key);
        } else {
            Resources resources = context.getResources();
            Drawable background = resources.getDrawable(Constants.stationIcon);

            // The dot is one third of the station icon's minimum size, using integer division: a
            // 45 px icon gives a 15 px bitmap.
            final int width = background.getMinimumWidth() / 3;
            final int height = background.getMinimumHeight() / 3;

            Bitmap bitmap = drawCircleBitmap(resources, width, height, 1f, strokeColor, fillColor);

            BitmapDrawable result = new BitmapDrawable(resources, bitmap);
            drawableCache.put(key, result);
            return result;
        }
    }

    /**
     * Fills and then outlines a circle centered on the canvas, with a radius of 35 percent of the
     * width truncated to int. The stroke is density times scaleFactor pixels wide, and a width of
     * 80 gives a radius of 28.
     */
    private static Bitmap drawCircleBitmap(Resources resources, int width, int height, float scaleFactor, int strokeColor, final int fillColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(resources.getDisplayMetrics().density * scaleFactor);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (int) (width * 0.35), paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (int) (width * 0.35), paint);
        return bitmap;
    }

    /**
     * Returns the drawable's own bitmap for a BitmapDrawable, and null when the intrinsic size is
     * not positive. Otherwise it draws the drawable into a new bitmap of its intrinsic size.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        final Bitmap result;
        if (drawable instanceof BitmapDrawable) {
            result = ((BitmapDrawable) drawable).getBitmap();
        } else if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            result = null;
        } else {
            result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return result;
    }
}
