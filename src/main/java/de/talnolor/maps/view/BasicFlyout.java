package de.talnolor.maps.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The map's flyout panel: a header, which expands or collapses the panel when tapped, the content
 * (a view or a fragment) shown while expanded, and a footer. Expanding and collapsing are reported
 * through the panel listener to the flyout controller.
 */
public class BasicFlyout extends FrameLayout {

    /**
     * Told when the user expanded or collapsed the panel.
     */
    public interface OnFlyoutStateChangedListener {
        void onPanelStateChanged();
    }

    OnFlyoutStateChangedListener panelListener;
    private final com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener slideListener = new FlyoutPanelListener(this);
    private final LinearLayout header;
    private final FrameLayout content;
    private final LinearLayout footer;
    private boolean expanded;

    public BasicFlyout(Context context) {
        this(context, null);
    }

    public BasicFlyout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        panel.addView(header);
        panel.addView(content);
        panel.addView(footer);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.setVisibility(GONE);
    }

    public void setOnFlyoutStateChangedListener(OnFlyoutStateChangedListener listener) {
        panelListener = listener;
    }

    public void setHeaderView(View view) {
        header.removeAllViews();
        header.addView(view);
    }

    public void setFooterView(View view) {
        footer.removeAllViews();
        footer.addView(view);
    }

    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void setContentFragment(Fragment fragment, FragmentManager manager) {
        manager.beginTransaction().replace(content.getId(), fragment).commitAllowingStateLoss();
    }

    /**
     * Removes header, content and footer, keeping the panel itself.
     */
    @Override
    public void removeAllViews() {
        header.removeAllViews();
        content.removeAllViews();
        footer.removeAllViews();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Shows or hides the content and reports the change.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        content.setVisibility(expanded ? VISIBLE : GONE);
        if (expanded) {
            slideListener.onPanelExpanded(this);
        } else {
            slideListener.onPanelCollapsed(this);
        }
    }

    /**
     * Collapses the panel and puts it back in place.
     */
    public void reset() {
        clearAnimation();
        expanded = false;
        content.setVisibility(GONE);
    }

    /**
     * Distance the panel slides out, its height in pixels.
     */
    public int getSlideOffset() {
        return getHeight();
    }
}
