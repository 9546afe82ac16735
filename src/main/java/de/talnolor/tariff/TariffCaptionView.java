/*
 * A horizontal row inflated from haf_view_tariff_caption that holds a single text view;
 * TariffAdapter sets its text and, for set captions, a text style.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

/**
 * Displays a caption row for a tariff item.
 *
 */
public class TariffCaptionView extends LinearLayout {

    /**
     * Kept for the two-argument TextView.setTextAppearance call.
     */
    Context context;
    TextView captionText;

    public TariffCaptionView(Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    public TariffCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    public TariffCaptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_caption, this, true);

        captionText = (TextView) findViewById(R.id.text_tariff_caption);

        setClickable(true);
    }

    public void setCaptionText(CharSequence text) {
        // A null text, or a layout without the caption view, leaves the existing text unchanged.
        if (captionText != null && text != null) {
            captionText.setText(text);
        }
    }

    public void setTextAppearance(int resId) {
        if (captionText != null) {
            captionText.setTextAppearance(context, resId);
        }
    }

}
