package de.talnolor.maps.hint;

import de.talnolor.maps.fragment2.SettingsTab;

import java.util.List;

/**
 * interface to provide map settings hints
 *
 */
public interface HintProvider {

  /**
   * @return <code>true</code> if there are hints
   */
  boolean hasHints();

  /**
   * @return hints for providing them in ui
   */
  List<SettingsTab> getHints();

}
