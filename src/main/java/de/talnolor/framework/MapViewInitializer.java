/*
 * Builds the map screen's view tree and stores each view in the screen's package-visible fields.
 * The tree is a FrameLayout container holding a vertical LinearLayout with the WebView above a
 * small progress bar. MapScreen runs this on the UI thread and waits, so the fields are set before
 * its constructor continues.
 */
package de.talnolor.framework;

import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.talnolor.android.ViewFactory;

/**
 * Hilfsklasse zum Einrichten des Views
 *
 */
class MapViewInitializer implements Runnable 
{
  final MapScreen screen;

  MapViewInitializer(MapScreen screen)
  {
    this.screen = screen;
  }

  public void run()
  {
    screen.container = new FrameLayout(screen.talnolorContext.getTalnolorApp());
    screen.layout = new LinearLayout(screen.talnolorContext.getTalnolorApp());
    screen.layout.setOrientation(LinearLayout.VERTICAL);
    screen.webView = new WebView(screen.talnolorContext.getTalnolorApp());
    // Height 0 with weight 1 lets the WebView fill whatever height the progress bar leaves.
    screen.layout.addView(screen.webView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                                        0,
                                                                        1.0f));
                                                                        
    screen.progressBar = ViewFactory.createSmallProgressBar(screen.talnolorContext.getTalnolorApp());
    screen.layout.addView(screen.progressBar, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                                            LayoutParams.WRAP_CONTENT));
    // The chrome client updates this progress bar and removes it from the layout once progress
    // reaches 100.
    screen.webView.setWebChromeClient(new MapChromeClient(screen));
    screen.container.addView(screen.layout, 
                         new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                      LayoutParams.FILL_PARENT));
    screen.webView.getSettings().setBuiltInZoomControls(true);
  }
}
