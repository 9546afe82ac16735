package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.util.LabelProvider;

/**
 * Shows the summary of the options set for a request, e.g. under the request form.
 */
public class OptionDescriptionView extends TextView {

    public OptionDescriptionView(Context context) {
        super(context);
    }

    public OptionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDescriptionText(CharSequence text) {
        setText(text);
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
