/*
 * Renders one step of a connection: the leg at currentIndex and the position partIndex within it,
 * shown from the departure or arrival side. update is the single entry point and fans out to
 * helpers for visibilities, the perl graphic, times, texts and the previous and next buttons. All
 * of these read the shared fields set together by setConnection. While attached, a Timer starts on
 * the next full minute and runs NavigationPreviewTimerTask every 60 seconds; the timer is
 * cancelled on detach. update does nothing while connection is null, but getContentDescription and
 * updateButtons read the connection without that check.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.description.TextDescriptions;
import de.talnolor.util.DelayColors;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.TimeParser;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class NavigationPreviewView extends LinearLayout {

    AppEnvironment appContext;
    private Connection connection;
    /**
     * Index of the leg within the connection, passed to connection.getLeg.
     */
    private int currentIndex = 0;
    /**
     * Position inside the leg: a stop for a Journey or a path point for a GisLocation. For a
     * GisLocation, -1 means the leg as a whole, with the walk description hidden.
     */
    private int partIndex = 0;
    /**
     * Chooses whether the step is shown from its departure end or its arrival end; it drives the
     * perl type, the times, the destination and the platform text.
     */
    private boolean showDeparture = true;
    private boolean buttonsEnabled = true;
    /**
     * When true, the previous button is enabled and visible whatever the position, as long as
     * buttons are enabled.
     */
    private boolean alwaysShowPrevious = false;

    private PerlView perlView;

    private TextView headText;
    private ImageView productIcon;
    private TextView departureTimeView;
    private TextView departureRtView;
    private TextView arrivalTimeView;
    private TextView arrivalRtView;
    private TextView lineNameView;
    private TextView destinationView;
    private TextView travelInfosView;

    private ImageButton previousButton;
    private ImageButton nextButton;

    private IVNavigationLineView walkDescriptionView;

    private Timer refreshTimer;

    public NavigationPreviewView(Context context) {
        super(context);
        initViews();
    }

    public NavigationPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NavigationPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_navigation_preview, this, true);
        perlView = (PerlView) findViewById(R.id.navigation_perl);
        headText = (TextView) findViewById(R.id.text_preview_head);
        productIcon = (ImageView) findViewById(R.id.image_product_icon);
        departureTimeView = (TextView) findViewById(R.id.text_departure);
        departureRtView = (TextView) findViewById(R.id.text_departure_rt);
        arrivalTimeView = (TextView) findViewById(R.id.text_arrival);
        arrivalRtView = (TextView) findViewById(R.id.text_arrival_rt);
        lineNameView = (TextView) findViewById(R.id.text_line_name);
        destinationView = (TextView) findViewById(R.id.text_line_destination);
        travelInfosView = (TextView) findViewById(R.id.text_connection_travel_infos);

        walkDescriptionView = (IVNavigationLineView) findViewById(R.id.navigation_walk_description);
        // The embedded walk line's own perl is hidden because this view draws its own perlView
        // beside it.
        walkDescriptionView.getPerlView().setVisibility(GONE);

        previousButton = (ImageButton) findViewById(R.id.button_previous_item);
        nextButton = (ImageButton) findViewById(R.id.button_next_item);
    }

    /**
     * The helpers run in a fixed order: visibilities first, then perl, times, texts and buttons.
     * The walk description is filled only for GisLocation legs.
     */
    final void update() {
        if (connection != null) {
            Leg leg = connection.getLeg(currentIndex);
            ProductIcons icon = new ProductIcons(getContext(), leg);
            int color = icon.getColor2();

            productIcon.setImageDrawable(icon.getIcon());

            updateVisibilities(leg);

            updatePerl(leg, color);

            updateTimes(leg);

            updateTexts(leg, color);

            updateButtons();

            if (leg instanceof GisLocation) {
                updateWalkDescription((GisLocation) leg, color);
            }
        }
    }

    private void updateVisibilities(Leg leg) {
        // Only a GisLocation with a concrete path point (partIndex not -1) swaps the line,
        // destination and travel info rows for the walk description.
        boolean gisLeg = leg instanceof GisLocation && partIndex != -1;

        lineNameView.setVisibility(gisLeg ? GONE : VISIBLE);
        destinationView.setVisibility(gisLeg ? GONE : VISIBLE);
        travelInfosView.setVisibility(gisLeg ? GONE : VISIBLE);
        walkDescriptionView.setVisibility(gisLeg ? VISIBLE : GONE);
    }

    private void updateWalkDescription(GisLocation leg, int color) {
        if (partIndex != -1) {
            // partIndex must be a valid index into the path points; -1 is skipped.
            walkDescriptionView.setNavigationElement(leg, leg.getPathPoints().elementAt(partIndex), color);
        }
    }

    private void updateTexts(Leg leg, int color) {
        Resources res = appContext.getContext().getResources();

        headText.setBackgroundColor(color);
        // Passes the day of the connection's date, so the step text can place times on the right
        // day.
        headText.setText(TextFormatter.formatLegStep(getContext(), leg, partIndex, connection.getDate().getDay(),
                showDeparture));

        // SRC_IN tints the label's background shape with the product colour while keeping the
        // shape's outline.
        lineNameView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        String destination = "";
        if (leg instanceof Journey) {
            lineNameView.setText(TextFormatter.getLegLabel(getContext(), leg));
            destination = TextFormatter.getJourneyName(getContext(), (Journey) leg);
        } else if (leg instanceof GisLocation) {
            lineNameView.setText(res.getText(R.string.haf_change));
            // A walking leg shows its target stop only from the departure side. From the arrival
            // side the destination stays empty, and it is set as null below.
            String stopName = showDeparture ? leg.getArrival().getStop().getName() : "";
            if (!TextUtils.isEmpty(stopName)) {
                destination = res.getString(R.string.haf_arrow_right) + " " + stopName;
            }
        }
        destinationView.setText(TextUtils.isEmpty(destination) ? null : destination);

        updateTravelInfos();
    }

    private void updateTravelInfos() {
        // Only journeys get travel infos. For a GisLocation with partIndex -1 the row stays
        // visible with whatever text it held before.
        if (travelInfosView != null && connection.getLeg(currentIndex) instanceof Journey) {
            Journey journey = (Journey) connection.getLeg(currentIndex);
            DateTime now = new DateTime();
            DateTime depTime = TimeParser.buildTime(connection, journey, true);
            DateTime arrTime = TimeParser.buildTime(connection, journey, false);
            String stops;
            // Inclusive window: for a departure at 10:00, an arrival at 10:30 and now 10:15, the
            // countdown format is used; at 10:31 the plain stop count is used.
            if (now.getTimeValue() >= depTime.getTimeValue() && now.getTimeValue() <= arrTime.getTimeValue()) {
                stops = appContext.getContext().getString(R.string.haf_nav_preview_stops_countdown,
                        TextFormatter.formatStopCount(getContext(), journey, true, connection.getDate().getDay()));
            } else {
                stops = TextFormatter.formatStopCount(getContext(), journey);
            }

            String dep = TextFormatter.formatPlatform(getContext(), journey, showDeparture);
            // With no platform for the chosen end, the platform part of the final string is empty.
            String platform = dep != null ? getContext()
                    .getString(showDeparture ? R.string.haf_nav_preview_platform_dep : R.string.haf_nav_preview_platform_arr,
                            dep) : "";

            travelInfosView.setText(getContext().getString(R.string.haf_nav_preview_travel_infos, stops, TextFormatter.formatHhmm(
                    getContext(), journey.getEndTime(), true), platform));
        }
    }

    private void updatePerl(Leg leg, int color) {
        if (leg instanceof Journey) {
            perlView.setPerlType(showDeparture ? PerlType.START : PerlType.END);
        } else if (leg instanceof GisLocation) {
            // For a GisLocation, interior path points draw a LINE. With 4 points, partIndex 1 or 2
            // gives LINE, while 0, 3 and -1 fall back to START or END according to showDeparture.
            if (partIndex > 0 && partIndex != ((GisLocation) leg).getPathPoints().size() - 1) {
                perlView.setPerlType(PerlType.LINE);
            } else {
                perlView.setPerlType(showDeparture ? PerlType.START : PerlType.END);
            }
        }
        perlView.setPerlColorNormal(color);
    }

    private void updateTimes(Leg leg) {
        // The local copy shadows the field. For a concrete walking point, the departure time is
        // shown only at point 0 and the arrival time only at the last point. With 3 points,
        // partIndex 1 shows neither time.
        boolean showDeparture = this.showDeparture;
        if (leg instanceof GisLocation && partIndex != -1) {
            showDeparture = partIndex == 0 ? true : false;
        }

        // Starts from the field, not the local above, so outside walking points exactly one of the
        // two times is shown.
        boolean showArrival = !this.showDeparture;
        if (leg instanceof GisLocation && partIndex != -1) {
            showArrival = partIndex == ((GisLocation) leg).getPathPoints().size() - 1;
        }

        departureTimeView.setVisibility(showDeparture ? VISIBLE : GONE);
        departureRtView.setVisibility(showDeparture ? VISIBLE : GONE);
        arrivalTimeView.setVisibility(showArrival ? VISIBLE : GONE);
        arrivalRtView.setVisibility(showArrival ? VISIBLE : GONE);

        if (showDeparture) {
            departureTimeView.setText(TextFormatter.formatTime(appContext.getContext(), leg.getDeparture().getDepartureTime(), false));
            departureRtView.setText(DelayColors.formatDelay(leg.getDeparture().getRealDepartureTime(), leg.getDeparture().getDepartureTime(), leg.getDeparture().getDepartureRtState()));
            // The delay colour comes from the minute difference between real and planned time, the
            // same pair that formatDelay used for the text.
            departureRtView.setTextColor(DelayColors.getDelayColor(appContext.getContext(), TimeParser
                    .minutesDifference(leg.getDeparture().getRealDepartureTime(), leg.getDeparture().getDepartureTime())));
        }
        if (showArrival) {
            arrivalTimeView.setText(TextFormatter.formatTime(appContext.getContext(), leg.getArrival().getArrivalTime(), false));
            arrivalRtView.setText(DelayColors.formatDelay(leg.getArrival().getRealArrivalTime(), leg.getArrival().getArrivalTime(), leg.getArrival().getArrivalRtState()));
            arrivalRtView.setTextColor(DelayColors.getDelayColor(appContext.getContext(), TimeParser
                    .minutesDifference(leg.getArrival().getRealArrivalTime(), leg.getArrival().getArrivalTime())));
        }
    }

    /**
     * Previous is enabled past the first leg. On the first leg it is enabled when a Journey is
     * past its first stop, or when a GisLocation is past its first point or is the whole leg seen
     * from the arrival side.
     */
    private void updateButtons() {
        if (buttonsEnabled) {
            Leg leg = connection.getLeg(currentIndex);
            boolean previousEnabled = false;
            if (currentIndex > 0) {
                previousEnabled = true;
            } else if (leg instanceof Journey && partIndex > 0) {
                //first leg, but not first stop
                previousEnabled = true;
            } else if (leg instanceof GisLocation) {
                // && binds tighter than ||, so this reads as partIndex > 0 || (partIndex == -1 &&
                // !showDeparture).
                if (partIndex > 0 || partIndex == -1 && !showDeparture) {
                    previousEnabled = true;
                }
            }
            previousButton.setEnabled(alwaysShowPrevious || previousEnabled);
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when it appears.
            previousButton.setVisibility(alwaysShowPrevious || previousEnabled ? VISIBLE : INVISIBLE);

            boolean nextEnabled = true;
            // Next is disabled only on the last leg. For a Journey, that is at or past its last
            // stop: with 5 stops, partIndex 4 disables it. For a GisLocation, it is the whole leg
            // or the arrival side, when the leg has no path points or sits at the last point.
            if (currentIndex == connection.getLegCount() - 1) {
                if (leg instanceof Journey) {
                    //last leg and last stop -> no next
                    if (partIndex >= ((Journey) leg).getStopCount() - 1) {
                        nextEnabled = false;
                    }
                } else if (leg instanceof GisLocation && (partIndex == -1 || !showDeparture)
                        && (((GisLocation) leg).getPathPoints() == null
                        || partIndex == ((GisLocation) leg).getPathPoints().size() - 1)) {
                    //last gis part -> no next button
                    nextEnabled = false;
                }
            }
            nextButton.setEnabled(nextEnabled);
            nextButton.setVisibility(nextEnabled ? VISIBLE : INVISIBLE);
        } else {
            // With buttons disabled, both are hidden even when alwaysShowPrevious is set.
            previousButton.setVisibility(INVISIBLE);
            nextButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * All fields are assigned before the single update call, so the helpers never see a mix of old
     * and new values.
     */
    public void setConnection(AppEnvironment appContext,
            Connection connection, int currentIndex, int partIndex, boolean showDeparture) {
        this.appContext = appContext;
        this.connection = connection;
        this.currentIndex = currentIndex;
        this.partIndex = partIndex;
        this.showDeparture = showDeparture;
        update();
    }

    public void setButtonsDisabled(boolean disabled) {
        // The stored flag is the inverse of the argument, and update applies it right away.
        this.buttonsEnabled = !disabled;
        update();
    }

    public void setScrollButtonsClickable(boolean clickable) {
        // Only click handling changes; enabled state and visibility stay as updateButtons set
        // them.
        nextButton.setClickable(clickable);
        previousButton.setClickable(clickable);
    }

    @Override
    public CharSequence getContentDescription() {
        // Builds the accessibility text from the same leg, part index and side as the visible
        // step, plus the connection's transfer count.
        return TextDescriptions.describeNavPreview(getContext(), connection.getLeg(currentIndex), partIndex,
                connection.getInfo().getTransferCount(), showDeparture);
    }

    public void setPreviousButtonClickListener(OnClickListener listener) {
        if (previousButton != null) {
            previousButton.setOnClickListener(listener);
        }
    }

    public void setNextButtonClickListener(OnClickListener listener) {
        if (nextButton != null) {
            nextButton.setOnClickListener(listener);
        }
    }

    public void setAlwaysShowPrevious(boolean enable) {
        alwaysShowPrevious = enable;
        // Refreshes only the buttons. When buttons are enabled this reads the connection, so it
        // must already be set.
        updateButtons();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes at once, so the view is current before the first timer tick.
        update();

        // Rounds up to the next minute: 10:15:42 gives 10:16:00, so ticks line up with clock
        // minutes.
        DateTime nextMinute = new DateTime();
        nextMinute.set(Calendar.SECOND, 0);
        nextMinute.set(Calendar.MINUTE, nextMinute.get(Calendar.MINUTE) + 1);
        // A new Timer is created on each attach and runs the task every 60000 ms from that first
        // minute.
        refreshTimer = new Timer();
        refreshTimer.schedule(new NavigationPreviewTimerTask(this), new Date(nextMinute.getTimeInMillis()), 1000 * 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach without an earlier attach; cancel stops the timer thread
        // so the task no longer runs.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

}
