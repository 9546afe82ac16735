package de.talnolor.android.dialogs;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import de.talnolor.android.ViewFactory;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.BitmapLoader;

import java.util.Vector;

/**
 * Dialog element showing an optional bold title and one option per value. Mode 1 puts radio
 * buttons in a RadioGroup for single selection; any other mode adds independent check boxes. Every
 * state change is reported to the owning dialog's callback.
 */
public final class CheckBoxGroup extends DialogElement implements CompoundButton.OnCheckedChangeListener
{
  private LinearLayout layout = null;
  ScrollView scrollView=null;
  private TextView titleView = null;
  private RadioGroup radioGroup = null;
  private Vector<CompoundButton> items = new Vector<CompoundButton>();

  AppEnvironment context;
  private int mode;

  /**
   * Creates a new CheckBoxGroup element for use inside a dialog.
   * @param context the context in which this dialog is currently shown
   * @param title The title of the group, may be null for none.
   * @param mode The mode in which selection is performed: 1 for single selection (radio buttons),
   *             any other value for multiple selection (check boxes)
   * @param values The list of values associated with the mode
   * @param icons Icons for the values; not used by this element, may be null
   */
  public CheckBoxGroup(AppEnvironment context,
                       String title, 
                       int mode, 
                       String[] values, 
                       BitmapLoader[] icons)
  {
    this.context = context;
    this.mode = mode;
    
    // The scroll view is created on the UI thread and waited for, so scrollView is already set
    // when the layout is added to it at the end of the constructor.
    context.getTalnolorApp().runOnUiThreadAndWait( new Runnable() {
      public void run() {
        scrollView = new ScrollView(CheckBoxGroup.this.context.getTalnolorApp());
      }
    } );
    layout = new LinearLayout(this.context.getTalnolorApp());
    layout.setOrientation(LinearLayout.VERTICAL);
    titleView = ViewFactory.createTextView(this.context.getTalnolorApp(), title, "B", true);
    layout.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    // Only mode 1 gets a RadioGroup, and only the RadioGroup enforces that a single button stays
    // checked.
    if (this.mode == 1)
    {
      radioGroup = new RadioGroup(this.context.getTalnolorApp());
      layout.addView(radioGroup, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    if (values != null)
      for (int ix=0; ix<values.length; ix++)
        if (this.mode == 1)
        {
          RadioButton rb = ViewFactory.createRadioButton(this.context.getTalnolorApp(), values[ix]);
          rb.setOnCheckedChangeListener(this);
          items.addElement(rb);
          radioGroup.addView(rb, new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
          // The first radio button starts checked, so single selection always has a choice when
          // values is non-empty. The listener is already attached, so this also calls
          // onCheckedChanged, which only reaches a callback once an owner with one is set.
          if (ix == 0)
            rb.setChecked(true);
        }
        else
        {
          CheckBox cb = ViewFactory.createCheckBox(this.context.getTalnolorApp(), values[ix]);
          cb.setOnCheckedChangeListener(this);
          items.addElement(cb);
          layout.addView(cb, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        }

    scrollView.addView(layout);
  }

  /**
   * Returns the number of items that are managed inside this check box group.
   */
  public int getItemCount()
  {
    return items.size();
  }

  /**
   * Returns how many items are checked and fills the out parameter with the states of the individual items.
   * @param out array whose length specifies how many states should be returned.
   * @return The number of checked items.
   */
  public int getCheckedStates(boolean[] out)
  {
    int checkedCount = 0;
    // The length of out decides how many states are written. Positions past the item count are set
    // to false, and items past out.length are skipped. Example: 3 items and out.length 5 gives
    // out[3] and out[4] false.
    for (int i=0, n=out.length; i<n; i++)
    {
      if (i < items.size() && items.elementAt(i).isChecked())
      {
        out[i] = true;
        checkedCount++;
      }
      else
      {
        out[i] = false;
      }
    }
    return checkedCount;
  }


  @Override
  protected View getView()
  {
    return scrollView;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // Runs for every state change. In mode 1 this includes the previously checked radio button
    // being unchecked, so one user selection can report twice.
    if (getOwner() != null && getOwner().getCallback() != null)
      getOwner().getCallback().onItemStateChanged(this);
  }
}
