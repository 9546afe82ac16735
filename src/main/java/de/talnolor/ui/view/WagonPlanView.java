package de.talnolor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.Section;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.editors.WagonPlanScreen;

/**
 * A view for wagon plan support.
 * <p>
 * If a wagon plan is set, this view will display
 * the wagon plan in a web view.
 * </p>
 * <p>
 * A click on the view will trigger the display of the
 * wagon plan in a new screen.
 * </p>
 *
 *
 */
public class WagonPlanView extends FrameLayout {
    private Section wagonPlan;
    private boolean useSecondUrl;
    private AppEnvironment app;
    private WebView webView;

    public WagonPlanView(Context context) {
        // Delegates so that init runs exactly once.
        this(context, null);
    }

    public WagonPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public WagonPlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Defines the wagon plan section associated with
     * this view and therefore the data to display.
     * <p/>
     * If the item provides no wagon plan data, no page
     * will be loaded.
     *
     * @param section      the item holding the wagon plan data
     * @param useSecondUrl whether the second wagon plan URL should be used
     */
    public final void setData(AppEnvironment appContext, JourneyItem section, boolean useSecondUrl) {
        this.app = appContext;
        // The journey variant always uses the second URL; this one takes it from the caller.
        this.wagonPlan = section.getSection();
        this.useSecondUrl = useSecondUrl;
    }

    public final void setData(AppEnvironment appContext, Journey journey) {
        this.app = appContext;
        this.wagonPlan = journey.getDepartureSection();
        this.useSecondUrl = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The plan loads on attach, so setData must be called before the view is attached.
        loadPlan();
    }

    private void init() {
        // keep the web view from taking focus
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        inflateLayout();
    }


    /**
     * Launches a screen with details for this plan, if a plan URL is available.
     */
    final void startWagonPlan() {
        // The full URL, without the small suffix, only decides whether a plan exists. The screen
        // gets the section and the URL flag.
        String fullPlanUrl = buildUrl(false);
        if (fullPlanUrl != null) {
            TalnolorFragment source = app.getTalnolorApp().getCurrentFragment(true);
            WagonPlanScreen s = new WagonPlanScreen(app, source, wagonPlan, useSecondUrl);
            app.getTalnolorApp().showScreen(s, source, 7);
        }
    }


    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_wagon_plan, this, true);

        webView = (WebView) findViewById(R.id.web_view_wagon_plan);

        configureSettings();

        // Only layouts that contain the web view get the touch listener.
        if (webView != null) {
            webView.setOnTouchListener(new WagonPlanTouchListener(this));
        }
    }

    private void configureSettings() {
        // Skipped in layout editor previews.
        if (!isInEditMode()) {
            // wide view port will cause a 'fit width' behavior
            webView.getSettings().setUseWideViewPort(true);
        }
    }


    /**
     * Start loading the wagon plan on the web view.
     * <p/>
     * This call will only trigger an update if no page has been loaded yet , allowing to call this
     * method multiple times during rendering phases without the need for optimizing the number of
     * calls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadPlan() {
        if (webView == null || isInEditMode()) {
            return;
        }

        // getUrl stays null until the first load, so repeated calls load only once.
        if (webView.getUrl() == null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // load the small view of the plan
            webView.loadUrl(buildUrl(true));
        }

        // Made visible on every call, even when a page is already loaded.
        webView.setVisibility(View.VISIBLE);
    }


    private String buildUrl(boolean small) {
        String planUrl = null;
        if (wagonPlan != null) {
            planUrl = useSecondUrl ? wagonPlan.getSecondUrl() : wagonPlan.getUrl();
            if (planUrl != null && small) {
                // The suffix is appended as is: "plan?x=1&" becomes "plan?x=1&view=small".
                planUrl = planUrl + "view=small";
            }
        }
        return planUrl;
    }
}
