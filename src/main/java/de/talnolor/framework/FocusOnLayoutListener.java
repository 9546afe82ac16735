/*
 * One-shot layout listener: once the search field has been laid out, it focuses the field and
 * brings up the soft keyboard, but only if the field is enabled.
 */
package de.talnolor.framework;

import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

class FocusOnLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final StationSearchDialog owner;

  FocusOnLayoutListener(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout()
  {
    if (this.owner.inputView.isEnabled())
    {
      this.owner.inputView.requestFocus();
      InputMethodManager inputMethodManager = (InputMethodManager)this.owner.talnolorContext.getContext().getSystemService("input_method");
      if (inputMethodManager != null)
      {
        inputMethodManager.hideSoftInputFromWindow(this.owner.getContentView().getWindowToken(), 0);
        // 2 is InputMethodManager.SHOW_FORCED; hiding first means the toggle always ends with the
        // keyboard shown.
        inputMethodManager.toggleSoftInput(2, 0);
      }
    }
    // Removed on its first call, so focus and keyboard are not forced again on later layout
    // passes.
    this.owner.inputView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
