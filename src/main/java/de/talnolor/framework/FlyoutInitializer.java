/*
 * Builds the station flyout's view tree and wires every control to the owning StationFlyout.
 * StationFlyout.initFlyout posts it. It creates the gesture detector when the list can be toggled,
 * then the FlyoutTouchLayout root, and inflates the station layout into that root. Each control is
 * then looked up and shown or hidden by station type, config flags and station data. The last step
 * is setupToolbar, which syncs the departure list and toggle icons with the expanded flag.
 */
package de.talnolor.framework;

import android.annotation.SuppressLint;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

class FlyoutInitializer implements Runnable {
    final StationFlyout owner;

    FlyoutInitializer(StationFlyout owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled") 
    public void run() {

        // init the detector for scrolling right before we create the layout
        if(owner.attachToDialog()) {
            // FlyoutTouchLayout feeds touches to this detector and skips it while the field stays
            // null.
            owner.gestureDetector = new  GestureDetectorCompat(owner.talnolorContext.getContext(), new FlyoutFlingListener(this));
        } else {
            // On a first run these fields are still null, because they are only looked up further
            // down in this method; hence the null checks.
            if(owner.hideDeparturesIcon != null) {
                owner.hideDeparturesIcon.setVisibility(View.GONE);
            }
            if(owner.showDeparturesIcon != null) {
                owner.showDeparturesIcon.setVisibility(View.GONE);
            }
        }

        // This layout becomes the flyout root returned by getContentView; the station layout is
        // inflated into it below.
        owner.flyoutLayout = new FlyoutTouchLayout(this, owner.talnolorContext.getContext());

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        owner.flyoutLayout.setLayoutParams(listParams);
        owner.flyoutLayout.setOrientation(LinearLayout.VERTICAL);

        // Inflating with the touch layout as root attaches the inflated views to it and returns
        // that root, so the lookups below search the whole flyout.
        final ViewGroup flyout = (ViewGroup) LayoutInflater.from(owner.talnolorContext.getContext()).inflate(de.talnolor.android.vvw.R.layout.haf_map_station_flyout, owner.flyoutLayout);

        owner.positionView = flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_position);
        // Every control uses the flyout itself as click listener; StationFlyout.onClick tells them
        // apart by identity or by view id.
        owner.positionView.setOnClickListener(owner);
        if(owner.talnolorContext.getConfig().getBoolean("STATION_FLYOUT_NO_STATION_POSITION_ICON", false)) {
            owner.positionView.setVisibility(View.GONE);
        }

        owner.networkGraphIcon = (ImageView)flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_network_graph);
        // The network-graph icon may be absent from the layout. When present, it is shown only for
        // type-1 stations, unless the config hides it.
        if(owner.networkGraphIcon != null) {
            if(owner.currentStation.getType() == 1 && !owner.talnolorContext.getConfig().getBoolean("STATION_FLYOUT_NO_NETWORK_GRAPH_ICON", false)) {
                owner.networkGraphIcon.setOnClickListener(owner);
                owner.networkGraphIcon.setVisibility(View.VISIBLE);
            } else {
                owner.networkGraphIcon.setVisibility(View.GONE);
            }
        }

        owner.startIcon = (ImageView)flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_start);
        owner.startIcon.setOnClickListener(owner);
        if(owner.talnolorContext.getConfig().getBoolean("STATION_FLYOUT_NO_START_ICON", false)) {
            owner.startIcon.setVisibility(View.GONE);
        }

        owner.targetIcon = (ImageView)flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_target);
        owner.targetIcon.setOnClickListener(owner);
        // Type-98 stations never get a destination icon, nor a favorite icon below.
        if(owner.currentStation.getType() == 98 || owner.talnolorContext.getConfig().getBoolean("STATION_FLYOUT_NO_DEST_ICON", false)) {
            owner.targetIcon.setVisibility(View.GONE);
        } else {
            owner.targetIcon.setVisibility(View.VISIBLE);
        }

        owner.favoriteIcon = (ImageView)flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_favorite);
        // The icon is hidden for type 98, by config, or when location favorites are off; the
        // listener and bitmap are still set in every case.
        if(owner.currentStation.getType() == 98 || owner.talnolorContext.getConfig().getBoolean("STATION_FLYOUT_NO_FAV_ICON", false) || !owner.talnolorContext.getConfig().isLocFavoritesUsed()) {
            owner.favoriteIcon.setVisibility(View.GONE);
        }
        owner.favoriteIcon.setOnClickListener(owner);
        // The bitmap is set later on the UI thread, so favoriteIcon must already be assigned here.
        owner.refreshFavIcon();

        owner.moreView = flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_more);
        owner.moreView.setOnClickListener(owner);

        owner.bookIcon = flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_book);
        owner.bookIcon.setOnClickListener(owner);
        // The book icon appears only for stations with a description.
        if(owner.currentStation.hasDescription()) {
            owner.bookIcon.setVisibility(View.VISIBLE);
        } else {
            owner.bookIcon.setVisibility(View.GONE);
        }

        owner.infoText = (TextView)flyout.findViewById(de.talnolor.android.vvw.R.id.haf_info);

        // the info text is only shown for stations without siblings
        if(owner.currentStation.hasShortName() && !(owner.currentStation.getSiblings() != null && !owner.currentStation.getSiblings().isEmpty())) {
            // The short name shows only for a station without siblings; a station with a short
            // name and two siblings hides the text, as does one without a short name.
            owner.infoText.setVisibility(View.VISIBLE);
            owner.infoText.setText(owner.currentStation.getShortName());
        } else {
            owner.infoText.setVisibility(View.GONE);
        }

        owner.showDeparturesIcon = (ImageView) flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_show_departures);
        // Both toggle icons start hidden; the setupToolbar call at the end sets their final state.
        owner.showDeparturesIcon.setVisibility(View.GONE);
        owner.hideDeparturesIcon = (ImageView) flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_hide_departures);
        owner.hideDeparturesIcon.setVisibility(View.GONE);
        owner.departureList = (ListView) flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_departure_list);
        // If an adapter was put on the flyout before this runnable ran, it is attached now.
        if(owner.departureAdapter != null) {
            owner.departureList.setAdapter(owner.departureAdapter);
        }

        owner.nameText = (TextView)flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_name);

        flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station).setOnClickListener(owner);
        flyout.findViewById(de.talnolor.android.vvw.R.id.haf_map_station_close).setOnClickListener(owner);

        // The WebView is found through getContentView, which is the flyoutLayout built above.
        owner.webView = (WebView)owner.getContentView().findViewById(de.talnolor.android.vvw.R.id.haf_map_station_webview);
        // The client sends link clicks to outside apps instead of loading them here.
        owner.webView.setWebViewClient(new FlyoutWebViewClient(this));

        owner.webView.getSettings().setJavaScriptEnabled(true);
        // Applies the expanded flag now that every view it touches exists.
        owner.setupToolbar();
    }
}
