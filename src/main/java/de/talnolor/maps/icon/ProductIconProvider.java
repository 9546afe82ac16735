/*
 * Chooses map icons for transit products and journeys. The constructor indexes products by a key
 * built from product bits and an optional line name, and findProduct looks up the line-specific
 * key before the bits-only one. resolveIcon walks a fixed chain of sources: filter, secondary,
 * HIM, no-realtime and default drawables, then a generated circle, then a built-in icon. It keeps
 * the first that yields a result and may then overlay a warning mark. computeIconHash tags each
 * result with a hash that changes only when the journey data shaping that icon changes.
 */
package de.talnolor.maps.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import de.talnolor.android.vvw.R;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.Section;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.util.DelayColors;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.StringCodec;

import java.util.Hashtable;
import java.util.List;

/**
 * Given a set of {@link LiveMapProduct}, returns icons for products and journeys.
 */
public class ProductIconProvider {

    private Context context;
    /**
     * Keys have the form "clmsk|<bits>" or "clmsk|<bits>|<line>"; a later product with the same
     * key replaces an earlier one.
     */
    private Hashtable<String, LiveMapProduct> productsByKey = new Hashtable<String, LiveMapProduct>();
    public ProductIconProvider(Context context, List<LiveMapProduct> products) {
        this.context = context;
        if (products != null) {
            for (LiveMapProduct product : products) {
                if (!TextUtils.isEmpty(product.getLineName())) {
                    productsByKey.put(buildKey(product.getProdBitsDecimal(), product.getLineName()), product);
                } else {
                    // Products without a line name land under the bits-only key, which findProduct
                    // uses as its fallback.
                    productsByKey.put(buildKey(product.getProdBitsDecimal(), null), product);
                }
            }
        }
    }

    /**
     * Bits 5 with line "S1" give "clmsk|5|S1"; a null or empty line name gives "clmsk|5".
     */
    private String buildKey(int prodbits, String lineName) {
        StringBuilder key = new StringBuilder();
        key.append("clmsk|");
        key.append(prodbits);
        if (!TextUtils.isEmpty(lineName)) {
            key.append("|");
            key.append(lineName);
        }
        return key.toString();
    }
    /**
     * Find if there is a corresponding product, first by product bits and line name, then by product bits only.
     */
    public LiveMapProduct findProduct(JourneyAccess j) {
        // j must not be null; an exact bits-and-line match wins over a bits-only product.
        LiveMapProduct product = productsByKey.get(buildKey(j.getProductBits(), j.getLineName()));
        if (product == null) {
            product = productsByKey.get(buildKey(j.getProductBits(), null));
        }
        return product;
    }

    /**
     * Try find an icon for the product, otherwise provide a default one.
     */
    public Drawable getIcon(LiveMapProduct product) {
        // With realtime set and no journey, only filter, default and built-in icons are tried, and
        // the hash is 0. A non-zero resource id is loaded through ContextCompat; otherwise the
        // result's drawable field is returned.
        IconResult iconResult = resolveIcon(product, null, true, false);
        return iconResult.resourceId != 0 ? ContextCompat.getDrawable(context, iconResult.resourceId) : iconResult.drawable;
    }

