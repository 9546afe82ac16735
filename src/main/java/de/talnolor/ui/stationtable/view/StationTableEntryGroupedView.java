/*
 * Renders one grouped station-board row: a product icon, a tinted line badge, the direction or
 * origin, an optional platform and station label, and one time line covering every journey in the
 * group. setEntries stores the session, the journey list and the mode flags, then calls
 * updateEntry. updateEntry fills the shared fields from the entry at the given position and builds
 * the time line as countdowns or as clock times. Both builders walk all entries, bolding the
 * selected one, striking canceled ones and appending day-note, delay, warning and wheelchair
 * spans. The combined text is kept as the accessibility content description.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.DateTime;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.Section;
import de.talnolor.description.TextDescriptions;
import de.talnolor.framework.ColorConstants;
import de.talnolor.ui.adapter.BaseRealtimeAdapter;
import de.talnolor.ui.adapter.FirstMessageAdapter;
import de.talnolor.util.DelayColors;
import de.talnolor.util.NavigationIcons;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.RealtimeIcons;
import de.talnolor.util.StringCodec;
import de.talnolor.util.TextFormatter;

import java.util.List;

/**
 * View displaying a station table entry (one line of the station's arrivals or
 * departures).
 */
public class StationTableEntryGroupedView extends LinearLayout {

    private TextView lineNameText;
    private TextView arrowText;
    private TextView directionText;
    private TextView anabStationText;
    private TextView canceledText;
    private TextView himText;
    private TextView platformText;
    private ImageView productIcon;
    private TextView timeText;

    /**
     * Text color the layout gives the platform label, read once in findViews so the platform color
     * can be reset when a later fill has no platform change.
     */
    private int defaultTextColor;

    /**
     * Chooses, throughout, between the departure-side and arrival-side times, platforms and delay
     * states, and between direction and origin text.
     */
    boolean isDeparture;

    boolean countdownMode;
    /**
     * True only when updateEntry got a real position; then that entry's time is drawn bold.
     */
    private boolean highlightCurrent;

    private DateTime referenceTime;
    /**
     * Shared drawable for the countdown delay marker; appendWarning resets its bounds each time it
     * is used.
     */
    private Drawable warningIcon;

    /**
     * Built at the end of updateEntry and returned by getContentDescription, so it stays null
     * until setEntries has run.
     */
    private String contentDescriptionText;

    private AppEnvironment session;
    private boolean showAnabStation = false;

    public StationTableEntryGroupedView(Context context) {
        super(context);
        initView();
    }

    public StationTableEntryGroupedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StationTableEntryGroupedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Static, so every instance overwrites it in initView with the realtime icon height; it sizes
     * the message and wheelchair spans.
     */
    private static int iconSize;

    private void initView() {
        iconSize = RealtimeIcons.getIconHeight(getContext());

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_stationtable_entry_grouped, this, true);
        findViews();

