/*
 * Vertical LinearLayout that shows a container view from an ExpandViewAdapter at child index 0,
 * followed by either the adapter's header views (collapsed) or its footer views (expanded), with
 * optional horizontal dividers. setExpandContent and the divider-mode setters go through
 * rebuildViews, which swaps in the adapter's container, drops both cached view lists and posts an
 * ExpandViewUpdater to the main looper. showCurrentViews fetches the list for the current state on
 * first use, removes the other list and all dividers, and re-adds views with dividers chosen from
 * the three DividerMode fields and the expanded flag. setExpanded flips the flag, posts the same
 * refresh and notifies listeners. The click listener goes to the container and, when enabled, to
 * the child views.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ExpandView displays two different view representations, based on a expanded/collapsed state.
 */
public class ExpandView extends LinearLayout {

    /**
     * Source of the container and both view lists; while it is null, rebuildViews and
     * showCurrentViews do nothing.
     */
    private ExpandViewAdapter expandContent;

    /**
     * Adapter-provided group kept at child index 0; updateContainer replaces it when the adapter
     * returns a different instance.
     */
    private ViewGroup container;
    /**
     * Cached header views shown while collapsed; null means showCurrentViews fetches them from the
     * adapter again.
     */
    private List<View> collapsedViews = null;
    /**
     * Cached footer views shown while expanded; null means showCurrentViews fetches them from the
     * adapter again.
     */
    private List<View> expandedViews = null;
    private boolean expanded = false;
    
    /**
     * Kept so the listener can also be applied to view lists that are fetched later.
     */
    private OnClickListener clickListener = null;
    private boolean childClickEnabled = false;
    /**
     * Notified in registration order by setExpanded; addExpandListener filters duplicates.
     */
    private List<ExpandStateListener> expandListeners = new ArrayList<>();

    /**
     * readDividerModes overwrites all three during construction, from the attributes or from the
     * resource default.
     */
    private de.talnolor.ui.view.DividerMode titleDividerMode = de.talnolor.ui.view.DividerMode.NEVER;
    private de.talnolor.ui.view.DividerMode contentDividerMode = de.talnolor.ui.view.DividerMode.NEVER;
    private de.talnolor.ui.view.DividerMode lastDividerMode = de.talnolor.ui.view.DividerMode.NEVER;

    public ExpandView(Context context) {
        super(context);
        // All constructors end in initView; this one passes null attributes, so the divider modes
        // come from the resource default.
        initView(null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The outer layout itself is not clickable; isClickable reports the container's state
        // instead.
        setClickable(false);
        readDividerModes(attrs);
    }

    private void readDividerModes(AttributeSet attrs) {
        // An unset mode attribute gives 1 if haf_dividers_enabled is true, else 0.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, de.talnolor.android.R.styleable.ExpandView, 0, 0);
        try {
            boolean useLayoutDefaults = getContext().getResources().getBoolean(R.bool.haf_dividers_enabled);
            titleDividerMode = de.talnolor.ui.view.DividerMode.fromValue(a.getInteger(R.styleable.ExpandView_title_divider_mode, useLayoutDefaults ? 1 : 0));
            contentDividerMode = de.talnolor.ui.view.DividerMode.fromValue(a.getInteger(R.styleable.ExpandView_content_divider_mode, useLayoutDefaults ? 1 : 0));
            lastDividerMode = de.talnolor.ui.view.DividerMode.fromValue(a.getInteger(R.styleable.ExpandView_last_divider_mode, useLayoutDefaults ? 1 : 0));
        } finally {
            // Recycled in finally so the TypedArray is released even if a resource lookup throws.
            a.recycle();
        }
    }

    /**
     * If set to true, header and content views of {@link ExpandViewAdapter} get same click handling as container.
     * If set to false, the click listeners of the children are left untouched.
     */
    public void setChildClickEnabled(boolean childClickEnabled) {
        this.childClickEnabled = childClickEnabled;
        // Applies at once to cached views; views fetched later get it in showCurrentViews. Turning
        // it off leaves listeners already set on child views in place.
        applyChildClickListeners();
    }

    /**
     * Sets the view implementation .
     * @param expandContent an instance of {@link ExpandViewAdapter}
     */
    public void setExpandContent(ExpandViewAdapter expandContent) {
        this.expandContent = expandContent;
        // A new adapter triggers a full rebuild; setting null only clears the field and leaves
        // current views attached, because rebuildViews ignores a null adapter.
        rebuildViews();
    }

    /**
     * (Re)builds the views: updates the container, drops the current child views and posts a refresh.
     */
    public synchronized void rebuildViews() {
        // Without an adapter nothing is removed or posted, so divider-mode changes made before
        // setExpandContent take effect only with the first rebuild.
        if (expandContent != null) {
            // Container first, so it is at index 0 ahead of the child views added later.
            updateContainer();
            if (collapsedViews != null) {
                for (View view : collapsedViews) {
                    removeView(view);
                }
            }
            // Nulling both caches makes showCurrentViews ask the adapter for fresh lists.
            collapsedViews = null;

            if (expandedViews != null) {
                for (View view : expandedViews) {
                    removeView(view);
                }
            }
            expandedViews = null;

            // The view update is posted to the main looper instead of run inline, so it happens
            // after this call returns, on the UI thread.
            postRefresh();
        }
    }

    private void removeDividers() {
        // Dividers are collected first and removed afterwards; removing inside the index loop
        // would shift later children down and skip the child right after each removed divider.
        List<View> toRemove = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Dividers are recognised only by the tag set in createDivider.
            if ("divider".equals(getChildAt(i).getTag(R.id.tag_divider))) {
                toRemove.add(getChildAt(i));
            }
        }
        for (View view : toRemove) {
            removeView(view);
        }
    }

