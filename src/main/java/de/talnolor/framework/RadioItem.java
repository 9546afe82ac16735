/*
 * One option of a radio group whose items share one Vector, to which each item adds itself on
 * construction. Selecting an item, from the constructor or by a click, checks every item that has
 * its value and clears the flag, value and button of all the others. A button exists only after
 * createLayout, which applies the stored checked flag.
 */
package de.talnolor.framework;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import de.talnolor.android.ViewFactory;
import de.talnolor.app.AppEnvironment;

import java.util.Vector;

public class RadioItem extends DeviceUtils implements View.OnClickListener
{
    private String value;
    private String label;
    private Vector<RadioItem> siblings;
    private boolean checked = false;
    private RadioButton radioButton = null;

    public RadioItem(final AppEnvironment context, final String viewName, final String title, final String itemValue, final String selected,
            final Vector<RadioItem> items)
    {
        super(context, viewName);
        setStyle("NO_SELECT");
        // The button text is viewName; title goes to setTitle.
        label = viewName;
        setTitle(title);
        value = itemValue;
        siblings = items;
        siblings.addElement(this);
        // The first item added is selected by default, and a later item whose value equals
        // selected takes over. itemValue must not be null.
        if ((itemValue.equals(selected)) || (items.size() == 1))
            selectExclusive();
    }

    public RadioButton getRadioButton()
    {
        return radioButton;
    }

    public LinearLayout createLayout(final int id)
    {
        final LinearLayout layout = new LinearLayout(appContext.getTalnolorApp());

        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setId(id);
        if (getBackgroundRes() != 0)
            layout.setBackgroundResource(getBackgroundRes());
        radioButton = ViewFactory.createRadioButton(appContext.getTalnolorApp(), label);
        radioButton.setChecked(checked);
        layout.addView(radioButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        addLeadingViews(layout);
        addTrailingViews(layout);
        return layout;
    }

    private void selectExclusive()
    {
        checked = true;

        // exclusively check this radio button, deselect all others
        for (int i = 0; i < siblings.size(); i++)
        {
            final RadioItem item = siblings.get(i);
            // Compares by value, so items that share a value are all selected.
            if (!item.value.equals(value))
            {
                item.checked = false;
                item.setValue(null);
                // Items whose layout is not built yet only change their flag, which createLayout
                // applies later.
                if (item.getRadioButton() != null)
                {
                    item.getRadioButton().setChecked(false);
                }
            }
            else
            {
                item.setValue(item.value);
            }
        }
    }

    @Override
    public boolean isSelectable()
    {
        return true;
    }

    @Override
    public void bindView(final FlingHandler flingHandler)
    {
        super.bindView(flingHandler);
        // Needs createLayout to have run first; the button is disabled while the fling handler is
        // locked.
        radioButton.setOnClickListener(this);
        radioButton.setEnabled(!flingHandler.isLocked());
    }

    @Override
    public void onClick(final View v)
    {
        selectExclusive();
    }

    @Override
    public View createView(final int viewId)
    {
        return createLayout(viewId);
    }
}
