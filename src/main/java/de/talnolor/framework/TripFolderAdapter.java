/*
 * Supplies the trip folder list: it copies the trips saved by TripFolderManager, keeps those that
 * match the fragment's filter mode, sorts them by departure time or by distance according to the
 * fragment's shared sort flag, and binds each one to a row. The fragment, its delete listener and
 * the data loader call saveFolder, removeFolder and reload to change the store and rebuild this
 * copy. The list view redraws only after notifyDataSetChanged.
 */
package de.talnolor.framework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

class TripFolderAdapter extends BaseAdapter {

    final TripFolderFragment fragment;
    private AppEnvironment context;

    /**
     * Filtered and sorted copy of the stored trips; list view positions index into it.
     */
    private List<HciJsonResponse> trips;

    private Comparator<HciJsonResponse> timeComparator = new TripTimeComparator(this);
    private Comparator<HciJsonResponse> distanceComparator = new TripDistanceComparator(this);

    public TripFolderAdapter(TripFolderFragment tripFolderFragment, AppEnvironment context) {
        super();
        this.fragment = tripFolderFragment;
        this.context = context;
        this.trips = new LinkedList<HciJsonResponse>();
        reload();
    }

    /**
     * Called from the constructor, so the fragment and its filterMode must already be set when the
     * adapter is created. A filter mode other than 0, 1 or 2 matches no trip and leaves the list
     * empty.
     */
    final void reload() {
        trips.clear();
        // Filter: 1 = nur eigene Touren, 2 = nur fremde Touren, 0 = alle
        for (HciJsonResponse t : TripFolderManager.getInstance(this.context.getContext()).getTrips()) {
            if (this.fragment.filterMode == 1 && t.isMine()) {
                trips.add(t);
            } else if (this.fragment.filterMode == 2 && !t.isMine()) {
                trips.add(t);
            } else if (this.fragment.filterMode == 0) {
                trips.add(t);
            }
        }

        // The flag is static on the fragment and is read again on every reload, so a toggle takes
        // effect at the next reload.
        if (TripFolderFragment.sortByTime) {
            Collections.sort(this.trips, this.timeComparator);
        } else {
            Collections.sort(this.trips, this.distanceComparator);
        }
    }

    /**
     * Unlike removeFolder, this does not call notifyDataSetChanged.
     */
    public void saveFolder(String requestId, String folder, boolean mine) {
        TripFolderManager.getInstance(this.context.getContext()).saveFolder(requestId, folder, mine);
        reload();
    }

    public void removeFolder(String requestId) {
        TripFolderManager.getInstance(this.context.getContext()).removeFolder(requestId);
        reload();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TripFolderViewHolder holder;
        // Rows are recycled: a new row gets its holder and listeners once, and a reused row brings
        // its holder back through its tag.
        if (view == null) {
            view = (ViewGroup) LayoutInflater.from(this.context.getTalnolorApp()).inflate(R.layout.haf_trip_folder_list_entry, null);
            holder = new TripFolderViewHolder(this.fragment);
            holder.arrivalView = (TextView) view.findViewById(R.id.haf_trip_arrival);
            holder.arrivalTimeView = (TextView) view.findViewById(R.id.haf_trip_arrival_time);
            holder.departureView = (TextView) view.findViewById(R.id.haf_trip_departure);
            holder.departureTimeView = (TextView) view.findViewById(R.id.haf_trip_departure_time);
            holder.dateView = (TextView) view.findViewById(R.id.haf_trip_date);
            holder.titleView = (TextView) view.findViewById(R.id.haf_trip_title);
            view.setTag(holder);

            view.setOnClickListener(this.fragment);
            view.setOnLongClickListener(this.fragment);
        } else {
            holder = (TripFolderViewHolder) view.getTag();
        }

        HciJsonResponse response = this.getTripAt(position);

        holder.arrivalView.setText(response.getArrivalName());
        holder.arrivalTimeView.setText(ResourceStrings.formatTime(response.getArrivalTime()));

        holder.departureView.setText(response.getDepartureName());
        holder.departureTimeView.setText(ResourceStrings.formatTime(response.getOutTime()));

        // Trips without a departure date show an empty date field.
        holder.dateView.setText(response.getOutDateTime() != null ? ResourceStrings.formatDate(response.getOutDateTime()) : "");

        holder.titleView.setText(response.getTitle());
        // Visibility is set both ways because a recycled row may have hidden the title for an
        // earlier trip.
        if (response.getTitle() == null) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
        }

        // Updated on every bind because the click, long-click and delete handlers find the trip
        // through the position stored in the row's holder.
        holder.position = position;

        return view;
    }

    @Override
    public int getCount() {
        return this.trips.size();
    }

    @Override
    public Object getItem(int i) {
        return this.getTripAt(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the hash of the request id, so two trips whose ids hash alike share an id;
        // positions past the end give 0.
        return i < this.trips.size() ? this.trips.get(i).getRequestId().hashCode() : 0L;
    }

    public HciJsonResponse getTripAt(int position) {
        // Returns null for a position at or past the end of the list.
        return position < this.trips.size() ? this.trips.get(position) : null;
    }

}
