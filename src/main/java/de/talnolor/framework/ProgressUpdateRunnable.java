/*
 * Applies a search progress change on the UI thread, using the values ResultActionListener
 * computed on its calling thread.
 */
package de.talnolor.framework;

import android.view.View;

class ProgressUpdateRunnable
  implements Runnable
{
  final ResultActionListener listener;
  final boolean loading;
  final int visibility;
  final String text;

  ProgressUpdateRunnable(ResultActionListener listener, boolean loading, int visibility, String text)
  {
    this.listener = listener;
    this.loading = loading;
    this.visibility = visibility;
    this.text = text;
  }

  @Override
  public void run()
  {
    // Under AppTools.disabled the app's indeterminate indicator replaces the dialog's own bar;
    // progressBar is read at run time, so the replacement bar made in markResumed is the one
    // updated.
    if (AppTools.disabled)
      this.listener.owner.talnolorContext.getTalnolorApp().setProgressBarIndeterminateVisibility(this.loading);
    else
      this.listener.owner.progressBar.setVisibility(this.visibility);
    this.listener.owner.messageView2.setVisibility(View.GONE);
    this.listener.owner.messageView2.setText(this.text);
  }
}
