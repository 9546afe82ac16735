/*
 * Runnable that copies the given string into the owner screen's input field, doing nothing while
 * that field is still null.
 */
package de.talnolor.framework;

/**
 * Hilfsklasse fuer Eingabetextaenderungen
 *
 */
class InputTextSetter implements Runnable 
{
  final TextInputScreen owner;
  final String text;

  InputTextSetter(TextInputScreen owner, String text)
  {
    this.owner = owner;
    this.text = text;
  }

  public void run()
  {
    if (owner.inputField != null)
      owner.inputField.setText(text);
  }
}
