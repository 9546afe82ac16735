/*
 * Two-level product filter: an upper list of products and a lower list of the chosen product's
 * LineKey sub-items, separated by dividers that appear and disappear with the lists. setFilter
 * must supply the model and environment before departures arrive, since onDeparturesChanged reads
 * both. On each change the product list is rebuilt from the model, and when a product is selected
 * its sub-items are sorted and shown; if the product has no entries any more, the selection is
 * cleared. Integer.MIN_VALUE stands for no selected product, both in the model and in
 * selectedProduct.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.JourneyItem;
import de.talnolor.ui.stationtable.LineKey;
import de.talnolor.ui.stationtable.StationTableListener;
import de.talnolor.ui.stationtable.StationTableModel;
import de.talnolor.ui.stationtable.filter.ProductFilterAdapter;
import de.talnolor.ui.stationtable.filter.SubProductFilterAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.util.sort.NaturalOrderComparator;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StationTableProductFilterView extends LinearLayout implements StationTableListener {

    private View topDivider;
    private View bottomDivider;

    private CustomListView productList;
    private CustomListView subitemList;
    ProductFilterAdapter productAdapter;
    SubProductFilterAdapter subitemAdapter;
    StationTableModel selectionModel;
    int selectedProduct = Integer.MIN_VALUE;
    AppEnvironment environment;

    public StationTableProductFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapters();
    }

    public StationTableProductFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapters();
    }

    public StationTableProductFilterView(Context context) {
        this(context, null);
    }

    /**
     * The adapters must exist before inflateViews, which attaches them to the two lists.
     */
    private void initAdapters() {
        this.productAdapter = new ProductFilterAdapter();
        this.subitemAdapter = new SubProductFilterAdapter();

        inflateViews();
        setClickListeners();
    }

    public void setFilter(AppEnvironment environment, StationTableModel selectionModel) {
        this.selectionModel = selectionModel;
        this.environment = environment;
    }

    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View filterView = inflater.inflate(R.layout.haf_stationtable_filter, this, true);

        productList = filterView.findViewById(R.id.products);
        productList.setAdapter(productAdapter);

        subitemList = filterView.findViewById(R.id.product_subitems);
        subitemList.setAdapter(subitemAdapter);

        topDivider = filterView.findViewById(R.id.divider_top_of_product_subitems);

        bottomDivider = filterView.findViewById(R.id.divider_bottom_of_product_subitems);
    }

    private void setClickListeners() {
        productList.setOnItemClickListener(new ProductFilterItemListener(this));
        subitemList.setOnItemClickListener(new ProductCategoryClickListener(this));
    }

    /**
     * The bottom divider is shown or hidden with the product list, the top divider with the
     * sub-item list.
     */
    private void setProductsVisibility(int visibility) {
        productList.setVisibility(visibility);
        bottomDivider.setVisibility(visibility);
    }

    void setSubitemsVisibility(int visibility) {
        subitemList.setVisibility(visibility);
        topDivider.setVisibility(visibility);
    }

    /**
     * Needs setFilter to have been called first, since selectionModel is read directly.
     */
    public boolean hasSelection() {
        return selectionModel.getProduct() != Integer.MIN_VALUE;
    }

    // A single sub-item needs no list to choose from
    private void updateSubitemsVisibility(List<LineKey> subitems) {
        // Only hides the list; showing it is left to the callers.
        if (subitems.size() == 1) {
            setSubitemsVisibility(GONE);
        }
    }

    private void updateSubitems() {
        AbstractMap<Integer, List<LineKey>> entriesByProduct = selectionModel.getEntriesByProduct();
        // With a single product the product list is hidden; its sub-items are shown only when
        // there are two or more.
        if (entriesByProduct.size() == 1) {
            setProductsVisibility(GONE);
            // With only one product, its sub-items are shown if there are several
            Integer key = entriesByProduct.keySet().iterator().next();
            if (entriesByProduct.get(key).size() > 1)
                setSubitemsVisibility(VISIBLE);
        }
    }

    @Override
    public void onDeparturesChanged(List<JourneyItem> list) {
        productAdapter.setProducts(selectionModel.getEntriesByProduct().keySet(), this.environment);
        productAdapter.refresh();

        if (hasSelection()) {
            // The selected product may be missing from the latest entries, in which case this is
            // null.
            List<LineKey> subItems = selectionModel.getEntriesByProduct().get(selectionModel.getProduct());
            if (subItems != null) {
                productAdapter.toggleProduct(selectionModel.getProduct());
                // Sorts the model's own list in place, in natural order.
                Collections.sort(subItems, new NaturalOrderComparator());
                subitemAdapter.setSubProducts(subItems, this.environment);
                subitemAdapter.refresh();
                if (subItems.size() == 1) {
                    new LinkedList<LineKey>();
                }
                // The selection is applied after the new sub-products are set and refreshed, so it
                // marks the current items.
                subitemAdapter.applySelection(selectionModel.getSelectedEntries());

                // The list is shown first and then hidden again for a single sub-item; with one
                // product holding one sub-item, updateSubitems hides the products and leaves the
                // sub-items hidden.
                setSubitemsVisibility(VISIBLE);
                updateSubitemsVisibility(subItems);
                updateSubitems();
            } else {
                // Both the model and the local field go back to the no-selection value.
                selectionModel.setProduct(Integer.MIN_VALUE);
                selectedProduct = Integer.MIN_VALUE;
                setSubitemsVisibility(GONE);
            }
        }
    }
}
