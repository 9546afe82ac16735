/*
 * Lets the user choose which product groups a request uses. productMask is the working state:
 * ProductClickListener toggles single groups, and PresetClickListener replaces the mask with a
 * preset. Both write it back to selectedItem and to the check box adapter, and
 * ProductSelectionCallback returns selectedItem to selectionCallback when the back command is
 * used.
 */
package de.talnolor.ui.editors;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.RequestHolder;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.adapter.ProductCheckBoxAdapter;
import de.talnolor.ui.adapter.ProductPresetAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.util.StringCodec;
import de.talnolor.util.TextFormatter;

public class ProductSelectionScreen<T extends RequestBase> extends TalnolorFragment implements RequestHolder<T> {
    TalnolorFragment parentScreen;
    ProductCheckBoxAdapter productAdapter;
    /**
     * The constructor, setRequest and both click listeners update this mask and the adapter
     * together.
     */
    int productMask;
    private ProductPresetAdapter presetAdapter;
    RequestHolder<T> selectionCallback;
    T selectedItem;

    public ProductSelectionScreen(AppEnvironment talnolorApp, TalnolorFragment parentScreen, int productMask, T selectedItem, RequestHolder<T> selectionCallback) {
        super(talnolorApp);
        this.parentScreen = parentScreen;
        this.selectedItem = selectedItem;
        this.selectionCallback = selectionCallback;
        setTitle(talnolorApp.getContext().getString(R.string.haf_option_products));
        // The callback's constructor adds the back command to this screen, so it is created here
        // once per screen.
        setCommandListener(new ProductSelectionCallback(this));
        this.presetAdapter = new ProductPresetAdapter(getAppContext());
        this.productAdapter = new ProductCheckBoxAdapter(getAppContext());
        // The adapter is created above, so it can take the initial mask. Because the adapters are
        // built in the constructor, they keep their state when the view is recreated.
        this.productMask = productMask;
        this.productAdapter.setSelectedMask(this.productMask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.haf_screen_product_selection, container, false);
        CustomListView products = (CustomListView) contentView.findViewById(R.id.list_products);
        products.setAdapter(this.productAdapter);
        products.setOnItemClickListener(new ProductClickListener(this));
        CustomListView presets = (CustomListView) contentView.findViewById(R.id.list_presets);
        presets.setAdapter(this.presetAdapter);
        presets.setOnItemClickListener(new PresetClickListener(this));
        return contentView;
    }

    @Override
    public boolean hasOverflowMenu() {
        return true;
    }

    @Override
    public T getRequest() {
        return this.selectedItem;
    }

    @Override
    public void setRequest(T position) {
        this.selectedItem = position;
        this.productMask = StringCodec.parseReversedBinary(position.getProductBits());
        this.productAdapter.setSelectedMask(this.productMask);
    }

    /**
     * The title is the base dialog title followed by the TextFormatter summary of the current
     * request.
     */
    @Override
    @Nullable
    public CharSequence getDialogTitle() {
        T t = this.selectedItem;
        return super.getDialogTitle() + TextFormatter.getVerbSummary(getAppContext(), t);
    }
}
