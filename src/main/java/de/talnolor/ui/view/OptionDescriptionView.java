package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.util.LabelProvider;

/**
 * Shows the summary of the options set for a request, e.g. under the request form, with a button
 * that resets the options.
 */
public class OptionDescriptionView extends LinearLayout {

    private final TextView descriptionText;
    private final Button resetButton;
    private int resetVisibility = VISIBLE;

    public OptionDescriptionView(Context context) {
        this(context, null);
    }

    public OptionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        descriptionText = new TextView(context);
        addView(descriptionText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        resetButton = new Button(context);
        resetButton.setText(R.string.haf_reset);
        // Shown once a screen hands in what the reset does.
        resetButton.setVisibility(GONE);
        addView(resetButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDescriptionText(CharSequence text) {
        descriptionText.setText(text);
    }

    public void setResetButtonVisibility(int visibility) {
        resetVisibility = visibility;
        resetButton.setVisibility(visibility);
    }

    public void setResetClickListener(View.OnClickListener listener) {
        resetButton.setOnClickListener(listener);
        resetButton.setVisibility(resetVisibility);
    }

    /**
     * The provider's label, or the "no options" text when it is empty.
     */
    public static CharSequence getDescriptionText(LabelProvider provider, Resources res) {
        String label = provider.getLabel();
        return TextUtils.isEmpty(label) ? res.getString(R.string.haf_options_none) : label;
    }

    /**
     * VISIBLE when any option is set, else GONE.
     */
    public static int getDescriptionVisibility(LabelProvider provider) {
        return TextUtils.isEmpty(provider.getLabel()) ? View.GONE : View.VISIBLE;
    }
}
