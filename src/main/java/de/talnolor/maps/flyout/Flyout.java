/*
 * Base class for map flyouts. A subclass supplies the header, content view, fragment and footer,
 * and can override the empty hooks to react when the flyout is shown, hidden, dismissed, attached
 * or changes active state.
 */
package de.talnolor.maps.flyout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import de.talnolor.maps.hints.FlyoutController;

public abstract class Flyout {

    private FlyoutController listener;
    protected Context context;

    public Flyout(Context context) {
        this.context = context;
    }

    /**
     * Only the header is marked non-null; the other three parts can be null.
     */
    @NonNull
    public abstract View getHeaderView();

    public abstract View getContentView();

    public abstract Fragment getFragment();

    public abstract View getFooterView();

    public void onDismiss() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onActiveChanged(boolean active) {
    }

    public void onAttach() {
    }

    public final void setListener(FlyoutController listener) {
        this.listener = listener;
    }
}
