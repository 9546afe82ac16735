/*
 * Builds a horizontal row with a single-line EditText that takes all spare width and an image
 * button after it. A text watcher on the field toggles the button's visibility after every edit,
 * and the constructor sets the starting state the same way. The button's click listener gets this
 * view, and the public methods pass text and input type through to the inner field.
 */
package de.talnolor.framework;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;

/**
 * A single-line text input with a clear button at its end. The button is shown only while the
 * input holds text; clicking it empties the input (ClearTextListener).
 */
public class ClearableEditText extends LinearLayout {

    /** The text field itself. */
    final EditText input;
    private final ImageButton clearButton;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        input = new EditText(context);
        input.setSingleLine(true);
        // Zero width with weight 1 lets the field take whatever width the button leaves over.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        clearButton = new ImageButton(context);
        clearButton.setImageResource(R.drawable.haf_ic_clear);
        clearButton.setBackgroundColor(Color.TRANSPARENT);
        clearButton.setContentDescription(context.getString(R.string.haf_descr_via_delete));
        clearButton.setOnClickListener(new ClearTextListener(this));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Only afterTextChanged does work, so the button state is checked once per edit, after the
        // text has changed.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // The field starts empty, so this hides the button before any text is typed.
        updateClearButton();
    }

    public void setText(String text) {
        input.setText(text);
        // A null text skips moving the cursor; otherwise the cursor goes to the end, e.g. after
        // "abc" the selection is at 3.
        if (text != null) {
            input.setSelection(input.length());
        }
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setInputType(int type) {
        input.setInputType(type);
    }

    private void updateClearButton() {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not change width
        // when the button appears or disappears.
        clearButton.setVisibility(input.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
