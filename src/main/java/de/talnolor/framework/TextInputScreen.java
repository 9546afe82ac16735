package de.talnolor.framework;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.talnolor.app.AppEnvironment;

/**
 * Bildschirm mit optionalem Texteingabefeld.
 *
 */
public abstract class TextInputScreen extends FlingHandler
                                      implements View.OnKeyListener
{
  /**
   * Die Kommandos werden nach einem Tastendruck im Eingabefeld
   * an den Listener geschickt.
   */
  protected static final ActionCommand textChangedCommand =
    new ActionCommand("", ActionCommand.TYPE_BACK, 2);
  /**
   * Both commands are sent after each handled key release, textChangedCommand first.
   */
  protected static final ActionCommand confirmCommand =
    new ActionCommand("", ActionCommand.TYPE_BACK, 2);
    

  /**
   * Eingabefeld
   */
  protected EditText inputField = null;

  /**
   * Derzeitiger Inhaltsstring.
   */
  protected String text = "";

  protected int inputId = -1;

  /**
   * Einfaches Eingabefeld anzeigen?
   */
  protected boolean showInput = false;

  /**
   * Eingabefeld mit Schaltflaechen anzeigen?
   */
  protected boolean multiLine = false;

  /**
   * Schaltfächen für "Ok" und "Hinzufuegen" bei multiLine
   */
  protected Button okButton = null;
  protected Button addButton = null;

  public TextInputScreen(AppEnvironment ax)
  {
    super(ax);
  }

  /**
   * Falls ein Eingabefeld und Tasten existieren, diese hinzufuegen
   */
  @Override
  protected void attachViews(DeviceUtils[] v)
  {
    /**
     * Eingabefeld im UI-Thread hinzufuegen
     */
    talnolorContext.getTalnolorApp().runOnUiThreadAndWait(new InputViewAdder(this));
 
    /**
     * Die normalen Sachen
     */
    super.attachViews(v);
  }

  /**
   * Leitet Tasten an das Eingabefeld weiter und meldet die Aenderung
   */
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    // Acts only when both an input field and a command listener exist. It always returns false, so
    // other handlers still see the event. Only key releases other than DPAD_CENTER count.
    ActionListener l = getCommandListener();

    if (inputField != null && l != null)
    {
      /**
       * Nur beim Loslassen und nicht fuer DPAD_CENTER
       */
      if (event.getAction() != KeyEvent.ACTION_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
        return false;

      /**
       * Key an das Eingabefeld weiterleiten wenn es nicht dort war
       */
      if (v != inputField)
      {
        // Keys pressed outside the field are replayed on it as down and up. If it consumes
        // neither, the text did not change and no commands are sent.
        boolean b1 = inputField.onKeyDown(keyCode, event);
        boolean b2 = inputField.onKeyUp(keyCode, event);

        if (!b1 && !b2)
          return false;
      }

      /**
       * Inhalt aktualisieren
       */
      text = inputField.getText().toString();
      l.onCommand(textChangedCommand, this);
      l.onCommand(confirmCommand, this);
    }

    return false;
  }


  /**
   * Derzeitigen Inhaltsstring liefern.
   */
  protected String currentText()
  {
    // In multi-line mode onKey is not attached to the field, so text is not updated from keys
    // there and the field is read directly.
    return (multiLine && inputField != null) ? inputField.getText().toString() : text;
  }


  /**
   * Setzt den anzuzeigenden Text.
   */
  public void setText(String twas)
  {
    // text changes at once, but the field only later on the UI thread, so currentText relies on
    // text outside multi-line mode.
    text = twas;
    talnolorContext.getTalnolorApp().runOnUiThread(new InputTextSetter(this, twas));
  }

   
  /**
   * Keine Aktion.
   */
  public void onCountChanged(int count)
  {
  }
  
  /**
   * Stellt die Eingabe beim Aktivieren wieder her
   */
  @Override
  public void onActivate()
  {
    // The field is refilled from text, so what setText stored reappears after reactivation.
    super.onActivate();

    /**
     * Eingabe wiederherstellen
     */
    if (inputField != null)
      inputField.setText(text);

    /**
     * Konfiguration erneut anwenden
     */
    if (configuration != null)
      onConfigurationChanged(configuration);
  }
}
