package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;

/**
 * A product row: the product icon, then a check box with the product name. A tap anywhere on the
 * row, the label too, toggles the box, also when a list has set the row's click listener; changes
 * go to the {@link ViewCheckedListener}.
 */
public class ProductCheckBox extends LinearLayout {

    private ImageView iconView;
    private CheckBox checkBox;
    ViewCheckedListener checkedListener;

    public ProductCheckBox(Context context) {
        this(context, null);
    }

    public ProductCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.haf_view_product_checkbox, this, true);
        iconView = (ImageView) findViewById(R.id.image_product_icon);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new ProductCheckBoxChangeListener(this));
        checkBox.setClickable(false);
        setClickable(true);
    }

    public void setText(CharSequence text) {
        checkBox.setText(text);
    }

    public void setText(int resId) {
        checkBox.setText(resId);
    }

    public void setProductIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setProductIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isProductChecked() {
        return checkBox.isChecked();
    }

    public void setOnCheckedChangeListener(ViewCheckedListener listener) {
        this.checkedListener = listener;
    }

    @Override
    public boolean performClick() {
        checkBox.toggle();
        return super.performClick();
    }
}
