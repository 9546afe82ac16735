/*
 * Lazily created singleton that maps class names to TileSource instances. Each instance is created
 * by reflection through its no-argument constructor on the first request and then cached for later
 * calls.
 */
package de.talnolor.maps.hint;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * simple registry for providing registered classes
 *
 */
public class ProviderRegistry {

  private static ProviderRegistry instance;

  private Map<String, TileSource> providers;

  private ProviderRegistry() {
    providers = new HashMap<>();
  }

  public static ProviderRegistry getInstance() {
    if (instance == null) {
      instance = new ProviderRegistry();
    }
    return instance;
  }

  public TileSource getProvider(String className) {
    TileSource provider = null;
    // A null or empty class name returns null.
    if (!TextUtils.isEmpty(className)) {
      provider = providers.get(className);
      if (provider == null) {
        try {
          // Any failure is swallowed and null is returned: an unknown class, a class that is not a
          // TileSource, or one without an accessible no-argument constructor. Failures are not
          // cached, so the next call tries again.
          provider = Class.forName(className).asSubclass(TileSource.class).newInstance();
          if (provider != null) {
            providers.put(className, provider);
          }
        } catch (Exception e) {
          // ignore
        }
      }
    }
    return provider;
  }

}
