/*
 * Builds one StopLineView per stop of a route, registers each perl view with a timeline helper
 * using the route's day, then updates the helper once with the current time. setConnection
 * triggers a full rebuild, while setMode only stores the mode for the next rebuild. startTracking
 * and stopTracking pass straight to the timeline helper. getView attaches a fresh click listener
 * to a view's abo button each time it is fetched, and findStopView looks up a stop's view by
 * location name and time.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppSettings;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.app.config.message.MessageTagProvider;
import de.talnolor.data.DateTime;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.util.TimelineLayout;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying a whole journey / route with its intermediate stops.
 */
public class StopLineListAdapter extends ListAdapterBase {

    private Context context;

    private RouteBase connection;
    private List<View> lineViews;

    private TimelineLayout sectionHelper;
    /**
     * Read only in rebuildViews, so a later setMode shows only after the next setConnection.
     */
    private int mode = 0;

    public StopLineListAdapter(Context context) {
        super();

        this.context = context;

        lineViews = new ArrayList<>();
        sectionHelper = new TimelineLayout();
    }

    private void rebuildViews() {
        lineViews.clear();
        // The helper's items are cleared together with the views so perls of the old route are not
        // tracked.
        sectionHelper.clearItems();

        if (connection != null) {
            // The abo buttons are shown only when push flag 1 is set and the ENABLE_TRAIN_PUSH
            // setting is true, which defaults to false.
            boolean trainPushActive = AppConfig.getInstance().hasPushFlag(1)
                    && AppConfig.getInstance().getBoolean("ENABLE_TRAIN_PUSH", false);
            for (int i = 0; i < connection.getStopCount(); i++) {
                boolean isFirst = i == 0;
                // First and last come from the route index, not the shown list: if the first stop
                // is hidden, the next stop still counts as not first.
                boolean isLast = i == connection.getStopCount() - 1;

                Section stop = connection.getStop(i);

                // hide stops without time if wanted
                if (AppSettings.getInstance().isHideStopsWithoutTimes() && stop.getArrivalTime() <= 0
                        && stop.getDepartureTime() <= 0) {
                    continue;
                }

                StopLineView lineView = new StopLineView(context);
                int minHeight = context.getResources().getDimensionPixelSize(
                        R.dimen.haf_min_conn_line_height);
                lineView.setMinimumHeight(minHeight);
                lineView.setJourneyAboVisible(trainPushActive);

                ViewUtils.setSelectableBackground(lineView);

                BaseRealtimeAdapter<Section> suffixAdapter;
                TaggedMessageAdapter<Section> trailingInfoSuffixAdapter = null;
                // With message tags, two tagged adapters come from the registry keys; otherwise
                // only a text adapter is made and the trailing adapter stays null.
                if (AppConfig.getInstance().isTagsOnMessagesUsed()) {
                    final ResourceRegistry resKeys = ResourceRegistry.getInstance(context);
                    final MessageTagProvider viewRegistry = resKeys.get("JourneyDetailsLocation");
                    suffixAdapter = new TaggedMessageAdapter<>(context, viewRegistry, stop);

                    final MessageTagProvider trailingInfoRegistry = resKeys.get("JourneyDetailsLocationInfo");
                    trailingInfoSuffixAdapter = new TaggedMessageAdapter<>(context, trailingInfoRegistry, stop);
                }
                else {
                    suffixAdapter = new TextRealtimeMessageAdapter<>(context, stop);
                }
                // The first stop passes false as the second flag, the last passes false as the
                // third, and only stops in between pass true as the fourth; the cancel flag is
                // always false here.
                lineView.setStop(stop, mode, !isFirst, !isLast, !isFirst && !isLast, false,
                        suffixAdapter, trailingInfoSuffixAdapter);
                // The stop itself is the tag, which getStopAt reads back.
                lineView.setTag(stop);

                lineViews.add(lineView);

                // The route's date must be set, as its day is passed for every stop.
                sectionHelper.addItem(lineView.getPerlView(), connection.getDate().getDay(), stop);
            }
            // Runs once after all items are added, so every perl view starts from the current
            // time.
            sectionHelper.update(new DateTime());
        }
    }

    @Override
    public int getCount() {
        return lineViews.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // Each call replaces the button's listener with one that holds the current parent and
        // position.
        View view = lineViews.get(position);
        if (view instanceof StopLineView)
        {
            View aboButton = ((StopLineView)view).getJourneyAboButton();
            if (aboButton != null)
            {
                aboButton.setOnClickListener(new StopLineClickListener(this, parent, aboButton, position));
            }
        }
        return view;
    }

    /**
     * Returns the stop at the given position.
     *
     * @param position the position of the stop
     * @return the stop or <b>null</b> if the view at the position holds no stop
     */
    public Section getStopAt(int position, ViewGroup parent) {
        // Goes through getView, so it also re-attaches the abo listener; the position must be
        // below getCount.
        View lineView = getView(position, parent);
        return (lineView != null && lineView.getTag() instanceof Section)
                ? (Section) lineView.getTag() : null;
    }

    public void setConnection(RouteBase connection) {
        this.connection = connection;
        rebuildViews();
    }

    /**
     * Sets mode of the StopLineViews.
     *
     * @param mode the new mode
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Starts time tracking of the perl timeline
     */
    public void startTracking() {
        sectionHelper.start();
    }

    /**
     * Stops time tracking of the perl timeline.
     */
    public void stopTracking() {
        sectionHelper.stop();
    }

    public View findStopView(Section stop) {
        View foundView = null;
        // Besides searching, the loop sets minimum height and selectable background on every view
        // it checks up to the match.
        for (int i = 0; i < lineViews.size(); i++)
        {
            if (lineViews.get(i) instanceof StopLineView)
            {
                StopLineView currentView = (StopLineView) lineViews.get(i);
                int minHeight = context.getResources().getDimensionPixelSize(
                        R.dimen.haf_min_conn_line_height);
                currentView.setMinimumHeight(minHeight);
                ViewUtils.setSelectableBackground(currentView);

                Section current = currentView.getStop();

                // A match needs the same location name and either the same departure or the same
                // arrival time: a stop with departure 600 and arrival 590 matches a view with the
                // same name and arrival 590 even if its departure differs.
                if (stop.getLocation().getName().equals(current.getLocation().getName()) &&
                        (stop.getDepartureTime() == current.getDepartureTime() || stop.getArrivalTime() == current.getArrivalTime()))
                {
                    foundView = currentView;
                    break;
                }
            }

        }
        // Null when no view matches.
        return foundView;
    }
}
