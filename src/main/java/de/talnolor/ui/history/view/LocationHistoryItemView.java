/*
 * Renders a saved location history entry. create inflates the item layout, then bind stores the
 * entry and fills in the title, the description and the station icon. A click on the item removes
 * that entry's location from the favorites stored by FavoriteManager. Both constructors that take
 * attributes inflate the inner item layout into the view.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.favorites.LocationHistoryEntry;
import de.talnolor.util.StationIconFactory;
import de.talnolor.util.ViewUtils;

public class LocationHistoryItemView extends HistoryItemView {

    public LocationHistoryItemView(Context context)
    {
        this(context, null);
    }

    public LocationHistoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(R.layout.haf_view_history_item);
    }

    public LocationHistoryItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        inflateLayout(R.layout.haf_view_history_item);
    }

    @Override
    protected void onItemClicked()
    {
        // The cast assumes the item was set through bind with a LocationHistoryEntry; any other
        // item type throws ClassCastException.
        LocationHistoryEntry item = (LocationHistoryEntry) this.item;
        FavoriteManager.removeStation(getContext(), item.getLocation());
    }

    public void bind(AppEnvironment appEnvironment, LocationHistoryEntry locationHistoryEntry)
    {
        super.setItem(locationHistoryEntry);

        Location2 location = locationHistoryEntry.getLocation();
        TextView title = (TextView) findViewById(R.id.text_history_item_title);
        TextView subTitle = (TextView) findViewById(R.id.text_history_item_description);

        ViewUtils.setTextOrHide(title, location.getName());
        // The subtitle gets the location's display name only when the entry carries a description;
        // when the entry has none, null is passed to setTextOrHide.
        ViewUtils.setTextOrHide(subTitle,
                locationHistoryEntry.getDescription() != null ? location.getDisplayName() : null);

        ImageView imageView = (ImageView) findViewById(R.id.image_history_item);
        imageView.setImageDrawable(new StationIconFactory(appEnvironment.getContext(), location).getIcon());
    }

    public static LocationHistoryItemView create(AppEnvironment appEnvironment,
                                                 LocationHistoryEntry locationHistoryEntry) {
        LayoutInflater inflater = LayoutInflater.from(appEnvironment.getContext());
        // The cast requires the inflated layout's root to be a LocationHistoryItemView. Inflating
        // with a null parent leaves the view unattached, so the caller can add it anywhere.
        LocationHistoryItemView itemView = (LocationHistoryItemView)
                inflater.inflate(R.layout.haf_view_history_item_location, null);
        itemView.bind(appEnvironment, locationHistoryEntry);
        return itemView;
    }
}
