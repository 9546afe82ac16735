/*
 * Shows a one-row summary of a connection: bold planned departure and arrival times, each followed
 * by a delay-coloured suffix, then a connection summary line and realtime details, with stop, list
 * and map buttons and an optional notification line. Content comes from setConnection, or from
 * setNavigationManager, which makes a NavigationHeaderListener and hands it to the manager. The
 * listener is registered only while the view is attached, and the attach and detach callbacks add
 * and remove it. setConnection drops the manager and its listener when the manager is following a
 * different connection object. setModeView hides whichever of the list and map buttons matches the
 * current mode.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Connection;
import de.talnolor.data.Section;
import de.talnolor.navigation.core.NavigationListener;
import de.talnolor.navigation.core.NavigationManager;
import de.talnolor.util.DelayColors;
import de.talnolor.util.StringCodec;
import de.talnolor.util.TextFormatter;

public class NavigationHeaderView extends GridLayout {
    private Button stopButton;
    private Button listButton;
    private Button mapButton;
    private TextView travelTimeView;
    private TextView travelInfosView;
    private OverviewRealtimeView realtimeView;
    private TextView notificationView;

    /**
     * Records window attachment, so setNavigationManager registers at once only when attached;
     * otherwise onAttachedToWindow does it later.
     */
    private boolean attached = false;
    /**
     * Created only in setNavigationManager and cleared together with the manager in setConnection,
     * so the two are null or non-null together.
     */
    private NavigationListener navigationListener;

    private Connection connection;
    /**
     * Null until setNavigationManager is called, and reset to null by setConnection when the
     * manager's connection is a different object.
     */
    NavigationManager navigationManager;

    /**
     * Starts as MAP, but button visibility only follows it once setModeView is called.
     */
    private MapListMode mode;

    public NavigationHeaderView(Context context) {
        super(context);
        initViews();
    }

    public NavigationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NavigationHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        mode = MapListMode.MAP;
        // Inflating with attachToRoot true puts the layout's children directly into this grid, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_navigation_header, this, true);

        stopButton = (Button) findViewById(R.id.button_stop_navigation);
        listButton = (Button) findViewById(R.id.button_nav_list);
        mapButton = (Button) findViewById(R.id.button_nav_map);
        travelTimeView = (TextView) findViewById(R.id.text_connection_travel_time);
        travelInfosView = (TextView) findViewById(R.id.text_connection_travel_infos);
        realtimeView = (OverviewRealtimeView) findViewById(R.id.text_connection_rt_infos);
        notificationView = (TextView) findViewById(R.id.text_navigation_notification);
    }

    /**
     * Needs a non-null connection, because its first and last sections are read without a check.
     * Each target view is null-checked, so a layout that lacks one of them still renders the rest.
     */
    private void updateViews() {
        Resources res = getContext().getResources();
        Section firstSect = this.connection.getFirstSection();
        Section lastSect = this.connection.getLastSection();

        if (travelTimeView != null) {
            SpannableString startTime = new SpannableString(TextFormatter.formatTime(getContext(), firstSect.getDepartureTime(), false));
            startTime.setSpan(new StyleSpan(Typeface.BOLD), 0, startTime.length(), 0);
            // Only a non-negative result gets a delay text below; a negative one gives an empty
            // suffix, so the colour span covers zero characters.
            int startDiffMin = StringCodec.minutesDifference(firstSect.getRealDepartureTime(), firstSect.getDepartureTime());
            SpannableString startDiffText = new SpannableString(startDiffMin >= 0 ? " " + DelayColors.formatDelayValue(startDiffMin, firstSect.getDepartureRtState()) : "");
            startDiffText.setSpan(new ForegroundColorSpan(DelayColors.getDelayColor(getContext(), startDiffMin)), 0, startDiffText.length(), 0);
            SpannableString arrowRight = new SpannableString(" " + res.getString(R.string.haf_arrow_right) + " ");
            arrowRight.setSpan(new StyleSpan(Typeface.BOLD), 0, arrowRight.length(), 0);
            SpannableString endTime = new SpannableString(TextFormatter.formatTime(getContext(), lastSect.getArrivalTime(),
                    false));
            endTime.setSpan(new StyleSpan(Typeface.BOLD), 0, endTime.length(), 0);
            int endDiffMin = StringCodec.minutesDifference(lastSect.getRealArrivalTime(), lastSect.getArrivalTime());
            SpannableString endDiffText = new SpannableString(endDiffMin >= 0 ? " " + DelayColors.formatDelayValue(endDiffMin, lastSect.getArrivalRtState()) : "");
            endDiffText.setSpan(new ForegroundColorSpan(DelayColors.getDelayColor(getContext(), endDiffMin)), 0, endDiffText.length(), 0);

            // TextUtils.concat keeps each part's spans, so bold times and coloured delays survive
            // in one CharSequence.
            travelTimeView.setText(TextUtils.concat(startTime, startDiffText, arrowRight, endTime, endDiffText));
        }

        if (travelInfosView != null) {
            // The tariff is shown unless the config key OVERVIEW_TARIFF_SHOW is set to false,
            // which is the default used when the key is missing.
            travelInfosView.setText(TextFormatter.buildConnectionSummary(getContext(), connection, true, AppConfig.getInstance().getBoolean("OVERVIEW_TARIFF_SHOW", true)));
        }

        if (realtimeView != null) {
            realtimeView.setConnection(connection);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (navigationManager != null && navigationListener != null) {
            navigationManager.addListener(navigationListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (navigationManager != null && navigationListener != null) {
            navigationManager.removeListener(navigationListener);
        }
    }

    public final void setConnection(Connection connection) {
        // Compares by identity. When setNavigationManager calls this with the manager's own
        // connection, the manager is kept; any other object detaches the header from live
        // navigation updates.
        if (navigationManager != null && navigationManager.getConnection() != connection) {
            navigationManager.removeListener(navigationListener);
            navigationManager = null;
            navigationListener = null;
        }

        this.connection = connection;
        updateViews();
    }

    public final void setNavigationManager(NavigationManager navigationManager) {
        // The old listener is removed before being replaced, so the previous manager does not keep
        // calling into this view.
        if (this.navigationManager != null) {
            this.navigationManager.removeListener(navigationListener);
        }
        navigationListener = new NavigationHeaderListener(this);

        this.navigationManager = navigationManager;
        // When not yet attached, registration is left to onAttachedToWindow, which avoids a
        // listener on a view that is not shown.
        if (attached) {
            this.navigationManager.addListener(navigationListener);
        }

        // navigationManager must be non-null, since its connection is read here without a check.
        setConnection(navigationManager.getConnection());
    }

    public void setModeView(MapListMode mode) {
        this.mode = mode;
        if (listButton != null) {
            // In LIST mode the list button is hidden and only the map button stays, and the
            // reverse in MAP mode, so the visible button always switches to the other mode.
            listButton.setVisibility(this.mode == MapListMode.LIST ? View.GONE : View.VISIBLE);
        }
        if (mapButton != null) {
            mapButton.setVisibility(this.mode == MapListMode.MAP ? View.GONE : View.VISIBLE);
        }
    }

    public void setButtonNavigationStopListener(OnClickListener listener) {
        stopButton.setOnClickListener(listener);
    }

    public void setButtonNavigationModeListener(OnClickListener listener) {
        // Both buttons share one listener, so the caller tells them apart by the clicked view.
        listButton.setOnClickListener(listener);
        mapButton.setOnClickListener(listener);
    }

    /**
     * Sets the given CharSequence as text, displayed along with the regular header bar.
     */
    public void setNotificationText(CharSequence text) {
        if (notificationView != null) {
            notificationView.setText(text);
            // A null text hides the line, while an empty string keeps it visible.
            notificationView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
    }

}
