package de.talnolor.maps.hint;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import de.talnolor.data.TalnolorDataTypes;

import java.util.concurrent.BlockingQueue;

/**
 * a simple textual map hint box, showing each queued hint text
 *
 */
public class SimpleMapHintConsumer extends MapHintConsumer<MapHint> {

  public SimpleMapHintConsumer(Context context, TalnolorDataTypes.MapHintType type, BlockingQueue<MapHint> queue,
      ViewGroup parent) {
    // hint with empty text
    super(context, queue, new MapHint(type, ""), parent);
  }

  /**
   * Each hint stays visible for about 1.5 seconds. An interruption is logged and the hint is still
   * hidden.
   */
  @Override
  protected void process(MapHint mapHint) {
    showHint(mapHint.getText());
    try {
      // show for 1.5 seconds
      Thread.sleep(1500);
    }
    catch (Exception ex) {
      Log.i("SimpleMapHintConsumer", ex.getMessage(), ex);
    }
    hideHint();
  }

}
