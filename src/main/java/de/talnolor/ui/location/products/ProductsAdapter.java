/*
 * Feeds the product list of the station screen: one row per product group selected for the current
 * location, each showing an icon, the group name and the line names built for that group.
 * setLocation rebuilds the group selection and a shared name column width, and getView uses both.
 * When extended line infos are configured and a group has descriptions, the row is wrapped in an
 * ExpandView backed by a LineStatusProvider. The empty view toggles between loading and empty text
 * through EmptyViewUpdater on the main thread.
 */
package de.talnolor.ui.location.products;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.StopInfo;
import de.talnolor.ui.adapter.ListAdapterBase;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.util.ProductHtmlUtils;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.ProductSelection;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;

/**
 * Adapter für die Produkte-Liste der Stationsinfo-View.
 */
public class ProductsAdapter extends ListAdapterBase {
    /**
     * Read by EmptyViewUpdater when it runs; changed through setLoading.
     */
    boolean loading = false;
    private AppEnvironment app;
    private Location2 location;
    private OnProductClickListener listener;
    private ProductSelection productGroups;
    /**
     * Inflated once in the constructor and returned by every getEmptyView call.
     */
    View emptyView;
    /**
     * Pixel width applied to name labels when names are aligned; recomputed by every setLocation
     * call.
     */
    private int nameWidth = ViewGroup.LayoutParams.WRAP_CONTENT;


    public ProductsAdapter(AppEnvironment app, Location2 location, OnProductClickListener listener) {
        this.app = app;
        // Must come after the assignment of app, because setLocation reaches the context through
        // it.
        setLocation(location);
        this.listener = listener;
        // Inflated with a null root, so no layout parameters from a container are applied to it.
        emptyView = LayoutInflater.from(app.getContext())
                .inflate(R.layout.haf_location_list_empty, null);
    }

    private Context getContext() {
        return app.getContext();
    }

