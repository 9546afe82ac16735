/*
 * Writes text into the dialog's search field on the UI thread and puts the cursor after the last
 * character; it does nothing when there is no field.
 */
package de.talnolor.framework;

class SetInputTextRunnable
  implements Runnable
{
  final StationSearchDialog owner;
  final String text;

  SetInputTextRunnable(StationSearchDialog owner, String text)
  {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public void run()
  {
    if (this.owner.inputView != null)
    {
      this.owner.inputView.setText(this.text);
      this.owner.inputView.setSelection(this.text.length());
    }
  }
}
