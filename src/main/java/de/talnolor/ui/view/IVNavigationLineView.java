/*
 * Compound row for one navigation step: it inflates a layout and binds an icon, instruction,
 * street, distance, a perl and a list of attributes. setNavigationElement stores the step, segment
 * and color, fills the attribute list and calls bindData. bindData null-checks each child, so
 * layouts without some of them still work, and hides text fields whose value is null or whose
 * distance is zero. The content description reads the segment's instruction, so it relies on
 * setNavigationElement having been called.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import de.talnolor.data.GisLocation;
import de.talnolor.data.PathPoint;
import de.talnolor.ui.adapter.AttributeAdapter;
import de.talnolor.util.NavigationIcons;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;

/**
 * This View shows information about a navigation step. It contains a icon of the type
 * of the step, the action and the street where the step descirbes the action on.
 * Additional information can be shown for some more data.
 *
 */
public class IVNavigationLineView extends LinearLayout {

    /**
     * Only used for the perl type; texts and icon come from routeSegment.
     */
    private GisLocation navigationStep;
    private PathPoint routeSegment;
    private PerlView perlView;
    private ImageView instructionIcon;
    private TextView instructionText;
    private TextView streetText;
    private TextView distanceText;
    private LinearLayout firstColumn;
    /**
     * Stored so bindData can apply it to the perl.
     */
    private int perlColor;
    private CustomListView productList;

    public IVNavigationLineView(Context context) {
        // Delegates to the two-argument constructor, so initView runs once.
        this(context, null);
    }

    public IVNavigationLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IVNavigationLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Minimum height is set before inflation, so short rows still reach the shared
        // connection-line height.
        setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_ivnavigation_line, this, true);
        // A background from XML is kept; only views without one get the selectable background.
        if (getBackground() == null) {
            ViewUtils.setSelectableBackground(this);
        }
        findViews();
        readClickable(attrs);
    }

    private void readClickable(AttributeSet attrs) {
        // Reads android:clickable; with no attribute the row is clickable, since the default is
        // true.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable}, 0, 0);
        try {
            setClickable(a.getBoolean(0, true));
        } finally {
            a.recycle();
        }
    }

    private void findViews() {
        perlView = (PerlView) findViewById(R.id.perl);
        instructionIcon = (ImageView) findViewById(R.id.image_instruction_icon);
        streetText = (TextView) findViewById(R.id.text_street);
        instructionText = (TextView) findViewById(R.id.text_instruction);
        distanceText = (TextView) findViewById(R.id.text_instruction_distance);
        firstColumn = (LinearLayout) findViewById(R.id.view_navigation_first_column);
        productList = (CustomListView) findViewById(R.id.product_attr_list);
    }

    private void bindData() {

        if(instructionIcon!=null){
            instructionIcon.setImageDrawable(NavigationIcons.getNavigationIcon(getContext(), routeSegment));
        }

        if (instructionText !=null){
            instructionText.setText(routeSegment.getInstruction());
            // Reset to VISIBLE first, because an earlier call with no instruction may have hidden
            // it.
            instructionText.setVisibility(VISIBLE);
            if(routeSegment.getInstruction()==null){
                instructionText.setVisibility(GONE);
            }
        }
        if(streetText!=null){
            streetText.setText(routeSegment.getStreet());
            streetText.setVisibility(VISIBLE);
            if(routeSegment.getStreet()==null){
                streetText.setVisibility(GONE);
            }
        }
        if(distanceText!=null) {
            distanceText.setText(TextFormatter.formatDistance(getContext(), routeSegment.getDistance()));
            distanceText.setVisibility(VISIBLE);
            // Zero distance hides the field, after the formatted text was already set.
            if(routeSegment.getDistance()==0){
                distanceText.setVisibility(GONE);
            }
        }
        if(firstColumn!=null) {
            //first Column width
            Resources res = getContext().getResources();
            LinearLayout.LayoutParams firstColumnParams = (LinearLayout.LayoutParams) firstColumn.getLayoutParams();
            float sDate = res.getDimension(R.dimen.haf_connection_time_width);
            float sRealtime = res.getDimension(R.dimen.haf_connection_realtime_width);
            // Width is the sum of the time and realtime column dimensions, truncated to int: 120.6
            // px plus 40.7 px gives 161. The params object is changed in place.
            firstColumnParams.width = (int) (sDate + sRealtime);
        }

        if (perlView != null) {
            // Perl type depends on the GisLocation, color on the value passed to
            // setNavigationElement.
            perlView.setPerlType(PerlView.perlTypeFor(navigationStep));
            perlView.setPerlColorNormal(perlColor);
        }

    }

    public final void setNavigationElement(GisLocation navigationStep, PathPoint routeSegment, int perlColor) {
        this.navigationStep = navigationStep;
        this.routeSegment = routeSegment;
        this.perlColor = perlColor;

        if(productList!=null) {
            // The attribute list gets a new adapter on each call.
            Group<Attribute> g = routeSegment.getAttributes();
            AttributeAdapter productAdapter = new AttributeAdapter(getContext(),g, null);
            productList.setAdapter(productAdapter);
        }

        // bindData reads the three fields, so it must run after they are assigned.
        bindData();
    }

    @Override
    public CharSequence getContentDescription() {
        return routeSegment.getInstruction();
    }

    public PerlView getPerlView() {
        return perlView;
    }
}
