/*
 * Feeds journey results into a list view, one row per JourneyAccess. The owning screen replaces
 * the whole list through setItems and then calls notifyDataSetChanged. getView inflates a row only
 * when no recycled view is offered, and caches the row's child views in a ResultViewHolder stored
 * as the view's tag, so recycled rows skip the lookups. Each row shows the train name, a product
 * icon, a departure-to-arrival line, the departure date and the operation days.
 */
package de.talnolor.trainsearch;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.JourneyAccess;
import de.talnolor.util.ProductIcons;

import java.util.ArrayList;
import java.util.List;

public class TrainSearchResultAdapter extends BaseAdapter {

    private AppEnvironment context;

    private List<JourneyAccess> items;

    public TrainSearchResultAdapter(AppEnvironment context) {
        this.context = context;
        // Starts as an empty list, so the list shows no rows before the first setItems.
        items = new ArrayList<JourneyAccess>(0);
    }

    /**
     * @param items
     *            the items to set
     */
    public void setItems(List<JourneyAccess> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list passed to setItems counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change when the list is replaced.
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ResultViewHolder vh = null;
        if (convertView == null) {
            // Inflated with no parent and attachToRoot false; the ListView attaches the row
            // itself.
            convertView = LayoutInflater.from(context.getContext()).inflate(R.layout.haf_view_train_search_result_item,
                    null, false);
            vh = new ResultViewHolder();
            vh.trainName = (TextView) convertView.findViewById(R.id.text_train_name);
            vh.journeyDescription = (TextView) convertView.findViewById(R.id.text_journey_description);
            vh.productIcon = (ImageView) convertView.findViewById(R.id.image_trainsearch_product_icon);
            vh.date = (TextView) convertView.findViewById(R.id.text_train_date);
            vh.operationDays = (TextView) convertView.findViewById(R.id.text_journey_operation_days);
            convertView.setTag(vh);
        } else {
            vh = (ResultViewHolder) convertView.getTag();
        }

        JourneyAccess j = items.get(position);

        vh.trainName.setText(j.getTrainName());

        // A ProductIcons is built on each bind to get the icon for this row's journey.
        vh.productIcon.setImageDrawable(new ProductIcons(context.getContext(), j).getIcon());

        // The route line needs stop info at both ends. For example, departure stop A and arrival
        // stop B give A, the arrow string and B, joined by single spaces.
        if (j.getDeparture() != null && j.getDeparture().getStopInfo() != null && j.getArrival() != null
                && j.getArrival().getStopInfo() != null) {
            String text = j.getDeparture().getStopInfo().getName() + " "
                    + context.getContext().getString(R.string.haf_arrow_right) + " "
                    + j.getArrival().getStopInfo().getName();

            vh.journeyDescription.setText(text);
        } else {
            // Cleared explicitly, because a recycled row would otherwise keep the previous
            // journey's route text.
            vh.journeyDescription.setText("");
        }

        // Uses the device's date format from Android's DateFormat helper, so the same date reads
        // differently under different locale settings.
        String departureDate = DateFormat.getDateFormat(context.getContext()).format(j.getDateTime().toDate());
        vh.date.setText(departureDate);

        vh.operationDays.setText(j.getOperationDays().getText());

        return convertView;
    }

}
