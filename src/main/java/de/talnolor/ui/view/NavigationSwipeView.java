/*
 * Combines a collapsible NavigationPreviewView, a swipeable DisableableViewPager of navigation
 * pages, an expand toggle and a loading indicator. setConnection builds or reuses the pager
 * adapter: it takes the NavigationManager's navigation view when a manager is set, and otherwise
 * creates a NavigationPagerAdapter over the connection. Previous, next, selection and page-change
 * events come back to this view through small helper listener classes. setNavigationManager
 * registers the manager listener only while attached, and the attach and detach callbacks add and
 * remove it. It then moves the pager to the manager's current section and route. Loading changes
 * are posted to the UI queue, and load state and page changes are announced for accessibility on
 * API 16 and up.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.navigation.core.NavigationListener;
import de.talnolor.navigation.core.NavigationManager;
import de.talnolor.description.TextDescriptions;
import de.talnolor.ui.adapter.NavigationPagerAdapter;
import de.talnolor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationSwipeView extends LinearLayout {
    private NavigationPreviewView previewView;

    DisableableViewPager pager;

    private View loadingView;
    private ToggleButton expandToggle;

    private int previewHeight;
    private boolean previewExpanded;
    /**
     * While true, updateVisibility shows only the loading view and hides the preview, pager and
     * toggle.
     */
    boolean loading = false;

    /**
     * addListener skips a listener that is already present, so each one appears at most once.
     */
    List<NavigationItemListener> listeners;

    Connection connection;

    AppEnvironment appContext;

    NavigationManager navigationManager;
    /**
     * Created at field initialisation and never reassigned, so the same instance is added to and
     * removed from every manager.
     */
    private NavigationListener navigationListener = new NavigationListenerAdapter(this);

    NavigationPagerAdapter pagerAdapter;
    /**
     * Set by setNavigationManager to whether the pager had to move to another page.
     */
    boolean pagerSynced = false;

    private boolean attached = false;

    public NavigationSwipeView(Context context) {
        super(context);
        init();
    }

    public NavigationSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationSwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        previewHeight = (int) getResources().getDimension(R.dimen.haf_navigation_preview_height);
        listeners = new ArrayList<NavigationItemListener>();

        setOrientation(VERTICAL);
        setClickable(true);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_navigation_swipe, this, true);
        previewView = ((NavigationPreviewView) findViewById(R.id.navigation_preview));
        // Hides the preview's own previous and next buttons.
        previewView.setButtonsDisabled(true);
        // The initial expanded state follows the visibility declared in the layout.
        if (previewView.getVisibility() == VISIBLE) {
            expandPreview();
        } else {
            collapsePreview();
        }

        pager = (DisableableViewPager) findViewById(R.id.navigation_pager);
        pager.setOnPageChangeListener(new NavigationPageSelectionListener(this));

        expandToggle = (ToggleButton) findViewById(R.id.toggle_expand_navigation_preview);
        if (expandToggle != null) {
            expandToggle.setChecked(previewExpanded);
            // The toggle's clicks go through NavigationActionClickListener, and its checked state
            // starts from the expanded flag.
            expandToggle.setOnClickListener(new NavigationActionClickListener(this));
        }

        loadingView = findViewById(R.id.navigation_loading);
        updateVisibility();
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

    /**
     * Remembers the last announced load state, so repeated calls with the same value stay silent.
     * It starts null, so the first call always announces.
     */
    private LoadState accessibilityState = null;

    public void setLoading(boolean loading) {
        // post runs the change on the view's UI thread through its message queue instead of
        // changing visibility in the caller's frame.
        post(new SwipeVisibilityRunnable(this, loading));
    }

    void announceLoading(boolean loading) {
        // announceForAccessibility exists from API level 16, hence the version gate.
        if (AndroidUtils.getSdkVersion() >= 16
                && ((loading && accessibilityState != LoadState.LOADING) || (!loading && accessibilityState != LoadState.LOADED))) {
            String announcement = loading ? getContext().getString(R.string.haf_descr_loading_navigation) : getContext()
                    .getString(R.string.haf_descr_loaded_navigation);
            announceForAccessibility(announcement);
            accessibilityState = loading ? LoadState.LOADING : LoadState.LOADED;
        }
    }

    final void updateVisibility() {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? VISIBLE : GONE);
        }
        if (previewView != null) {
            // The preview shows only when not loading and expanded, so a collapsed preview stays
            // hidden after loading ends.
            previewView.setVisibility(loading || !previewExpanded ? GONE : VISIBLE);
        }
        if (pager != null) {
            pager.setVisibility(loading ? GONE : VISIBLE);
        }
        if (expandToggle != null) {
            expandToggle.setVisibility(loading ? GONE : VISIBLE);
        }
    }

    public void setConnection(AppEnvironment appContext, Connection connection) {
        this.appContext = appContext;
        this.connection = connection;

        //recreate pager adapter if type of NavigationView changed
        if (navigationManager != null && pagerAdapter != null) {
            // When the manager now supplies an adapter of a different class from the current one,
            // the current adapter is discarded so it is rebuilt below.
            if (!navigationManager.getNavigationView(false).getClass().equals(pagerAdapter.getClass())) {
                pagerAdapter = null;
            }
        }

        // Compares by identity. A manager following a different connection object is detached, and
        // the adapter is rebuilt over the plain connection.
        if (navigationManager != null && navigationManager.getConnection() != connection) {
            navigationManager.removeListener(navigationListener);
            navigationManager = null;
            pagerAdapter = null;
        }

        if (pagerAdapter == null) {
            // The adapter comes from the manager when one is set; otherwise a fresh
            // NavigationPagerAdapter is built from appContext and the connection.
            pagerAdapter = (navigationManager != null ? navigationManager.getNavigationView(
                    false) : new NavigationPagerAdapter(appContext, connection));
            pagerAdapter.setNavigationListeners(new NavigationPreviousClickListener(this), new NavigationNextClickListener(
                    this));
            pagerAdapter.setSelectionListener(new NavigationSelectionAdapter(this));
            pager.setAdapter(pagerAdapter);
        } else {
            // A kept adapter only receives the new connection, and its listeners stay wired.
            pagerAdapter.setConnections(connection);
        }
    }

    public void setNavigationManager(AppEnvironment appContext, NavigationManager navigationManager) {
        if (this.navigationManager != null) {
            this.navigationManager.removeListener(navigationListener);
        }

        this.navigationManager = navigationManager;
        if (attached) {
            this.navigationManager.addListener(navigationListener);
        }

        // Passing the manager's own connection keeps the manager and guarantees pagerAdapter is
        // non-null for the lookup below.
        setConnection(appContext, navigationManager.getConnection());
        int pageIndex = pagerAdapter.getPagePosition(navigationManager.getSectionIndex(), navigationManager
                .getRouteIndex());
        // setCurrentItem with false jumps without a smooth scroll; pagerSynced records whether a
        // jump was needed.
        pagerSynced = pager.getCurrentItem() != pageIndex;
        pager.setCurrentItem(pageIndex, false);
    }

    public void refreshPages() {
        // Needs setConnection to have run first, since pagerAdapter is otherwise null.
        pagerAdapter.notifyDataSetChanged();
    }

    final void togglePreview() {
        if (previewExpanded) {
            collapsePreview();
        } else {
            expandPreview();
        }
    }

    private void expandPreview() {
        previewView.setVisibility(VISIBLE);
        previewExpanded = true;
    }

    private void collapsePreview() {
        previewView.setVisibility(GONE);
        previewExpanded = false;
    }

    public void addListener(NavigationItemListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        pager.setPagingEnabled(enabled);
    }

    void announcePage(int position) {
        if (AndroidUtils.getSdkVersion() >= 16) {
            // Position 0 is announced with a fixed start text. Other positions are mapped by the
            // adapter to a leg, a page within that leg and whether it is the connection end, then
            // described like the preview.
            String announcement = position > 0 ? TextDescriptions.describeNavPreview(getContext(), connection
                    .getLeg(pagerAdapter.getConnectionIndex(position)), pagerAdapter.getPageIndexInConnection(position),
                    connection.getInfo().getTransferCount(), pagerAdapter.isConnectionEnd(position)) : getContext()
                    .getString(R.string.haf_descr_nav_start_filler);
            announceForAccessibility(announcement);
        }
    }
}
