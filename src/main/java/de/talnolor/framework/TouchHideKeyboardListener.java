/*
 * Hides the soft keyboard whenever the results list is touched.
 */
package de.talnolor.framework;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TouchHideKeyboardListener
  implements View.OnTouchListener
{
  final StationSearchDialog owner;

  TouchHideKeyboardListener(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    ((InputMethodManager)this.owner.talnolorContext.getTalnolorApp().getSystemService("input_method")).hideSoftInputFromWindow(this.owner.inputView.getWindowToken(), 0);
    // Returning false leaves the event to the list, so scrolling and item clicks still work.
    return false;
  }
}
