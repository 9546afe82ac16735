/*
 * Renders one leg of a connection as an expandable row. setSection stores the environment, leg,
 * connection and section index and wires the message lists. updateAttributes then sorts the leg's
 * attributes into icon, high-priority and regular lists, which updateViews reads while filling the
 * name, transfer, frequency, altitude, wagon plan and feedback views. setExpanded shows or hides
 * the detail views and, for GIS legs with a walk-preview container, starts a map preview on a
 * background thread. The attach and detach callbacks remove the preview map fragment and use
 * pendingPreview to remember whether to restart the preview once the view is back in a window.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.config.resources.ResourceRegistry;
import de.talnolor.data.Attribute;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Entry;
import de.talnolor.data.FrequencyInfo;
import de.talnolor.data.GisLocation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.RouteBase;
import de.talnolor.description.TextDescriptions;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.ui.adapter.AttributeAdapter;
import de.talnolor.ui.adapter.TaggedMessageAdapter;
import de.talnolor.ui.adapter.FilteredStationAdapter;
import de.talnolor.ui.adapter.RealtimeMessageAdapter;
import de.talnolor.ui.feedback.FeedbackButtonView;
import de.talnolor.ui.feedback.FeedbackResultView;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.AttributeResolver;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.ProductTagHandler;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProductLineView extends ExpandableView
{
    /**
     * Each view lookup is null-checked before use, so layouts that omit some of these views still
     * bind without failing.
     */
    private TextView productText, productInfos, productName, productDirection, transferName, changesName, transferCycle;
    private LinearLayout attributeIconsLayout;
    private CustomListView upperMessageList;
    private CustomListView lowerMessageList;
    private CustomListView iconizedMessageList;
    private CustomListView highPrioAttrList;
    private CustomListView productAttrList;
    private ImageButton rightActionButton;
    private View reservationContainer;
    private View travelInfosLayout;
    private TextView positiveAltitude;
    private TextView negativeAltitude;
    private TextView maximumAltitude;
    private TextView minimumAltitude;
    private ImageView transferIcon;
    private ImageView productIcon;
    private PerlView perlView;
    private WagonPlanView wagonPlanView;
    private FeedbackButtonView feedbackButtonView;
    private FeedbackResultView feedbackResultView;
    /**
     * Position of the leg inside connection; updateViews reads the neighbouring sections at
     * sectionIndex - 1 and sectionIndex + 1 to work out the transfer time.
     */
    private int sectionIndex;
    private Connection connection;
    boolean expanded = false;
    /**
     * At most four icon attributes are kept here, and never more than three once
     * attributesOverflow is set; updateAttributes rebuilds all three lists for each new leg.
     */
    private List<Entry<Attribute>> iconAttributes = new ArrayList<Entry<Attribute>>();
    private List<Entry<Attribute>> highPriorityAttributes = new ArrayList<Entry<Attribute>>();
    private List<Entry<Attribute>> regularAttributes = new ArrayList<Entry<Attribute>>();
    /**
     * True when more icon attributes exist than are shown; updateViews then appends a bold "..."
     * after the icons.
     */
    private boolean attributesOverflow = false;
    private boolean badElement = false;
    // Walk preview on the map
    private View mapWalkPreview;
    AppEnvironment appEnvironment;
    Leg leg;
    private Context context;
    /**
     * Per-instance id given to the walk-preview container in findViews; hasWalkPreview finds the
     * container again by this id.
     */
    int mapWalkPreviewId;
    MapFragment previewMap;
    AbstractLayer previewLayer;
    /**
     * Set in onDetachedFromWindow when an expanded preview was showing, and consumed once by
     * compareAndSet in onAttachedToWindow, so one reattach starts at most one preview task.
     */
    AtomicBoolean pendingPreview = new AtomicBoolean(false);
    String previewMapContentDescription;
    View.OnClickListener previewMapClickListener;
    /**
     * Fallback attachment flag read by isAttachedToWindow on platform versions before KitKat.
     */
    private boolean attachedToWindow;


    public ProductLineView(Context context)
    {
        this(context, null);
    }

    public ProductLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public ProductLineView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The row inflates its own layout into itself, so findViews must run after the inflate or
     * every lookup would return null.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_product_line, this, true);
        // A selectable background is supplied only when neither the layout nor the style already
        // set one.
        if (getBackground() == null)
        {
            ViewUtils.setSelectableBackground(this);
        }
        findViews();
        applyClickable(attrs);
    }

    private void findViews() {
        perlView = findViewById(R.id.perl);

        productIcon = findViewById(R.id.image_product_icon);
        productText = findViewById(R.id.text_product);
        productInfos = findViewById(R.id.text_product_infos);
        rightActionButton = findViewById(R.id.button_right_action);
        upperMessageList = findViewById(R.id.rt_upper_message_list);
        lowerMessageList = findViewById(R.id.rt_lower_message_list);
        iconizedMessageList = findViewById(R.id.rt_iconized_message_list);
        highPrioAttrList = findViewById(R.id.high_prio_product_attr_list);
        productAttrList = findViewById(R.id.product_attr_list);
        wagonPlanView = findViewById(R.id.view_wagon_plan);

        productName = findViewById(R.id.text_product_name);
        productDirection = findViewById(R.id.text_product_direction);
        attributeIconsLayout = findViewById(R.id.images_product_attr);

        transferIcon = findViewById(R.id.image_product_icon_transfer);
        transferName = findViewById(R.id.text_product_name_transfer);
        transferCycle = findViewById(R.id.text_product_cycle);
        changesName = findViewById(R.id.text_product_name_changes);
        reservationContainer = findViewById(R.id.container_reservation);

        travelInfosLayout = findViewById(R.id.layout_connection_travel_infos);
        positiveAltitude = findViewById(R.id.text_connection_positive_altitude);
        negativeAltitude = findViewById(R.id.text_connection_negative_altitude);
        maximumAltitude = findViewById(R.id.text_connection_maximum_altitude);
        minimumAltitude = findViewById(R.id.text_connection_minimum_altitude);

        feedbackButtonView = findViewById(R.id.haf_feedback_view);
        feedbackResultView = findViewById(R.id.haf_feedback_result_view);

        // The inflated id is replaced with one from ViewUtils.nextId, and that new id is what
        // hasWalkPreview looks up later.
        mapWalkPreview = findViewById(R.id.map_walk_preview);
        if (mapWalkPreview != null) {
            mapWalkPreviewId = ViewUtils.nextId();
            mapWalkPreview.setId(mapWalkPreviewId);
        }
    }

    private void applyClickable(AttributeSet attrs) {
        int[] attrsArray = new int[] {
                android.R.attr.clickable
        };
        // Reads android:clickable from the XML attributes; when the attribute is absent,
        // getBoolean falls back to true, so rows are clickable by default. The TypedArray is
        // recycled in finally even if reading fails.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, attrsArray, 0, 0);
        try {
            setClickable(ta.getBoolean(0, true));
        } finally {
            ta.recycle();
        }
    }

    /**
     * Pushes the current leg into every present view and expects setSection to have set leg and
     * run updateAttributes first. It is called again by setIsBadElement, so every step must be
     * safe to repeat.
     */
    private void updateViews()
    {
        ProductIcons productIcons = new ProductIcons(getContext(), leg);

        if (productIcon != null)
        {
            productIcon.setImageDrawable(productIcons.getIcon());
        }

        // Layouts with a separate name view get name, direction and icon views; layouts without
        // one get a single HTML-formatted product line in productText.
        if (productName != null)
        {
            String prodName = TextFormatter.getLegLabel(getContext(), leg);
            if (leg instanceof Journey)
            {
                Journey j = (Journey) leg;
                // Each additional journey name goes on its own line under the label, e.g. label
                // "RE 5" plus one extra name gives two lines.
                for (int i = 0; i < j.getAdditionalNameCount(); i++)
                {
                    prodName += "\n" + j.getAdditionalName(i).getText();
                }
            }
            productName.setText(prodName);

            if (productDirection != null)
            {
                String prodDirection = null;
                if (leg instanceof Journey)
                {
                    prodDirection = TextFormatter.getJourneyName(getContext(), (Journey) leg);
                    if (prodDirection.length() > 0)
                    {
                        productDirection.setText(prodDirection);
                    }
                }
                // The direction view is shown only for journeys whose formatted name is non-empty;
                // every other leg hides it.
                productDirection.setVisibility(prodDirection != null && prodDirection.length() > 0 ? View.VISIBLE : View.GONE);
            }

            if (attributeIconsLayout != null)
            {
                // Old icons are removed first; otherwise each repeated updateViews call would add
                // the same icons again.
                attributeIconsLayout.removeAllViews();
                for (Entry<Attribute> entry: iconAttributes)
                {
                    // Only attributes that updateAttributes already confirmed to have an icon
                    // reach this loop.
                    Drawable icon = new AttributeResolver(getContext(), entry.getValue())
                            .getIcon();
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    ImageView attrIcon = new ImageView(context);
                    attrIcon.setImageDrawable(icon);
                    LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layParams.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.haf_journey_details_attr_icon_margin), 0);

                    attributeIconsLayout.addView(attrIcon, layParams);
                }
                if (attributesOverflow) {
                    TextView overflowText = new TextView(context);
                    overflowText.setText("...");
                    overflowText.setGravity(Gravity.CENTER_VERTICAL);
                    overflowText.setTypeface(Typeface.DEFAULT_BOLD);
                    overflowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.haf_attr_ellipsize_height));
                    LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layParams.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.haf_journey_details_attr_icon_margin), 0);
                    attributeIconsLayout.addView(overflowText, layParams);
                }
            }
        }
        else if (productText != null)
        {
            productText.setText(formatProductLine(context, leg, iconAttributes));
        }
        // The summary line is filled and shown only for Journey legs; it is hidden for every other
        // leg type.
        if (productInfos != null && leg instanceof Journey)
        {
            productInfos.setText(TextFormatter.buildLegSummary(getContext(), leg, true, true, false, true));
            productInfos.setVisibility(View.VISIBLE);
        }
        else if (productInfos != null)
        {
            productInfos.setVisibility(View.GONE);
        }

        if (transferIcon != null && transferName != null)
        {
            // Transfer time is shown only for a GIS leg with a section on both sides. For example,
            // with five sections it applies to indices 1 to 3 but not to 0 or 4.
            if (sectionIndex-1>=0 && sectionIndex + 1 < connection.getSectionCount() && leg instanceof GisLocation)
            {
                int transferTimeMin = connection.getSection(sectionIndex-1).getTransferTime();

                // When the previous section reports less than one minute, the time is worked out
                // instead as the minutes of the next section's departure minus the previous
                // section's arrival on the connection date.
                if (transferTimeMin < 1)
                {
                    DateTime timeArrival    = new DateTime(connection.getDate().getDate(), connection.getSection(sectionIndex + 1).getDeparture().getDepartureTime());
                    DateTime timeDeparture  = new DateTime(connection.getDate().getDate(), connection.getSection(sectionIndex - 1).getArrival().getArrivalTime());
                    transferTimeMin = timeArrival.toMinutes() - timeDeparture.toMinutes();
                }
                // The minutes are rewritten as hours*100 + minutes before formatting: 75 minutes
                // gives 1*100 + 15 = 115, and 40 minutes gives 40.
                transferName.setText(context.getString(R.string.haf_change_time_min, TextFormatter.formatDuration(context, transferTimeMin/60*100+transferTimeMin%60, true)));

                try
                {
                    transferIcon.setVisibility(View.VISIBLE);
                    transferIcon.setImageDrawable(ProductIcons.change(getContext()).getIcon());
                }
                catch (Exception e)
                {
                    transferIcon.setVisibility(View.INVISIBLE);

                }
                transferIcon.setVisibility(View.VISIBLE);
                transferName.setVisibility(View.VISIBLE);
            }
            else
            {
                transferIcon.setVisibility(View.GONE);
                transferName.setVisibility(View.GONE);
            }
        }

        if (highPrioAttrList != null)
        {
            // RouteBase legs use FilteredStationAdapter over the route; other legs use the plain
            // AttributeAdapter over the leg's attributes. Either way the given list decides which
            // entries are shown.
            AttributeAdapter adapter = leg instanceof RouteBase
                    ? new FilteredStationAdapter(getContext(),(RouteBase)leg, highPriorityAttributes)
                    : new AttributeAdapter(getContext() ,leg.getAttributes(), highPriorityAttributes);
            highPrioAttrList.setAdapter(adapter);
            // Hidden when no attribute reached the high-priority threshold in updateAttributes.
            highPrioAttrList.setVisibility(highPriorityAttributes.size() == 0 ? View.GONE : View.VISIBLE);
        }

        if (productAttrList != null)
        {
            AttributeAdapter adapter;
            if (leg instanceof RouteBase)
                adapter = new FilteredStationAdapter(getContext(), (RouteBase)leg, regularAttributes);
            else
                adapter = new AttributeAdapter(getContext(), leg.getAttributes(), regularAttributes);
            // With deviation sections built from attributes, empty icons are hidden only for GIS
            // legs of type DEVIATION.
            if (AppConfig.getInstance().isDeviationSectionFromAttributes())
                adapter.setHideEmptyIcons(leg instanceof GisLocation
                        && ((GisLocation) leg).getGisType() == TalnolorDataTypes.IVGisType.DEVIATION);
            productAttrList.setAdapter(adapter);
            // A leg without any attributes hides the regular list, whether or not the row is
            // expanded.
            if (leg.getAttributes().size()==0) {
                productAttrList.setVisibility(GONE);
            }
            // A collapsed DEVIATION GIS leg still shows its regular attributes when the config
            // flag is on, so the deviation details stay visible without expanding; every condition
            // must hold before the list is forced visible.
            if (AppConfig.getInstance().isDeviationSectionFromAttributes()
                    && !regularAttributes.isEmpty()
                    && productAttrList.getVisibility() != VISIBLE
                    && !isExpanded()
                    && leg instanceof GisLocation
                    && ((GisLocation) leg).getGisType() == TalnolorDataTypes.IVGisType.DEVIATION) {
                productAttrList.setVisibility(VISIBLE);
            }
        }

        if (perlView != null)
        {
            if (leg instanceof GisLocation)
            {
                // GIS legs get a perl type chosen from the location by PerlView.perlTypeFor; all
                // other legs are drawn as a plain line. Both use the product's second colour.
                perlView.setPerlType(PerlView.perlTypeFor(((GisLocation) leg)));
            }
            else
            {
                perlView.setPerlType(PerlType.LINE);
            }
            perlView.setPerlColorNormal(productIcons.getColor2());
        }

        if (transferCycle != null)
        {
            CharSequence ttext = getFrequencyText();
            transferCycle.setText(ttext);
            // getFrequencyText returns null when no frequency line applies, and TextUtils.isEmpty
            // then hides the view.
            transferCycle.setVisibility(TextUtils.isEmpty(ttext) ? View.GONE : View.VISIBLE);
        }

        if (wagonPlanView != null && leg instanceof Journey) {
            wagonPlanView.setData(appEnvironment, (Journey) leg);
            // Data is bound for every journey, but the plan is visible only when hasWagonPlan
            // holds: a wagon-standing server is configured and the departure has a formation.
            wagonPlanView.setVisibility(hasWagonPlan() ? View.VISIBLE : View.GONE);
        }

        if (positiveAltitude != null)
        {
            // A negative altitude value means the leg has none, so each altitude view is shown
            // only for GIS legs with a value of zero or more.
            if (leg instanceof GisLocation && leg.getPositiveAltitude() >= 0)
            {
                positiveAltitude.setText(TextFormatter.formatDistance(context, leg.getPositiveAltitude()));
                positiveAltitude.setVisibility(View.VISIBLE);
            }
            else
            {
                positiveAltitude.setVisibility(View.GONE);
            }
        }

        if (negativeAltitude != null)
        {
            if (leg instanceof GisLocation && leg.getNegativeAltitude() >= 0)
            {
                negativeAltitude.setText(TextFormatter.formatDistance(context, leg.getNegativeAltitude()));
                negativeAltitude.setVisibility(View.VISIBLE);
            }
            else
            {
                negativeAltitude.setVisibility(View.GONE);
            }
        }

        if (maximumAltitude != null)
        {
            if (leg instanceof GisLocation && leg.getMaximumAltitude() >= 0)
            {
                maximumAltitude.setText(context.getString(R.string.haf_maximum_altitude, TextFormatter.formatDistance(context, leg.getMaximumAltitude())));
                maximumAltitude.setVisibility(View.VISIBLE);
            }
            else
            {
                maximumAltitude.setVisibility(View.GONE);
            }
        }

        if (minimumAltitude != null)
        {
            if (leg instanceof GisLocation && leg.getMinimumAltitude() >= 0)
            {
                minimumAltitude.setText(context.getString(R.string.haf_minimum_altitude, TextFormatter.formatDistance(context, leg.getMinimumAltitude())));
                minimumAltitude.setVisibility(View.VISIBLE);
            }
            else
            {
                minimumAltitude.setVisibility(View.GONE);
            }
        }

        // Feedback is shown only for journeys with feedback info when the feature is enabled.
        // Otherwise both fields are nulled until the next updateViews looks them up again, so
        // setFeedbackButtonViewVisibility calls skip feedback for this leg.
        feedbackButtonView = findViewById(R.id.haf_feedback_view);
        feedbackResultView = findViewById(R.id.haf_feedback_result_view);
        if (feedbackButtonView != null && feedbackResultView != null && leg instanceof Journey && ((Journey) leg).getFeedbackInfo() != null && AppConfig.getInstance().isPassengerFeedbackEnabled())
        {
            feedbackButtonView.bind(appEnvironment, leg);
            feedbackResultView.bind(appEnvironment, leg);
        }
        else
        {
            feedbackButtonView = null;
            feedbackResultView = null;
        }

        // Runs last, so the bad-element marker always reflects the current badElement flag after a
        // rebind.
        updateBadElement();
    }


    /**
     * Builds the "every N minutes" line for journeys that carry frequency info. When begin is
     * below end the span text is used, otherwise the exact text with begin: begin 10 and end 20
     * gives a span, 15 and 15 gives the exact text, and 20 and 10 gives the exact text with 20.
     */
    private CharSequence getFrequencyText()
    {
        if (leg instanceof Journey && ((Journey) leg).getFrequency() != null)
        {
            FrequencyInfo tinfo = ((Journey) leg).getFrequency();

            int begin = tinfo.getBegin();
            int end   = tinfo.getEnd();


            // When the frequency has exceptions and begin is over 60 minutes, no frequency text is
            // shown at all.
            if (tinfo.getExceptions() != null && tinfo.getExceptions().size() > 0 && begin > 60)
            {
                return null;
            }

            if (begin != end && begin <= end)
            {
                return getResources().getString(R.string.haf_frequency_span, begin, end);
            }
            else
            {
                return getResources().getString(R.string.haf_frequency_exact, begin);
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Shows the bad-element view when badElement is set and hides it otherwise; layouts without
     * that view are left unchanged.
     */
    private void updateBadElement()
    {
        View element = super.findViewById(R.id.rt_bad_element);
        if (element != null)
        {
            element.setVisibility(badElement ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightCommandButtonIcon(int resId)
    {
        if (rightActionButton != null)
        {
            // A resId of -1 hides the button; any other value becomes its image and makes it
            // visible.
            if (resId == -1)
            {
                rightActionButton.setVisibility(View.GONE);
            }
            else
            {
                rightActionButton.setImageResource(resId);
                rightActionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightCommandButtonDescription(String description)
    {
        if (rightActionButton != null)
        {
            rightActionButton.setContentDescription(description);
        }
    }

    public void setRightCommandButtonClickable(boolean isClickable)
    {
        if (rightActionButton != null)
        {
            rightActionButton.setClickable(isClickable);
        }
    }

    public void setRightCommandButtonBackground(Drawable drawableBackground)
    {
        if (rightActionButton != null)
        {
            rightActionButton.setBackground(drawableBackground);
        }
    }

    public void setRightCommandButtonListener(OnClickListener listener)
    {
        if (rightActionButton != null)
        {
            rightActionButton.setOnClickListener(listener);
        }
    }

    /**
     * Entry point for binding a leg: fields are stored first because the adapters,
     * updateAttributes and updateViews all read them. updateAttributes must run before
     * updateViews, which consumes the attribute lists.
     */
    public final void setSection(AppEnvironment appEnvironment, Leg leg, Connection connection, int sectionIndex)
    {
        this.appEnvironment = appEnvironment;
        this.leg = leg;
        this.connection = connection;
        this.sectionIndex = sectionIndex;

        // With message tags enabled, each of the three lists gets a tagged adapter for its own
        // registry entry; otherwise only the upper list gets realtime messages, and the lower and
        // iconized lists keep whatever adapter they already had.
        if (AppConfig.getInstance().isTagsOnMessagesUsed())
        {
            ResourceRegistry reg = ResourceRegistry.getInstance(context);
            if (upperMessageList != null) {
                upperMessageList.setAdapter(new TaggedMessageAdapter<>(context, reg.get("ConnectionDetailsJourneyClosed"), leg));
            }

            if (lowerMessageList != null){
                lowerMessageList.setAdapter(new TaggedMessageAdapter<>(context, reg.get("ConnectionDetailsJourneyOpened"), leg));
            }

            if (iconizedMessageList != null) {
                iconizedMessageList.setAdapter(new TaggedMessageAdapter<>(context, reg.get("ConnectionDetailsJourneyInfo"), leg));
            }

        }
        else
        {
            if (upperMessageList != null)
            {
                upperMessageList.setAdapter(new RealtimeMessageAdapter<>(context, leg));
            }
        }

        updateAttributes();
        updateViews();
    }

    /**
     * Joins the section description with "; "-separated parts, each added only when its view is
     * currently visible or its list is non-empty, so screen readers hear what the row displays.
     */
    @Override
    public CharSequence getContentDescription()
    {
        String descr = TextDescriptions.describeSection(getContext(), leg);

        if (productInfos != null && productInfos.getVisibility() == View.VISIBLE)
        {
            descr += "; " + TextDescriptions.describeSectionDetails(getContext(), leg);
        }

        if (transferCycle != null && transferCycle.getVisibility() == View.VISIBLE)
        {
            descr += "; " + transferCycle.getText();
        }

        TextView badElementTextView = findViewById(R.id.rt_bad_element);
        if (badElementTextView != null && badElementTextView.getVisibility() == View.VISIBLE)
        {
            descr += "; " + badElementTextView.getText();
        }

        if (upperMessageList != null && upperMessageList.getAdapter().getCount() > 0)
        {
            // messages are not added to the description
        }

        // All three attribute lists are described together in icon, high-priority, regular order.
        if (iconAttributes.size() > 0 || highPriorityAttributes.size() > 0 || regularAttributes.size() > 0)
        {
            List<Entry<Attribute>> attributes = new ArrayList<Entry<Attribute>>();
            attributes.addAll(iconAttributes);
            attributes.addAll(highPriorityAttributes);
            attributes.addAll(regularAttributes);
            descr += "; " + TextDescriptions.describeAttributes(getContext(), attributes);
        }

        return descr;
    }


    public PerlView getPerlView()
    {
        return perlView;
    }

    /**
     * Sorts each attribute into one bucket. Priorities from 0 up to IMPORTANT_ATTRIBUTE_THRESHOLD
     * (default 2) go to high priority; otherwise, non-GIS legs put attributes that have an icon
     * into the icon list. Every attribute is first added to the regular list, and the last two
     * lines then remove the high-priority and icon entries again.
     */
    private void updateAttributes() {
        iconAttributes.clear();
        highPriorityAttributes.clear();
        regularAttributes.clear();
        attributesOverflow = false;

        boolean addToIcons = !(leg instanceof GisLocation);
        for (int index = 0; index < leg.getAttributes().size(); index++)
        {
            Entry<Attribute> attribute = leg.getAttributes().get(index);
            if (attribute.getValue().getPriority() >= 0 && attribute.getValue().getPriority() <= AppConfig.getInstance().getInt("IMPORTANT_ATTRIBUTE_THRESHOLD", 2))
                highPriorityAttributes.add(attribute);
            else if (addToIcons && new AttributeResolver(getContext(), attribute.getValue()).hasIcon())
            {
                // With icon attributes a to f: a to d fill the list, e finds four and removes d,
                // leaving a, b, c with overflow set, and f is skipped. Exactly four icon
                // attributes all stay; five or more show three plus "...", with the rest left
                // among the regular attributes.
                if (iconAttributes.size() == 4)
                {
                    // Like the lists, attributesOverflow is reset at the start of this
                    // method. Once set, it stays set for this leg.
                    attributesOverflow = true;
                    iconAttributes.remove(3);
                }
                else if (!attributesOverflow)
                    iconAttributes.add(attribute);
            }
            regularAttributes.add(attribute);
        }
        regularAttributes.removeAll(highPriorityAttributes);
        regularAttributes.removeAll(iconAttributes);
    }


    /**
     * Fills the product-line resource template by replacing its product, attribute-icon and
     * direction keys, then parses the result as HTML. Each attribute becomes an img tag whose src
     * is the attribute code, which HtmlImageGetter resolves into a drawable.
     */
    public static Spanned formatProductLine(Context context, Leg leg, List<Entry<Attribute>> attributes)
    {
        String template = context.getResources().getString(R.string.haf_productline_format);
        String product = TextFormatter.getLegLabel(context, leg);
        template = template.replace(context.getResources().getString(R.string.haf_productline_product_key), product);

        StringBuilder icons = new StringBuilder();
        for (Entry<Attribute> attribute: attributes)
        {
            icons.append("<img src='");
            icons.append(attribute.getValue().getCode());
            icons.append("' /> ");
        }
        template = template.replace(context.getResources().getString(R.string.haf_productline_attribute_icon_key), icons.toString());

        // Non-journey legs have no direction, so the direction key is replaced with an empty
        // string.
        String direction = (leg instanceof Journey) ? TextFormatter.getJourneyName(context, (Journey) leg) : "";
        template = template.replace(context.getResources().getString(R.string.haf_productline_direction_key), direction);

        // One trailing line break of each spelling is stripped, checked case-insensitively in the
        // order "<BR />", "<BR/>", "<BR>"; the numbers 6, 5 and 4 are those tag lengths.
        if (template.toUpperCase().endsWith("<BR />"))
        {
            template = template.substring(0, template.length() - 6);
        }

        if (template.toUpperCase().endsWith("<BR/>"))
        {
            template = template.substring(0, template.length() - 5);
        }

        if (template.toUpperCase().endsWith("<BR>"))
        {
            template = template.substring(0, template.length() - 4);
        }

        Resources res = context.getResources();
        ProductIcons productIcons = new ProductIcons(context, leg);
        // GIS legs get no tag handler. Other legs use the product's second colour and its text
        // colour, falling back to the haf_product_signet_text colour when the text colour value is
        // 0.
        return Html.fromHtml(template, new HtmlImageGetter(context)
        ,leg instanceof GisLocation ? null : new ProductTagHandler(context
                ,productIcons.getColor2()
                , productIcons.getTextColorValue() != 0 ? productIcons.getTextColorValue() : res.getColor(R.color.haf_product_signet_text)
                , res.getBoolean(R.bool.haf_product_signet_boldfont)));
    }


    /**
     * Expanding shows the wagon plan (when hasWagonPlan holds), the regular attributes, the lower
     * messages, the travel infos, the feedback button and the walk preview; collapsing hides all
     * of these except the wagon plan, which keeps its current visibility.
     */
    @Override
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;

        if (expanded)
        {
            if (hasWagonPlan() && leg != null && leg instanceof Journey && wagonPlanView != null)
            {
                wagonPlanView.setData(appEnvironment, (Journey) leg);
                wagonPlanView.setVisibility(View.VISIBLE);
            }
            if (productAttrList != null)
            {
                productAttrList.setVisibility(View.VISIBLE);
            }
            if (lowerMessageList != null)
            {
                lowerMessageList.setVisibility(View.VISIBLE);
            }
            if (travelInfosLayout != null)
            {
                travelInfosLayout.setVisibility(View.VISIBLE);
            }
            setFeedbackButtonViewVisibility(View.VISIBLE);
            // The preview starts only for GIS legs whose walk-preview container is still found by
            // its generated id.
            if(hasWalkPreview()) {
                showPreviewTask();
            }
        }
        else
        {
            if (productAttrList != null)
            {
                productAttrList.setVisibility(View.GONE);
            }
            if (lowerMessageList != null)
            {
                lowerMessageList.setVisibility(View.GONE);
            }
            if (travelInfosLayout != null)
            {
                travelInfosLayout.setVisibility(View.GONE);
            }
            setFeedbackButtonViewVisibility(View.GONE);
            hideWalkPreview();
        }
    }

    /**
     * Only acts when updateViews kept feedbackButtonView for a Journey leg; in every other case
     * the call does nothing.
     */
    public void setFeedbackButtonViewVisibility(int visibility)
    {
        if (feedbackButtonView != null && leg instanceof Journey)
        {
            feedbackButtonView.setVisibility(visibility);
        }
    }

    /**
     * Makes the container visible at once, then runs ProductLinePreviewTask on a new background
     * thread. Every expand starts a new thread.
     */
    private void showPreviewTask() {
        if (mapWalkPreview != null) {
            mapWalkPreview.setVisibility(View.VISIBLE);
        }
        new Thread(new ProductLinePreviewTask(this)).start();
    }

    /**
     * Posts ProductLineAttachTask to the UI thread through the app environment; appEnvironment
     * must already be set by setSection.
     */
    final void attachOnUiThread() {
        appEnvironment.getTalnolorApp().runOnUiThread(new ProductLineAttachTask(this));
    }

    private void removeFragmentOnUiThread() {
        appEnvironment.getTalnolorApp().runOnUiThread(new ProductLineRemoveFragmentTask(this));

    }

    private void hideWalkPreview() {
        if (mapWalkPreview != null) {
            mapWalkPreview.setVisibility(View.GONE);
        }
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    /**
     * A row has extra content when it has regular attributes, when feedback is available, or when
     * it can show a walk preview.
     */
    public boolean hasExtraContent()
    {
        return regularAttributes.size() > 0 || FeedbackButtonView.isAvailable() || hasWalkPreview();
    }

    private boolean hasWalkPreview()
    {
        return leg instanceof GisLocation
                && findViewById(mapWalkPreviewId)!=null;
    }


    /**
     * The leg != null check keeps getDeparture from running on an unbound view, e.g. when
     * setExpanded is called before setSection.
     */
    private boolean hasWagonPlan() {
        return AppConfig.getInstance().hasWgstandServer()
                && leg != null
                && leg instanceof Journey
                && leg.getDeparture().getDepartureFormation() != null;

    }

    /**
     * Changing the flag rebinds the whole row, because updateViews ends in updateBadElement.
     */
    public void setIsBadElement(boolean value)
    {
        badElement = value;
        updateViews();
    }

    /**
     * Adds this row's icon attributes keyed by code; an existing entry with the same code is
     * overwritten.
     */
    public void collectAttributes(HashMap<String, Attribute> existingAttributes)
    {
        for (Entry<Attribute> s: iconAttributes)
            existingAttributes.put(s.getValue().getCode(), s.getValue());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attachedToWindow = true;
        // compareAndSet clears the flag in the same step it is read, so a preview remembered on
        // detach is restarted exactly once.
        if (pendingPreview.compareAndSet(true, false)) {
            showPreviewTask();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;


        // Remembers whether the preview should come back: the map fragment was added, the row is
        // expanded and a walk preview is possible. The fragment is then removed on the UI thread
        // whatever the outcome.
        boolean shouldDisplayPreview = previewMap != null && previewMap.isAdded();
        pendingPreview.set(shouldDisplayPreview && expanded && hasWalkPreview());
        removeFragmentOnUiThread();
    }

    @Override
    public boolean isAttachedToWindow() {
        // From KitKat on the framework answers; older versions rely on the flag kept by the attach
        // and detach callbacks.
        if (AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            return super.isAttachedToWindow();
        } else {
            return attachedToWindow;
        }
    }

    /**
     * The listener is stored so it can be applied to a preview map created later, and is passed on
     * at once if a map already exists.
     */
    public void setPreviewMapClickListener(View.OnClickListener listener) {
        previewMapClickListener = listener;
        if (previewMap != null) {
            previewMap.updatePreviewClickListener(previewMapClickListener);
        }
    }

    /**
     * Stored for a later preview map and applied at once to an existing one.
     */
    public void setPreviewMapContentDescription(String desc) {
        previewMapContentDescription = desc;
        if (previewMap != null) {
            previewMap.setPreviewDescription(desc);
        }
    }
}
