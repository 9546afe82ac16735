/*
 * Resolves a transport product to an index into parallel resource arrays (normal, large and small
 * icons, colors) and returns drawables, bitmaps and a color for it. The index comes from one of
 * three sources. A product name can be looked up in the haf_products properties, which map a
 * lower-case name to an index string. A product bit mask can be matched against product_masks and
 * product_indices. A leg can supply its GIS type. The StopInfo and Leg constructors also take
 * explicit text and background colors from the data.
 */
package de.talnolor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import de.talnolor.data.GisLocation;
import de.talnolor.data.Leg;
import de.talnolor.data.StopInfo;
import de.talnolor.res.Colors;
import de.talnolor.res.Constants;
import de.talnolor.res.Settings2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ProductIcons {

    /**
     * -1 means no product was resolved. Lookups then fall back to the default icon and color.
     */
    private int productIndex = -1;
    private int textColor = 0;
    private int backgroundColor = 0;
    private final Context context;

    public ProductIcons(Context context, int productIndex) {
        this.context = context;
        this.productIndex = productIndex;
    }

    public ProductIcons(Context context, StopInfo stopInfo) {
        this.context = context;
        productIndex = productIndexOf(stopInfo);
        if (stopInfo.getBackgroundColor() != 0) {
            // OR-ing in 0xff000000 forces full alpha, so 0x00ff00 becomes the opaque 0xff00ff00. A
            // value of 0 means no color was given, and the resource color is used instead.
            backgroundColor = stopInfo.getBackgroundColor() | 0xff000000;
        }
        if (stopInfo.getTextColor() != 0) {
            textColor = stopInfo.getTextColor() | 0xff000000;
        }
    }

    public ProductIcons(Context context, Leg leg) {
        this.context = context;
        productIndex = productIndexOf(leg);
        if (leg.getBackgroundColor() != 0) {
            backgroundColor = leg.getBackgroundColor() | 0xff000000;
        }
        if (leg.getTextColor() != 0) {
            textColor = leg.getTextColor() | 0xff000000;
        }
    }

    public ProductIcons(Context context, String productName) {
        this.context = context;
        productIndex = indexOfName(productName);
    }

    public static ProductIcons byIndex(Context context, int productIndex) {
        // The argument is a product bit mask, not an index. With masks {1,2,4} and indices
        // {10,11,12}, bits 6 match entries 1 and 2, and the result is 11, the first in array
        // order.
        ProductIcons pi = new ProductIcons(context, 0);
        pi.productIndex = pi.firstProductIndex(productIndex);
        return pi;
    }

    public static ProductIcons forProduct(Context context, int productBits) {
        return byIndex(context, productBits);
    }

    public static ProductIcons walk(Context context) {
        return new ProductIcons(context, "fuss");
    }

    public static ProductIcons change(Context context) {
        return new ProductIcons(context, "change");
    }

    /**
     * The table is static: it is loaded on first use with that instance's context and reused by
     * every later instance.
     */
    private Hashtable<String, String> loadProductNames() {
        if (productNames == null) {
            productNames = AndroidUtils.loadRawProperties(context, "haf_products");
        }
        return productNames;
    }

    private static Hashtable<String, String> productNames = null;

    /**
     * A name missing from the table makes parseInt receive null and throw, and a null name throws
     * on trim(). In both cases the catch leaves -1.
     */
    private int indexOfName(String productName) {
        int index = -1;
        try {
            index = Integer.parseInt(loadProductNames().get(productName.trim().toLowerCase()));
        } catch (Exception e) {
            // ignore
        }
        return index;
    }

    /**
     * Scans both arrays up to the shorter length and collects, in array order, the product_indices
     * entries whose mask shares at least one bit with productMask.
     */
    private int[] productIconsFor(int productMask) {
        int[] productNames = context.getResources().getIntArray(Settings2.product_indices);
        int[] bitMasks = context.getResources().getIntArray(Settings2.product_masks);
        List<Integer> results = new ArrayList<Integer>();
        for (int j = 0; j < bitMasks.length && j < productNames.length; ++j) {
            if ((bitMasks[j] & productMask) != 0) {
                results.add(productNames[j]);
            }
        }
        int[] resultNames = new int[results.size()];
        for (int i = 0; i < results.size(); ++i) {
            resultNames[i] = results.get(i);
        }
        return resultNames;
    }

    private int firstProductIndex(int bitMask) {
        int[] names = productIconsFor(bitMask);
        return names.length > 0 ? names[0] : -1;
    }

    /**
     * A product name found in the table takes precedence. Otherwise label, remarks and mask are
     * tried.
     */
    private int productIndexOf(StopInfo stop) {
        int index;
        if (isKnownProduct(stop.getProductName())) {
            /* resolve product type from product name */
            index = indexOfName(stop.getProductName().trim().toLowerCase());
        } else {
            /* resolve product type from other data */
            index = productIndexFromStop(stop);
        }
        return index;
    }

    /**
     * Falls back from the product name to StopInfo data, then to the GIS type. Any other leg gets
     * -1.
     */
    private int productIndexOf(Leg leg) {
        int index;
        if (isKnownProduct(leg.getProductName())) {
            /* resolve product type from product name */
            index = indexOfName(leg.getProductName().trim().toLowerCase());
        } else if (leg instanceof StopInfo) {
            /* resolve product type from other data */
            index = productIndexFromStop((StopInfo) leg);
        } else if (leg instanceof GisLocation) {
            index = gisTypeIndex((GisLocation) leg);
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Returns the first hit in this order: label, remarks, leading word of the label, then the
     * product mask.
     */
    private int productIndexFromStop(StopInfo stop) {
        String label = stop.getLabel();
        if (isKnownProduct(label)) {
            return indexOfName(label.trim().toLowerCase());
        }
        String remarks = stop.getRemarks();
        if (isKnownProduct(remarks)) {
            return indexOfName(remarks.trim().toLowerCase());
        }
        // A journey section's label is its walk context, null for a ride.
        String labelTrunc = label == null ? null : leadingWord(label);
        // For a label like "Bus 42", the leading word "Bus" is looked up as "bus".
        if (isKnownProduct(labelTrunc)) {
            return indexOfName(labelTrunc.trim().toLowerCase());
        }
        int bitMask = stop.getProductMask();
        // A zero or negative mask gives -1.
        if (bitMask > 0) {
            return firstProductIndex(bitMask);
        }
        return -1;
    }

    /**
     * Returns the longest prefix made of letters a–z, hyphens or characters above code 192, such
     * as accented letters. "S-Bahn 3" gives "S-Bahn", and "42" gives "".
     */
    private static String leadingWord(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); ++i) {
            char c = Character.toLowerCase(text.charAt(i));
            if ((c >= 'a' && c <= 'z') || (c == '-') || c > 192) {
                length = i + 1;
            } else {
                break;
            }
        }
        return text.substring(0, length);
    }

    /**
     * CAR, PARKRIDE and KISSRIDE share the "car" key. Any other type stays "unknown" and resolves
     * through the table like any name, giving -1 when absent.
     */
    private int gisTypeIndex(GisLocation location) {
        String type = "unknown";
        switch (location.getGisType()) {
            case BIKE:
                type = "bike";
                break;
            case CAR:
            case PARKRIDE:
            case KISSRIDE:
                type = "car";
                break;
            case TAXI:
                type = "taxi";
                break;
            case TETA:
                type = "teletaxi";
                break;
            case TRANSFER:
                type = "transfer";
                break;
            case WALK:
                type = "fuss";
                break;
        }
        return indexOfName(type);
    }

    /**
     * Any exception from the lookup, for example one caused by an index outside the array, leaves
     * the given default. The finally block recycles the array on every path.
     */
    private int resourceIdAt(int arrayId, int which, int defaultValue) {
        TypedArray icons = context.getResources().obtainTypedArray(arrayId);
        try {
            defaultValue = icons.getResourceId(which, defaultValue);
        } catch (Exception e) {
            // keep the default value
        } finally {
            icons.recycle();
        }
        return defaultValue;
    }

    public boolean hasProduct() {
        return productIndex >= 0;
    }

    /**
     * The name is trimmed and lower-cased before the key test. Calling this loads the product
     * table if it is not yet loaded.
     */
    public boolean isKnownProduct(String productName) {
        return (productName != null && productName.length() > 0 &&
                loadProductNames().containsKey(productName.trim().toLowerCase()));
    }

    public int getIconResId() {
        return resourceIdAt(Settings2.product_icons, productIndex, Constants.product_icon_default);
    }

    public int getLargeIconResId() {
        return resourceIdAt(Settings2.product_icons_large, productIndex, Constants.product_icon_large_default);
    }

    public int getSmallIconResId() {
        return resourceIdAt(Settings2.product_icons_small, productIndex, Constants.product_icon_default);
    }

    public Drawable getIcon() {
        return context.getResources().getDrawable(getIconResId());
    }

    public Drawable getLargeIcon() {
        return context.getResources().getDrawable(getLargeIconResId());
    }

    public Drawable getSmallIcon() {
        return context.getResources().getDrawable(getSmallIconResId());
    }

    public int getTextColorValue() {
        return textColor;
    }

    /**
     * An explicit background color wins. Otherwise the color resource id is read from
     * product_color_ids at the product index and then resolved.
     */
    public int getColor2() {
        if (backgroundColor != 0) {
            return backgroundColor;
        } else {
            return context.getResources().getColor(resourceIdAt(Settings2.product_color_ids, productIndex, Colors.product_color_default));
        }
    }

    /**
     * Decodes the same resource that getIcon uses, as a Bitmap.
     */
    public Bitmap getBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), getIconResId());
    }

    public Bitmap getLargeBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), getLargeIconResId());
    }
}
