/*
 * Maps product names to icons and labels through resource arrays indexed by the name's position in
 * productNames, and assembles product slots from default products plus items stored in a
 * TakeMeThereManager. Icons are rendered from a font symbol code when one is configured and the
 * platform is Honeycomb or newer, otherwise taken from a drawable array. Rendered icons go into a
 * static cache shared by every instance and keyed by the symbol string. The template drawable read
 * in the constructor fixes the size of every rendered icon.
 */
package de.talnolor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.res.ArrayIds;
import de.talnolor.res.DimenIds;
import de.talnolor.res.DrawableIds;

import java.util.Hashtable;
import java.util.Map;

public class ProductIconProvider {
    private final int iconWidth;
    private final int iconHeight;
    private final float textScale;
    final Resources resources;
    final String[] productNames;
    
    private static Map<String, Drawable> drawableCache;

    @SuppressWarnings("deprecation")
    @SuppressLint("Recycle")
    public ProductIconProvider(@NonNull Context context) {
        this.resources = context.getResources();
        this.productNames = resources.getStringArray(ArrayIds.productNames);
        Drawable dummyDrawable = resources.getDrawable(DrawableIds.productIconTemplate);
        this.iconWidth = dummyDrawable.getMinimumWidth();
        this.iconHeight = dummyDrawable.getMinimumHeight();

        TypedValue outValue = new TypedValue();
        this.resources.getValue(DimenIds.productIconTextScale, outValue, true);

        // Read as a raw float; it is the fraction of the icon height that the font's full height,
        // bottom minus top, will occupy.
        this.textScale = outValue.getFloat();
    }

    public Drawable getIconForProduct(@NonNull TakeMeThereItem item) {
        return getIconForName(item.getName());
    }
    
    public Drawable getIconForName(@Nullable String productName)
    {
        Drawable result = null;
        int index = indexOfName(productName);
        
        if (index >= 0)
        {
            String codePoint = getSymbolForCode(index);
            // A null symbol, from a zero code or an invalid code point, falls back to the drawable
            // at the same index of productIcons, as do platforms below Honeycomb.
            if(codePoint != null && AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
                result = loadDrawable(codePoint);
            } else {
                TypedArray images = resources.obtainTypedArray(ArrayIds.productIcons);
                result = images.getDrawable(index);
                images.recycle();
            }
        }
        // Stays null for an unknown or null name.
        return result;
    }
    
    public String getLabelForName(@Nullable String productName)
    {
        String result = null;
        int index = indexOfName(productName);
        if (index >= 0) {
            String[] labels = resources.getStringArray(ArrayIds.productLabels);
            if (index >= 0 && index < labels.length) {
                result = labels[index];
            }
        }
        return result;
    }

    public String[] getNames() {
        return this.productNames;
    }

    public TakeMeThereItem getProductAt(int pos)
    {
        TakeMeThereItem result = null;
        // defaultProducts holds indexes into productNames rather than names, so slot pos maps to
        // productNames[products[pos]].
        int[] products = resources.getIntArray(ArrayIds.defaultProducts);
        if(pos < products.length)
        {
            String name = productNames[products[pos]];
            String label = getLabelForName(name);
            result = new TakeMeThereItem(label, name, null, pos);
        }
        return result;
    }

    public int getProductCount() {
        int[] products = resources.getIntArray(ArrayIds.defaultProducts);
        return products.length;
    }

    public TakeMeThereItem getProductFor(TakeMeThereManager manager, int position) {
        TakeMeThereItem result = null;
        // Example: 4 default products and lastFilledIndex 6 give 7 slots; position 5 returns only
        // the stored item, while position 2 prefers the stored item and uses the default product
        // when nothing is stored.
        if (position < getSlotCount(manager)) {
            // get stored product data from manager
            if (position <= manager.lastFilledIndex()) {
                result = manager.getItemAt(position);
            }

            // if there is a product in product list, fetch or replace data
            if (position < getProductCount()) {
                TakeMeThereItem product = getProductAt(position);
                if (result == null) {
                    result = product;
                } else if (isSpecial(position)) {
                    result.setName(product.getName());
                }
            }
        }
        return result;
    }

    public int getSlotCount(TakeMeThereManager manager) {
        // Adding 1 turns the last filled index into a count, so an empty manager reporting -1
        // gives 0 and the default count decides.
        return Math.max(getProductCount(), manager.lastFilledIndex() + 1);
    }

    public boolean isSpecial(int index) {
        int[] specials = resources.getIntArray(ArrayIds.specialProducts);
        boolean result = false;
        for (int pos : specials) {
            if (pos == index) {
                result = true;
                break;
            }
        }
        return result;
    }

    private int indexOfName(@Nullable String productName)
    {
        int result = -1;
        if (productName != null)
        {
            for (int i = 0; i < productNames.length; i++) {
                if(productName.equals(productNames[i])) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    private String getSymbolForCode(int pos)
    {
        String result = null;
        int[] codes = resources.getIntArray(ArrayIds.productSymbols);

        // A zero entry means no symbol, and positions beyond the array are treated the same way.
        if (pos < codes.length && codes[pos] != 0)
        {
            int code = codes[pos];
            try
            {
                // toChars throws IllegalArgumentException for an invalid code point; it is
                // swallowed and the null result triggers the drawable fallback. Supplementary code
                // points become two-char strings.
                result = String.copyValueOf(Character.toChars(code));
            }
            catch (Exception ignored)
            {  /* ignore exceptions of this kind */}
        }
        return result;
    }
    
    /**
     * Synchronized lazy creation makes concurrent first callers share a single map.
     */
    private static synchronized Map<String, Drawable> getCache() {
        if(drawableCache == null) {
            drawableCache = new Hashtable<String, Drawable>();
        }
        return drawableCache;
    }
    
    private Drawable loadDrawable(String symbol) {
        Drawable drawable;
        if(getCache().containsKey(symbol)) {
            drawable = getCache().get(symbol);
        } else {
            Bitmap bitmap = renderIconBitmap(symbol);
            drawable = new BitmapDrawable(resources, bitmap);
            getCache().put(symbol, drawable);
        }
        
        return drawable;
    }
    
    private Bitmap renderIconBitmap(String symbol) {
        Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setTextSize(100.0f);
        Paint.FontMetrics dmetrics = paint.getFontMetrics();
        // Measuring at size 100 gives the font height per 100 units, which the next step scales
        // linearly. Example: a height of 120, iconHeight 48 and textScale 0.5 give size 100 × 0.5
        // × 48 / 120 = 20, making the font 24 tall, half the icon.
        float fontDefaultHeight = dmetrics.bottom - dmetrics.top;

        // scale the font so that its height fits the icon height
        paint.setTextSize(100.0f * textScale * iconHeight / fontDefaultHeight);
        dmetrics = paint.getFontMetrics();
        float fontHeight = dmetrics.bottom - dmetrics.top;
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits at -top scaled by iconHeight / fontHeight; with textScale 1 the ratio
        // is 1 and the font's top line lands on the bitmap's top edge. CENTER alignment at
        // iconWidth / 2 centres the glyph horizontally.
        float offset = iconHeight * -dmetrics.top / fontHeight;
        canvas.drawText(symbol, iconWidth / 2, offset, paint);

        return bitmap;
    }
}
