/*
 * Makes sure every route geometry in a list has its points, then calls the given callback's
 * onLoaded. Missing geometries are requested, and the calling thread blocks until each request has
 * reported back. The class is its own load callback: onLoaded and onError both count one
 * completion under a shared lock, and they wake the waiter once the count reaches the number of
 * layers. Geometries that already have points count as done immediately.
 */
package de.talnolor.maps.hint;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.fetch.ConnectionTaskFactory;

import java.util.Vector;

public class LayerLoader implements LoadCallback, Runnable {

  private AppEnvironment app;
  private Vector<RouteGeometry> layers;
  private LoadCallback callback;

  public LayerLoader(AppEnvironment app, Vector<RouteGeometry> layers, LoadCallback callback) {
    this.app = app;
    this.layers = layers;
    this.callback = callback;
    this.lock = new Object();
  }

  /**
   * layerCount is the list size taken at the start of run; completedCount is raised by callbacks
   * and by geometries that are already loaded.
   */
  private int layerCount;
  private int completedCount;

  private final Object lock;

  @Override
  public void onError(ErrorInfo errorInfo) {
    synchronized (lock) {
      completedCount++;
      // Errors count as completions, so a failed request cannot leave run waiting forever.
      if (completedCount == layerCount) {
        lock.notify();
      }
    }
  }

  @Override
  public void onLoaded() {
    synchronized (lock) {
      completedCount++;
      if (completedCount == layerCount) {
        lock.notify();
      }
    }
  }

  @Override
  public void run() {
    // A null or empty list reports success at once, without any waiting.
    if (layers == null || layers.size() == 0) {
      if (callback != null) {
        callback.onLoaded();
      }
      return;
    }
    layerCount = layers.size();
    for (RouteGeometry geometry: layers) {
      if (!geometry.hasPoints()) {
        ConnectionTaskFactory cf = ConnectionTaskFactory.getInstance(app.getContext());
        geometry.requestGeometry(cf, this);
      }
      else {
        synchronized (lock) {
          completedCount++;
        }
      }
    }
    // The loop re-checks the count because wait can return without a notify, and requests may
    // finish before waiting starts. An interruption ends the wait early, and the callback is still
    // told the load has finished.
    synchronized (lock) {
      while (completedCount < layerCount) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          // stop waiting
          break;
        }
      }
    }
    // finished
    if (callback != null) {
      callback.onLoaded();
    }
  }
}
