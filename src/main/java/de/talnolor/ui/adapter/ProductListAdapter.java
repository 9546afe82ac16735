package de.talnolor.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.maps.hint.MapContext;
import de.talnolor.ui.view.ProductCheckBox;
import de.talnolor.util.ViewUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds one prebuilt check box per product not hidden in the filter. Each box carries its product
 * as view tag.
 */
public class ProductListAdapter extends ListAdapterBase {

    private de.talnolor.maps.icon.ProductIconProvider iconProvider;

    private List<ProductCheckBox> checkBoxes = new LinkedList<ProductCheckBox>();

    private boolean allShownAtZoom;

    private Context context;

    private final MapContext mapContext;


    public ProductListAdapter(Context context, MapContext mapContext, List<LiveMapProduct> allProducts) {
        super();
        this.context = context;
        this.mapContext = mapContext;
        populate(allProducts);
    }

    private void populate(List<LiveMapProduct> allProducts) {
        // The icon provider receives the full list, hidden products included.
        iconProvider = new de.talnolor.maps.icon.ProductIconProvider(context, allProducts);

        Resources resources = context.getResources();

        // Starts true, so a null or empty product list counts as all shown.
        allShownAtZoom = true;

        if (allProducts != null) {
            for (LiveMapProduct liveMapProduct : allProducts) {
                if (liveMapProduct.isHiddenInFilter()) {
                    continue;
                }
                ProductCheckBox productCheckBox = new ProductCheckBox(context);

                // getIdentifier returns 0 when no string resource with this name exists. The raw
                // name key is shown then.
                int resId = resources.getIdentifier(liveMapProduct.getNameKey(), "string", context.getApplicationInfo().packageName);
                // A star marks products needing a closer zoom than the current one. For example,
                // min zoom 12 at map zoom 10 gives "name *".
                boolean needsStar = liveMapProduct.getMinZoomlevel() > mapContext.getZoomLevel();

                if (resId != 0) {
                    productCheckBox.setText(resources.getString(resId) + (needsStar ? " *" : ""));
                } else {
                    productCheckBox.setText(liveMapProduct.getNameKey() + (needsStar ? " *" : ""));
                }
                productCheckBox.setTag(liveMapProduct);
                // Stays true only while every product has min zoom 0 or less. Unlike the star,
                // this ignores the current zoom.
                allShownAtZoom = allShownAtZoom && liveMapProduct.getMinZoomlevel() <= 0;
                ViewUtils.setSelectableBackground(productCheckBox);
                Drawable productIcon = iconProvider.getIcon(liveMapProduct);
                if (productIcon != null) {
                    productCheckBox.setProductIcon(productIcon);
                }
                productCheckBox.setChecked(liveMapProduct.getEnabled());
                this.checkBoxes.add(productCheckBox);
            }
        }
    }

    @Override
    public int getCount() {
        return checkBoxes.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // Returns the same box instance every time; nothing is recycled.
        return checkBoxes.get(position);
    }

    /**
     * Returns the product associated to the given view. Only a view that has been created by this adapter should be passed.
     *
     * @param view               a view that has been created by <code>getView()</code> of this adapter.
     * @param idxOfViewInAdapter the index of the view that has been created by <code>getView()</code> of this adapter.
     * @return the associated product or null, if the associated can not be determined.
     */
    public LiveMapProduct getProduct(View view, int idxOfViewInAdapter) {
        // Only the view tag is read; the index argument is unused. A missing or non-product tag
        // gives null.
        return view.getTag() != null && view.getTag() instanceof LiveMapProduct ? (LiveMapProduct) view.getTag() : null;
    }

    /**
     * @return a boolean value specifying whether all map products are displayed regardless of the zoom level
     */
    public boolean isAllShownAtZoom() {
        return this.allShownAtZoom;
    }

}
