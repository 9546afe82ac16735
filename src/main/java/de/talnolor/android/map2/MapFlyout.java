/*
 * Fragment that hosts another fragment in a panel sliding in from one edge of the map, picked by
 * the gravity given at construction. The constructor inflates a horizontal or vertical layout and
 * chooses the content, extra-content and animated containers plus matching in and out animations.
 * markResumed acts only while the flyout is not shown and markPaused only while it is, both only
 * when the config's flyover flag is on; they play the animation, flip the shared shown flag and
 * post ShowFlyoutRunnable or HideFlyoutRunnable to resume or pause the content fragment.
 * Sub-fragment changes reach the content fragment through SetFlyoutContentRunnable.
 */
package de.talnolor.android.map2;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;

public class MapFlyout extends TalnolorFragment {

    private View flyoutView;
    /**
     * View the show and hide animations run on: the content container itself for LEFT and RIGHT,
     * the enclosing top or bottom panel otherwise.
     */
    private ViewGroup flyoutContainer;
    /**
     * The runnables posted by markResumed and markPaused call methods on this fragment, so it must
     * be set through setContentFragment before either runs.
     */
    TalnolorFragment contentFragment = null;
    LinearLayout contentContainer;
    private LinearLayout additionalContainer;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Set by markResumed and cleared by markPaused; attachToDialog reads it to decide which of the
     * two may act.
     */
    private boolean shown = false;
    /**
     * Starts true; only LEFT and RIGHT clear it, which makes the content start INVISIBLE instead
     * of GONE.
     */
    boolean collapsed = true;
    private int gravity = Gravity.BOTTOM;

    public MapFlyout(AppEnvironment environment, int gravity) {
        super(environment);

        this.gravity = gravity;
        setupToolbar();
    }

    /**
     * Inflates the flyout layout for the gravity and picks its containers and animations.
     */
    private void setupToolbar() {
        // LEFT and RIGHT use the horizontal layout; every other gravity, unknown values included,
        // uses the vertical one.
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
            flyoutView = LayoutInflater.from(getContext()).inflate(R.layout.haf_map_flyout_horizontal, null);
        }
        else {
            flyoutView = LayoutInflater.from(getContext()).inflate(R.layout.haf_map_flyout_vertical, null);
        }

        switch (gravity) {
            case Gravity.LEFT:
                flyoutView.findViewById(R.id.haf_map_flyout_horizontal).setVisibility(View.VISIBLE);
                flyoutView.findViewById(R.id.haf_map_flyout_vertical).setVisibility(View.GONE);

                additionalContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_additional_content_horizontal);
                contentContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_content_left);
                flyoutContainer = contentContainer;

                showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.haf_map_flyin_animation_left);
                hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.haf_map_flyout_animation_left);
                // INVISIBLE keeps the side content's layout space while hidden, whereas GONE for
                // top and bottom releases it.
                collapsed = false;
                break;
            case Gravity.RIGHT:
                flyoutView.findViewById(R.id.haf_map_flyout_horizontal).setVisibility(View.VISIBLE);

                additionalContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_additional_content_horizontal);
                contentContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_content_right);
                flyoutContainer = contentContainer;

                showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.haf_map_flyin_animation_right);
                hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.haf_map_flyout_animation_right);
                collapsed = false;
                break;
            case Gravity.TOP:
                flyoutContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_vertical_top);
                flyoutContainer.setVisibility(View.VISIBLE);

                additionalContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_additional_content_top);
                contentContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_content_top);

                showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.haf_map_flyin_animation_top);
                hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.haf_map_flyout_animation_top);
                break;
            // An unknown gravity is stored as BOTTOM, and with no break here it runs the BOTTOM
            // setup below.
            default:
                gravity = Gravity.BOTTOM;

            case Gravity.BOTTOM:
                flyoutContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_vertical_bottom);
                flyoutContainer.setVisibility(View.VISIBLE);

                additionalContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_additional_content_bottom);
                contentContainer = (LinearLayout) flyoutView.findViewById(R.id.haf_map_flyout_content_bottom);

                showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.haf_map_flyin_animation_bottom);
                hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.haf_map_flyout_animation_bottom);
                break;
        }

        // The content stays hidden until markResumed sets it VISIBLE.
        contentContainer.setVisibility(collapsed ? View.GONE : View.INVISIBLE);
        hideAnimation.setAnimationListener(new FlyoutAnimationListener(this));
    }

    @Override public View getContentView() {
        return flyoutView;
    }

    @Override public void markResumed() {
        super.markResumed();
        // Skips when already shown, so a second resume without a pause replays no animation.
        if (!attachToDialog()) {
            if (talnolorContext.getConfig().isMapFlyoverActive()) {
                shown = true;
                contentContainer.setVisibility(View.VISIBLE);
                flyoutContainer.startAnimation(showAnimation);
                // The content fragment is resumed through the UI thread rather than directly here.
                talnolorContext.getTalnolorApp().runOnUiThread(new ShowFlyoutRunnable(this));
            }
        }
    }


    @Override public void markPaused() {
        super.markPaused();
        // Acts only while shown, so a pause without a prior effective resume does nothing.
        if (attachToDialog()) {
            if (talnolorContext.getConfig().isMapFlyoverActive()) {
                shown = false;
                flyoutContainer.startAnimation(hideAnimation);
                talnolorContext.getTalnolorApp().runOnUiThread(new HideFlyoutRunnable(this));
            }
        }
    }

    @Override public void onSubFragmentChanged(TalnolorFragment newFragment) {
        // Changes naming this flyout are dropped; others go to the superclass and, when a content
        // fragment is set, on to it through the UI thread.
        if (newFragment == this) {
            return;
        }
        else {
            super.onSubFragmentChanged(newFragment);

            if (contentFragment != null) {
                talnolorContext.getTalnolorApp().runOnUiThread(new SetFlyoutContentRunnable(this, newFragment));
            }
        }
    }

    public boolean attachToDialog() {
        // contentContainer is assigned in every branch of setupToolbar, so after construction this
        // follows the shown flag.
        return contentContainer != null && shown;
    }

    public void setAdditionalContent(View view) {
        // Any earlier extra view is removed, so at most one is shown; it fills the width and wraps
        // its height.
        additionalContainer.removeAllViews();
        additionalContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }


    public void setContentFragment(TalnolorFragment content) {
        contentFragment = content;
        FragmentManager fm = talnolorContext.getTalnolorApp().getSupportFragmentManager();
        // When the flyout view is not on screen, only the reference is stored and no fragment
        // transaction runs here.
        if (flyoutView.isShown()) {
            FragmentTransaction transaction = fm.beginTransaction();
            // Kept off the back stack, so Back does not undo the swap.
            transaction.disallowAddToBackStack();
            transaction.replace(contentContainer.getId(), content);
            // commitAllowingStateLoss lets the replace go through even after the activity saved
            // its state, though the change may then be missing from that saved state.
            transaction.commitAllowingStateLoss();
        }
    }
}