    @Override
    public int getCount() {
        return productGroups.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        updateEmptyView();
        return emptyView;
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // Posting to the main looper lets setLoading be called from a background thread, as
            // DetailLoader does, while the view changes happen on the UI thread.
            new Handler(Looper.getMainLooper()).post(new EmptyViewUpdater(this));
        }
    }

    /**
     * Misst die maximal benötigte Breite für die Namen der Linien.
     *
     * @return Die Pixel-Breite, die benötigt wird, um alle Linienartennamen anzuzeigen
     */
    private int measureMaxNameWidth() {
        // Stays Integer.MIN_VALUE when the label view is missing or no group qualifies, and that
        // value is then stored as nameWidth.
        int maxWidth = Integer.MIN_VALUE;
        // In mode PROD every group is measured, even one without lines; otherwise only groups with
        // line text count.
        boolean alignNamesForAll = "PROD".equals(AppConfig.getInstance2().getStringValue("STA_INFO_ALIGN_LINE_NAMES_MODE"));
        // ugly: get a TextView from a testsetup view
        View testView = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_location_products_line, null, false);
        TextView tv = (TextView) testView.findViewById(R.id.text_location_product);

        if (tv != null) {
            String unknownText = getContext().getString(R.string.haf_location_product_unknown);

            for (int i : productGroups.getValues()) {
                CharSequence lines = ProductHtmlUtils.buildProductsText(getContext(), location, i);

                // the width is not measured if alignNames for all is not active
                // AND products are not available
                if (alignNamesForAll || (lines != null && lines.length() != 0)) {
                    String name = TextFormatter.findFlagName(getContext(), i, unknownText);

                    // round up to whole pixels
                    int width = (int) Math.ceil(tv.getPaint().measureText(name));
                    // For example, measured widths of 30.2 and 40.0 become 31 and 40, so the
                    // maximum returned is 40.
                    if (width > maxWidth) {
                        maxWidth = width;
                    }

                }
            }
        }

        return maxWidth;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // A new cell is inflated on every call; the parent only supplies layout parameters.
        ViewGroup cell = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.haf_view_location_products_line, parent, false);

        // Icon
        ImageView icon = (ImageView) cell.findViewById(R.id.image_location_product);
        if (icon != null) {
            ProductIcons productIcons = new ProductIcons(getContext(), productGroups.getName(position));
            // When STA_INFO_SMALL_PROD_ICON is true, getSmallIcon is used; otherwise getIcon is
            // used.
            icon.setImageDrawable(AppConfig.getInstance2().getBoolean("STA_INFO_SMALL_PROD_ICON", false) ? productIcons.getSmallIcon() : productIcons.getIcon());
        }

        // Line names
        CharSequence lines = ProductHtmlUtils.buildProductsText(getContext(), location, productGroups.getValue(position));

        TextView text = (TextView) cell.findViewById(R.id.text_location_product);
        if (text != null) {
            text.setText(productGroups.getStringName(position));

            // Only rows that have line text get the shared width; rows without lines keep the
            // width from the layout.
            if ("1".equals(AppConfig.getInstance2().getStringValue("STA_INFO_ALIGN_LINE_NAMES"))) {
                if (lines != null && lines.length() > 0) {
                    text.getLayoutParams().width = nameWidth;
                }
            }
        }

        // Line types
        TextView textLines = (TextView) cell.findViewById(R.id.text_location_lines);
        if (textLines != null) {
            textLines.setText(lines);
        }

        // The returned view is either this cell or an ExpandView built around it.
        return wrapWithExpand(cell, productGroups.getValue(position));
    }

    /**
     * Tells whether any product of the location that belongs to the given group bitmask has a
     * non-empty description. A product belongs when all its mask bits are also set in type: for
     * type 6 (binary 110), mask 4 matches because 4 & 6 == 4, while mask 8 does not because 8 & 6
     * == 0; a mask of 0 matches every type.
     */
    private boolean hasExtraInfo(int type) {
        boolean hasData = false;
        for (StopInfo product : location.getProducts()) {
            if ((product.getProductMask() & type) == product.getProductMask()) {
                // Once true the flag stays true; && binds before ||, so each product adds only a
                // non-null, non-empty description.
                hasData = hasData || product.getDescription() != null && product.getDescription().length() > 0;
            }
        }
        return hasData;
    }

    private View wrapWithExpand(ViewGroup cell, int productType) {
        // Without this option every row is returned unwrapped and has no expand arrow handling.
        if (AppConfig.getInstance2().getBoolean("STA_INFO_EXTENDED_LINE_INFOS", false)) {
            boolean hasInfo = hasExtraInfo(productType);
            View expand = cell.findViewById(R.id.image_location_expand_line);

            if (expand != null) {
                // INVISIBLE rather than GONE keeps the arrow's space in the layout when there is
                // nothing to expand.
                expand.setVisibility(!hasInfo ? View.INVISIBLE : View.VISIBLE);

                if (hasInfo) {
                    cell.setClickable(true);
                    ViewUtils.setSelectableBackground(cell);
                }
            }

            if (hasInfo) {
                ExpandView expandView = new ExpandView(getContext());
                // The provider uses the cell as its content container, lists only the products of
                // this group and shares this adapter's click listener.
                LineStatusProvider lineProvider = new LineStatusProvider(app, cell, ProductHtmlUtils.filterProducts(location, productType));
                lineProvider.setListener(listener);
                expandView.setExpandContent(lineProvider);
                // Clicking the cell toggles the ExpandView and swaps the arrow icon through
                // ExpandStateListener.
                cell.setOnClickListener(new ExpandStateListener(this, expandView));
                return expandView;
            }
        }

        return cell;
    }

    /**
     * May be called from any thread, since the view update is posted to the main looper.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        updateEmptyView();
    }

    public void setLocation(Location2 loc) {
        this.location = loc;
        // The group selection is rebuilt before measuring, because measureMaxNameWidth iterates
        // over it and reads location.
        productGroups = new ProductSelection(getContext(), R.array.haf_prodgroups_line_list, loc);
        nameWidth = measureMaxNameWidth();
    }
}
