/*
 * Holds an ordered subset of positions in the product resource arrays, read from an int-array
 * resource and optionally narrowed by a product bit mask. The getters return arrays aligned with
 * that subset, taking masks, colors, indices or names from the parallel product arrays at each
 * held position. The single-item getters rebuild the whole array on each call and then index into
 * it.
 */
package de.talnolor.util;

import android.content.Context;

import de.talnolor.data.Location2;
import de.talnolor.data.StopInfo;
import de.talnolor.res.Settings2;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages a list of indices in the array of supported products
 */
public class ProductSelection {
    private int[] indices;
    private final Context context;

    public ProductSelection(Context context, int indicesResId) {
        this.context = context;
        this.indices = context.getResources().getIntArray(indicesResId);
    }

    public ProductSelection(Context context, int indicesResId, int mask) {
        this(context, indicesResId);
        indices = filterIndices(mask);
    }

    /**
     * Keeps a position when its mask shares a bit with the remaining mask, then clears those bits,
     * so each bit admits only the first matching position. With flags 3, 2 and 4 and mask 7: the
     * first is kept and the mask drops to 4, the second is dropped, and the third is kept.
     */
    private int[] filterIndices(int mask) {
        List<Integer> filtered = new ArrayList<Integer>();
        int[] flags = context.getResources().getIntArray(Settings2.product_masks);
        for (int i : indices) {
            if ((flags[i] & mask) != 0) {
                filtered.add(i);
                mask &= ~flags[i];
            }
        }
        int[] results = new int[filtered.size()];
        for (int i = 0; i < filtered.size(); i++) {
            results[i] = filtered.get(i);
        }
        return results;
    }

    /**
     * ORs together the masks of all products at the location. A null location or product list
     * keeps the unfiltered selection, while an empty list gives mask 0 and an empty selection.
     */
    public ProductSelection(Context context, int indicesResId, Location2 location) {
        this(context, indicesResId);
        if (location != null && location.getProducts() != null) {
            int mask = 0;
            for (StopInfo stopInfo : location.getProducts()) {
                mask |= stopInfo.getProductMask();
            }
            indices = filterIndices(mask);
        }
    }

    public int size() {
        return indices.length;
    }

    public int[] getValues() {
        return getResourceValues(Settings2.product_masks);
    }

    public int[] getColors() {
        return getResourceValues(Settings2.product_colors);
    }

    public int getValue(int index) {
        return getValues()[index];
    }

    public int[] getNames() {
        return getResourceValues(Settings2.product_indices);
    }

    public int getName(int index) {
        return getNames()[index];
    }

    /**
     * Position i of the result is read from resource entry indices[i].
     */
    private int[] getResourceValues(int resourceId) {
        int[] results = new int[indices.length];
        int[] values = context.getResources().getIntArray(resourceId);
        for (int i = 0; i < indices.length; i++) {
            results[i] = values[indices[i]];
        }
        return results;
    }

    public String[] getStringNames() {
        String[] results = new String[indices.length];
        String[] names = context.getResources().getStringArray(Settings2.product_names);
        for (int i = 0; i < indices.length; i++) {
            results[i] = names[indices[i]];
        }
        return results;
    }

    public String getStringName(int index) {
        return getStringNames()[index];
    }
}
