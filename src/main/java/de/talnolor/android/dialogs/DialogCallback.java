package de.talnolor.android.dialogs;

/**
 * Told by the elements of a ButtonDialog when their state changes.
 */
public interface DialogCallback
{
  void onItemStateChanged(DialogElement source);
}
