package de.talnolor.android.dialogs;

import android.view.View;

/**
 * An element shown inside a ButtonDialog. The dialog sets itself as owner when the element is added.
 */
public abstract class DialogElement
{
  private ButtonDialog owner = null;

  void setOwner(ButtonDialog owner)
  {
    this.owner = owner;
  }

  public ButtonDialog getOwner()
  {
    return owner;
  }

  /**
   * Returns the inner visual element representing this dialog element.
   */
  protected abstract View getView();
}
