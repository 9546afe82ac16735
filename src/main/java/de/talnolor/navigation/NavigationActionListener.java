/*
 * Callbacks for the stop dialog: onStop after confirming, onCancel after declining.
 */
package de.talnolor.navigation;

public interface NavigationActionListener {
  void onStop();

  void onCancel();
}
