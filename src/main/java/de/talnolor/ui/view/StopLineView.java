/*
 * A grid row that shows one stop: planned and realtime times, platforms, cancellation marks, stop
 * name, the perl line graphic and realtime message lists. The layout comes from getLayoutResId, so
 * subclasses can swap it. The optional views are null-checked where used. setStop is the entry
 * point: it stores the stop and the display flags, sets the message adapters, then calls
 * updateViews, which reads several AppConfig switches to decide what to hide or restyle.
 * updateViews may turn showDeparture off, and that changed flag then also drives the perl type and
 * the content description.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.MessageList;
import de.talnolor.data.Section;
import de.talnolor.description.TextDescriptions;
import de.talnolor.ui.adapter.BaseRealtimeAdapter;
import de.talnolor.util.DelayColors;
import de.talnolor.util.StringCodec;
import de.talnolor.util.TextFormatter;

/**
 * A view that displays a single stop with its times, platforms and realtime information.
 */
public class StopLineView extends GridLayout {
    private PerlView perlView;
    private TextView arrivalText;
    private TextView departureText;
    private TextView arrivalRtText;
    private TextView departureRtText;
    private TextView stopNameText;
    private TextView stopCancelText;
    private TextView stopAdditionalText;
    private TextView platformArrivalText;
    private TextView platformDepartureText;
    private ImageView arrivalCancelIcon;
    private ImageView departureCancelIcon;
    private CustomListView lowerMessageList;
    private CustomListView upperMessageList;
    /**
     * Null until setStop is called; getContentDescription passes it on as it stands.
     */
    private Section stop;
    private boolean showArrival = true;
    private boolean showDeparture = true;
    private boolean isStopOver = false;
    private int perlColor;
    private boolean suppressCancelText;
    private View journeyAboButton;
    /**
     * Only read by updateViews, so setting it takes effect at the next setStop.
     */
    private boolean journeyAboVisible;

