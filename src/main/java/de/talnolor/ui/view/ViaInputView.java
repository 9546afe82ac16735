package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.util.AndroidUtils;

/**
 * This class encapsulates display for a single VIA item, a start view
 * containing a label describing the via content as well as a text view
 * displaying the user content and a delete button.
 */
public class ViaInputView extends LinearLayout {
    ImageButton deleteButton;
    TextView titleView;
    TextView inputView;
    String titleText;
    String hintText;

    public ViaInputView(Context context) {
        // Delegates so that init runs exactly once.
        this(context, null);
    }

    public ViaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViaInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // set the base orientation to be rendered as a horizontal layout
        setOrientation(LinearLayout.HORIZONTAL);

        // getMinimumHeight exists only from API 16 on. A minimum height set in the layout is kept.
        if (AndroidUtils.getSdkVersion() > 15 && getMinimumHeight() == 0) {
            setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.haf_options_item_min_height));
        }

        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        // Views must exist before attributes are applied, since applyAttributes writes to them.
        inflateViews();
        applyAttributes(attrs);
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_input_via, this, true);
        titleView = (TextView) findViewById(R.id.text_via_title);
        inputView = (TextView) findViewById(R.id.input_via);
        deleteButton = (ImageButton) findViewById(R.id.button_via_delete);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                de.talnolor.android.R.styleable.ViaInputView, 0, 0);
        try {
            // When the title is absent, the default title string is used; either is shown.
            titleText = ta.getString(R.styleable.ViaInputView_textTitle);
            if (titleText == null) {
                titleText = getContext().getString(R.string.haf_via_title);
            }
            titleView.setText(titleText);

            // When the input hint is absent, the default hint is used; either is shown.
            hintText = ta.getString(R.styleable.ViaInputView_inputHint);
            if (hintText == null) {
                hintText = getContext().getString(R.string.haf_hint_via_input);
            }
            inputView.setHint(hintText);
        } finally {
            ta.recycle();
        }
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setInputText(String inputText) {
        inputView.setText(inputText);
    }

    public CharSequence getInputText() {
        return inputView.getText();
    }

    public void setDeleteListener(View.OnClickListener ocl) {
        deleteButton.setOnClickListener(ocl);
    }

    public void setDeleteVisibility(int visibility) {

        deleteButton.setVisibility(visibility);

        // The delete description names the input only when the button is visible and there is
        // text; otherwise the previous description stays.
        if (visibility == View.VISIBLE && getInputText().length() > 0) {
            deleteButton.setContentDescription(getContext().getResources().getString(R.string.haf_descr_via_delete, getInputText()));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Clicks go to the input field only; the row itself gets no listener.
        inputView.setOnClickListener(l);
    }

    @Override
    public CharSequence getContentDescription() {
        // Title and input joined by a single space.
        return titleView.getText() + " " + inputView.getText();
    }
}
