/*
 * Shows a live map train marker as a flyout built from three inflated views: a header with the
 * name, direction, icon and HIM hint, a content view with the previous and next stops, and a
 * footer button bar. The constructor resolves the product data and fills the views. The listeners
 * in this package read and write the package-private fields directly, so the overlay, the loading
 * flag and the follow state are shared with them. The content view is offered only when the live
 * map has station infos. Deactivation clears exclusive mode and the overlay and stops following.
 */
package de.talnolor.maps.flyout;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import de.talnolor.data.Section;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.icon.IconResult;
import de.talnolor.maps.icon.ProductIconProvider;
import de.talnolor.maps.icon.TrainFollower;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.ui.adapter.AttributeAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.util.DelayColors;
import de.talnolor.util.StringCodec;
import de.talnolor.util.TextFormatter;

public class TrainFlyout extends Flyout {

    /**
     * This is read by every listener through getStation().
     */
    LiveMapMarker flyoutData;
    AppEnvironment environment;
    /**
     * Stays null when the icon provider finds no product, so initHeader leaves the icon unset.
     */
    private IconResult iconResult;
    /**
     * True only when the product asks for a HIM hint and the station carries at least one HIM
     * message.
     */
    private boolean showHim;
    /**
     * Stays 0 when no product is found, and is handed to followTrain by the constructor and by
     * PursuitToggleListener.
     */
    int minZoomLevel;
    MapFragment mapController;
    private View headerView;
    private View buttonBar;
    private View contentView;

    final TrainFollower pursuitController;
    /**
     * Set by JourneyLoadCallback. It is kept after removal from the map, so a later switch-on
     * re-adds it without a new load.
     */
    AbstractLayer journeyOverlay;
    /**
     * The toggle state owned by JourneyToggleListener; the callback adds a loaded overlay only
     * while this is true.
     */
    boolean journeyOn;
    /**
     * True while a journey load is pending, so repeated clicks start no second request.
     */
    boolean loading;

    private ImageView expandIcon;
    private ImageView collapseIcon;

    public TrainFlyout(AppEnvironment environment, @NonNull LiveMapMarker station, @NonNull MapFragment controller, @NonNull ProductIconProvider iconProvider, TrainFollower pursuitController) {
        super(environment.getContext());
        
        // These assignments must come before the init calls below, which read environment,
        // flyoutData, mapController and pursuitController.
        this.environment = environment;
        this.flyoutData = station;
        this.mapController = controller;
        this.pursuitController = pursuitController;
        
        /**
         * Icon holen
         */
        LiveMapProduct product = iconProvider.findProduct(flyoutData.getStation());
        // Without a product, iconResult stays null, showHim stays false and minZoomLevel stays 0.
        if (product != null) {
            iconResult = iconProvider.resolveIcon(product, flyoutData.getStation(), false, false);
            showHim = product.getDrawHimHint() && flyoutData.getStation().getHimMessageCount() > 0;
            minZoomLevel = product.getMinZoomlevel();
        }

        /**
         * Views erstellen
         */
        buttonBar = View.inflate(this.environment.getContext(), R.layout.haf_flyout_train_buttonbar, null);
        // The views are inflated without a parent; the getters hand them out, and the init calls
        // look up their children.
        headerView = View.inflate(this.environment.getContext(), R.layout.haf_flyout_train_header, null);
        contentView = View.inflate(this.environment.getContext(), R.layout.haf_flyout_train_content, null);
        
        /**
         * Inhalte editieren
         */
        initHeader();
        // initButtons must run after inflation and after pursuitController is assigned, since it
        // asks the follower for its 3D mode.
        initButtons();
        // Fills the content view only if station infos are on; onAttach repeats this.
        updateJourneyInfo();

        /**
         * Wenns zum Train Mode (vllt.) weitergeht...
         */
        if (pursuitController.isFollowTrain2D()) {
            // A follower already in 2D follow mode is pointed at this train with the product's
            // minimum zoom level.
            pursuitController.followTrain(station.getStation(), minZoomLevel);
        }
    }

