/*
 * Renders a saved station table request as a history item. bindView fills the view from the
 * request's location, direction and options, and create inflates the layout, sets the item and
 * binds it. bindView is static and takes any View, so StationTableRelationHistoryItemView can fill
 * its own layout with the same fields. A click removes the request from the favorites through
 * FavoriteManager.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.favorites.FavoriteManager;
import de.talnolor.data.favorites.LocationItem;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.util.DirectionDescriptionProvider;
import de.talnolor.util.ViewUtils;

public class StationTableRequestHistoryItemView extends HistoryItemView {

	public StationTableRequestHistoryItemView(Context context) {
		this(context, null);
	}

	public StationTableRequestHistoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(R.layout.haf_view_stationtable_request_history_item);
	}

	public StationTableRequestHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(R.layout.haf_view_stationtable_request_history_item);
	}

	static void bindView(View view, LocationItem item) {
		RequestData request = item.getLocation();

		TextView from = (TextView) view.findViewById(R.id.text_history_item_from);
		TextView to = (TextView) view.findViewById(R.id.text_history_item_to);

		// A departure request shows the station name in the from field and passes null to the to
		// field; an arrival request does the reverse, so only one of the two fields gets text.
		ViewUtils.setTextOrHide(from, request.isDeparture() ? request.getLocation().getName() : null);
		ViewUtils.setTextOrHide(to, !request.isDeparture() ? request.getLocation().getName() : null);

		final View departureView = view.findViewById(R.id.group_history_item_departure);
		// A layout may lack the departure or arrival group, hence the null checks; when both
		// groups are present, exactly one of them is visible.
		if (departureView != null)
			departureView.setVisibility(request.isDeparture() ? View.VISIBLE : View.GONE);

		final View arrivalView = view.findViewById(R.id.group_history_item_arrival);
		if (arrivalView != null)
			arrivalView.setVisibility(request.isDeparture() ? View.GONE : View.VISIBLE);

		final TextView options = (TextView) view.findViewById(R.id.text_history_item_options);
		final String optionsText = new DirectionDescriptionProvider(view.getContext(), request).getLabel();
		// The label is parsed as HTML, so any markup in it is shown as styled text.
		ViewUtils.setTextOrHide(options, Html.fromHtml(optionsText));
	}

	public static StationTableRequestHistoryItemView create(AppEnvironment appEnvironment, LocationItem item)
	{
		LayoutInflater inflater = LayoutInflater.from(appEnvironment.getContext());
		StationTableRequestHistoryItemView itemView = (StationTableRequestHistoryItemView)
				inflater.inflate(R.layout.haf_view_history_item_stationtable_request, null);

		itemView.setItem(item);
		bindView(itemView, item);

		return itemView;
	}

	@Override
	protected void onItemClicked() {
		// The cast assumes the item is a LocationItem, as set by create.
		LocationItem item = (LocationItem) this.item;
		FavoriteManager.removeLocation(getContext(), item.getLocation());
	}

}
