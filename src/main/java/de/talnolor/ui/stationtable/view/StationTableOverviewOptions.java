/*
 * Options panel for the station board. Two radio pairs, countdown versus times and line versus
 * chronological, mirror the countdownMode and lineMode flags, and a grid of product checkboxes
 * mirrors the productFilter bit mask. setProducts builds the boxes and marks a layout as pending;
 * onLayout then places them in the grid once it has a width and gives each box its listener.
 * Changes reach the outside through callback, which starts as a new OptionsCallback until
 * setCallback replaces it, and a touch on the dark background hides the panel.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.ProductSelection;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StationTableOverviewOptions extends TableLayout {

    /**
     * Bit mask of product values; 0 means no product filter, which hasChanges treats as the
     * default.
     */
    int productFilter;

    private List<CheckBox> productBoxes = new ArrayList<>();
    boolean lineMode;
    boolean countdownMode;
    OptionsCallback callback = new OptionsCallback();
    ProductSelection productGroups;
    /**
     * Set by setProducts and cleared in onLayout once the product grid has a non-zero width.
     */
    private boolean pendingLayout;
    View blackBackground;
    RadioButton countdownButton;
    RadioButton timesButton;
    RadioButton lineButton;
    RadioButton chronoButton;
    LinearLayout transportsLayout;
    /**
     * Widest icon bitmap seen so far; it is never reset, so it can only grow across setProducts
     * calls.
     */
    private int maxBoxWidth = 0;
    /**
     * Created without arguments, so it posts to the looper of the thread that built this view.
     */
    private Handler handler = new Handler();
    private OptionsLayoutRunnable layoutRunnable;
    private float inactiveAlpha;
    private float activeAlpha;

    public StationTableOverviewOptions(Context context) {
        super(context);
        initialize();
    }

    public StationTableOverviewOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Both mode flags start false, so syncChecks leaves the times and chronological buttons
     * checked.
     */
    private void initialize() {
        layoutRunnable = new OptionsLayoutRunnable(this);

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_stationtable_overview_options, this, true);
        findViews();
        setListeners();
        syncChecks();
        TypedValue value = new TypedValue();
        // The alpha values are stored as float dimension resources and read through TypedValue.
        getResources().getValue(R.dimen.haf_stationtable_filter_product_alpha_active, value, true);
        activeAlpha = value.getFloat();
        getResources().getValue(R.dimen.haf_stationtable_filter_product_alpha_inactive, value, true);
        inactiveAlpha = value.getFloat();
    }

    private void findViews() {
        blackBackground = findViewById(R.id.opts_blackbg);
        blackBackground.setOnTouchListener(new OverviewTouchListener(this));
        countdownButton = findViewById(R.id.opts_countdown);
        timesButton = findViewById(R.id.opts_times);
        lineButton = findViewById(R.id.opts_line);
        chronoButton = findViewById(R.id.opts_chrono);
        transportsLayout = findViewById(R.id.opts_transports_layout);
    }

    private void setListeners() {
        countdownButton.setOnCheckedChangeListener(new FirstOptionListener(this));
        timesButton.setOnCheckedChangeListener(new SecondOptionListener(this));
        lineButton.setOnCheckedChangeListener(new ThirdOptionListener(this));
        chronoButton.setOnCheckedChangeListener(new FourthOptionListener(this));
    }

    /**
     * Groupings and times follow the config both ways, while the product section is only ever
     * hidden here and never shown again.
     */
    public void applyVisibility(AppConfig conConf) {
        View grouping = findViewById(R.id.opts_grouping_layout);
        if (grouping != null) {
            if (conConf.isGroupedDepartures()) {
                grouping.setVisibility(VISIBLE);
            } else {
                grouping.setVisibility(GONE);
            }
        }

        View time = findViewById(R.id.opts_time_layout);
        if (time != null) {
            if (conConf.isCountdownDepartures()) {
                time.setVisibility(VISIBLE);
            } else {
                time.setVisibility(GONE);
            }
        }

        if (transportsLayout != null) {
            if (!conConf.hasMultipleProductGroups()) {
                transportsLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Each pair gets opposite states, so exactly one button of each pair ends up checked.
     */
    private void syncChecks() {
        countdownButton.setChecked(countdownMode);
        timesButton.setChecked(!countdownMode);

        lineButton.setChecked(lineMode);
        chronoButton.setChecked(!lineMode);
    }

    public void enableCountdownMode() {
        countdownMode = true;
        syncChecks();
    }

    public void disableCountdownMode() {
        countdownMode = false;
        syncChecks();
    }

    public void enableLineMode() {
        lineMode = true;
        syncChecks();
    }

    public void disableLineMode() {
        lineMode = false;
        syncChecks();
    }

    public void setCallback(OptionsCallback callback) {
        this.callback = callback;
    }

    /**
     * The selection is built from the current and the new filter ORed together, so 0b01 and 0b10
     * give 0b11; productFilter itself stays unchanged here.
     */
    public void setProducts(AppEnvironment environment, int newFilter) {
        pendingLayout = true;

        productGroups = new ProductSelection(getContext(), R.array.haf_prodgroups_default, productFilter | newFilter);
        productBoxes = createProductBoxes(environment);
        requestLayout();
    }

    private List<CheckBox> createProductBoxes(AppEnvironment environment) {
        List<CheckBox> boxes = new ArrayList<CheckBox>();

        for (int i = 0; i < productGroups.size(); i++) {
            ProductIcons productIcon = new ProductIcons(getContext(), productGroups.getName(i));
            // Each box is inflated with the environment's context and no parent; it gets the
            // group's icon as its button and the group's name as its content description.
            CheckBox filterBox = (CheckBox) LayoutInflater.from(environment.getContext()).inflate(R.layout.haf_view_stationtable_overview_options_producticon, null);
            filterBox.setButtonDrawable(productIcon.getIcon());
            filterBox.setContentDescription(productGroups.getStringName(i));

            maxBoxWidth = Math.max(maxBoxWidth, productIcon.getBitmap().getWidth());

            boxes.add(filterBox);
        }
        return boxes;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag is cleared only once the grid has a width. While it is still 0 wide, the boxes
        // wait for a later layout pass.
        if (pendingLayout) {
            GridLayout productsFilter = (GridLayout) findViewById(R.id.check_products_filter);
            int w = productsFilter.getWidth();

            if (w != 0) {
                pendingLayout = false;
                productsFilter.removeAllViews();

                if (!productBoxes.isEmpty()) {
                    // Columns equal the grid width divided by one box width: a 600 pixel grid with
                    // an 80 pixel icon and 10 pixels of padding on each side gives 6 columns.
                    productsFilter.setColumnCount(w / measureBoxWidth(productBoxes.get(0)));

                    for (int i = 0; i < productBoxes.size(); i++) {
                        // The listener's index matches the productGroups index, which is what ties
                        // a box to its product bit.
                        productBoxes.get(i).setOnCheckedChangeListener(new ProductFlagListener(this, i));
                        productsFilter.addView(productBoxes.get(i));
                    }
                }

                // The runnable runs after this layout pass has finished, while the check states
                // are applied right away.
                handler.post(layoutRunnable);

                updateBoxes();
            }
        }
    }

    private int measureBoxWidth(View box) {
        return maxBoxWidth + box.getPaddingLeft() + box.getPaddingRight();
    }

    /**
     * Box i is checked when group i's value shares a bit with productFilter, so value 4 with
     * filter 6 is checked; its alpha follows the check state.
     */
    final void updateBoxes() {
        if (productGroups != null) {
            for (int i = 0; i < productGroups.size(); i++) {
                productBoxes.get(i).setChecked((productGroups.getValue(i) & productFilter) != 0);
                ViewUtils.setViewAlpha(productBoxes.get(i), productBoxes.get(i).isChecked() ? activeAlpha : inactiveAlpha);
            }
        }
    }

    /**
     * True when either mode differs from the configured default or any product filter is set.
     */
    public boolean hasChanges(AppEnvironment environment) {
        return this.lineMode != AppConfig.getInstance2().isGroupedDeparturesByDefault()
                || this.countdownMode != AppConfig.getInstance2().isCountdownOnByDefault()
                || this.productFilter != 0;
    }

    /**
     * performClick acts like a user tap, so the radio button becomes checked and its listener
     * runs.
     */
    public void clickCountdown() {
        countdownButton.performClick();
    }

    public void clickChrono() {
        chronoButton.performClick();
    }

    public void clickTimes() {
        timesButton.performClick();
    }

    public void clickLine() {
        lineButton.performClick();
    }

    /**
     * A mask equal to the current one does nothing, so the callback fires only on real changes.
     */
    public void onFilterChanged(int products) {
        if (products != productFilter) {
            productFilter = products;
            updateBoxes();
            callback.onProductFilterChanged(productFilter);
        }
    }
}