    /**
     * Header (im Flyout) initialisieren
     */
    private void initHeader() {
        // The title is the train name, plus a space, the arrow string, a space and the direction
        // when a direction exists; "RE 5" with "Koblenz" gives "RE 5 <arrow> Koblenz". Without
        // flyoutData the title stays empty.
        StringBuffer footerTitle = new StringBuffer();
        if (flyoutData != null) {
            footerTitle.append(flyoutData.getStation().getName());
            if (flyoutData.getStation().getDirection() != null) {
                footerTitle.append(" ");
                footerTitle.append(environment.getContext().getResources().getString(R.string.haf_arrow_right));
                footerTitle.append(" ");
                footerTitle.append(flyoutData.getStation().getDirection());
            }
        }
        TextView view = (TextView)headerView.findViewById(R.id.text_map_flyout_train_name);
        if (view != null) {
            view.setText(footerTitle);
        }
        ImageView icon = (ImageView)headerView.findViewById(R.id.image_map_flyout_train_icon);
        if (icon != null && iconResult != null) {
            // A non-zero resource id wins over a bitmap, which wins over a drawable. With none of
            // them set, the image keeps its layout default.
            if (iconResult.resourceId != 0) {
                icon.setImageResource(iconResult.resourceId);
            }
            else if (iconResult.bitmap != null) {
                icon.setImageBitmap(iconResult.bitmap);
            } else if (iconResult.drawable != null) {
                icon.setImageDrawable(iconResult.drawable);
            }
        }
        View him = headerView.findViewById(R.id.image_map_flyout_train_him);
        if (him != null) {
            him.setVisibility(showHim ? View.VISIBLE : View.GONE);
            // The HIM hint opens the same details screen as the more button.
            him.setOnClickListener(new OpenMoreListener(this));
        }

        expandIcon = (ImageView) headerView.findViewById(R.id.image_map_flyout_train_expand);
        // The expand icon is hidden when there is no content to expand into; otherwise it stays as
        // laid out until onShow swaps it.
        if (expandIcon != null && !canExpand()) {
            expandIcon.setVisibility(View.GONE);
        }

        collapseIcon = (ImageView) headerView.findViewById(R.id.image_map_flyout_train_collapse);
        // The collapse icon starts hidden; onShow reveals it and onHide hides it again when the
        // flyout can expand.
        if (collapseIcon != null) {
            collapseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * BuntonBar des Flyouts initialsieren (incl. Highlight etc.)
     */
    private void initButtons() {
        // Each button is optional in the layout, and a missing one is simply skipped.
        View closeButton = buttonBar.findViewById(R.id.image_map_flyout_train_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseListener(this));
        }

        View moreButton = buttonBar.findViewById(R.id.image_map_flyout_train_more);
        if (moreButton != null) {
            moreButton.setOnClickListener(new OpenMoreListener(this));
        }

        View filterButton = buttonBar.findViewById(R.id.image_map_flyout_train_filter);
        if (filterButton != null) {
            filterButton.setOnClickListener(new ExclusiveToggleListener(this));
        }

        View highlightButton = buttonBar.findViewById(R.id.image_map_flyout_train_highlight);

        if (highlightButton != null) {
            highlightButton.setOnClickListener(new JourneyToggleListener(this));
        }

        View trainPursuitButton = buttonBar.findViewById(R.id.haf_map_train_position);

        if (trainPursuitButton != null) {
            // Only a follower in 3D mode gets a working pursuit button; otherwise the button is
            // hidden.
            if (pursuitController.isFollowTrain3D()) {
                trainPursuitButton.setOnClickListener(new PursuitToggleListener(this));
            }
            else {
                trainPursuitButton.setVisibility(View.GONE);
            }
        }

        CustomListView infoTexts = (CustomListView) buttonBar.findViewById(R.id.text_map_flyout_info_texts_list);
        if (infoTexts != null && flyoutData != null) {
            Group<Attribute> items = flyoutData.getStation().getAttributes();
            // The attribute list is shown only when the station has at least one attribute;
            // otherwise its layout visibility stays.
            if (items != null && items.getCount() > 0) {
                infoTexts.setAdapter(new AttributeAdapter(environment.getContext(), items, null));
                infoTexts.setVisibility(View.VISIBLE);
            }
        }
        // The delay label is filled here and refreshed again on each onAttach.
        updateDelay();
    }

    @NonNull
    @Override
    public View getHeaderView() {
        // headerView should always be there
        return headerView;
    }

    @Override
    public View getContentView() {
        // Returns null when station infos are off, which is why updateJourneyInfo checks
        // hasStationInfo before calling this.
        return (hasStationInfo() ? contentView : null);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public View getFooterView() {
        // The footer is the button bar, which also holds the delay label and the info texts list.
        return buttonBar;
    }

    @Override
    public void onActiveChanged(boolean active) {
        super.onActiveChanged(active);

        // This runs on both activation and deactivation: exclusive mode is cleared and the map
        // refreshed. The journey overlay is then taken off the map, but its reference is kept for
        // re-adding.
        mapController.getLiveMapController().setExclusive(false);
        mapController.getLiveMapController().refresh();

        if (journeyOverlay != null) {
            mapController.removeMapObject(journeyOverlay);
        }
        // Following is stopped only on deactivation and only while a 2D or 3D follow runs; a null
        // marker passes null to stopFollow.
        if (!active && (pursuitController.isFollowTrain2D() || pursuitController.isFollowTrain3D())) {
            pursuitController.stopFollow(flyoutData != null ? flyoutData.getStation() : null);
        }
    }

    /**
     * Fills the previous and next stop rows. A missing section blanks its name, label, time and
     * delay, and any view missing from the layout is skipped.
     */
    private void updateJourneyInfo() {
        if (flyoutData != null && hasStationInfo()) {
            Section previousSection = flyoutData.getStation().getPrevSection();
            Section nextSection = flyoutData.getStation().getNextSection();

            TextView prevStationName = (TextView) getContentView().findViewById(R.id.textview_train_flyout_prev_station);
            if (prevStationName != null) {
                prevStationName.setText(previousSection != null ? previousSection.getLocation().getName() : "");
            }

            TextView prevDep = (TextView) getContentView().findViewById(R.id.textview_train_flyout_prev_dep);
            if (prevDep != null) {
                if (previousSection != null) {
                    prevDep.setText(R.string.haf_departure_short);
                }
                else {
                    prevDep.setText("");
                }
            }

            TextView prevDepTime = (TextView) getContentView().findViewById(R.id.textview_train_flyout_prev_dep_time);
            if (prevDepTime != null) {
                prevDepTime.setText(previousSection != null ? TextFormatter.formatTime(environment.getContext(), previousSection.getDepartureTime(),false) : "");
            }

            TextView prevDepTimeRt = (TextView) getContentView().findViewById(R.id.textview_train_flyout_prev_dep_time_rt);
            if (prevDepTimeRt != null) {
                // A negative real departure time means no real-time value, so the delay field is
                // blanked.
                if (previousSection != null && previousSection.getRealDepartureTime() >= 0) {

                    // The delay in minutes comes from StringCodec.minutesDifference of the real
                    // and planned departure; DelayColors formats and colours it.
                    int delay = StringCodec.identity(StringCodec.minutesDifference(previousSection.getRealDepartureTime(), previousSection.getDepartureTime()));
                    prevDepTimeRt.setText(DelayColors.formatDelayValue(delay, false));
                    prevDepTimeRt.setTextColor(DelayColors.getDelayColor(environment.getContext(), delay));
                }
                else {
                    prevDepTimeRt.setText("");
                }
            }

            TextView nextStationName = (TextView) getContentView().findViewById(R.id.textview_train_flyout_next_station);
            if (nextStationName != null) {
                nextStationName.setText(nextSection != null ? nextSection.getLocation().getName() : "");
            }

            TextView nextArr = (TextView) getContentView().findViewById(R.id.textview_train_flyout_next_arr);
            if (nextArr != null) {
                if (nextSection != null) {
                    nextArr.setText(R.string.haf_arrival_short);
                }
                else {
                    nextArr.setText("");
                }
            }

            TextView nextArrTime = (TextView) getContentView().findViewById(R.id.textview_train_flyout_next_arr_time);
            if (nextArrTime != null) {
                nextArrTime.setText(nextSection != null ? TextFormatter.formatTime(environment.getContext(), nextSection.getArrivalTime(),false) : "");
            }

            TextView nextArrTimeRt = (TextView) getContentView().findViewById(R.id.textview_train_flyout_next_arr_time_rt);
            if (nextArrTimeRt != null) {
                // Applies the same rule as the previous row, using the arrival times of the next
                // section.
                if (nextSection != null && nextSection.getRealArrivalTime() >= 0) {

                    int delay = StringCodec.identity(StringCodec.minutesDifference(nextSection.getRealArrivalTime(), nextSection.getArrivalTime()));
                    nextArrTimeRt.setText(DelayColors.formatDelayValue(delay, false));
                    nextArrTimeRt.setTextColor(DelayColors.getDelayColor(environment.getContext(), delay));
                }
                else {
                    nextArrTimeRt.setText("");
                }
            }
        }

    }

    /**
     * Calls attachToDialog() up to three times. The result is true only when it returns a dialog
     * whose live map exists and reports station infos.
     */
    private boolean hasStationInfo() {
        return mapController.attachToDialog() != null && mapController.attachToDialog().getLiveMap() != null &&
                mapController.attachToDialog().getLiveMap().getStationInfos();
    }

    /**
     * Aktuelle Verspätung anzeigen
     */
    private void updateDelay() {
        // Looks only at the next section's arrival. With no delay view or no next section, the
        // footer is left unchanged.
        TextView view = (TextView) buttonBar.findViewById(R.id.text_map_flyout_train_delay);
        if (view != null) {
            Section section = flyoutData.getStation().getNextSection();
            if (section != null) {
                // Despite its name, delay holds the real arrival time; here -1 marks a missing
                // real-time value.
                int delay = section.getRealArrivalTime();
                int time = section.getArrivalTime();
                // Computed even without real time, but used only for the colour when text is
                // shown.
                int minutesDiff = StringCodec.minutesDifference(delay, time);

                String text = null;
                if (delay != -1) {
                    text = DelayColors.formatDelay(delay, time, section.getArrivalRealtimeStatus());
                }

                // Text is null when there is no real time or when formatDelay returns null; then
                // the label and its divider are hidden, otherwise both are shown.
                if (text != null) {
                    view.setText(text);
                    view.setVisibility(View.VISIBLE);
                    View divider = buttonBar.findViewById(R.id.tag_divider);
                    if (divider != null) {
                        divider.setVisibility(View.VISIBLE);
                    }
                    view.setTextColor(DelayColors.getDelayColor(environment.getContext(), minutesDiff, false));
                }
                else {
                    view.setVisibility(View.GONE);
                    View divider = buttonBar.findViewById(R.id.tag_divider);
                    if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();

        // Refreshes both stop rows and the delay label from the marker's current sections on every
        // attach.
        updateJourneyInfo();
        updateDelay();
    }

    @Override
    public void onShow() {
        super.onShow();

        // In the shown state, the expand icon is hidden and the collapse icon is visible.
        if (expandIcon != null) {
            expandIcon.setVisibility(View.GONE);
        }

        if (collapseIcon != null) {
            collapseIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        super.onHide();

        // The icons swap back only when the flyout can expand.
        if (canExpand()) {
            if (expandIcon != null) {
                expandIcon.setVisibility(View.VISIBLE);
            }

            if (collapseIcon != null) {
                collapseIcon.setVisibility(View.GONE);
            }
        }
    }

    private boolean canExpand() {
        // Same condition under which getContentView returns a view.
        return flyoutData != null && hasStationInfo();
    }


}
