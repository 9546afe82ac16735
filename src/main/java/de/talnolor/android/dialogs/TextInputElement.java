package de.talnolor.android.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.ViewFactory;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

/**
 * Dialog element with a label, then a row of edit text plus clear button, then an optional hidden
 * plain field when password switching is enabled.
 */
public class TextInputElement extends DialogElement implements TextWatcher
{

  public String getText()
  {
    EditText view = (this.passwordView != null && this.passwordView.getVisibility() == View.VISIBLE) ? this.passwordView : this.inputView;
    return view.getText().toString();
  }

  /**
   * Enables the user to set custom input mode in addition to creation time constraints.
   * @param mode The mode to use, as a combination of the following bits:
   *    2: numeric input class
   *    4: capitalize words
   *    0x10000: password mode, shows a mask instead of the typed text. Note: this can only be set if
   *             the same bit was set in the constructor; otherwise the other bits are switched to the
   *             plain input field.
   */
  public void setInputMode(int mode)
  {
    // The password bit on an element not created with it changes nothing; the method returns
    // before touching the input type.
    if (this.passwordCapable == false && ( mode & 0x10000 ) == 0x10000 )
    {
      System.err.println("Please set PASSWORD constraints in constructor!");
      return;
    }
    int types = this.inputView.getInputType();
    // always true: text class and auto completion are always turned on
    if ((mode & 0) == 0)
      types = types | android.text.InputType.TYPE_CLASS_TEXT |
                      android.text.InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE;
    else
      types &= ~(android.text.InputType.TYPE_CLASS_TEXT |
                 android.text.InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
    if ((mode & 2) == 2)
      types = types | android.text.InputType.TYPE_CLASS_NUMBER;
    else
      types &= ~android.text.InputType.TYPE_CLASS_NUMBER;

    if ((mode & 4) == 4)
      types = types | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    else
      types &= ~android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS;

    // Both fields get the same type, so switching between them keeps the keyboard settings.
    this.inputView.setInputType(types);
    if (this.passwordView != null)
      this.passwordView.setInputType(types);

    // Only reachable with passwordCapable set, so passwordView exists here. The text is carried
    // over when the plain field was showing.
    if ((mode & 0x10000) == 0x10000)
    {
      if (this.passwordView.getVisibility() == View.VISIBLE)
        this.inputView.setText(this.passwordView.getText());

      this.passwordView.setVisibility(View.GONE);
      this.inputView.setVisibility(View.VISIBLE);
      // The mask is set only if not already active.
      if (this.inputView.getTransformationMethod() !=
          android.text.method.PasswordTransformationMethod.getInstance())
      {
        this.inputView.setTransformationMethod(
          android.text.method.PasswordTransformationMethod.getInstance()
        );
      }
    }
    else if (this.passwordCapable)
    {
      if (this.inputView.getVisibility() == View.VISIBLE)
        this.passwordView.setText(this.inputView.getText());
      this.inputView.setVisibility(View.GONE);
      this.passwordView.setVisibility(View.VISIBLE);
    }
  }


  /**
   * Returns the inner visual element representing this dialog element.
   * @return a View instance of any type.
   */
  @Override
  protected View getView()
  {
    return container;
  }

  /**
   * Child 1 is the row with edit text and clear button. The label stays at 0, and a password field
   * moves up to index 1.
   */
  protected void removeInputRow()
  {
    container.removeViewAt(1);
  }

  //************************************************ INTERNALS **********************************************************

  private AppEnvironment context;

  EditText inputView = null;
  private EditText passwordView = null;

  private LinearLayout container = null;
  private TextView labelView = null;
  ImageView clearButton = null;

  private boolean passwordCapable;


  /**
   * Creates a new instance of this type of dialog element for displaying or editing text
   * @param context The environment used for creating the UI elements.
   * @param text The text to show, may be null
   * @param title An optional title for this text display/input.
   * @param allowMultiLine Not evaluated
   * @param inputMode Mode bits for this field, passed on to the edit text; 4 capitalizes words,
   *    0x10000 creates an additional plain field so password masking can be switched with setInputMode.
   */
  public TextInputElement(AppEnvironment context, String title, String text, int allowMultiLine, int inputMode)
  {
    this.context = context;
    container = new LinearLayout(context.getTalnolorApp());
    container.setOrientation(LinearLayout.VERTICAL);
    labelView = ViewFactory.createTextView(context.getTalnolorApp(), title, "B", true);
    container.addView(labelView,
                      new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    inputView = ViewFactory.createEditText(context.getTalnolorApp(), text, null, inputMode );

    clearButton = new ImageView(context.getTalnolorApp());
    clearButton.setImageResource(R.drawable.haf_ic_clear);
    clearButton.setOnClickListener(new ClearClickListener(this));
    // The clear button starts visible only for non-empty initial text.
    clearButton.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);

    LinearLayout rootLayout = new LinearLayout(context.getTalnolorApp());
    // Weight 1 lets the edit text fill the row while the clear button keeps its width at the
    // right.
    rootLayout.addView(inputView, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
    ));
    rootLayout.addView(clearButton, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f
    ));
    container.addView(rootLayout,
            new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    if ((inputMode & 0x10000) == 0x10000)
    {
      this.passwordCapable = true;
      // Created with mode 0 and hidden until setInputMode is called without the password bit.
      passwordView = ViewFactory.createEditText(context.getTalnolorApp(), text, null, 0 );
      passwordView.setVisibility(View.GONE);
      container.addView(passwordView,
                        new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }
    int types = inputView.getInputType();
    // Bit 4 sets or clears word capitalisation explicitly after the edit text is created.
    if ((inputMode & 4) == 4)
      types = types | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    else
      types &= ~android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    inputView.setInputType(types);
  }


  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Visibility is updated through runOnUiThread, with the text as it was at this change.
    if (clearButton != null)
      context.getTalnolorApp().runOnUiThread(new VisibilityUpdater(this, charSequence));
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }
}
