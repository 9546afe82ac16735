package de.talnolor.framework;

import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * A one-shot layout listener that focuses inputView and forces the keyboard open once the action
 * bar custom view is laid out.
 */
class FocusOnLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final StationSearchDialog owner;

  FocusOnLayoutListener(StationSearchDialog paramStationSearchDialog)
  {
    this.owner = paramStationSearchDialog;
  }

  @Override
  public void onGlobalLayout()
  {
    if (this.owner.inputView.isEnabled())
    {
      this.owner.inputView.requestFocus();
      InputMethodManager localInputMethodManager = (InputMethodManager)this.owner.talnolorContext.getContext().getSystemService("input_method");
      if (localInputMethodManager != null)
      {
        localInputMethodManager.hideSoftInputFromWindow(this.owner.getContentView().getWindowToken(), 0);
        localInputMethodManager.toggleSoftInput(2, 0);
      }
    }
    // Removed after the first call so later layout passes do not keep re-forcing the keyboard.
    this.owner.inputView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
