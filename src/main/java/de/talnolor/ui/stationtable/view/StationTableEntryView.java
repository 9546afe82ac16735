/*
 * Renders one station board row for a JourneyItem, either as a departure or as an arrival.
 * setEntry stores the journey and display flags, builds an adapter for the row's messages and then
 * calls updateContent. updateContent fills in the time or countdown, delay, platform, direction
 * arrow, product signet, messages and cancel label, and last builds a spoken content description.
 * The time and line columns take their widths from the public holder objects: while measureLock is
 * false each row can only widen the shared maxima, and while it is true rows just apply the stored
 * minimums. setupForFlightInfoTable only changes the output of a later setEntry, since
 * flightInfoMode is read only inside updateContent.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.Section;
import de.talnolor.description.TextDescriptions;
import de.talnolor.framework.ColorConstants;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.ui.adapter.BaseRealtimeAdapter;
import de.talnolor.ui.adapter.TaggedMessageAdapter;
import de.talnolor.ui.adapter.RealtimeMessageAdapter;
import de.talnolor.ui.stationtable.filter.BooleanHolder;
import de.talnolor.ui.stationtable.filter.IntHolder;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.util.DelayColors;
import de.talnolor.util.FlightPlanUtils;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.RealtimeIcons;
import de.talnolor.util.StringCodec;
import de.talnolor.util.TextFormatter;

public class StationTableEntryView extends ExpandableView {
    /**
     * Stays null until setEntry; updateContent dereferences it, so it must not run before then,
     * while hasCountdownTarget checks for null itself.
     */
    private JourneyItem journey = null;
    private boolean expanded = false;
    private boolean departure;
    private boolean showCountdown;
    private boolean showAnaStation = false;

    private TextView timeView;
    private TextView delayView;
    private TextView lineNameView;
    private TextView arrowView;
    private TextView directionView;
    private TextView anaStationView;
    private TextView canceledView;
    private TextView himView;
    private TextView platformView;
    private ImageView productIconView;
    private ImageView delayIconView;
    private ImageButton rightActionButton;
    private int defaultTextColor;
    /**
     * These holders are public so several rows can be given the same instances; the columns line
     * up only across rows that share them.
     */
    public BooleanHolder measureLock = new BooleanHolder(false);
    public IntHolder timeWidthHolder = new IntHolder(0);
    public IntHolder lineWidthHolder = new IntHolder(0);
    public IntHolder timeMinWidthHolder = new IntHolder(0);
    public IntHolder lineMinWidthHolder = new IntHolder(0);
    /**
     * Static, so every new row overwrites it with the icon height from RealtimeIcons;
     * updateContent passes it to buildWheelchairSpan.
     */
    private static int screenWidth;
    /**
     * Pixel sizes from dimension resources: the minimum is reapplied at the start of each update,
     * and the maximum caps the shared line width.
     */
    private int minLineWidth, maxLineWidth;
    private boolean flightInfoMode;
    private CustomListView upperMessageList;
    private BaseRealtimeAdapter upperMessageAdapter;
    /**
     * Cached by updateContent and returned by the getContentDescription override; it is null until
     * the first setEntry.
     */
    private String contentDescriptionText;

    public StationTableEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StationTableEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StationTableEntryView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated into this view with attachToRoot true, so findViews has to come after
     * inflation or every lookup would find nothing.
     */
    private void init(Context context) {
        screenWidth = RealtimeIcons.getIconHeight(getContext());
        minLineWidth = (int) context.getResources().getDimension(R.dimen.haf_stationtable_min_line_width);
        maxLineWidth = (int) context.getResources().getDimension(R.dimen.haf_stationtable_max_line_width);

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_stationtable_entry, this, true);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.haf_stationtable_entry_horizontal_padding);
        int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.haf_stationtable_entry_vertical_padding);
        setPadding(padding, verticalPadding, padding, verticalPadding);
        setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.haf_stationtable_entry_min_height));
        // Blocks focus on the child views, so keyboard and accessibility focus land on the row as
        // a whole and use its content description.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        findViews();
    }

    /**
     * Only records the flag; nothing is redrawn here.
     */
    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isCountdownActive() {
        return hasCountdownTarget();
    }

    private boolean hasCountdownTarget() {
        // Because && binds tighter than ||, the last part means a departure row needs a departure
        // formation and an arrival row needs an arrival formation; the server setting and a set
        // journey are required in both cases.
        return AppConfig.getInstance2().hasWgstandServer() && journey != null && (departure && journey.getSection().getDepartureFormation() != null || !departure && journey.getSection().getArrivalFormation() != null);
    }

    private void findViews() {
        timeView = findViewById(R.id.text_time);
        delayView = findViewById(R.id.text_delay);
        lineNameView = findViewById(R.id.text_line_name);
        arrowView = findViewById(R.id.text_arrow);
        directionView = findViewById(R.id.text_direction);
        anaStationView = findViewById(R.id.text_anabstation);
        canceledView = findViewById(R.id.text_canceled);
        himView = findViewById(R.id.text_him);
        platformView = findViewById(R.id.text_platform);
        productIconView = findViewById(R.id.image_product_icon);
        delayIconView = findViewById(R.id.image_icon_delay);
        rightActionButton = findViewById(R.id.button_right_action);
        // Captured once after inflation, so updateContent can restore it on this view when an
        // earlier changed-platform color should no longer apply.
        defaultTextColor = platformView.getTextColors().getDefaultColor();
        upperMessageList = findViewById(R.id.rt_upper_message_list);
    }

    private void updateContent() {
        int delayMinutes = 0;
        String formattedDelay = "";
        Section section = journey.getSection();
        String station = section.getLocation().getName();

        // Every optional element is reset first, so each branch below only has to switch on what
        // applies to the current journey.
        delayIconView.setVisibility(GONE);
        delayView.setVisibility(GONE);
        platformView.setVisibility(GONE);
        lineNameView.setMinWidth(minLineWidth);
        timeView.setMinWidth(0);

        String direction;
        String platform;
        int time;
        boolean platformChanged;

        if (departure) {
            // A real time of -1 means there is no real-time value; formattedDelay then stays
            // empty, and that empty string is what later suppresses every kind of delay display.
            int scheduledTime = section.getRealDepartureTime();
            time = section.getDepartureTime();

            delayMinutes = StringCodec.minutesDifference(scheduledTime, time);
            if (scheduledTime != -1) {
                // In flight mode the delay text is the real time as a clock time, not a formatted
                // delay.
                if (flightInfoMode) {
                    formattedDelay = TextFormatter.formatTime(getContext(), scheduledTime, false);
                } else {
                    formattedDelay = DelayColors.formatDelay(scheduledTime, time, section.getDepartureDelayInfo());
                }
            }
            direction = journey.getDepartureDirection();
            if (flightInfoMode) {
                platform = FlightPlanUtils.formatOptional(getContext(), section.getDeparturePlatform());
            } else {
                platform = TextFormatter.formatPlatform(getContext(), section.getDeparturePlatform());
            }
            platformChanged = section.isDeparturePlatformChanged();
            // The plain station name is wrapped in a departure or arrival phrase; it is used only
            // when showAnaStation is set.
            station = getContext().getResources().getString(R.string.haf_descr_departure_station, station);
        } else {
            int scheduledTime = section.getRealArrivalTime();
            time = section.getArrivalTime();
            delayMinutes = StringCodec.minutesDifference(scheduledTime, time);
            if (scheduledTime != -1) {
                if (flightInfoMode) {
                    formattedDelay = TextFormatter.formatTime(getContext(), scheduledTime, false);
                } else {
                    formattedDelay = DelayColors.formatDelay(scheduledTime, time, section.getArrivalDelayInfo());
                }
            }

            direction = journey.getArrivalDirection();
            if (flightInfoMode) {
                platform = FlightPlanUtils.formatOptional(getContext(), section.getArrivalPlatform());
            } else {
                platform = TextFormatter.formatPlatform(getContext(), section.getArrivalPlatform());
            }
            platformChanged = section.isArrivalPlatformChanged();
            station = getContext().getResources().getString(R.string.haf_descr_arrival_station, station);
        }

        int countdownMinutes = 0; //in minutes
        // The countdown counts from now to the journey date combined with the planned time; when a
        // real-time value exists, the delay minutes are added on top.
        if (showCountdown) {
            countdownMinutes = minutesBetween(journey.getDate().getScheduledTime(), time);
            if (formattedDelay.length() > 0) {
                countdownMinutes += StringCodec.identity(delayMinutes);
            }
        }
        // A countdown is shown only within MAX_COUNTDOWN_TIME minutes either way (90 by default);
        // a train 95 minutes away shows its clock time instead.
        if (showCountdown && Math.abs(countdownMinutes) <= AppConfig.getInstance2().getInt("MAX_COUNTDOWN_TIME", 90)) {
            timeView.setText(countdownText(countdownMinutes, -1, false));
            if (formattedDelay.length() > 0) {
                // In countdown mode a delay is shown only by the icon, never as text.
                delayIconView.setVisibility(VISIBLE);
            }
        } else {
            // In clock mode the delay text is colored by minutes, using connection colors in
            // flight mode and delay colors otherwise.
            timeView.setText(TextFormatter.formatTime(getContext(), time, false));
            if (formattedDelay.length() > 0) {
                delayView.setVisibility(VISIBLE);
                delayView.setText(formattedDelay);
                if (flightInfoMode) {
                    delayView.setTextColor(FlightPlanUtils.getConnectionColor(getContext(), delayMinutes));
                } else {
                    delayView.setTextColor(DelayColors.getDelayColor(getContext(), delayMinutes, true));
                }
            }
        }

        // The platform is shown only when the formatted value is non-null and non-empty; a changed
        // platform gets the fixed highlight color.
        if (platform != null && platform.length() > 0) {
            platformView.setVisibility(VISIBLE);
            platformView.setText(platform);
            if (platformChanged) {
                platformView.setTextColor(ColorConstants.PLATFORM_CHANGED_COLOR);
            } else {
                platformView.setTextColor(defaultTextColor);
            }
        }

        // Setting the same params again makes the view request a new layout after the min width
        // changes made above.
        timeView.setLayoutParams(timeView.getLayoutParams());

        SpannableStringBuilder directionSpannable = new SpannableStringBuilder();
        // A wheelchair span, when one is returned, goes before the arrow and is followed by a
        // space; the arrow points right for departures and left for arrivals.
        Spannable wheelSpan = RealtimeIcons.buildWheelchairSpan(journey, getContext(), screenWidth);
        if (wheelSpan != null) {
            directionSpannable.append(wheelSpan);
            directionSpannable.append(" ");
        }
        directionSpannable.append(getContext().getString(departure ?
                R.string.haf_arrow_right : R.string.haf_arrow_left));
        arrowView.setText(directionSpannable);

        directionView.setText(direction);

        // The layout may not contain this view, so it is checked for null.
        if (anaStationView != null) {
            if (showAnaStation) {
                anaStationView.setText(station);
                anaStationView.setVisibility(VISIBLE);
            } else {
                anaStationView.setVisibility(GONE);
            }
        }

        ProductIcons prodIcons = new ProductIcons(getContext(), journey);
        // The USE_SMALL_STATION_ICONS setting, false by default, picks between the small and the
        // normal product icon.
        productIconView.setImageDrawable(AppConfig.getInstance2().getBoolean("USE_SMALL_STATION_ICONS", false) ? prodIcons.getSmallIcon() : prodIcons.getIcon());

        int prodColor = prodIcons.getColor2();

        // SRC_IN tints the signet background with the product color; a text color of 0 from
        // ProductIcons falls back to the signet text color resource.
        lineNameView.getBackground().setColorFilter(prodColor, PorterDuff.Mode.SRC_IN);
        lineNameView.setTextColor(prodIcons.getTextColorValue() != 0 ? prodIcons.getTextColorValue() : getContext().getResources().getColor(R.color.haf_product_signet_text));
        lineNameView.setTypeface(Typeface.DEFAULT_BOLD);
        lineNameView.setText(journey.getLineName());
        
        // In flight mode the journey name replaces the line name that was just set.
        if(flightInfoMode) {
            lineNameView.setText(journey.getName());
        }

        if (upperMessageList != null) {
            // The message list is shown only when the adapter built in setEntry has at least one
            // item.
            if (upperMessageAdapter != null && upperMessageAdapter.getCount() > 0) {
                upperMessageList.setAdapter(upperMessageAdapter);
                upperMessageList.setVisibility(VISIBLE);
            } else {
                upperMessageList.setVisibility(GONE);
            }
        }

        // Must run before the content description is built, because that text checks whether
        // canceledView is visible.
        updateCancelled(section, departure);

        // Widths are shared across rows so the time and line columns stay aligned
        if (!measureLock.value) {
            // measure(0, 0) passes UNSPECIFIED specs, giving each view its natural width; the
            // shared maxima only ever grow, so line widths of 40, 55 and 50 leave the holder at
            // 55.
            timeView.measure(0, 0);
            int timeWidth = timeView.getMeasuredWidth();
            if (timeWidth > timeWidthHolder.value) {
                timeWidthHolder.value = timeWidth;
            }
            timeMinWidthHolder.value = timeWidthHolder.value;
            timeView.setMinWidth(timeMinWidthHolder.value);

            lineNameView.measure(0, 0);
            int labelWidth = lineNameView.getMeasuredWidth();
            if (labelWidth > lineWidthHolder.value) {
                lineWidthHolder.value = labelWidth;
            }
            // The line minimum is capped: with a shared width of 55 and maxLineWidth 48, every row
            // gets 48.
            lineMinWidthHolder.value = Math.min(lineWidthHolder.value, maxLineWidth);
            lineNameView.setMinimumWidth(lineMinWidthHolder.value);
        } else {
            // When locked, rows apply the stored minimums and leave the shared values unchanged.
            timeView.measure(0, 0);
            timeView.setMinWidth(timeMinWidthHolder.value);
            lineNameView.measure(0, 0);
            lineNameView.setMinimumWidth(lineMinWidthHolder.value);
        }

        // Each occurrence of the visible minutes format in the time text is replaced by the spoken
        // form with a leading space; delay, direction, platform and cancel text are then appended
        // only where those views are visible.
        String originalFormat = getContext().getString(R.string.haf_format_stationlist_minuten);
        String accessibilityFormat = " " + getContext().getString(R.string.haf_descr_stationlist_minuten);
        contentDescriptionText = timeView.getText().toString().replace(originalFormat, accessibilityFormat) + " " +
                (delayView.getVisibility() == VISIBLE ? getContext().getString(R.string.haf_descr_stationlist_delay, delayView.getText().toString()) + " " : "") +
                TextDescriptions.describeDirection(getContext(), journey, departure) +
                (platformView.getVisibility() == VISIBLE ? " " + platformView.getText() : "") +
                (canceledView.getVisibility() == VISIBLE ? "; " + canceledView.getText().toString() : "");
        setContentDescription(contentDescriptionText);
    }

    /**
     * With tagged messages in use the cancel label stays hidden; otherwise the journey's problem
     * state is raised to CANCEL when the chosen end of the section is cancelled.
     */
    private void updateCancelled(Section section, boolean departure) {
        canceledView.setVisibility(GONE);
        if (!AppConfig.getInstance2().isTagsOnMessagesUsed()) {
            TalnolorDataTypes.ProblemState connState = journey.getProblemState();
            connState = departure ? section.isDepartureCancelled() ? TalnolorDataTypes.ProblemState.CANCEL : connState : section.isArrivalCancelled() ? TalnolorDataTypes.ProblemState.CANCEL : connState;
            if (connState == TalnolorDataTypes.ProblemState.CANCEL) {
                canceledView.setText(R.string.haf_ov_rt_cancelled);
                canceledView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The "_CA" keys are used only when COUNTDOWN_MODE is "CA", type is -1 and useAbbreviatedMins
     * is false, which matches the only call in this class; a delta of -3 formats COUNTDOWN_VOR
     * with "3", 0 gives COUNTDOWN_NOW, and 5 gives COUNTDOWN_IN with "5".
     */
    private String countdownText(int delta, int type, boolean useAbbreviatedMins) {
        String abbrVor = AppConfig.getInstance2().getString("COUNTDOWN_MODE", "");
        boolean useAbbr = false;
        if ("CA".equals(abbrVor) && type == -1 && !useAbbreviatedMins) {
            useAbbr = true;
        }

        return delta < 0 ? ResourceStrings.format(useAbbr ? "COUNTDOWN_VOR_CA" : "COUNTDOWN_VOR", new String[]{"" + Math.abs(delta)}) : delta == 0 ? ResourceStrings.get(useAbbr ? "COUNTDOWN_NOW_CA" : "COUNTDOWN_NOW") : ResourceStrings.format(useAbbr ? "COUNTDOWN_IN_CA" : "COUNTDOWN_IN", new String[]{"" + Math.abs(delta)});
    }

    /**
     * Subtracts the current DateTime's minute count from that of DateTime.of built from both
     * arguments, so a target in the past gives a negative result.
     */
    public static int minutesBetween(int realTime, int countdownTime) {
        int minutesNow = (new DateTime()).getMinutes();
        DateTime destTime = DateTime.of(realTime, countdownTime);
        return destTime.getMinutes() - minutesNow;
    }

    /**
     * The fields are assigned before the adapter is built and updateContent runs, because both
     * read them; each call creates a new adapter.
     */
    public final void setEntry(JourneyItem journey, boolean departure, boolean showCountdown, boolean showAnaStation) {
        this.journey = journey;
        this.departure = departure;
        this.showCountdown = showCountdown;
        this.showAnaStation = showAnaStation;

        // With tagged messages, the adapter reads the "StationBoardJourney" entry from the
        // resource registry; otherwise it uses plain real-time messages for the section.
        if (AppConfig.getInstance2().isTagsOnMessagesUsed()) {
            ResourceRegistry resourceRegistry = ResourceRegistry.getInstance(getContext());
            upperMessageAdapter = new TaggedMessageAdapter<>(getContext(), resourceRegistry.get("StationBoardJourney"), this.journey.getSection());
        } else {
            upperMessageAdapter = new RealtimeMessageAdapter<>(getContext(), this.journey.getSection());
        }

        updateContent();
    }

    /**
     * This overload always turns the countdown off.
     */
    public final void setEntry(JourneyItem journey, boolean departure, boolean showAnaStation) {
        setEntry(journey, departure, false, showAnaStation);
    }

    public void setRightCommandButtonIcon(int res) {
        if (rightActionButton != null) {
            // A resource of -1 hides the button; the button may be missing from the layout, hence
            // the null checks in these setters.
            if (res == -1) {
                rightActionButton.setVisibility(GONE);
            } else {
                rightActionButton.setImageResource(res);
                rightActionButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setRightCommandButtonDescription(String description) {
        if (rightActionButton != null) {
            rightActionButton.setContentDescription(description);
        }
    }

    public void setRightCommandButtonListener(View.OnClickListener listener) {
        if (rightActionButton != null) {
            rightActionButton.setOnClickListener(listener);
        }
    }

    /**
     * Returns the text cached by updateContent rather than the view's own field, so it is null
     * before the first setEntry.
     */
    @Override
    public CharSequence getContentDescription() {
        return contentDescriptionText;
    }

    /**
     * Only sets the flag; it affects the next setEntry.
     */
    public void setupForFlightInfoTable() {
        this.flightInfoMode = true;
    }
}