    /**
     * Instantiates a new Stop line view.
     *
     * @param context the context
     */
    public StopLineView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Stop line view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public StopLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Instantiates a new Stop line view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public StopLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // GridLayout's automatic margins are turned off so the inflated layout's own spacing
        // applies.
        setUseDefaultMargins(false);
        inflateViews();
        applyClickable(attrs);
    }

    @Override
    public CharSequence getContentDescription() {
        return TextDescriptions.describeStop(getContext(), stop, showArrival, showDeparture);
    }

    private void applyClickable(AttributeSet attrs) {
        // Reads android:clickable from the XML, defaulting to true when the attribute is absent.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable}, 0, 0);
        try {
            setClickable(a.getBoolean(0, true));
        } finally {
            a.recycle();
        }
    }

    private void inflateViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(getLayoutResId(), this, true);

        perlView = (PerlView) findViewById(R.id.perl);
        arrivalText = (TextView) findViewById(R.id.text_arrival);
        departureText = (TextView) findViewById(R.id.text_departure);
        arrivalRtText = (TextView) findViewById(R.id.text_arrival_rt);
        departureRtText = (TextView) findViewById(R.id.text_departure_rt);
        stopNameText = (TextView) findViewById(R.id.text_stop_name);
        platformArrivalText = (TextView) findViewById(R.id.text_platform_arrival);
        platformDepartureText = (TextView) findViewById(R.id.text_platform_departure);
        arrivalCancelIcon = (ImageView) findViewById(R.id.image_arrival_cancel);
        departureCancelIcon = (ImageView) findViewById(R.id.image_departure_cancel);
        stopCancelText = (TextView) findViewById(R.id.text_stop_cancel);
        stopAdditionalText = (TextView) findViewById(R.id.text_stop_additional);
        lowerMessageList = (CustomListView) findViewById(R.id.rt_lower_message_list);
        upperMessageList = (CustomListView) findViewById(R.id.rt_upper_message_list);
        journeyAboButton = findViewById(R.id.button_journey_location_abo);
    }

    /**
     * Requires stop to have been set. These steps only hide views or add colour and
     * strike-through; nothing here sets a time, realtime text or platform view back to VISIBLE or
     * restores its original style.
     */
    private void updateViews() {
        AppConfig app = AppConfig.getInstance();

        boolean arrivalCancelled = false;
        boolean departureCancelled = false;

        // With this option, a stop whose planned and realtime times and cancellation match on both
        // sides shows a single time. The field itself is changed, so later perl and description
        // logic sees the stop as arrival-only.
        if (app.getBoolean("STOP_DISPLAY_ONLY_ONE_TIME_IF_THE_SAME", false)
                && stop.getArrivalTime() == stop.getDepartureTime()
                && stop.getRealtimeArrivalTime() == stop.getRealtimeDepartureTime()
                && stop.isArrivalCancelled() == stop.isDepartureCancelled()
                && showArrival
                && showDeparture)
            showDeparture = false;

        // Arrival time
        if (!showArrival) {
            arrivalText.setVisibility(GONE);
            arrivalRtText.setVisibility(GONE);
        } else {
            arrivalText.setText(TextFormatter.formatTime(getContext(), stop.getArrivalTime(), true));
            // A cancelled arrival is struck through and loses its delay text, unless the
            // configuration hides cancellations.
            if (stop.isArrivalCancelled() && !app.isCancellationHidden()) {
                arrivalText.setTextColor(getContext().getResources().getColor(R.color.haf_connection_cancel));
                arrivalText.setPaintFlags(arrivalText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                arrivalRtText.setVisibility(GONE);

                arrivalCancelled = true;
            } else {
                arrivalRtText.setText(DelayColors.formatDelay(stop.getRealtimeArrivalTime(), stop.getArrivalTime(),
                        stop.getArrivalRealtimeStatus()));
                // The delay in minutes between realtime and planned time chooses the colour of the
                // delay text.
                int arrivalDelay = StringCodec.minutesDifference(stop.getRealtimeArrivalTime(), stop.getArrivalTime());
                arrivalRtText.setTextColor(DelayColors.getDelayColor(getContext(), arrivalDelay));
            }
        }

        // Display cancel image
        if (arrivalCancelIcon != null) {
            arrivalCancelIcon.setVisibility(arrivalCancelled ? VISIBLE : GONE);
        }

        // Departure time
        if (!showDeparture) {
            departureText.setVisibility(GONE);
            departureRtText.setVisibility(GONE);
        } else {
            departureText.setText(TextFormatter.formatTime(getContext(), stop.getDepartureTime(), true));
            if (stop.isDepartureCancelled() && !app.isCancellationHidden()) {
                departureText.setTextColor(getContext().getResources().getColor(R.color.haf_connection_cancel));
                departureText.setPaintFlags(departureText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                departureRtText.setVisibility(GONE);

                departureCancelled = true;
            } else {
                departureRtText.setText(DelayColors.formatDelay(stop.getRealtimeDepartureTime(),
                        stop.getDepartureTime(), stop.getDepartureRealtimeStatus()));
                int departureDelay = StringCodec.minutesDifference(stop.getRealtimeDepartureTime(),
                        stop.getDepartureTime());
                departureRtText.setTextColor(DelayColors.getDelayColor(getContext(), departureDelay));
            }
        }

        // Display cancel image
        if (departureCancelIcon != null) {
            departureCancelIcon.setVisibility(departureCancelled ? VISIBLE : GONE);
        }

        // Hide RT if necessary
        if ((app.isNoRtTimesStopsHidden() && !isStopOver) || (app.isNoRtTimesStopoversHidden() && isStopOver)) {
            if (departureRtText != null && (departureRtText.getText() == null || departureRtText.length() == 0)) {
                departureRtText.setVisibility(GONE);
            }
            if (arrivalRtText != null && (arrivalRtText.getText() == null || arrivalRtText.length() == 0)) {
                arrivalRtText.setVisibility(GONE);
            }
        }

        // Stop name
        stopNameText.setText(stop.getLocation().getName());
        if (isStopOver) {
            stopNameText.setTextAppearance(getContext(), R.style.HaCon_Widget_StopNameText_StopOver);
        }

        // Cancel text
        if (stopCancelText != null) {
            // The cancelled notice appears only when it is not suppressed and every shown side is
            // cancelled. For example, a departure-only stop with a cancelled departure shows it,
            // and so does a stop with both sides hidden.
            if (suppressCancelText || (showDeparture && !stop.isDepartureCancelled())
                    || (showArrival && !stop.isArrivalCancelled()))
                stopCancelText.setVisibility(GONE);
            else {
                stopCancelText.setText(getContext().getResources().getString(R.string.haf_stop_cancelled));
                stopCancelText.setVisibility(VISIBLE);
            }
        }

        // Additional stop text
        if (stopAdditionalText != null) {
            if (stop.isAdditionalStop()) {
                stopAdditionalText.setVisibility(VISIBLE);
            } else {
                stopAdditionalText.setVisibility(GONE);
            }
        }

        // Platform information
        String platformArrival = TextFormatter.formatPlatform(getContext(), stop.getArrivalPlatform());
        platformArrivalText.setText(platformArrival);
        if (stop.isArrivalPlatformChanged()) {
            platformArrivalText.setTextColor(getContext().getResources().getColor(R.color.haf_platform_changed));
        }

        String platformDeparture = TextFormatter.formatPlatform(getContext(), stop.getDeparturePlatform());
        platformDepartureText.setText(platformDeparture);
        if (stop.isDeparturePlatformChanged()) {
            platformDepartureText.setTextColor(getContext().getResources().getColor(R.color.haf_platform_changed));
        }

        // TextUtils.equals treats two nulls as equal. When both sides are shown and the platforms
        // match, only the departure platform is kept.
        boolean hideArr = android.text.TextUtils.equals(platformDeparture, platformArrival);
        hideArr = hideArr && showArrival && showDeparture;

        if (!showArrival || hideArr) platformArrivalText.setVisibility(GONE);
        if (!showDeparture) platformDepartureText.setVisibility(GONE);

        perlView.setPerlType(resolvePerlType());
        perlView.setPerlColorNormal(perlColor);

        // show journey subscription button
        if (journeyAboButton != null)
            journeyAboButton.setVisibility(journeyAboVisible ? VISIBLE : GONE);
    }

    /**
     * For example, after the single-time option turns showDeparture off for a stop that is not a
     * stopover, this returns END. With both sides shown, it returns CHANGE.
     */
    private PerlType resolvePerlType() {
        if (isStopOver) {
            return PerlType.STOPOVER;
        }

        if (showArrival && showDeparture) {
            return PerlType.CHANGE;
        }

        return showDeparture ? PerlType.START : (showArrival ? PerlType.END : PerlType.LINE);
    }

    /**
     * Gets perl view.
     *
     * @return the perl view
     */
    public final PerlView getPerlView() {
        return perlView;
    }

    /**
     * Gets the stop represented by this {@link StopLineView}.
     *
     * @return the stop
     */
    public final Section getStop() {
        return stop;
    }

    /**
     * Sets stop.
     *
     * @param stop                 the stop
     * @param perlColor            the perl color
     * @param showArrival          whether the arrival info should be shown
     * @param showDeparture        whether the departure info should be shown
     * @param isStopOver           whether the stop is shown as a stopover
     * @param suppressCancelText   whether to suppress the default message
     *                             that a stop has been cancelled.
     * @param lowerRealtimeAdapter adapter for the lower realtime message list
     * @param upperRealtimeAdapter adapter for the upper realtime message list
     */
    public final void setStop(Section stop, int perlColor, boolean showArrival, boolean showDeparture, boolean isStopOver, boolean suppressCancelText, BaseRealtimeAdapter<? extends MessageList> lowerRealtimeAdapter, BaseRealtimeAdapter<? extends MessageList> upperRealtimeAdapter) {
        // The adapters and all flags are stored before updateViews, which reads them.
        this.stop = stop;

        if (lowerMessageList != null) {
            lowerMessageList.setAdapter(lowerRealtimeAdapter);
        }

        if (upperMessageList != null) {
            upperMessageList.setAdapter(upperRealtimeAdapter);

        }

        this.perlColor = perlColor;
        this.showArrival = showArrival;
        this.showDeparture = showDeparture;
        this.isStopOver = isStopOver;
        this.suppressCancelText = suppressCancelText;

        updateViews();
    }

    /**
     * Gets layout res id.
     *
     * @return the layout res id
     */
    protected int getLayoutResId() {
        return R.layout.haf_view_stop_line;
    }

    /**
     * Whether this view is taking part of a familiar journey
     *
     * @param familiar whether the journey is familiar
     */
    public void setFamiliarity(boolean familiar) {
        // The styles are applied only when familiar is true; passing false leaves the current
        // appearance untouched. Views are looked up by id again, and missing ones are skipped.
        if (familiar) {
            if (findViewById(R.id.text_stop_name) != null)
                ((TextView) findViewById(R.id.text_stop_name)).setTextAppearance(getContext(),
                        R.style.HaCon_Widget_StopNameText_Familiar);
            if (findViewById(R.id.text_departure) != null)
                ((TextView) findViewById(R.id.text_departure)).setTextAppearance(getContext(),
                        R.style.HaCon_Widget_StopTimeText_Familiar);
            if (findViewById(R.id.text_arrival) != null)
                ((TextView) findViewById(R.id.text_arrival)).setTextAppearance(getContext(),
                        R.style.HaCon_Widget_StopTimeText_Familiar);
        }
    }

    public void setJourneyAboVisible(boolean visible) {
        this.journeyAboVisible = visible;
    }

    /**
     * Null when the layout has no subscription button.
     */
    @Nullable
    public View getJourneyAboButton() {
        return journeyAboButton;
    }

}
