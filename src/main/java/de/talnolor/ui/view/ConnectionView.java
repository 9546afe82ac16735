/*
 * Renders one connection as a row of text and icon views for an overview list. The three
 * constructors all inflate the layout and look up child views. setConnection then stores the
 * connection, header request and display flags, builds a presenter, wires the product bar,
 * realtime view and message lists, and calls updateViews last. updateViews fills every child that
 * exists in the layout from those fields, and a missing view is skipped. The date setters and the
 * other public setters act on the children independently after setConnection.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Attribute;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;
import de.talnolor.data.Entry;
import de.talnolor.data.Group;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.SotInfo;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.datetime.view.AbstractConnectionView;
import de.talnolor.datetime.view.DetailedConnectionView;
import de.talnolor.datetime.view.SimpleConnectionView;
import de.talnolor.description.TextDescriptions;
import de.talnolor.ui.adapter.BaseRealtimeAdapter;
import de.talnolor.ui.adapter.TaggedMessageAdapter;
import de.talnolor.ui.adapter.ConnectionMessageAdapter;
import de.talnolor.ui.feedback.FeedbackConnectionResultView;
import de.talnolor.util.NavigationIcons;
import de.talnolor.util.PriceFormatter;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;

public class ConnectionView extends RelativeLayout {

    /**
     * Request whose origin and destination names are compared with the trip's boundary stops. A
     * non-null request with an origin name is also required for the change instruction.
     */
    protected ConnectionRequest headerConnection;

    /**
     * Adapter for the upper message list. It is set only when messages are requested.
     */
    private BaseRealtimeAdapter<Connection> listAdapter;

    /**
     * Adapter for the lower message list. It is assigned only when tagged messages are enabled in
     * the config.
     */
    private BaseRealtimeAdapter<Connection> infoAdapter;

    private Connection connection = null;

    private TextView travelInfoView;

    private ImageView sotIcon;

    TextView sotInstructionView;

    private TextView additionalView, idTypeView, attrHintView, dateView, viaInfoView, timeWorkView,
            changesView, durationView, priceView, productNamesView, dayChangeView, knownRouteView,
            distanceView, positiveAltitudeView, negativeAltitudeView, firstStopView, lastStopView;

    private ProductsView productsView;

    private OverviewRealtimeView realtimeView;

    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;

    private FeedbackConnectionResultView feedbackView;

    /**
     * Created anew on each setConnection and refreshed at the start of every updateViews.
     */
    private AbstractConnectionView connectionPresenter;

    /**
     * When true, the "see details" hint stays hidden even if an important attribute exists.
     */
    private boolean suppressDetailsHint;

    /**
     * Controls whether the change-rating icon is shown.
     */
    private boolean iconVisible;

    /**
     * Kept false unless both the caller and the app config allow passenger feedback.
     */
    private boolean feedbackEnabled = false;

    public ConnectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public ConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ConnectionView(Context context) {
        super(context);

        initViews();
    }

    /**
     * Create all visible children of this connection view.
     */
    private void initViews() {
        // A background from XML or a style is kept. The selectable background is applied only when
        // none is set.
        if (getBackground() == null) {
            ViewUtils.setSelectableBackground(this);
        }

        this.setClickable(true);
        this.setFocusable(true);

        // The layout is attached directly to this RelativeLayout, so every findViewById below
        // searches that inflated content.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_connection, this, true);

        ViewStub productStub = (ViewStub) findViewById(R.id.products);
        if (productStub != null) {
            // if product bar graph enabled replace view stub with the bar graph view stub
            if (getResources().getBoolean(R.bool.haf_Overview_useBargraph)) {
                productStub.setLayoutResource(R.layout.haf_view_bargraph_products);
            }
            productsView = (ProductsView) productStub.inflate();
        }

        // If the layout has no travel-info stub, the block is skipped.
        ViewStub travelInfosStub = (ViewStub) findViewById(R.id.stub_connection_travel_infos);
        if (travelInfosStub != null) {
            if (AppConfig.getInstance2().getBoolean("ILLUSTRATE_CONNECTION_TRAVEL_INFOS", false)) {
                travelInfosStub.setLayoutResource(R.layout.haf_view_connection_travel_infos_illustrated);
            }
            travelInfosStub.inflate(); // replaces itself with the inflated layout
        }

        additionalView = (TextView) findViewById(R.id.text_connection_additional);
        // The travel-info view is looked up again under the stub's id and kept only if it is a
        // TextView. Otherwise travelInfoView stays null and the summary text is never set.
        travelInfoView = findViewById(R.id.stub_connection_travel_infos) instanceof TextView
                ? (TextView) findViewById(R.id.stub_connection_travel_infos)
                : null;
        firstStopView = (TextView) findViewById(R.id.text_connection_first_stop);
        lastStopView = (TextView) findViewById(R.id.text_connection_last_stop);
        dateView = (TextView) findViewById(R.id.text_connection_date);
        viaInfoView = (TextView) findViewById(R.id.text_conn_address_via_info);
        idTypeView = (TextView) findViewById(R.id.text_connection_id_type);
        attrHintView = (TextView) findViewById(R.id.text_connection_attr_hint);
        durationView = (TextView) findViewById(R.id.text_connection_duration);
        changesView = (TextView) findViewById(R.id.text_connection_changes);
        timeWorkView = (TextView) findViewById(R.id.text_connection_time_work);
        distanceView = (TextView) findViewById(R.id.text_connection_distance);
        positiveAltitudeView = (TextView) findViewById(R.id.text_connection_positive_altitude);
        negativeAltitudeView = (TextView) findViewById(R.id.text_connection_negative_altitude);
        productNamesView = (TextView) findViewById(R.id.text_connection_products);
        priceView = (TextView) findViewById(R.id.text_connection_price);
        dayChangeView = (TextView) findViewById(R.id.text_connection_daychange);
        knownRouteView = (TextView) findViewById(R.id.text_connection_known_route);
        realtimeView = (OverviewRealtimeView) findViewById(R.id.text_connection_rt_infos);
        upperMessageList = (CustomListView) findViewById(R.id.rt_connection_upper_message_list);
        lowerMessageList = (CustomListView) findViewById(R.id.rt_connection_lower_message_list);
        feedbackView = (FeedbackConnectionResultView) findViewById(R.id.haf_feedback_result_view);
        sotIcon = (ImageView) findViewById(R.id.icon_sot);
        sotInstructionView = (TextView) findViewById(R.id.text_connection_sot_instruction);
    }

    private void updateViews() {
        // Holds the first and last leg indices that updateViews reads as the trip's boundaries. A
        // null result hides the first and last stop views.
        int[] tripLegs = ConnectionChecksum.getBoundaryIndices(connection);

        // The presenter is null until setConnection has run once.
        if (connectionPresenter != null) {
            connectionPresenter.refresh();
        }

        if (additionalView != null) {
            additionalView.setText(TextFormatter.formatTicketSample(getContext(), connection));
        }

        if (travelInfoView != null) {
            travelInfoView.setText(TextFormatter.buildConnectionSummary(getContext(), connection, true, AppConfig.getInstance2().getBoolean(
                    "OVERVIEW_TARIFF_SHOW", true)));
        }

        // The boundary stops are shown when the boundaries do not cover all legs, or when their
        // names differ from the header's origin or destination. For example, with 4 legs and
        // boundaries {1, 3}, index 1 is not 0, so both stop names appear.
        if (tripLegs != null
                && (tripLegs[0] != 0 || tripLegs[1] != connection.getLegCount() - 1 || headerConnection != null && (!headerConnection.getOrigin().getName().equals(
                connection.getLeg(tripLegs[0]).getDeparture().getStop().getName()) || !headerConnection.getDestination().getName().equals(connection.getLeg(tripLegs[1]).getArrival().getStop().getName())))) {

            if (firstStopView != null) {
                firstStopView.setText(connection.getLeg(tripLegs[0]).getDeparture().getStop().getName());
                firstStopView.setVisibility(View.VISIBLE);
            }

            if (lastStopView != null) {
                lastStopView.setText(connection.getLeg(tripLegs[1]).getArrival().getStop().getName());
                lastStopView.setVisibility(View.VISIBLE);
            }
        } else { // hide
            if (firstStopView != null) {
                firstStopView.setVisibility(View.GONE);
            }

            if (lastStopView != null) {
                lastStopView.setVisibility(View.GONE);
            }
        }

        if (idTypeView != null) {
            // The connection's type code is compared with the fixed master code. An exact match
            // selects the master heading and any other code selects the alternatives heading.
            if (FAHRPLANMASTER_TYPE_CODE.equals(connection.getTypeCode())) {
                idTypeView.setText(R.string.haf_sot_master_head);
            } else {
                idTypeView.setText(R.string.haf_sot_alternatives_head);
            }
        }

        if (attrHintView != null) {
            // show attr hint?
            if (hasImportantAttribute() && !suppressDetailsHint) {
                attrHintView.setVisibility(View.VISIBLE);
                attrHintView.setText(R.string.haf_conn_see_details);
            } else {
                attrHintView.setVisibility(View.GONE);
            }
        }

        if (durationView != null) {
            durationView.setText(TextFormatter.formatDuration(getContext(), connection.getDuration(), true, true));
        }

        if (changesView != null) {
            changesView.setText(getContext().getResources().getString(R.string.haf_changes_short, String.valueOf(connection.getChangeCount())));
        }

        if (timeWorkView != null) {
            // A negative time-work value hides the view, while zero is still shown.
            if (connection.getTimeWork() >= 0) {
                timeWorkView.setText(TextFormatter.formatMinutes(getContext(), connection.getTimeWork()));
                timeWorkView.setVisibility(View.VISIBLE);
            } else {
                timeWorkView.setVisibility(View.GONE);
            }
        }

        if (distanceView != null) {
            // Positive leg distances are summed. Distance is displayed only if every leg is a
            // GisLocation.
            int distance = 0;
            boolean onlyWalking = true;
            Leg leg;
            for (int i = 0; i < connection.getLegCount(); i++) {
                leg = connection.getLeg(i);
                // One non-GisLocation leg is enough to hide the distance. With zero legs the loop
                // never runs, so 0 is shown.
                if (!(leg instanceof GisLocation)) {
                    onlyWalking = false;
                }

                if (leg.getDistance() > 0) {
                    distance += leg.getDistance();
                }
            }

            if (onlyWalking) {
                distanceView.setText(TextFormatter.formatDistance(getContext(), distance));
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.GONE);
            }
        }

        if (positiveAltitudeView != null) {
            // Altitude is shown only for a connection made of a single GisLocation leg.
            if (connection.getLegCount() == 1 && connection.getLeg(0) instanceof GisLocation) {
                GisLocation leg = (GisLocation) connection.getLeg(0);
                positiveAltitudeView.setText(TextFormatter.formatDistance(getContext(), leg.getPositiveAltitude()));
                // A negative altitude hides the view even though its text was already set.
                positiveAltitudeView.setVisibility(leg.getPositiveAltitude() >= 0 ? View.VISIBLE : View.GONE);
            } else {
                positiveAltitudeView.setVisibility(View.GONE);
            }
        }

        if (negativeAltitudeView != null) {
            if (connection.getLegCount() == 1 && connection.getLeg(0) instanceof GisLocation) {
                GisLocation leg = (GisLocation) connection.getLeg(0);
                negativeAltitudeView.setText(TextFormatter.formatDistance(getContext(), leg.getNegativeAltitude()));
                negativeAltitudeView.setVisibility(leg.getNegativeAltitude() >= 0 ? View.VISIBLE : View.GONE);

            } else {
                negativeAltitudeView.setVisibility(View.GONE);
            }
        }

        if (productNamesView != null) {
            // Names are joined with " - " in leg order. For example, two qualifying journeys "RE
            // 5" and "S 1" give "RE 5 - S 1", and with none the text is empty.
            String names = "";
            int pos = 0;
            Leg leg;
            for (int i = 0; i < connection.getLegCount(); i++) {
                leg = connection.getLeg(i);
                // A leg counts only if it is a Journey. A GisLocation leg counts only when its
                // type is WALK.
                if ((!(leg instanceof GisLocation) || ((GisLocation) leg).getGisType() == TalnolorDataTypes.IVGisType.WALK) && (leg instanceof Journey)) {
                    names = names + (pos > 0 ? " - " : "") + ((Journey) leg).getProductName();
                    pos++;
                }
            }
            productNamesView.setText(names);
        }

        if (priceView != null) {
            // Without references the price view is hidden rather than left empty.
            if (connection.getReferences() != null) {
                priceView.setText(PriceFormatter.getOverviewPrice(getContext(), connection.getReferences()));
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }
        }

        if (knownRouteView != null) {
            knownRouteView.setVisibility(connection.isKnownRoute() ? View.VISIBLE : View.GONE);
        }

        // The feedback view receives the connection only while feedback is enabled, and it is not
        // hidden otherwise.
        if (feedbackView != null && feedbackEnabled) {
            feedbackView.setConnection(connection);
        }

        if (dayChangeView != null) {
            int abs = connection.getArrivalTime();

            // The last two decimal digits of the arrival time are treated as minutes, and each
            // full 60 of them adds one hundred. For example, 2575 gives 75/60 = 1, so diff = 100 +
            // 2575 - 60 = 2615.
            int diff = (abs % 100) / 60 * 100 + abs - ((abs % 100) / 60 * 60);

            // Each 2400 counts as one day. For example, 2615 gives 1, so the text reads "+" and
            // the plural for 1 day, while 1230 gives 0 and clears the text.
            int days = diff / 2400;
            if (days > 0) {
                String textAppendix = "+" + getContext().getResources().getQuantityString(R.plurals.haf_plural_days, days, days);
                dayChangeView.setText(textAppendix);
            } else {
                dayChangeView.setText("");
            }
        }

        if (sotIcon != null && iconVisible) {
            // The icon depends on the connection's own change rating, not on the changeRating
            // passed to setConnection.
            Drawable icon = NavigationIcons.getChangeRatingIcon(getContext(), connection.getChangeRating());
            sotIcon.setImageDrawable(icon);
            sotIcon.setVisibility(View.VISIBLE);
        } else if (sotIcon != null) {
            sotIcon.setVisibility(View.GONE);
        }

        if (sotInstructionView != null) {
            // The instruction view is hidden first, so any branch below that sets no text, such as
            // a change stop with no name, leaves it hidden.
            sotInstructionView.setVisibility(View.GONE);
        }

        // The instruction needs a header with an origin name; without a header it stays hidden.
        if (sotInstructionView != null && connection.getSotInfo() != null && headerConnection != null && headerConnection.getOriginName() != null) {
            SotInfo sotInfo = connection.getSotInfo();

            // When the traveller is in the train or at a stop already passed, the instruction
            // names the next stop.
            if (sotInfo.getMode() == TalnolorDataTypes.SotMode.IN_TRAIN || sotInfo.getMode() == TalnolorDataTypes.SotMode.AT_PASSED_STOP) {
                sotInstructionView.setText(
                        getContext().getResources().getString(R.string.haf_sot_continue_in, sotInfo.getNextStopName()));
                sotInstructionView.setVisibility(View.VISIBLE);
            } else if (sotInfo.getMode() == TalnolorDataTypes.SotMode.AT_CHANGE_STOP) {
                String stopName = null;

                // The change stop name is preferred and the fallback name is used only if the
                // change stop name is null.
                if (sotInfo.getChangeStopName() != null) {
                    stopName = sotInfo.getChangeStopName();
                } else if (sotInfo.getFallbackStopName() != null) {
                    stopName = sotInfo.getFallbackStopName();
                }

                if (stopName != null) {
                    sotInstructionView.setText(getContext().getResources().getString(R.string.haf_sot_change_at, stopName));
                    sotInstructionView.setVisibility(View.VISIBLE);
                }
            } else {
                sotInstructionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return the formatted date string from the date & start-time of the current {@link #connection}.
     */
    private String getDateText() {
        // The date part comes from getDate and the time part from getStartTime, combined into one
        // DateTime before formatting.
        return TextFormatter.formatDate(getContext(), new DateTime(
                connection.getDate().getDatePart(), connection.getStartTime().getTimePart()), true, false);
    }

    /**
     * Type code compared against getTypeCode to choose the master or alternatives heading.
     */
    private static final String FAHRPLANMASTER_TYPE_CODE = "MASTERCON-0";

    private boolean hasImportantAttribute() {
        // The config flag turns the search off entirely, and it defaults to on.
        if (AppConfig.getInstance2().getBoolean("OVERVIEW_ATTR_HINT_SHOW", true)) {
            for (int i = 0; i < connection.getLegCount(); i++) {
                Group<Attribute> attributes = connection.getLeg(i).getAttributeGroup();
                for (int k = 0; k < attributes.getCount(); k++) {
                    Entry<Attribute> entry = attributes.getEntry(k);
                    // Negative priorities are skipped. A priority from 0 up to the threshold
                    // (default 2) counts as important. For example, 1 returns true while 3 does
                    // not.
                    if (entry.getValue().getPriority() >= 0) {
                        if (entry.getValue().getPriority() <= AppConfig.getInstance2().getInt("IMPORTANT_ATTRIBUTE_THRESHOLD", 2)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sets the connection and its display options and rebuilds every child view. changeRating goes
     * only to the product bar, and showMessage decides whether message adapters are attached.
     */
    public final void setConnection(ConnectionRequest header, Connection connection, int changeRating, boolean hasIcon, boolean disableShowDetails, boolean showMessage) {
        // All fields are stored first, because the presenter and updateViews both read them.
        this.connection = connection;
        this.iconVisible = hasIcon;
        this.suppressDetailsHint = disableShowDetails;
        this.headerConnection = header;

        // The config chooses between the simple and detailed presenter, and both are given this
        // view and the header.
        if (AppConfig.getInstance2().isSimpleConnectionView()) {
            //simple feature -> view2
            connectionPresenter = new SimpleConnectionView(this.getContext(), this, connection,
                    header);
        } else {
            connectionPresenter = new DetailedConnectionView(this.getContext(), this, connection
                    , header);
        }

        //set section
        if (connectionPresenter != null) {
            connectionPresenter.setSection(connection);
        }

        if (productsView != null) {
            // The departure and arrival texts take the product bar's minimum height so the row
            // lines up with the bar.
            productsView.setConnection(connection, changeRating);
            ((TextView) findViewById(R.id.text_departure)).setMinHeight(productsView.getMinimumHeight());
            ((TextView) findViewById(R.id.text_arrival)).setMinHeight(productsView.getMinimumHeight());
        }

        if (realtimeView != null) {
            realtimeView.setConnection(connection);
        }

        // When showMessage is false, the lists keep whatever adapter they had before.
        if (showMessage) {
            if (upperMessageList != null) {
                if (AppConfig.getInstance2().isTagsOnMessagesUsed()) {
                    ResourceRegistry registry = ResourceRegistry.getInstance(this.getContext());
                    listAdapter = new TaggedMessageAdapter<Connection>(this.getContext(), registry.get("ConnectionOverviewConnection"), connection);
                } else {
                    listAdapter = new ConnectionMessageAdapter<Connection>(this.getContext(), connection);
                }
                upperMessageList.setAdapter(listAdapter);
            }

            // The lower list gets an adapter only when tags are used on messages. In the other
            // case it is not touched.
            if (lowerMessageList != null) {
                if (AppConfig.getInstance2().isTagsOnMessagesUsed()) {
                    ResourceRegistry registry = ResourceRegistry.getInstance(this.getContext());
                    infoAdapter = new TaggedMessageAdapter<Connection>(this.getContext(),
                            registry.get("ConnectionOverviewConnectionInfo"), connection);
                    lowerMessageList.setAdapter(infoAdapter);
                }
            }
        }

        // Feedback is re-evaluated on every setConnection from the config, which overrides any
        // earlier setFeedbackEnabled call.
        setFeedbackEnabled(AppConfig.getInstance2().isPassengerFeedbackEnabled());

        // This runs last because it depends on the connection, the flags and the presenter set
        // above.
        updateViews();
    }

    @Override
    public CharSequence getContentDescription() {
        // The realtime description is appended after "; " only while the realtime view is visible.
        String contentDescription = TextDescriptions.describeConnection(getContext(), connection);

        if (realtimeView != null && realtimeView.getVisibility() == View.VISIBLE) {
            contentDescription += "; " + realtimeView.getContentDescription();
        }

        return contentDescription;
    }

    public final void hideDate() {
        // A count of 0 is passed, so the date text is still formatted and set before the view is
        // hidden.
        setDateVisible(false, 0);
    }

    public final void setDateVisible(boolean visible, int changedCount) {
        if (dateView != null) {
            Resources res = getContext().getResources();
            // changedCount both selects the plural form and is passed as the second format
            // argument after the date text.
            String formatted = res.getQuantityString(R.plurals.haf_connection_date_header, changedCount, getDateText(), changedCount);

            dateView.setText(formatted);
            dateView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public final void setAddressViaHintVisible(boolean visible) {
        if (viaInfoView != null) {
            viaInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFirstConnectionDate() {
        String connectionDate = getResources().getString(
                R.string.haf_first_connection_header, getDateText());
        // These header texts replace any date text set by setDateVisible and always make the date
        // view visible.
        dateView.setText(connectionDate);
        dateView.setVisibility(View.VISIBLE);
    }

    public void setLastConnectionDate() {
        String connectionDate = getResources().getString(
                R.string.haf_last_connection_header, getDateText());
        dateView.setText(connectionDate);
        dateView.setVisibility(View.VISIBLE);
    }

    public void setDateColor(int color) {
        if (dateView != null) {
            dateView.setTextColor(color);
        }
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
        // The value is ANDed with the config flag, so passing true while feedback is disabled in
        // the config still stores false.
        this.feedbackEnabled &= AppConfig.getInstance2().isPassengerFeedbackEnabled();
    }

    public final void setSotHintVisible(boolean visible) {
        if (idTypeView != null) {
            // Only the visibility of the type heading changes, and its text is set in updateViews.
            idTypeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
