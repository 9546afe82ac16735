/*
 * Builds a row of options, with radio buttons when selectionMode is 0 and checkboxes when it is 1.
 * The row can start with prefix text and can be wrapped in a horizontal scroll view. The arrays
 * items, labels, icons and selectedIcons share one index, and labels.length gives the option
 * count. Option i gets id 65536 + i + 1 inside a container with id 65536, and getCheckedStates and
 * setEnabled2 find buttons by these ids. On each check change the button swaps between its normal
 * and selected bitmap, and the option's ActionCommand goes to the listener.
 */
package de.talnolor.framework;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.talnolor.android.ViewFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OptionList extends DeviceUtils implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener
{
    /**
     * Commands for the listener, indexed like labels; the check listeners send items[index] for
     * the toggled option.
     */
    private ActionCommand[] items;
    private String[] labels;
    private String prefix, suffix;
    /**
     * Normal and selected bitmaps per option. A checked option without a selected bitmap falls
     * back to its normal one; with neither, the button gets a null drawable.
     */
    private BitmapLoader[] icons, selectedIcons;
    /**
     * The radio button that currently shows its selected icon, so the next radio change can
     * restore its normal icon.
     */
    private RadioButton selectedRadio;
    /**
     * Option indices to check at build time. Radio mode uses only the first entry; checkbox mode
     * reads every entry and needs a non-null array.
     */
    private int[] checkedIndices;
    /**
     * 0 builds radio buttons and 1 builds checkboxes; any other value builds no options.
     */
    private int selectionMode;
    private boolean enabled;
    /**
     * Null until a build has run; the check listeners and getCheckedStates search it.
     */
    private ViewGroup container;
    private boolean showLabels;
    private ActionListener listener;
    /**
     * -1 stretches the checkbox row to the parent's width and keeps it horizontal even when
     * options have labels.
     */
    private int layoutMode;
    /**
     * When set, buildView puts rootView inside this view and returns this view instead.
     */
    private HorizontalScrollView scrollView;
    private int maxWidth;

    protected OptionList()
    {
        super(null, null);
    }

    /**
     * Builds a new rootView on each call, adding the prefix text, then the option container, then
     * the enabled state.
     */
    @Override
    public View buildView(final int viewId, final boolean visible)
    {
        rootView = null;
        this.viewId = viewId;
        final int color = appContext.getTalnolorApp().getResources().getColor(getTextColorRes());

        rootView = new LinearLayout(appContext.getTalnolorApp());
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        // alignEnd true gives left gravity and false gives right gravity; both containers follow
        // the same rule.
        final int gravity = Gravity.CENTER_VERTICAL | (alignEnd ? Gravity.LEFT : Gravity.RIGHT);
        rootView.setGravity(gravity);

        rootView.setId(viewId);
        rootView.setOnClickListener(new OptionClickListener(this));
        if ((prefix != null) && (prefix.length() > 0))
        {
            final TextView prefixText = ViewFactory.createTextView(appContext.getTalnolorApp(), prefix, suffix, false);
            prefixText.setTextColor(color);
            rootView.addView(prefixText);
        }

        // add background for whole layout
        rootView.setBackgroundResource(backgroundResId);

        // add option choices
        switch (selectionMode)
        {
            case 0:
                rootView.addView(createRadioLayout());
                break;

            case 1:
                rootView.addView(createCheckBoxLayout());
                break;
        }

        // Runs after the container exists, so every button takes the stored enabled state.
        setEnabled2(enabled);

        final ViewGroup finishedView;
        if (scrollView != null)
        {
            scrollView.addView(rootView);
            finishedView = scrollView;
        }
        else
            finishedView = rootView;
        return finishedView;
    }

    private LinearLayout createCheckBoxLayout()
    {
        BitmapDrawable iconImg;
        final LinearLayout layout = new LinearLayout(appContext.getTalnolorApp());
        // Checkbox i gets id 65536 + i + 1 (option 0 is 65537), which leaves 65536 for the
        // container itself.
        layout.setId(65536);
        
        int gravity = Gravity.CENTER_VERTICAL | (alignEnd ? Gravity.LEFT : Gravity.RIGHT);

        layout.setGravity(gravity);

        if (layoutMode == -1) {
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        
        // the layout turns vertical as soon as an option has a label, unless layoutMode is -1
        boolean horizontal = true;
        for (int i = 0; i < labels.length; i++) {
            String text = "";
            if (labels[i] != null) {
                text = labels[i];
            }
            // Any non-empty label makes the row vertical unless layoutMode is -1; the orientation
            // is applied after the loop, once all labels are seen.
            if (text.length() > 0 && layoutMode != -1)
                horizontal = false;
            final String label = text;
            final CheckBox checkBox = ViewFactory.createCheckBox(appContext.getTalnolorApp(), label);
            checkBox.setId(65536 + i + 1);
            checkBox.setGravity(gravity);
            if (layoutMode == -1 && !showLabels) {
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));               
            }
            
            boolean checked = false;

            // The option is checked if i appears anywhere in checkedIndices; for example, {0, 2}
            // checks options 0 and 2.
            for (int ndx = 0; ndx < checkedIndices.length; ndx++)
            {
                final int checkedItem = checkedIndices[ndx];
                if (checkedItem == i)
                    checked = true;
            }

            iconImg = null;
            if ((checked) && (enabled) && (selectedIcons[i] != null))
                iconImg = new BitmapDrawable(appContext.getTalnolorApp().getResources(), selectedIcons[i].getBitmap());
            else if (icons[i] != null)
                iconImg = new BitmapDrawable(appContext.getTalnolorApp().getResources(), icons[i].getBitmap());
            checkBox.setButtonDrawable(iconImg);

            // Set before the listener is attached further down, so the initial state neither calls
            // onCheckedChanged nor notifies the listener.
            checkBox.setChecked(checked);

            
            
            // With showLabels, each checkbox sits above its own centered label inside a vertical
            // wrapper. The wrapper, not the checkbox, becomes the container's child, and
            // onCheckedChanged relies on that.
            if(showLabels){
                
                final LinearLayout linLay = new LinearLayout(appContext.getContext());
                final LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f );

                // Change the layout width to match parent, if layoutMode is -1
                if (layoutMode == -1)
                    linLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                linLay.setOrientation(LinearLayout.VERTICAL);
                linLay.setGravity(Gravity.CENTER);
                
                final TextView labelView = new TextView(appContext.getContext());
                labelView.setText(checkBox.getText());
                labelView.setLayoutParams(layParams);
                labelView.setGravity(Gravity.CENTER);

                checkBox.setText(null);
                checkBox.setLayoutParams(layParams);

                

                linLay.addView(checkBox);
                linLay.addView(labelView);

                if ((i % 2 == 3)){
                    linLay.setBackgroundColor(0XffFF007F);
                    checkBox.setBackgroundColor(0XFF00FF7F);
                    labelView.setBackgroundColor(0XffFF7F00);
                
                }

                layout.addView(linLay);

            }else{
                layout.addView(checkBox);

            }

            checkBox.setOnCheckedChangeListener(this);
        }

        layout.setOrientation(horizontal? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        container = layout;
        return layout;
    }

    private RadioGroup createRadioLayout()
    {
        RadioButton radioButton;
        BitmapDrawable iconImg;
        String label;

        final RadioGroup radioGroup = new RadioGroup(appContext.getTalnolorApp());
        radioGroup.setId(65536);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        final int gravity = Gravity.CENTER_VERTICAL | (alignEnd ? Gravity.LEFT : Gravity.RIGHT);
        radioGroup.setGravity(gravity);

        final List<RadioButton> buttons = new LinkedList<RadioButton>();

        // The width count starts from rootView as built so far, which already holds the prefix
        // text if there is one.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int width = rootView.getMeasuredWidth();
        for (int i = 0; i < labels.length; i++)
        {
            if (labels[i] != null)
                label = labels[i];
            else
                label = "";
            radioButton = ViewFactory.createRadioButton(appContext.getTalnolorApp(), label);
            radioButton.setId(65536 + i + 1);
            radioButton.setGravity(gravity);
            iconImg = null;
            if ((checkedIndices != null) && (checkedIndices.length > 0) && (i == checkedIndices[0]) && (enabled) && (selectedIcons[i] != null))
            {
                iconImg = new BitmapDrawable(appContext.getTalnolorApp().getResources(), selectedIcons[i].getBitmap());
            }
            else if (icons[i] != null)
                iconImg = new BitmapDrawable(appContext.getTalnolorApp().getResources(), icons[i].getBitmap());
            radioButton.setButtonDrawable(iconImg);
            radioButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // For example, a prefix of 80 plus three buttons of 120 gives 440; with maxWidth 400
            // the buttons stack vertically.
            width += radioButton.getMeasuredWidth();
            buttons.add(radioButton);
        }
        if(width > maxWidth){
            radioGroup.setOrientation(LinearLayout.VERTICAL);
        }
        // Buttons are added after the orientation is fixed and in label order, so a child's
        // position equals its option index.
        for (final RadioButton button : buttons)
            radioGroup.addView(button);

        // Checked before the group listener is set, so the initial selection does not notify the
        // listener.
        if ((checkedIndices != null) && (checkedIndices.length > 0))
        {
            selectedRadio = (RadioButton) radioGroup.getChildAt(checkedIndices[0]);
            selectedRadio.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(this);
        container = radioGroup;
        return radioGroup;
    }

    /**
     * Restores the previously selected button's normal icon, gives the new button its selected
     * icon and sends that option's command. Unlike the build, this ignores enabled.
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId)
    {
        BitmapDrawable iconImg = null;
        if (selectedRadio != null)
        {
            final int index = group.indexOfChild(selectedRadio);

            if (icons[index] != null)
                iconImg = new BitmapDrawable(appContext.getTalnolorApp().getResources(), icons[index].getBitmap());
            selectedRadio.setButtonDrawable(iconImg);
        }

        // get newly selected object
        selectedRadio = (RadioButton) group.findViewById(checkedId);
        final int index = group.indexOfChild(selectedRadio);

        iconImg = null;
        if (selectedIcons[index] != null)
            iconImg = new BitmapDrawable(appContext.getTalnolorApp().getResources(), selectedIcons[index].getBitmap());
        selectedRadio.setButtonDrawable(iconImg);

        // The listener must be set by now; it receives only the command.
        listener.onCommand(items[index], null);
    }

    /**
     * Reached only for checkboxes, which get this listener during the build; the radio group uses
     * the other overload.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean checked)
    {
        if (container != null)
        {
            BitmapDrawable iconImg = null;
            int index;
            // With labels, the checkbox's parent wrapper is the container child, so the wrapper's
            // position gives the option index.
            if((selectionMode == 1) && showLabels){
                final ViewGroup linlay = (ViewGroup) buttonView.getParent();
                index = container.indexOfChild(linlay);           
            }else{
                index = container.indexOfChild(buttonView);
            }
            if (checked && (selectedIcons[index] != null))
            {
                iconImg = new BitmapDrawable(appContext.getTalnolorApp().getResources(), selectedIcons[index].getBitmap());
            }
            else if (icons[index] != null)
                iconImg = new BitmapDrawable(appContext.getTalnolorApp().getResources(), icons[index].getBitmap());
            buttonView.setButtonDrawable(iconImg);

            // The same command is sent for checking and unchecking.
            listener.onCommand(items[index], null);
        }
    }

    /**
     * Looks up each option's button by id, so it works in both modes but needs buildView to have
     * run first.
     */
    public boolean[] getCheckedStates()
    {
        final boolean[] ret = new boolean[labels.length];
        for (int i = 0; i < labels.length; i++)
        {
            final CompoundButton button = ((CompoundButton) container.findViewById(65536 + i + 1));
            final boolean isChecked = button.isChecked();
            ret[i] = isChecked;
        }
        return ret;
    }

    /**
     * Collects the positions of true entries; for example, {true, false, true} gives {0, 2}.
     */
    public int[] getCheckedIndices()
    {
        final boolean[] checkedStates = getCheckedStates();
        final List<Integer> l = new ArrayList<Integer>();
        for (int i = 0; i < checkedStates.length; i++)
            if (checkedStates[i])
                l.add(Integer.valueOf(i));
        final int[] indices = new int[l.size()];
        for (int i = 0; i < l.size(); i++)
            indices[i] = l.get(i).intValue();
        return indices;
    }

    /**
     * Stores the flag for later builds and, once built, applies it to each button. The child count
     * serves as the option count because each option adds one child: its button or its label
     * wrapper.
     */
    public void setEnabled2(final boolean enabled)
    {
        this.enabled = enabled;
        if (container != null)
        {
            for (int i = 0; i < container.getChildCount(); i++)
            {
                ((CompoundButton) container.findViewById(65536 + i + 1)).setEnabled(this.enabled);
            }
        }
    }

    @Override
    public void bindView(final FlingHandler flingHandler)
    {
    }


}
