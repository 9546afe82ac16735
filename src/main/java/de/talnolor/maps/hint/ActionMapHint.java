package de.talnolor.maps.hint;

import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;

/**
 * map hint carrying an action for the map hint queue consumer
 *
 */
public class ActionMapHint extends MapHint {

  private Runnable action;

  /**
   * The action must not be null. A Thread is started by the consumer itself instead of being
   * wrapped.
   */
  public ActionMapHint(TalnolorDataTypes.MapHintType type, String text, @NonNull Runnable action) {
    super(type, text);
    this.action = action;
  }

  public Runnable getAction() {
    return action;
  }
}
