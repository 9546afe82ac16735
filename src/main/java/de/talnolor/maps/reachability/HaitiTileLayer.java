/*
 * Supplies tile URLs for a configurable layer service by filling a URL template with tile
 * coordinates, the selected sub-layer names, a scale factor and, when hosts are configured, a
 * rotating host. Tiles are served only after updateLayers has set a non-empty name list and
 * setVisible(true) has been called, and only within the layer's optional zoom range. Layer-name
 * changes are announced on the main thread. Two instances count as equal when their layer ids have
 * the same hash code.
 */
package de.talnolor.maps.reachability;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import de.talnolor.fetch.UrlBuilder;
import de.talnolor.maps.TileMapSource;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.pojo.HaitiLayer;

import java.net.URL;
import java.util.Iterator;
import java.util.Set;

public class HaitiTileLayer implements TileMapSource {
   private HaitiLayer layer;
   private Context context;
   private boolean retina;
   private boolean visible;
   String layerNames;
   MapFragment mapFragment;
   private int hostIndex = 0;
   private String[] hosts;

   public HaitiTileLayer(@NonNull Context context, @NonNull HaitiLayer layer, @NonNull MapFragment mapFragment) {
      this.layer = layer;
      this.mapFragment = mapFragment;
      this.context = context;
      // High-resolution tiles are requested only on screens of density 2 or more, and only if the
      // template can express scale or a separate retina URL exists.
      this.retina = context.getResources().getDisplayMetrics().density >= 2.0F && (layer.getUrl() != null && layer.getUrl().contains("$(scale)") || layer.getRetinaUrl() != null);
      if (!TextUtils.isEmpty(layer.getHosts())) {
         // Hosts come from a comma-separated list, e.g. "a,b" gives two entries that are used in
         // turn.
         this.hosts = layer.getHosts().split(",");
      }

   }

   public void updateLayers(Set<String> names) {
      StringBuilder namesBuilder = new StringBuilder();
      String sep = "";

      // Names are joined with '+', so {"bus","tram"} becomes "bus+tram"; the separator is set
      // after the first append, so no leading '+' appears. Order follows the set's iteration
      // order.
      for(Iterator<String> iterator = names.iterator(); iterator.hasNext(); sep = "+") {
         String name = iterator.next();
         namesBuilder.append(sep).append(name);
      }

      String newLayerNames = namesBuilder.toString();
      // A notification is posted only when the joined string changes; an empty set yields "" and
      // stops tile URLs until names are set again.
      if (!newLayerNames.equals(this.layerNames)) {
         this.layerNames = newLayerNames;
         (new Handler(Looper.getMainLooper())).post(new LayerNamesChangedRunnable(this));
      }

   }

   @Override
   public URL getTileUrl(int zoomLevel, int x, int y) {
      if ((this.layer.getMaxZoomlevel() == null || zoomLevel <= this.layer.getMaxZoomlevel())
              && (this.layer.getMinZoomlevel() == null || zoomLevel >= this.layer.getMinZoomlevel())
              && !TextUtils.isEmpty(this.layerNames)
              && this.visible) {
         // Falls back to the normal URL when no retina URL is set, even on a retina device.
         String template = this.retina && this.layer.getRetinaUrl() != null ? this.layer.getRetinaUrl() : this.layer.getUrl();
         URL url = null;

         try {
            String urlStr = template.replace("$(x)", x+"").replace("$(y)", y+"")
                    .replace("$(z)", zoomLevel+"").replace("$(layer)", this.layerNames).replace("$(scale)", this.retina ? "2" : "1");
            if (this.hosts != null) {
               urlStr = urlStr.replace("$(host)", this.hosts[this.hostIndex]);
               // Round-robin: the index advances after use, so with hosts a and b the calls use a,
               // b, a, and so on.
               this.hostIndex = (this.hostIndex + 1) % this.hosts.length;
            }

            urlStr = UrlBuilder.localizeUrl(this.context, urlStr);
            url = new URL(urlStr);
         } catch (Exception e) {
            Log.d("MobilityMapHaitiLayer", "invalid URL", e);
         }

         return url;
      } else {
         return null;
      }
   }

   @Override
   public int getMinZoom() {
      return this.retina ? 512 : 256;
   }

   @Override
   public int getMaxZoom() {
      return this.retina ? 512 : 256;
   }

   @Override
   public int getTileSize() {
      return 6;
   }

   @Override
   public void attachTo(RelativeLayout mapLayout) {
   }

   @Override
   public void detachFrom(RelativeLayout mapLayout) {
   }

   @Override
   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   @Override
   public int hashCode() {
      // Hashing by layer id ties equals to the id, so two instances for the same layer are treated
      // as one.
      return this.layer.getId().hashCode();
   }

   @Override
   public boolean equals(Object obj) {
      return obj instanceof HaitiTileLayer ? this.hashCode() == obj.hashCode() : super.equals(obj);
   }
}
