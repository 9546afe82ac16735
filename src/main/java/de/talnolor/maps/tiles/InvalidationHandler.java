/*
 * Relays tile results to the thread that owns this handler. postStatus sends an empty message
 * whose what field carries the status value, and handleMessage decodes it: SUCCESS schedules a
 * redraw of the view, FAIL logs a warning, and any other status is ignored.
 */
package de.talnolor.maps.tiles;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import de.talnolor.maps.drawable.TileStatus;

public class InvalidationHandler extends Handler {
  private final View view;

  public InvalidationHandler(@NonNull View view) {
    this.view = view;
  }

  public void postStatus(TileStatus tileStatus) {
    super.sendEmptyMessage(tileStatus.getValue());
  }

  @Override
  public void handleMessage(Message msg) {
    TileStatus status = TileStatus.fromValue(msg.what);
    switch(status) {
      case SUCCESS:
        view.postInvalidate();
        break;
      case FAIL:
        Log.w("InvalidationHandler", "TileProvider failed getting tile");
        break;
    }
  }
}
