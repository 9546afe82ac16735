/*
 * Inflates haf_view_complex_button into itself, looks up its two images and two texts, and applies
 * the buttonTitle, buttonSummary, leftImage and rightImage attributes from XML. Every setter for
 * the summary or an image goes through setSummaryText or setImage. These hide the view with GONE
 * for empty text or a null drawable and show it otherwise, so the row shrinks to what has been
 * set. The title view is never hidden.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

/**
 * A button row with a title, an optional summary line below it and optional images on the left
 * and right. The summary and the images are hidden while they are empty.
 */
public class ComplexButton extends LinearLayout {

    private ImageView leftImageView;
    private ImageView rightImageView;
    private TextView titleView;
    private TextView summaryView;

    public ComplexButton(Context context) {
        this(context, null);
    }

    public ComplexButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        // Attaching to this layout makes the inflated children its own, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.haf_view_complex_button, this, true);
        leftImageView = (ImageView) findViewById(R.id.image_complex_left_icon);
        rightImageView = (ImageView) findViewById(R.id.image_complex_right_icon);
        titleView = (TextView) findViewById(R.id.text_complex_title);
        summaryView = (TextView) findViewById(R.id.text_complex_summary);

        // A TypedArray gives null for an attribute that is absent (or when attrs is null), so the
        // summary and the images start hidden.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ComplexButton, 0, 0);
        try {
            setTitleText(a.getText(R.styleable.ComplexButton_buttonTitle));
            setSummaryText(a.getText(R.styleable.ComplexButton_buttonSummary));
            setImage(leftImageView, a.getDrawable(R.styleable.ComplexButton_leftImage));
            setImage(rightImageView, a.getDrawable(R.styleable.ComplexButton_rightImage));
        } finally {
            // The finally block recycles the TypedArray even if one of the setters throws.
            a.recycle();
        }
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleText(int resId) {
        setTitleText(getContext().getText(resId));
    }

    public void setSummaryText(CharSequence text) {
        summaryView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so both hide the summary line.
        summaryView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSummaryText(int resId) {
        setSummaryText(getContext().getText(resId));
    }

    public void setLeftImage(int resId) {
        setImage(leftImageView, getResources().getDrawable(resId));
    }

    public void setLeftImage(Drawable drawable) {
        setImage(leftImageView, drawable);
    }

    /**
     * The right image has no public setter, so the leftImage and rightImage attributes in the
     * constructor are the only other callers of this method.
     */
    private static void setImage(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        view.setVisibility(drawable == null ? GONE : VISIBLE);
    }
}
