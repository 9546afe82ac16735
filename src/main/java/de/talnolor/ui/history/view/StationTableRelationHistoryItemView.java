/*
 * Relation history view for station table items. It supplies the layout and status icons that the
 * base class needs, and a click removes the item from the RelationHistoryManager. create inflates
 * the outer layout, sets the item, then reuses the request view's binding to fill the departure
 * and arrival fields.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import de.talnolor.android.vvw.R;
import de.talnolor.data.favorites.LocationItemWithDetails;
import de.talnolor.data.favorites.RelationHistoryManager;

public class StationTableRelationHistoryItemView extends RelationHistoryItemView {

	public StationTableRelationHistoryItemView(Context context) {
		this(context, null);
	}

	public StationTableRelationHistoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StationTableRelationHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutResource() {
		// The base constructors call this before this subclass's own fields are set, so it must
		// not depend on instance state.
		return R.layout.haf_view_stationtable_relation_history_item;
	}

	@Override
	protected int getIconResource(boolean hasResult) {
		return hasResult ? R.drawable.haf_ic_sync_station : R.drawable.haf_ic_offline_station;
	}

	@Override
	protected void onItemClicked() {
		RelationHistoryManager.getInstance(getContext()).remove(item);
	}

	public static StationTableRelationHistoryItemView create(Context context, LocationItemWithDetails item) {
		LayoutInflater inflater = LayoutInflater.from(context);
		StationTableRelationHistoryItemView itemView = (StationTableRelationHistoryItemView)
				inflater.inflate(R.layout.haf_view_history_item_stationtable_relation, null);

		// Besides storing the item, setItem runs updateTime and starts the 10-second refresh
		// timer.
		itemView.setItem(item);
		StationTableRequestHistoryItemView.bindView(itemView, item);

		return itemView;
	}
}