    /**
     * Try to find icon for product, realtime status and optionally journey metadata, with decreasing
     * priority.
     * @param product the product, may be null.
     * @param j the user selected journey, may be null.
     * @param realtime if true the product's filter icon is preferred and the journey based icons are skipped
     * @param secondary if true the product's secondary icon is tried for a journey that is not in realtime
     *
     * @return result
     */
    public IconResult resolveIcon(LiveMapProduct product, JourneyAccess j, boolean realtime, boolean secondary) {
        IconResult result = null;

        // Use product specific filter icon
        if (realtime && product != null && !TextUtils.isEmpty(product.getIconFilterKey())) {
            // getIdentifier returns 0 when no drawable has that name, so result stays null and
            // later sources are tried.
            int icon = context.getResources().getIdentifier(product.getIconFilterKey(), "drawable", context.getPackageName());
            if (icon != 0) {
                result = new IconResult(icon, null, null, computeIconHash(product, j));
            }
        }

        // Computed up front because it also decides the overlay at the end. It needs a
        // non-realtime request, a product flagged for HIM hints and a journey with at least one
        // HIM message.
        boolean drawHimHint = !realtime && product != null && j != null && product.getDrawHimHint() && j.getHimMessageCount() > 0;

        // Use secondary train icon
        if (result == null && secondary && product != null && j != null && !j.isRealtime() && !TextUtils.isEmpty(product.getIconSecondaryKey())) {
            result = iconFromResource(product.getIconSecondaryKey(), product, j);
        }

        // Use him icon
        if (result == null && drawHimHint && product != null && !TextUtils.isEmpty(product.getIconHimKey())) {
            result = iconFromResource(product.getIconHimKey(), product, j);
        }

        // Use icon in case realtime is not available
        if (result == null && !realtime && product != null && !TextUtils.isEmpty(product.getIconWithoutRTKey()) && j != null && !hasRealtime(j)) {
            result = iconFromResource(product.getIconWithoutRTKey(), product, j);
        }

        // Use the product's default icon
        if (result == null && product != null && !TextUtils.isEmpty(product.getIconKey())) {
            result = iconFromResource(product.getIconKey(), product, j);
        }

        // Build icon with the journey's colors
        if (result == null && !realtime && product != null && product.getIconServerColors() && j != null) {
            Bitmap bitmap = createGeneratedIcon(j);
            result = new IconResult(0, null, bitmap, computeIconHash(product, j));
        }

        // Use icon from internal static resource
        if (result == null) {
            // Without a product, index 1 is used.
            ProductIcons internalIcon = ProductIcons.byIndex(context, product != null ? product.getProdBitsDecimal() : 1);
            int resId = internalIcon.getIconResId();
            // The order is resource id first, then bitmap, then the ProductIcons drawable. In the
            // last branch, resId is 0 and bitmap is null.
            if (resId != 0) {
                result = new IconResult(resId, null, null, computeIconHash(product, j));
            } else {
                Bitmap bitmap = internalIcon.getBitmap();
                if (bitmap != null) {
                    result = new IconResult(0, null, bitmap, computeIconHash(product, j));
                } else {
                    result = new IconResult(resId, internalIcon.getIcon(), bitmap, computeIconHash(product, j));
                }
            }
        }

        // The overlay goes on whichever source won, including the HIM icon itself.
        if (drawHimHint) {
            result = addRealtimeWarning(result, product, j);
        }

        return result;
    }

    /**
     * Returns null when no drawable has that name, which lets resolveIcon fall through to its next
     * source.
     */
    private IconResult iconFromResource(String drawableKey, LiveMapProduct product, JourneyAccess j) {
        int icon = context.getResources().getIdentifier(drawableKey, "drawable", context.getPackageName());
        if (icon != 0) {
            return new IconResult(icon, null, null, computeIconHash(product, j));
        }
        return null;
    }

