package de.talnolor.framework;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Zeigt den Ladefortschritt der Karte an
 */
class MapChromeClient extends WebChromeClient 
{
  final MapScreen screen;

  MapChromeClient(MapScreen screen)
  {
    this.screen = screen;
  }

  /**
   * Fortschritt setzen, bei 100 die Anzeige entfernen
   */
  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    super.onProgressChanged(view, newProgress);

    screen.progressBar.setProgress(newProgress);
    // Removing the bar gives its space to the WebView. Nothing here adds it back for later loads.
    if (newProgress == 100)
      screen.layout.removeView(screen.progressBar);
  }
}