    private void updateContainer()
    {
        ViewGroup newContainer = expandContent.getContentContainer(this);
        // Identity comparison: an adapter returning the same group again leaves it in place
        // instead of removing and re-adding it.
        if(container == null || container != newContainer) {
            //new container
            removeView(container);
            // Index 0 keeps the container above all header, footer and divider views.
            addView(newContainer, 0);
        }
        container = newContainer;

    }

    private View createDivider() {
        // Inflated with this as parent but not attached, so the layout params fit this
        // LinearLayout; addChildViews attaches it.
        View divider = LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_horiz, this, false);
        // This tag is what removeDividers searches for.
        divider.setTag(R.id.tag_divider, "divider");
        return divider;
    }

    private void postRefresh() {
        // A new Handler on the main looper for each call; the ExpandViewUpdater receives this
        // view.
        new Handler(Looper.getMainLooper()).post(new ExpandViewUpdater(this));
    }

    /**
     * Responsible for switching expanded/collapsed Views
     * This method takes care of existing views and removes unwanted views from parent.
     */
    synchronized final void showCurrentViews() {
        if (expandContent == null) {
            return;
        }

        // All dividers go first, because addChildViews creates new ones for the current state and
        // modes.
        removeDividers();

        if (!expanded) {
            // Header views are fetched once and cached until rebuildViews clears them; listeners
            // are applied right after fetching so the new views get them.
            if (collapsedViews == null) {
                collapsedViews = expandContent.getHeaderViews(this);
                applyChildClickListeners();
            }

            // Views of the other state are removed, so only one list is attached at a time.
            if (expandedViews != null) {
                for (View view : expandedViews) {
                    removeView(view);
                }
            }

            // addChildViews detaches each view from its old parent first, so re-adding an already
            // attached cached list is allowed.
            addChildViews(collapsedViews);
        } else {
            if (expandedViews == null) {
                // The expanded state shows the adapter's footer views in place of the header
                // views, not both.
                expandedViews = expandContent.getFooterViews(this);
                applyChildClickListeners();
            }

            if (collapsedViews != null) {
                for (View view : collapsedViews) {
                    removeView(view);
                }
            }
            addChildViews(expandedViews);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Dividers take over the visibility of the view before them
        for(int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Only content and last dividers carry this tag; the title divider keeps its own
            // visibility. Example: a content view set to GONE makes the divider after it GONE.
            View previousView = (View) view.getTag(R.id.tag_divider_previous_view);
            if(previousView != null) {
                view.setVisibility(previousView.getVisibility());
            }
        }

        // Visibility is synced before the superclass positions children, so hidden dividers take
        // no space in this pass.
        super.onLayout(changed, l, t, r, b);
    }

    private void addChildViews(@NonNull List<View> views) {
        // The title divider goes before the first view, and only when the list is not empty.
        if (showTitleDivider() && views.size() > 0) {
            addView(createDivider());
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);

            // remove from parent _before_ adding.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);

            // Content dividers go only between views. Last mode adds one after the final view. With 3
            // views and only content on: dividers after views 1 and 2. With only last on: after
            // view 3.
            if ((showContentDivider() && i < views.size() - 1) || (showLastDivider() && i == views.size() - 1)) {
                View divider = createDivider();
                // Links the divider to its view so onLayout can copy that view's visibility.
                divider.setTag(R.id.tag_divider_previous_view, view);
                addView(divider);
            }
        }
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final synchronized void setExpanded(boolean expand) {
        // Setting the current state again is ignored: no refresh and no listener calls.
        if (isExpanded() != expand) {
            this.expanded = expand;

            // the container must be set expanded explicitely if it's a {@link ExpandableView}.
            if(container != null && container instanceof ExpandableView) {
                ((ExpandableView) container).setExpanded(expand);
            }
            postRefresh();

            // Listeners run right after posting, before the posted refresh runs, so the previous
            // child views can still be attached at that moment.
            for (ExpandStateListener l : expandListeners) {
                l.onExpandChanged(this, expand);
            }
        }

    }

    public void toggleExpanded() {
        setExpanded(!expanded);
    }

    public void addExpandListener(ExpandStateListener l) {
        // contains uses equals, so adding the same listener twice keeps one entry.
        if (!expandListeners.contains(l)) {
            expandListeners.add(l);
        }
    }

    public final View getContainer() {
        return this.container;
    }
    /**
     * Sets the listener on the container and, if child clicks are enabled, on the child views.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // super.setOnClickListener is not called; the listener goes to the container, not to this
        // layout. Before a container exists it is only stored.
        this.clickListener = listener;
        if (container != null) {
            container.setOnClickListener(clickListener);
        }

        applyChildClickListeners();
    }

    private void applyChildClickListeners() {
        // Only assigns when enabled; a null stored listener clears the child listeners.
        if (childClickEnabled) {
            if (collapsedViews != null) {
                for (int i = 0; i < collapsedViews.size(); i++) {
                    collapsedViews.get(i).setOnClickListener(clickListener);
                }
            }

            if (expandedViews != null) {
                for (int i = 0; i < expandedViews.size(); i++) {
                    expandedViews.get(i).setOnClickListener(clickListener);
                }
            }
        }
    }

    public void setTitleDividerMode(de.talnolor.ui.view.DividerMode mode) {
        de.talnolor.ui.view.DividerMode oldMode = this.titleDividerMode;
        this.titleDividerMode = mode;
        // Only a real change rebuilds; setting the same mode does nothing.
        if (oldMode != this.titleDividerMode) {
            rebuildViews();
        }
    }

    public void setContentDividerMode(de.talnolor.ui.view.DividerMode mode) {
        de.talnolor.ui.view.DividerMode oldMode = this.contentDividerMode;
        this.contentDividerMode = mode;
        if (oldMode != this.contentDividerMode) {
            rebuildViews();
        }
    }

    public void setLastDividerMode(de.talnolor.ui.view.DividerMode lastDividerMode) {
        de.talnolor.ui.view.DividerMode oldMode = this.lastDividerMode;
        this.lastDividerMode = lastDividerMode;
        if (oldMode != this.lastDividerMode) {
            rebuildViews();
        }
    }

    private boolean showTitleDivider() {
        // Example: EXPANDED_ONLY while collapsed gives false; NEVER gives false in both states.
        return titleDividerMode == de.talnolor.ui.view.DividerMode.ALLWAYS
                || (titleDividerMode == de.talnolor.ui.view.DividerMode.EXPANDED_ONLY && expanded)
                || (titleDividerMode == de.talnolor.ui.view.DividerMode.COLLAPSED_ONLY && !expanded);
    }

    private boolean showContentDivider() {
        return contentDividerMode == de.talnolor.ui.view.DividerMode.ALLWAYS
                || (contentDividerMode == de.talnolor.ui.view.DividerMode.EXPANDED_ONLY && expanded)
                || (contentDividerMode == de.talnolor.ui.view.DividerMode.COLLAPSED_ONLY && !expanded);
    }

    private boolean showLastDivider() {
        return lastDividerMode == de.talnolor.ui.view.DividerMode.ALLWAYS
                || (lastDividerMode == de.talnolor.ui.view.DividerMode.EXPANDED_ONLY && expanded)
                || (lastDividerMode == de.talnolor.ui.view.DividerMode.COLLAPSED_ONLY && !expanded);
    }

    @Override
    public boolean isClickable() {
        // Reports the container's clickability, false while no container is set.
        return container != null && container.isClickable();
    }

}
