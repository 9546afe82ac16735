package de.talnolor.maps.hints;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.flyout.Flyout;
import de.talnolor.maps.listener.MapStateListener;
import de.talnolor.maps.view.BasicFlyout;
import de.talnolor.util.AndroidUtils;

/**
 * Handles opening and closing the flyout (that contains a fragment).
 */
public class FlyoutController {

    BasicFlyout flyoutView;
    MapState state = MapState.CLOSED;
    volatile boolean running;
    boolean updated;

    RefreshScheduler stateHandler = new RefreshScheduler(this);
    private MapStateListener lifecycleListener = new FlyoutLifecycleListener(this);

    Animation flyinAnimation;
    private boolean active;

    Flyout flyout;
    Flyout pendingFlyout;
    MapFragment map;

    /**
     * Ein neues FlyoutController-Objekt erzeugen.
     *
     * @param view root view containing the flyout and the touch receiver
     * @param active whether the flyout may be shown
     * @param mapFragment map fragment hosting the flyout
     */
    public FlyoutController(@NonNull View view, boolean active, MapFragment mapFragment) {
        // While active is false, setFlyout only stores the flyout and setState changes nothing.
        this.active = active;

        View touches = view.findViewById(R.id.view_touch_receiver);

        flyoutView = (BasicFlyout) view.findViewById(R.id.view_map_flyout);
        // Touches on the flyout go to the forwarding listener, which is given the touch receiver
        // view.
        flyoutView.setOnTouchListener(new ForwardingTouchListener(this, touches));
        flyoutView.setOnFlyoutStateChangedListener(new FlyoutStateChangeListener(this));

        flyinAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.haf_map_flyin_animation_bottom);

        // Registered for map fragment state changes before map is assigned.
        mapFragment.addEventListener(lifecycleListener);
        map = mapFragment;
    }

    /**
     * Applies the configured flyout width to the flyout view.
     */
    public void adjustWidth() {
        // The width is overridden only when AndroidUtils.debugEnabled is set; otherwise the
        // layout's own width stays.
        if (AndroidUtils.debugEnabled) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flyoutView.getLayoutParams();
            layoutParams.width = flyoutView.getResources().getDimensionPixelSize(R.dimen.haf_width_mapflyout);
            flyoutView.requestLayout();
        }
    }

    /**
     * Sets the content that will be shown in the flyout.
     * Unless the flyout is expanded, its content is updated immediately; in any case it is set to opened.
     *
     * @param flyout The new Flyout to show
     */
    public void setFlyout(@NonNull Flyout flyout) {
        // The outgoing flyout is notified before it is replaced, then kept in pendingFlyout.
        if (this.flyout != null) {
            this.flyout.onActiveChanged(false);
        }

        pendingFlyout = this.flyout;
        this.flyout = flyout;

        // Marks that the content changed since it was last shown.
        updated = true;

        if (active) {
            this.flyout.setListener(this);

            // An expanded flyout does not have its content replaced here; in both branches the
            // state becomes OPENED.
            if (getState() != MapState.EXPANDED) {
                updateContent();
                setState(MapState.OPENED);
            } else {
                setState(MapState.OPENED);
            }
        }
    }

    /**
     * The flyout updates its content
     */
    final void updateContent() {
        // Old header, footer and content are cleared first. With a null flyout the view stays
        // empty.
        flyoutView.removeAllViews();

        if (flyout != null) {
            flyoutView.setHeaderView(flyout.getHeaderView());
            if (flyout.getFooterView() != null) {
                flyoutView.setFooterView(flyout.getFooterView());
            }

            // A fragment is attached only while the map fragment is visible, because it uses the
            // child fragment manager. Otherwise the content view is used if there is one, and if
            // not, the flyout has no content.
            if (flyout.getFragment() != null && map.isVisible()) {
                flyoutView.setContentFragment(flyout.getFragment(), map.getChildFragmentManager());
            } else if (flyout.getContentView() != null) {
                flyoutView.setContentView(flyout.getContentView());
            }
        }
    }

    /**
     * Set current visibility state of flyout
     * @param nextState the new state
     */
    public void setState(MapState nextState) {
        if (active) {
            MapState prevState = state;
            // The state field is updated at once, so getState already returns nextState before the
            // visual transition runs.
            state = nextState;

            // The transition is always posted to the main looper, even from the main thread, so it
            // runs after this call returns and receives the previous state.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new StateTransitionTask(this, prevState));
        }
    }

    /**
     * Returns the current visibility state of the flyout.
     * @return The current state as MapState enum.
     */
    public MapState getState() {
        return state;
    }
}
