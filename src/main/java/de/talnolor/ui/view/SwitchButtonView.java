package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

/**
 * Class for encapsulating a switch view with an info text
 */
public class SwitchButtonView extends LinearLayout implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * The title text view
     */
    private TextView titleView;
    /**
     * The switch
     */
    private SwitchCompat switchView;
    /**
     * Should the button be disabled as well, if the switch is unchecked?
     */
    private boolean disableWithSwitch;
    /**
     * A listener that should be called for check changed events on the switch.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * If set to true the listener will not get called on the next checked
     * changed event of the switch.
     */
    private boolean suppressListener = false;

    public SwitchButtonView(Context context) {
        super(context);
        init(context, null);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        setClickable(true);

        LayoutInflater.from(context).inflate(R.layout.haf_view_switch_button, this, true);

        titleView = (TextView) findViewById(R.id.switchbutton_text);
        switchView = (SwitchCompat) findViewById(R.id.switchbutton_switch);
        switchView.setOnCheckedChangeListener(this);

        applyAttributes(attrs);
        // Set the flag right before the manual call, so the enabled state matches the initial
        // switch state without reaching the external listener. The call also clears a flag left
        // set by applyAttributes when setChecked there did not change the state.
        suppressListener = true;
        onCheckedChanged(switchView, switchView.isChecked());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

    }

    private void applyAttributes(AttributeSet attrs) {
        // The attributes give the title text, the initial checked state (default false) and
        // whether the row follows the switch (default true).
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                de.talnolor.android.R.styleable.SwitchButtonView, 0, 0);
        try {
            titleView.setText(ta.getText(R.styleable.SwitchButtonView_textButton));
            // setChecked only fires onCheckedChanged when the state actually changes. The flag
            // keeps that event from reaching the external listener.
            suppressListener = true;
            switchView.setChecked(ta.getBoolean(R.styleable.SwitchButtonView_switchChecked, false));
            disableWithSwitch = ta.getBoolean(R.styleable.SwitchButtonView_disableButtonWithSwitch, true);
        } finally {
            ta.recycle();
        }
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setChecked(boolean checked) {
        // Set the flag only on a real change. Otherwise no change event would clear it, and it
        // would swallow the next user toggle.
        if (checked != isChecked()) {
            suppressListener = true;
            switchView.setChecked(checked);
        }
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The whole row and the title are enabled only while the switch is checked.
        if (disableWithSwitch) {
            setEnabled(isChecked);
            titleView.setEnabled(isChecked());
        }
        if (!suppressListener && checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        // The suppression is one-shot: it is cleared after every change event, whether or not the
        // listener was skipped.
        suppressListener = false;
    }

    public void setSwitchCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    public void setSwitchClickListener(OnClickListener listener) {
        if (switchView != null) {
            switchView.setOnClickListener(listener);
        }
    }

    public void setDisableButtonWithSwitch(boolean disableButtonWithSwitch) {
        this.disableWithSwitch = disableButtonWithSwitch;
    }

    public void setSwitchEnabled(boolean enabled) {
        switchView.setEnabled(enabled);
    }
}
