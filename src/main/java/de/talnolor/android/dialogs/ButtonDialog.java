/*
 * Builds a panel of stacked dialog elements with optional OK and cancel buttons, which can be
 * shown inline or as an AlertDialog. The constructor nests rootLayout, then scrollView, then
 * contentLayout, with elementContainer above buttonBar, and it creates the ScrollView on the UI
 * thread first. addElement and addText append rows, and addCommand puts the matching button into
 * the bar. When the panel is shown as a dialog, onCreateDialog removes the bar and turns the
 * stored commands into the AlertDialog's own buttons. On either path a click reaches the command
 * listener with the okCommand or cancelCommand field.
 */
package de.talnolor.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ResourceStrings;

import java.util.Vector;

/**
 * A Dialog that consists of several dialog elements and up to two buttons (OK, CANCEL)
 */
public class ButtonDialog extends TalnolorFragment implements View.OnClickListener
{
   /**
   * Registers the given dialog element as additional element in the dialog.
   * @param element The element to add, must not be null.
   * @return The element index (from top).
   */
  public int addElement(DialogElement element)
  {
    // The owner link is set first so the element can reach this dialog's callback, as
    // CheckBoxGroup does when a box changes state.
    element.setOwner(this);
    elements.add(element);
    elementContainer.addView(element.getView(),
                             new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                           LayoutParams.WRAP_CONTENT));
    // The index is the position in elements and in elementContainer, and elements passed to the
    // constructor count too: with two of them, the next call returns 2.
    return elements.size() - 1;
  }

  /**
   * Adds an arbitrary information text to the dialog (shorthand for adding a TextInputElement without an input row)
   * @param text The information text to add.
   * @return The index of the newly created text element
   */
  public int addText(String text)
  {
    // The text is passed as the title parameter, so it ends up in the label; removeInputRow then
    // drops child 1, the edit row with its clear icon, and only the label remains.
    TextInputElement element = new TextInputElement(talnolorContext, text, null, 0, 0);
    element.removeInputRow();
    return addElement(element);
  }

  @Override
  public void addCommand(ActionCommand cmd)
  {
    // Only the OK, ABORT and CANCEL kinds get a button; a command of any other kind is only passed
    // on to super.addCommand.
    if (cmd.getKind() == ActionCommand.TYPE_OK)
    {
      this.okCommand = cmd;
      okButton.setText(ResourceStrings.getString("CMD_OK"));
      okButton.setOnClickListener(this);
      // getParent is null only before the first add, so a repeated OK command relabels the button
      // without adding it to the bar a second time.
      if (okButton.getParent() == null)
      {
        // A width of 0 with weight 1 makes the buttons share the bar evenly; the 5 dp side margin
        // is scaled by screen density, so density 2.0 gives 10 px.
        LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        params.leftMargin = (int)(5 * talnolorContext.getTalnolorApp().getResources().getDisplayMetrics().density);
        params.rightMargin = params.leftMargin;
        // Inserting at index 0 keeps OK on the left even when cancel was added first.
        buttonBar.addView(okButton, 0, params);
      }
    }
    else if (cmd.getKind() == ActionCommand.TYPE_ABORT || cmd.getKind() == ActionCommand.TYPE_CANCEL)
    {
      this.cancelCommand = cmd;
      // An ABORT command labels the button with the CMD_BACK string, and a CANCEL command with
      // CMD_ABORT.
      cancelButton.setText(
        cmd.getKind() == ActionCommand.TYPE_ABORT ? ResourceStrings.getString("CMD_BACK")
                                                  : ResourceStrings.getString("CMD_ABORT")
      );
      cancelButton.setOnClickListener(this);
      if (cancelButton.getParent() == null)
      {
        LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        params.leftMargin = (int)(5 * talnolorContext.getTalnolorApp().getResources().getDisplayMetrics().density);
        params.rightMargin = params.leftMargin;
        // Appended at the end, so cancel sits to the right of OK.
        buttonBar.addView(cancelButton, params);
      }
    }
    super.addCommand(cmd);
  }

  @Override
  public void removeCommand(ActionCommand cmd)
  {
    if (cmd.getKind() == ActionCommand.TYPE_OK)
    {
      // With the field cleared, onClick and onCreateDialog ignore this button.
      this.okCommand = null;
      buttonBar.removeView(okButton);
    }
    else if (cmd.getKind() == ActionCommand.TYPE_ABORT || cmd.getKind() == ActionCommand.TYPE_CANCEL)
    {
      this.cancelCommand = null;
      buttonBar.removeView(cancelButton);
    }
    super.removeCommand(cmd);
  }

  public void setCallback(DialogCallback callback)
  {
    this.callback = callback;
  }

  public DialogCallback getCallback()
  {
    return this.callback;
  }


  //************************************ internal implementation ******************************************************

  private Vector<DialogElement> elements = new Vector<DialogElement>();
  private LinearLayout elementContainer = null;
  private LinearLayout contentLayout = null;
  private LinearLayout buttonBar = null;
  /**
   * Package-private so that ScrollViewInitializer can assign it on the UI thread.
   */
  ScrollView scrollView = null;
  private Button okButton = null;
  private Button cancelButton = null;

  /**
   * The listener classes read these fields when a click or cancel happens; null means the dialog
   * has no such button.
   */
  ActionCommand okCommand = null;
  ActionCommand cancelCommand = null;
  /**
   * Elements reach this through getOwner to report changes in their state.
   */
  private DialogCallback callback;

  @Override
  public Dialog onCreateDialog(Bundle state)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(talnolorContext.getTalnolorApp());
    // The AlertDialog draws its own positive and negative buttons, so the inline bar is removed to
    // keep the buttons from appearing twice.
    contentLayout.removeView(buttonBar);
    // A view can have only one parent, so rootLayout is detached from wherever it was shown inline
    // before the builder takes it.
    if ( rootLayout.getParent() != null )
    {
      ((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
    }
    builder.setView(rootLayout)
           .setOnCancelListener(new CancelDispatcher(this));
    // The button labels are copied from the inline buttons, which addCommand has already labelled.
    if (this.okCommand != null)
      builder.setPositiveButton(okButton.getText(), new PositiveClickListener(this));
    if (this.cancelCommand != null)
      builder.setNegativeButton(cancelButton.getText(), new NegativeClickListener(this));
    // A null or empty title leaves the dialog without a title.
    if (title != null && title.length() > 0)
    {
      builder.setTitle(title);
    }
    return builder.create();
  }

  private LinearLayout rootLayout;

  @Override
  public View getContentView()
  {
    // In dialog mode rootLayout belongs to the AlertDialog, so no inline view is returned.
    return getShowsDialog() ? null : rootLayout;
  }

  public ButtonDialog(AppEnvironment environment, String title)
  {
    this(environment, title, null);
  }

  /**
   * Creates a new dialog with user-defined elements.
   * @param environment The environment used for creating the UI elements
   * @param title The dialog's fixed title.
   * @param elements Arbitrary elements to show in the frame (may be null!)
   */
  public ButtonDialog(AppEnvironment environment, String title, DialogElement[] elements)
  {
    super(environment);
    this.setTitle(title);
    rootLayout = new LinearLayout(environment.getTalnolorApp());
    rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    
    buttonBar = new LinearLayout(environment.getTalnolorApp());
    buttonBar.setOrientation(LinearLayout.HORIZONTAL);

    //Layout-Stuff
    contentLayout = new LinearLayout(environment.getTalnolorApp());
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    // Waits until the UI thread has created the ScrollView, because scrollView is used right after
    // this and would otherwise still be null.
    environment.getTalnolorApp().runOnUiThreadAndWait(

            new ScrollViewInitializer(this));
    scrollView.addView(contentLayout,
                       new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                                                    FrameLayout.LayoutParams.FILL_PARENT));

    
    //Elements-Section
    elementContainer = new LinearLayout(environment.getTalnolorApp());
    // These padding values are raw pixels and are not scaled by density.
    elementContainer.setPadding(5, 10, 5, 10);
    elementContainer.setOrientation(LinearLayout.VERTICAL);
    if (elements != null)
    {
      // Same registration as addElement, in array order, so each element's index matches its
      // position in the array.
      for (int ix=0; ix<elements.length; ix++)
      {
        elements[ix].setOwner(this);
        this.elements.add(elements[ix]);
        elementContainer.addView(elements[ix].getView(),
                                 new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                               LayoutParams.WRAP_CONTENT));
      }
    }
    // A height of 0 with weight 1 gives the element area the vertical space left over after the
    // button bar.
    contentLayout.addView(elementContainer, 
                          new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
                                                        0, 
                                                        1.0f));
    
    //Button-section
    contentLayout.addView(buttonBar, 
                          new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                        LayoutParams.WRAP_CONTENT));
    rootLayout.addView(scrollView,
                      new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                    LayoutParams.FILL_PARENT));

    //background and buttons
    rootLayout.setBackgroundResource(R.color.haf_background);

    // The buttons are styled here but only enter the bar through addCommand.
    okButton = new Button(environment.getTalnolorApp());
    okButton.setTextColor(environment.getTalnolorApp().getResources().getColor(R.color.haf_color_TA_BUTTON_TYPE1));
    okButton.setBackgroundResource(R.drawable.haf_drawable_TA_BUTTON_TYPE1);
    cancelButton = new Button(environment.getTalnolorApp());
    cancelButton.setTextColor(environment.getTalnolorApp().getResources().getColor(R.color.haf_color_TA_EDIT));
    cancelButton.setBackgroundResource(R.drawable.haf_drawable_TA_BUTTON_TYPE2);
  }
  
  @Override
  public void onClick(View view)
  {
    // The clicked view is compared by identity to pick the command; a click is ignored while no
    // listener or no matching command is set.
    if (getCommandListener() != null && 
        okCommand != null &&
        view == okButton)
      getCommandListener().onCommand(okCommand, ButtonDialog.this);
    else if (getCommandListener() != null && 
             cancelCommand != null &&
             view == cancelButton)
      getCommandListener().onCommand(cancelCommand, ButtonDialog.this);
  }


}