    /**
     * Any result is turned into a bitmap, taken from its bitmap, decoded from its resource id, or
     * unwrapped from a BitmapDrawable. If none of these gives a bitmap, the returned result holds
     * no image.
     */
    private IconResult addRealtimeWarning(IconResult result, LiveMapProduct product, JourneyAccess j) {
        Bitmap bitmap = null;
        if (result != null) {
            Bitmap baseIcon = null;
            if (result.bitmap != null) {
                baseIcon = result.bitmap;
            } else if (result.resourceId != 0) {
                baseIcon = BitmapFactory.decodeResource(context.getResources(), result.resourceId);
            } else if (result.drawable != null && result.drawable instanceof BitmapDrawable) {
                baseIcon = ((BitmapDrawable)result.drawable).getBitmap();
            }
            if (baseIcon != null) {
                // The overlay is drawn into a fresh bitmap of the same size and config, because
                // decodeResource returns immutable bitmaps.
                bitmap = Bitmap.createBitmap(baseIcon.getWidth(), baseIcon.getHeight(), baseIcon.getConfig());

                // Overlay "realtime warning" in the upper right corner. Caution this does
                // not respect right-to-left layouts.
                Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.haf_ic_rt_warn);
                bitmap.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                canvas.drawBitmap(baseIcon, 0, 0, paint);
                // The warning mark is aligned to the top-right corner: a 48 px base with a 16 px
                // overlay puts it at x = 32.
                canvas.drawBitmap(overlay, baseIcon.getWidth() - overlay.getWidth(), 0, paint);
            } else {
                bitmap = baseIcon;
            }
        }
        return new IconResult(0, null, bitmap, computeIconHash(product, j));
    }

    /**
     * Returns a hash of the journey data the icon depends on, or 0 if the product's icon
     * depends on no journey data.
     */
    public int computeIconHash(LiveMapProduct product, JourneyAccess j) {
        // The hash is non-zero only with both arguments and at least one of the two flags. With
        // only metadata set, the hashed string is "<name>|<delayColor>|<fg>|<bg>|", with the
        // realtime flag appended when a no-realtime key exists.
        if (j != null && product != null) {
            boolean metadata = product.getIconServerColors();
            boolean hint = product.getDrawHimHint();
            if (metadata || hint) {
                StringBuilder identifier = new StringBuilder();
                if (metadata) {
                    identifier.append(getDisplayName(j));
                    identifier.append("|");
                    identifier.append(getIconColor(j));
                    identifier.append("|");
                    identifier.append(j.getForegroundColor());
                    identifier.append("|");
                    identifier.append(j.getBackgroundColor());
                    identifier.append("|");
                }
                if (hint) {
                    identifier.append(j.getHimMessageCount() > 0);
                    identifier.append("|");
                }
                // Realtime state only matters when a no-realtime icon can be swapped in, so it
                // joins the hash only then.
                if (!TextUtils.isEmpty(product.getIconWithoutRTKey())) {
                    identifier.append(hasRealtime(j));
                    identifier.append("|");
                }
                return identifier.toString().hashCode();

            }
        }

        return 0;
    }

    private boolean hasRealtime(JourneyAccess j) {
        Section firstSection = j.getFirstSection();
        // A realtime time of -1 means the first section has no realtime data.
        return firstSection != null && firstSection.getRealtimeTime() != -1;
    }

    private int getIconColor(JourneyAccess j) {
        Section firstSection = j.getFirstSection();
        // The delay is in minutes between the realtime and scheduled time, 0 without realtime;
        // DelayColors maps it to a color.
        int delay = firstSection != null && firstSection.getRealtimeTime() != -1 ? StringCodec.minutesDifference(firstSection.getRealtimeTime(), firstSection.getScheduledTime()) : 0;
        return DelayColors.getDelayColor(context, delay);
    }

    private String getDisplayName(JourneyAccess j) {
        String displayName = j.getShortName();
        // An empty short name falls back to the line name.
        return TextUtils.isEmpty(displayName) ? j.getLineName() : displayName;
    }

    private Bitmap createGeneratedIcon(JourneyAccess j) {
        Resources resource = context.getResources();
        int size = resource.getDimensionPixelSize(R.dimen.haf_map_icon_size_generated);
        String displayName = getDisplayName(j);
        int color = getIconColor(j);
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(target);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setAntiAlias(true);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // A white disc with a 1 px margin is drawn first, then the same circle outlined at 1.5 dp
        // in the delay color.
        canvas.drawArc(new RectF(1, 1, size - 1, size - 1), 0, 360, true, paint);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        float density = resource.getDisplayMetrics().density;
        paint.setStrokeWidth(1.5f * density);
        paint.setColor(color);
        canvas.drawArc(new RectF(1, 1, size - 1, size - 1), 0, 360, true, paint);
        // At density 2 this gives insets 6 px and circleGap 3 px, so the background disc sits
        // inside the colored ring.
        int insets = (int)(3 * density);
        int circleGap = (int)(1.5f * density);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setColor(j.getBackgroundColor());
        canvas.drawArc(new RectF(insets, insets, size - insets, size - insets), 0, 360, true, paint);
        paint.setColor(j.getForegroundColor());
        paint.setTypeface(Typeface.DEFAULT);
        // The text size is half the inner diameter with integer division: size 48 and insets 6
        // give (48 - 12) / 2 = 18.
        paint.setTextSize((size - (insets * 2)) / 2);
        Rect textSize = new Rect();
        paint.getTextBounds(displayName, 0, displayName.length(), textSize);
        // The text frame is the inner disc shrunk by circleGap: size 48, insets 6 and gap 3 give a
        // frame from 9 to 39, 30 px wide.
        Rect frame = new Rect(insets + circleGap, insets + circleGap, size - insets - circleGap, size - insets - circleGap);
        // Text narrower than the frame is centered horizontally, and (height + size) / 2 places
        // the baseline near the vertical middle. Wider text is left-aligned at the frame and
        // clipped to it.
        if (textSize.width() < frame.width()) {
            canvas.drawText(displayName, (size - textSize.width()) / 2, (textSize.height() + size) / 2, paint);
        } else {
            canvas.clipRect(frame);
            canvas.drawText(displayName, frame.left, (textSize.height() + size) / 2, paint);
        }
        return target;
    }
}
