/*
 * A labelled slider composed of a title, a SeekBar and a value text, inflated from one layout.
 * Construction inflates the children before reading the title attribute, because the title is
 * written into the inflated view. Callers drive the bar through the listener, progress and getter
 * methods and report the shown value through setValueText. setValueText also updates the bar's
 * accessibility description. Enabling or disabling the container is passed on to its direct
 * children.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.talnolor.android.R.styleable;
import de.talnolor.android.vvw.R;

public class DetailedSeekBar extends LinearLayout {

    private TextView titleView;

    private TextView valueView;

    private SeekBar seekBar;

    public DetailedSeekBar(Context context) {
        super(context);

        init(context, null);
    }

    public DetailedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public DetailedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The title, bar and value are stacked top to bottom.
        setOrientation(VERTICAL);

        inflateViews();
        // This must come after inflateViews, because it writes into titleView.
        readTitle(attrs);
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_detailed_seek_bar, this,
                true);

        titleView = (TextView) findViewById(R.id.seek_detailedseekbar_title);
        seekBar = (SeekBar) findViewById(R.id.seek_detailedseekbar_seekbar);
        valueView = (TextView) findViewById(R.id.seek_detailedseekbar_value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Update all subviews.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only direct children are updated, so nested views inside a child depend on that
            // child's own setEnabled.
            child.setEnabled(enabled);
        }
    }

    private void readTitle(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, styleable.DetailedSeekBar, 0,
                0);
        try {
            // If the attribute is missing, getText returns null and the title stays empty.
            titleView.setText(a.getText(R.styleable.DetailedSeekBar_textTitle));
        } finally {
            a.recycle();
        }

    }

    /**
     * Setzt einen OnSeekBarChangeListener, welcher auf Änderungen der
     * Einstellungen reagiert.
     */
    public void setOnSeekBarChangeListener(final SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Liefert die Subview für den SeekBar zurück.
     */
    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Setzt den Titel dieses Views.
     */
    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * Setzt den Beschreibungstext für den aktuellen Wert des Seek-Bar.
     */
    public void setValueText(CharSequence value) {
        valueView.setText(value);

        // The content description joins the current title and value with a space, for example
        // "Radius" and "500 m" become "Radius 500 m". A later setTitle does not update it.
        seekBar.setContentDescription(titleView.getText() + " " + value);
    }

    /**
     * Setzt den aktuellen Wert des Seek-Bar.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

}
