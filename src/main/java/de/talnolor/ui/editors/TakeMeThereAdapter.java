/*
 * Supplies one list row per TakeMeThere slot, taking both the slot count and each slot's item and
 * icon from the icon provider over the shared TakeMeThere manager. Each row is a newly inflated
 * complex button showing the item's key as title, its location name when present, and the item's
 * icon, with the item kept in the button's tag.
 */
package de.talnolor.ui.editors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.ui.adapter.ListAdapterBase;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.util.ProductIconProvider;

/**
 * List adapter for the TakeMeThere items on the TakeMeThere settings screen
 */
class TakeMeThereAdapter extends ListAdapterBase {
    private TakeMeThereManager locations;
    final TakeMeThereSettingsScreen owner;

    private ProductIconProvider listHelper;

    TakeMeThereAdapter(TakeMeThereSettingsScreen owner) {
        this.owner = owner;
        locations = TakeMeThereManager.getInstance(this.owner.getAppContext());
        listHelper = new ProductIconProvider(this.owner.getAppContext());
    }

    @Override
    public int getCount() {
        return listHelper.getSlotCount(locations);
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(owner.context.getContext()).inflate(R.layout.haf_view_takemethere_settings_list_empty, parent, false);
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // Each call inflates a new button; getView receives no older view to reuse.
        TakeMeThereItem location = listHelper.getProductFor(locations, position);

        ComplexButton complexButton = (ComplexButton) LayoutInflater.from(parent.getContext()).inflate(R.layout.haf_view_takemethere_settings_list_item, parent, false);

        complexButton.setTitleText(location.getKey());

        // An item without a location keeps the layout's default summary text.
        if (location.getLocation() != null) {
            complexButton.setSummaryText(location.getLocation().getName());
        }

        complexButton.setLeftImage(listHelper.getIconForProduct(location));

        // Stored under tag_takemethere_item so code holding the button can recover the item it
        // shows.
        complexButton.setTag(R.id.tag_takemethere_item, location);

        return complexButton;
    }
}
