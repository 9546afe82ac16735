package de.talnolor.maps.hint;

import android.content.Context;

import de.talnolor.data.Location2;
import de.talnolor.data.h.options.RequestOptions;

import java.util.List;

/**
 * interface for location providers, loaded by class name
 */
public interface TileSource {

  /**
   * @param context context
   * @param options request options
   * @return list of locations
   */
  public List<Location2> getTiles(Context context, RequestOptions options);

}