        int horizontalPadding = getContext().getResources().getDimensionPixelSize(
                R.dimen.haf_stationtable_entry_horizontal_padding);
        int verticalPadding = getContext().getResources().getDimensionPixelSize(
                R.dimen.haf_stationtable_entry_vertical_padding);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setOrientation(VERTICAL);
    }

    private void findViews() {
        lineNameText = (TextView) findViewById(R.id.text_line_name);
        arrowText = (TextView) findViewById(R.id.text_arrow);
        directionText = (TextView) findViewById(R.id.text_direction);
        anabStationText = (TextView) findViewById(R.id.text_anabstation);
        canceledText = (TextView) findViewById(R.id.text_canceled);
        himText = (TextView) findViewById(R.id.text_him);
        platformText = (TextView) findViewById(R.id.text_platform);
        productIcon = (ImageView) findViewById(R.id.image_product_icon);
        timeText = (TextView) findViewById(R.id.text_time);
        warningIcon = getResources().getDrawable(R.drawable.haf_rt_stboard);
        defaultTextColor = platformText.getTextColors().getDefaultColor();
    }


    /**
     * Fills the row from entries, which must be non-empty. A position of -1 means no selection:
     * the first entry supplies line, direction and platform, but no time is bolded. Example: with
     * three entries and position 2, the third entry provides the row details and its time is bold.
     */
    private void updateEntry(int selectedIndex) {
        if (selectedIndex == -1) {
            selectedIndex = 0;
            highlightCurrent = false;
        } else {
            highlightCurrent = true;
        }
        JourneyItem item = entries.get(selectedIndex);

        Section s = item.getSection();

        String stationName = s.getLocation().getName();

        String direction = "";
        String platform = "";
        String descAnabStation = "";
        boolean highlightPlatform;

        // Hidden first so that a row refilled with an empty platform does not keep showing the
        // previous text.
        platformText.setVisibility(View.GONE);

        // Find out, which direction, platform and station description we want to use
        // (according to departure/arrival view)
        if (isDeparture) {
            direction = item.getDirection();
            platform = TextFormatter.formatPlatform(getContext(), s.getDeparturePlatform());
            highlightPlatform = s.isDeparturePlatformChanged();
            descAnabStation = session.getContext().getResources()
                    .getString(R.string.haf_descr_departure_station, stationName);
        } else {
            direction = item.getOrigin();
            platform = TextFormatter.formatPlatform(getContext(), s.getArrivalPlatform());
            highlightPlatform = s.isArrivalPlatformChanged();
            descAnabStation = session.getContext().getResources().getString(R.string.haf_descr_arrival_station, stationName);
        }

        if (platform != null && platform.length() > 0) {
            platformText.setVisibility(View.VISIBLE);
            platformText.setText(platform);
            if (highlightPlatform) {
                platformText.setTextColor(ColorConstants.HIGHLIGHT_COLOR);
            } else {
                platformText.setTextColor(defaultTextColor);
            }
        }
        directionText.setText(direction);

        // arrows
        this.arrowText.setText(getContext().getString(isDeparture ? R.string.haf_arrow_right : R.string.haf_arrow_left));

        // The label is optional in the layout, hence the null checks; it is shown only when
        // setEntries asked for it.
        if (anabStationText != null && showAnabStation) {
            anabStationText.setText(descAnabStation);
            anabStationText.setVisibility(View.VISIBLE);
        } else if (anabStationText != null) {
            anabStationText.setVisibility(View.GONE);
        }

        ProductIcons icons = new ProductIcons(getContext(), item);
        productIcon.setImageDrawable(AppConfig.getInstance2().getBoolean("USE_SMALL_STATION_ICONS", false)
                ? icons.getSmallIcon()
                : icons.getIcon());

        // The badge background is tinted with the product color; when the product gives no text
        // color (0), the resource default is used.
        int color = icons.getColor2();
        lineNameText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        lineNameText.setTextColor(icons
                .getTextColorValue() != 0 ? icons.getTextColorValue() : getContext().getResources()
                .getColor(R.color.haf_product_signet_text));
        lineNameText.setTypeface(Typeface.DEFAULT_BOLD);
        lineNameText.setText(item.getLineName());

        // time
        if (countdownMode) {
            // Both builders cover all entries, not just the selected one; the selected index only
            // controls the bold text and the message icon.
            setCountdownListText(entries, timeText, session.getContext(), selectedIndex);

        } else {
            setStationListText(entries, timeText, session.getContext(), selectedIndex);
        }
        ViewGroup.LayoutParams lp = timeText.getLayoutParams();

        timeText.setLayoutParams(lp);

        // Set a content description for the view that combines details from all
        // value views (line name, direction, ...)
        String minText = getContext().getString(R.string.haf_format_stationlist_minuten);
        // Screen readers get the direction description, the platform when visible, the departures
        // or arrivals label, and the time line with each abbreviated minute unit replaced by its
        // spoken form padded with spaces.
        String spokenMinText = " " + getContext().getString(R.string.haf_descr_stationlist_minuten) + " ";

        contentDescriptionText = TextDescriptions.describeDirection(getContext(), item, isDeparture) + " " + (
                (platformText.getVisibility() == View.VISIBLE) ? platformText.getText() + " " : "") + session.getContext().getString(
                isDeparture ? R.string.haf_descr_stationlist_departures : R.string.haf_descr_stationlist_arrivals) + " " + timeText
                .getText().toString().replaceAll(minText, spokenMinText);
        setContentDescription(contentDescriptionText);
    }


    /**
     * Negative differences use the past format with the absolute value, zero uses the now format,
     * and positive values use the future format. Its only caller, countdownValue, passes position
     * -1 and diffIsMins false. The approximate variants are therefore chosen exactly when the
     * COUNTDOWN_MODE config string equals CA. Example: minDiff -4 fills the past format with 4 and
     * the minute unit.
     */
    private String countdownText(int minDiff, int position, boolean diffIsMins) {
        boolean isCA = "CA".equals(session.getConfig().getString("COUNTDOWN_MODE"))
                && position == -1 && !diffIsMins;
        String minText = getContext().getString(R.string.haf_format_stationlist_minuten);
        if (minDiff < 0) {
            return getContext().getString(isCA ? R.string.haf_format_stationlist_countdown_vor_ca
                    : R.string.haf_format_stationlist_countdown_vor, Math.abs(minDiff), minText);
        } else if (minDiff == 0) {
            return getContext()
                    .getString(isCA ? R.string.haf_format_stationlist_countdown_now_ca
                            : R.string.haf_format_stationlist_countdown_now);
        } else {
            return getContext().getString(isCA ? R.string.haf_format_stationlist_countdown_in_ca
                    : R.string.haf_format_stationlist_countdown_in, Math.abs(minDiff), minText);
        }
    }


    /**
     * Builds a DateTime from the day and minute values and subtracts the total minutes of a
     * default-constructed DateTime, which the countdown treats as the present; positive results
     * lie ahead.
     */
    public static int minutesDiff(int time1, int time2) {
        return DateTime.create(time1, time2).getTotalMinutes() - new DateTime().getTotalMinutes();
    }


    private List<JourneyItem> entries;


    /**
     * Every field updateEntry reads is assigned before it runs; currentPosition is an index into
     * entries, or -1 for no selection.
     */
    public final void setEntries(AppEnvironment session, List<JourneyItem> entries,
            boolean isDeparture,
            boolean countdownMode, int currentPosition, DateTime referenceTime, boolean showAnabStation) {
        this.session = session;
        this.entries = entries;
        this.isDeparture = isDeparture;
        this.countdownMode = countdownMode;
        this.referenceTime = referenceTime;
        this.showAnabStation = showAnabStation;
        updateEntry(currentPosition);
    }


    /**
     * Returns the stored text rather than the value kept by View, so accessibility services read
     * what updateEntry built.
     */
    @Override
    public CharSequence getContentDescription() {
        return contentDescriptionText;
    }

    /**
     * Clock-time variant of the time line. For each entry it appends the formatted time (bold if
     * selected and highlighted, struck through if canceled), the search-day note, the colored
     * delay, the message icon for the selected entry only, and a wheelchair icon. Entries are
     * separated by two spaces.
     */
    private void setStationListText(List<JourneyItem> entries, TextView text, Context ctx,
            int selectedIndex) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            JourneyItem item = entries.get(i);
            SpannableString sb = new SpannableString(stationNameOf(item));
            if (i == selectedIndex && highlightCurrent) {
                sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), 0);
            }
            if (item.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL) {
                sb.setSpan(new StrikethroughSpan(), 0, sb.length(), 0);
            }
            builder.append(sb);
            builder.append(searchDayNote(ctx, item, referenceTime, isDeparture));
            SpannableString color = coloredDelay(item, ctx);
            if (color != null) {
                builder.append(color);
            }
            if (i == selectedIndex) {
                Spannable warn = warningSpan(item, ctx, iconSize);
                if (warn != null) {
                    builder.append(warn);
                }
            }

            Spannable wc = RealtimeIcons.buildWheelchairSpan(item, ctx, iconSize);
            if (wc != null) {
                builder.append(wc);
            }

            if (i < entries.size() - 1) {
                builder.append("  ");
            }
        }
        text.setText(builder);
    }

    /**
     * Returns a one-character span drawing a square icon of the given size, or null when there is
     * nothing to show. With tagged messages enabled, the icon comes from the first message of a
     * FirstMessageAdapter over the section. Otherwise a generic warning icon is used whenever the
     * section has at least one message.
     */
    private Spannable warningSpan(JourneyItem item, Context ctx, int iconSize1) {
        SpannableString sb = new SpannableString(" ");
        Drawable warnIcon;
        if (AppConfig.getInstance2().isTagsOnMessagesUsed()) {
            ResourceRegistry resourceRegistry = ResourceRegistry.getInstance(ctx);
            BaseRealtimeAdapter adapter = new FirstMessageAdapter<>(getContext(), resourceRegistry.get("StationBoardJourney"), item.getSection());
            if (adapter.getCount() <= 0) {
                return null;
            }
            warnIcon = NavigationIcons.getMessageIcon(ctx, adapter.getItem(0));
        } else {
            if (item.getSection().getMessageCount() <= 0) {
                return null;
            }
            warnIcon = ContextCompat.getDrawable(ctx, R.drawable.haf_ic_rt_warn);
        }
        warnIcon.setBounds(0, 0, iconSize1, iconSize1);
        sb.setSpan(new ImageSpan(warnIcon, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }


    private String stationNameOf(JourneyItem item) {
        Section s = item.getSection();
        return isDeparture ? TextFormatter.formatTime(getContext(), s.getDepartureTime(), false) :
                TextFormatter.formatTime(getContext(), s.getArrivalTime(), false);
    }

    /**
     * Formats the realtime time when one exists, else the scheduled time; used when an entry lies
     * outside the countdown range.
     */
    private String formattedDelay(JourneyItem item, boolean requestDepartures) {
        int timeInMinutes = scheduledMinutes(item, requestDepartures);
        return TextFormatter.formatTime(getContext(), timeInMinutes, false);
    }

    /**
     * Colors the delay text through DelayColors, or returns null when delayText is empty, for
     * example when no realtime time is known.
     */
    private SpannableString coloredDelay(JourneyItem item, Context ctx) {
        String delayText = delayText(item);
        if (!delayText.isEmpty()) {
            SpannableString delay = new SpannableString(delayText);
            int color = DelayColors.getDelayColor(ctx, delayValue(item.getSection()), true);
            delay.setSpan(new ForegroundColorSpan(color), 0, delayText.length(), 0);
            return delay;
        }
        return null;
    }

    /**
     * Countdown variant of the time line. Entries within the countdown limit show relative text;
     * others fall back to the realtime-or-scheduled clock time. Bold and strikethrough follow the
     * clock-time rules, but a delay is shown as the shared warning icon rather than as colored
     * text.
     */
    private void setCountdownListText(List<JourneyItem> entries, TextView text, Context ctx,
            int selectedIndex) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            JourneyItem item = entries.get(i);
            String diff = countdownValue(item);
            if (!diff.isEmpty()) {
                SpannableString countdown = new SpannableString(diff);
                if (i == selectedIndex && highlightCurrent) {
                    countdown.setSpan(new StyleSpan(Typeface.BOLD), 0, countdown.length(), 0);
                }
                if (item.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL) {
                    countdown.setSpan(new StrikethroughSpan(), 0, countdown.length(), 0);
                }
                builder.append(countdown);
            } else {
                String s = formattedDelay(item, isDeparture);

                SpannableString nonCountdown = new SpannableString(s);
                if (i == selectedIndex && highlightCurrent) {
                    nonCountdown.setSpan(new StyleSpan(Typeface.BOLD), 0, nonCountdown.length(), 0);
                }
                if (item.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL) {
                    nonCountdown.setSpan(new StrikethroughSpan(), 0, nonCountdown.length(), 0);
                }
                builder.append(nonCountdown);

            }
            builder.append(searchDayNote(ctx, item, referenceTime, isDeparture));
            appendWarning(builder, item);
            if (i == selectedIndex) {
                Spannable warn = warningSpan(item, ctx, iconSize);
                if (warn != null) {
                    builder.append(warn);
                }
            }

            Spannable wc = RealtimeIcons.buildWheelchairSpan(item, ctx, iconSize);
            if (wc != null) {
                builder.append(wc);
            }

            if (i < entries.size() - 1) {
                builder.append("  ");
            }
        }
        text.setText(builder);
    }

    private void appendWarning(SpannableStringBuilder builder, JourneyItem item) {
        String delayText = delayText(item);
        if (!delayText.isEmpty()) {
            // The placeholder character only reserves a position; the ImageSpan draws the icon
            // over it at its intrinsic size.
            SpannableString warn = new SpannableString("1");
            warningIcon.setBounds(0, 0, warningIcon.getIntrinsicWidth(),
                    warningIcon.getIntrinsicHeight());
            warn.setSpan(new ImageSpan(warningIcon, ImageSpan.ALIGN_BASELINE), 0, warn.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(warn);
        }
    }

    /**
     * Empty unless the chosen side has a realtime time (-1 means none); otherwise DelayColors
     * formats realtime against scheduled with the delay state, and that result can still be empty.
     */
    private String delayText(JourneyItem item) {
        Section s = item.getSection();
        String delayText = "";
        if (isDeparture) {
            if (-1 != s.getRealtimeDepartureTime()) {
                delayText = DelayColors
                        .formatDelay(s.getRealtimeDepartureTime(), s.getDepartureTime(),
                                s.getDepartureDelayState());
            }
        } else {
            if (-1 != s.getRealtimeArrivalTime()) {
                delayText = DelayColors
                        .formatDelay(s.getRealtimeArrivalTime(), s.getArrivalTime(),
                                s.getArrivalDelayState());

            }
        }
        return delayText;
    }

    /**
     * Gives the value used to pick the delay color: StringCodec.minutesDifference with the
     * realtime time first and the scheduled time second, or -1 when no realtime time exists.
     */
    private int delayValue(Section s) {
        int sched = -1, rt = -1;
        if (isDeparture) {
            sched = s.getRealtimeDepartureTime();
            rt = s.getDepartureTime();
        } else {
            sched = s.getRealtimeArrivalTime();
            rt = s.getArrivalTime();
        }
        if (sched != -1) {
            return StringCodec.minutesDifference(sched, rt);
        }
        return -1;
    }

    /**
     * Minutes from now to the realtime-or-scheduled time on the item's day. Example: with the
     * default MAX_COUNTDOWN_TIME of 90, a difference of 95 returns an empty string, so the caller
     * shows a clock time, while -3 returns the past countdown text for 3 minutes.
     */
    private String countdownValue(JourneyItem item) {
        int timeInMinutes = scheduledMinutes(item, isDeparture);
        int minutes = minutesDiff(item.getDate().getDay(), timeInMinutes);

        if (!delayText(item).isEmpty()) {
            minutes += StringCodec.identity(0);
        }

        if (Math.abs(minutes)
                <= AppConfig.getInstance2().getInt("MAX_COUNTDOWN_TIME", 90)) {
            return countdownText(minutes, -1, false);
        } else {
            return "";
        }
    }

    /**
     * Prefers the realtime time and falls back to the scheduled one. Example: a departure with
     * realtime -1 and scheduled 480 yields 480.
     */
    private int scheduledMinutes(JourneyItem item, boolean requestDepartures) {
        Section s = item.getSection();
        int timeInMinutes = requestDepartures ?
                (-1
                        != s.getRealtimeDepartureTime() ? s.getRealtimeDepartureTime() : s.getDepartureTime())
                : (-1
                        != s.getRealtimeArrivalTime() ? s.getRealtimeArrivalTime() : s.getArrivalTime());
        return timeInMinutes;
    }

    /**
     * Returns the search-day note when RealtimeIcons.isRealtimeMatch reports no match for the
     * reference time and side; otherwise returns an empty string, which appends nothing.
     */
    private static String searchDayNote(Context ctx, JourneyItem item, DateTime referenceTime,
            boolean isDeparture) {
        if (!RealtimeIcons.isRealtimeMatch(item, referenceTime, isDeparture)) {
            return RealtimeIcons.getSearchDayNote(ctx);
        } else {
            return "";
        }
    }

}
