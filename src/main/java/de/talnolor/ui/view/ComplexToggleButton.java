/*
 * Adds a checked state to ComplexButton. The view is its own click listener, so each click runs
 * toggle, which flips the state through setChecked. setChecked mirrors the state into the selected
 * state and notifies the listener only on a real change. setText and setImageResource forward to
 * the title and the left image.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A {@link ComplexButton} that toggles its checked state on each click and reports changes to a
 * {@link ComplexToggleListener}. The checked state shows as the view's selected state.
 */
public class ComplexToggleButton extends ComplexButton implements Checkable, View.OnClickListener {

    private boolean checked;
    private ComplexToggleListener toggleListener;

    public ComplexToggleButton(Context context) {
        this(context, null);
    }

    public ComplexToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A later setOnClickListener call from outside replaces this listener, and clicks then
        // stop toggling.
        setOnClickListener(this);
    }

    public void setOnCheckedChangeListener(ComplexToggleListener listener) {
        this.toggleListener = listener;
    }

    public void setText(CharSequence text) {
        setTitleText(text);
    }

    public void setText(int resId) {
        setTitleText(resId);
    }

    public void setImageResource(int resId) {
        setLeftImage(resId);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again is a no-op with no callback, so a listener that sets the
        // same state does not recurse.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            if (toggleListener != null) {
                // The state is already updated here, so isChecked called inside the listener
                // returns the new value.
                toggleListener.onToggleChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }
}
