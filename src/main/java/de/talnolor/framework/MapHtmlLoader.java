/*
 * Runnable that loads the assembled tile-table HTML into the map screen's WebView and focuses it;
 * MapScreen posts it to the WebView to run on the UI thread.
 */
package de.talnolor.framework;

/**
 * Laedt das erzeugte HTML in die WebView
 */
class MapHtmlLoader implements Runnable 
{
  final MapScreen screen;
  final StringBuilder html;

  MapHtmlLoader(MapScreen screen, StringBuilder html)
  {
    this.screen = screen;
    this.html = html;
  }

  public void run()
  {
    screen.webView.loadData(html.toString(), "text/html", "UTF-8");
      
    screen.webView.requestFocus();
  }
}
