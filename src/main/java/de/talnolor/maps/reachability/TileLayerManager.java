/*
 * Builds the tile layers for one map mode from configuration and adds or removes them on a map
 * fragment as a group. Host lists and URL templates are looked up by key, first from the app
 * initializer and then from app config. On screens of density 2 or more, retina templates are
 * tried first; standard templates are used otherwise or when no retina template was found. The
 * package-visible fields are shared with its TemplateTileLayer instances.
 */
package de.talnolor.maps.reachability;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.init.AppInitializer;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.pojo.MapMode;

import java.util.ArrayList;
import java.util.List;

public class TileLayerManager {
   private List<TemplateTileLayer> layers = new ArrayList<>();
   Context context;
   MapMode mode;
   MapFragment mapFragment;
   TextView noticeView;

   public TileLayerManager(Context context, MapMode mode, MapFragment mapFragment) {
      this.context = context;
      this.mode = mode;
      this.mapFragment = mapFragment;
      this.loadLayers();
   }

   private void loadLayers() {
      boolean isRetinaDisplay = this.context.getResources().getDisplayMetrics().density >= 2.0F;
      String retinaTemplateUrl = null;
      String[] hosts = null;
      if (!TextUtils.isEmpty(this.mode.getHostKey())) {
         String hostParam = AppInitializer.getInstance().getString(this.mode.getHostKey());
         if (hostParam == null) {
            hostParam = AppConfig.getInstance2().getString(this.mode.getHostKey(), null);
         }

         if (hostParam != null) {
            // Hosts are split on commas and passed to every layer.
            hosts = hostParam.split(",");
         }
      }

      int i;
      if (isRetinaDisplay && this.mode.getRetinaConfigKeys() != null && this.mode.getRetinaConfigKeys().size() > 0) {
         for(i = 0; i < this.mode.getRetinaConfigKeys().size(); ++i) {
            retinaTemplateUrl = AppInitializer.getInstance().getString(this.mode.getRetinaConfigKeys().get(i));
            if (retinaTemplateUrl == null) {
               retinaTemplateUrl = AppConfig.getInstance2().getString(this.mode.getRetinaConfigKeys().get(i), null);
            }

            if (retinaTemplateUrl != null) {
               // The tile size argument is the key's index times 100, so the first key gets 0,
               // which TemplateTileLayer uses to pick the notice owner; missing keys are skipped
               // but still use up an index.
               this.layers.add(new TemplateTileLayer(this, i * 100, 512, retinaTemplateUrl, hosts));
            }
         }
      }

      // Example: a density-3 screen whose retina keys all resolve to null falls back to the
      // standard templates at 256.
      if ((!isRetinaDisplay || this.layers.isEmpty()) && this.mode.getConfigKeys() != null && this.mode.getConfigKeys().size() > 0) {
         for(i = 0; i < this.mode.getConfigKeys().size(); ++i) {
            String templateUrl = AppInitializer.getInstance().getString(this.mode.getConfigKeys().get(i));
            if (templateUrl == null) {
               templateUrl = AppConfig.getInstance2().getString(this.mode.getConfigKeys().get(i), null);
            }

            if (templateUrl != null) {
               this.layers.add(new TemplateTileLayer(this, i * 100, 256, templateUrl, hosts));
            }
         }
      }

   }

   public String getId() {
      return this.mode.getId();
   }

   public void attach() {
      // Layers are added in config-key order.
      for (TemplateTileLayer tileLayer : this.layers) {
         this.mapFragment.addLayer(tileLayer);
      }

   }

   public void detach() {
      for (TemplateTileLayer tileLayer : this.layers) {
         this.mapFragment.removeLayer(tileLayer);
      }

   }
}
