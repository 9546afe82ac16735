/*
 * Builds the quick selection views once, in the constructor, from a list of QuickSelectionItems,
 * and returns them by position. Items with a layer reference become check boxes whose changes
 * reach QuickSelectionManager through one shared QuickSelectionCheckListener. Items with a
 * settings reference become a traffic option button, a view-mode check box or a time button;
 * TrafficSituationSetting and TimeSettingsButton attach to those buttons and write their choices
 * back through this adapter's settings field. hasZoomHint reports whether any layer needs more
 * zoom than the current level.
 */
package de.talnolor.maps.a;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.maps.hint.QuickSelectionManager;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.pojo.SettingsLayer;
import de.talnolor.util.ProductIconResolver;
import de.talnolor.util.ProductIcons;
import de.talnolor.ui.adapter.ListAdapterBase;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.ProductCheckBox;
import de.talnolor.ui.view.ViewCheckedListener;

import java.util.LinkedList;
import java.util.List;

public class QuickSelectionAdapter extends ListAdapterBase {
    /**
     * Package-private so the helper classes can reach the app environment.
     */
    AppEnvironment activity;

    /**
     * Prebuilt views, filled only by buildItems and never rebuilt afterwards.
     */
    private List<View> views = new LinkedList<>();
    /**
     * Package-private and read by the listener and helper classes, which all write changes through
     * it.
     */
    QuickSelectionManager settings;
    /**
     * True when at least one layer item's minimum zoom lies above the current zoom level.
     */
    private boolean zoomHint;

    /**
     * Creates the adapter to display the quick selection items and initializes the created views with
     * the current {@link QuickSelectionManager} contents.
     *
     * @param view     the application itself
     * @param items    all {@link QuickSelectionItem}s
     * @param settings the {@link QuickSelectionManager} to read the current settings from
     */
    public QuickSelectionAdapter(AppEnvironment view, List<QuickSelectionItem> items, QuickSelectionManager settings) {
        this.activity = view;
        this.settings = settings;

        buildItems(items);
    }

    public boolean hasZoomHint() {
        return zoomHint;
    }

    private void buildItems(List<QuickSelectionItem> items) {
        // One listener instance serves every check box built here and in addSettingsItem.
        QuickSelectionCheckListener listener = new QuickSelectionCheckListener(this);
        Resources resources = activity.getContext().getResources();

        zoomHint = false;

        for (QuickSelectionItem item : items) {
            if (item.getLayerRef() != null) {
                // This local flag shadows the field and only decides whether this item's label
                // gets the " *" suffix.
                boolean zoomHint = false;

                // Needs a minimum zoom that is set, above the current level and below 50: with a
                // current zoom of 12, a minimum of 14 gives a hint, while 12 or 55 gives none.
                if (item.getLayerRef().getMinZoomlevel() != null && item.getLayerRef().getMinZoomlevel() > settings.getZoomLevel() && item.getLayerRef().getMinZoomlevel() < 50) {
                    zoomHint = true;
                    this.zoomHint = true;
                }

                ProductCheckBox box = new ProductCheckBox(activity.getContext());
                // The name key is looked up as a string resource by name in the app package; when
                // it resolves to 0, the box gets no text.
                int stringId = resources.getIdentifier(item.getLayerRef().getNameKey(), "string", activity.getContext().getApplicationInfo().packageName);

                if (stringId != 0) {
                    box.setText(resources.getString(stringId) + (zoomHint ? " *" : ""));
                }

                // Icon order: the drawable named by the icon key, then the product mask's icon,
                // then the first POI category's icon; if all yield 0, no icon is set.
                int iconResId = 0;
                if (item.getLayerRef().getIconKey() != null) {
                    iconResId = activity.getContext().getResources().getIdentifier(item.getLayerRef().getIconKey(), "drawable", activity.getContext().getPackageName());
                }

                if (iconResId == 0 && item.getLayerRef().getProductMask() != null) {
                    iconResId = ProductIcons.forProduct(activity.getContext(), item.getLayerRef().getProductMask()).getIconResId();
                } else if (iconResId == 0 && item.getLayerRef().getPoiCategory() != null && !item.getLayerRef().getPoiCategory().isEmpty()) {
                    iconResId = new ProductIconResolver(activity.getContext(), item.getLayerRef().getPoiCategory().get(0)).getIconResourceId();
                }

                if (iconResId != 0) {
                    box.setProductIcon(iconResId);
                }

                // The tag carries the item so QuickSelectionCheckListener can pass it to
                // applyItem.
                box.setTag(R.id.tag_mobilitymap_settings_data, item);
                // The initial state is set before the listener is attached, so it is not reported
                // through that listener.
                box.setChecked(settings.isItemEnabled(item));
                box.setOnCheckedChangeListener(listener);

                views.add(box);
            } else if (item.getSettingsRef() != null) {
                addSettingsItem(item, listener, settings);
            }
        }
    }

    /**
     * Chooses the view by the settings layer's id; ids other than the three handled here add
     * nothing.
     */
    private void addSettingsItem(QuickSelectionItem item, ViewCheckedListener listener, QuickSelectionManager settings) {
        SettingsLayer settingsLayer = item.getSettingsRef();

        if ("TRAFFIC".equals(settingsLayer.getId())) {
            // traffic situation
            ComplexButton settingsButton = (ComplexButton) View.inflate(
                    activity.getContext(),
                    R.layout.haf_view_mobilitymap_settings_button,
                    null
            );

            settingsButton.setTitleText(R.string.haf_mobilitymap_traffic_situation);
            settingsButton.setLeftImage(R.drawable.haf_ic_traffic);
            // The instance sets the button's summary and works with the button; this method keeps
            // no reference to it.
            new TrafficSituationSetting(this, activity.getContext(), settingsButton);

            views.add(settingsButton);
        } else if ("VIEW_MODE".equals(settingsLayer.getId())) {
            // Uses the same tag and listener as layer boxes, so toggling it also goes to applyItem
            // with this item.
            ProductCheckBox box = new ProductCheckBox(activity.getContext());
            box.setTag(R.id.tag_mobilitymap_settings_data, item);
            box.setChecked(settings.isItemEnabled(item));
            box.setText(R.string.haf_mobilitymap_view_mode);
            box.setProductIcon(R.drawable.haf_ic_plus);
            box.setOnCheckedChangeListener(listener);

            views.add(box);
        } else if ("TIME".equals(settingsLayer.getId())) {
            ComplexButton settingsButton = (ComplexButton) View.inflate(
                    activity.getContext(),
                    R.layout.haf_view_mobilitymap_settings_button,
                    null
            );

            settingsButton.setLeftImage(R.drawable.haf_ic_dialog_time);
            settingsButton.setTitleText(R.string.haf_mobilitymap_time);

            // Shows the stored time, or the deactivated text when none is set; TimeSummaryUpdater
            // repeats this logic after a change.
            if (settings.getTime() != null) {
                settingsButton.setSummaryText(settings.getTime().getDisplayText());
            } else {
                settingsButton.setSummaryText(R.string.haf_mobilitymap_time_deactivated);
            }

            // The constructor registers itself as the button's click listener.
            new TimeSettingsButton(this, settingsButton);
            views.add(settingsButton);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    @Nullable
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // Positions outside the list return null instead of throwing.
        return (position > -1 && position < getCount() ? views.get(position) : null);
    }
}
