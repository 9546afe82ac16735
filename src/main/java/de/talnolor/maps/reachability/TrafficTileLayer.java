/*
 * Builds traffic tile URLs whose bounding box is given in spherical Mercator metres, with a time
 * parameter shifted by the selected traffic offset and a rotating host number. The URL template,
 * host count and host format come from the TRAFFIC quick-selection item at construction, and a
 * listener is registered with the quick-selection manager for later changes. Tiles are requested
 * only while the layer is visible and the selection's traffic value is not -1.
 */
package de.talnolor.maps.reachability;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import de.talnolor.data.DateTime;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.maps.TileMapSource;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hint.QuickSelectionManager;
import de.talnolor.maps.pojo.QuickSelectionItem;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TrafficTileLayer implements TileMapSource {
   /**
    * Shared formatter for a local timestamp with a numeric zone offset, using the device locale.
    */
   private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
   QuickSelectionManager quickSelection;
   private String urlTemplate;
   private int maxHosts;
   private int hostIndex = 0;
   private String hostFormat;
   MapFragment mapFragment;
   private boolean visible;
   private Context context;

   public TrafficTileLayer(Context context, @NonNull QuickSelectionManager quickSelection, @NonNull MapFragment mapFragment) {
      this.context = context;
      this.mapFragment = mapFragment;
      this.quickSelection = quickSelection;
      this.quickSelection.addListener(new TrafficSelectionListener(this));
      QuickSelectionItem item = quickSelection.getQuickSelectionItem("TRAFFIC");
      if (item != null && item.getHaitiRef() != null) {
         this.urlTemplate = item.getHaitiRef().getUrl();
         // Defaults to one host when unset; if the TRAFFIC item or its reference is missing,
         // template and format stay null and the host count stays 0.
         this.maxHosts = item.getHaitiRef().getMaxHosts() != null ? item.getHaitiRef().getMaxHosts() : 1;
         this.hostFormat = item.getHaitiRef().getHostFormat();
      }

   }

   @Override
   public URL getTileUrl(int zoom, int x, int y) {
      if (this.quickSelection.getTraffic() != -1 && this.visible) {
         // Row y gives the top edge and y+1 the bottom; the min and max below order the corners
         // whatever their signs.
         double top = this.tileYToLat(y, zoom);
         double left = this.tileXToLon(x, zoom);
         double bottom = this.tileYToLat(y + 1, zoom);
         double right = this.tileXToLon(x + 1, zoom);
         double minX = this.lonToMercatorX(Math.min(left, right));
         double maxX = this.lonToMercatorX(Math.max(left, right));
         double minY = this.latToMercatorY(Math.min(top, bottom));
         double maxY = this.latToMercatorY(Math.max(top, bottom));
         // traffic offset is given in minutes
         DateTime time = new DateTime();
         // E.g. an offset of 15 moves the time 900000 ms ahead.
         time.setMillis(time.getMillis() + this.quickSelection.getTraffic() * 60000);
         // The index advances before use and is printed plus one, so with 3 hosts the numbers run
         // 2, 3, 1, 2 and so on.
         this.hostIndex = (this.hostIndex + 1) % this.maxHosts;
         // Colons and plus signs in the timestamp are percent-encoded, e.g. "+0100" becomes
         // "%2b0100".
         String urlStr = this.urlTemplate.replace("$(bbox_minx)", "" + minX).replace("$(bbox_miny)", "" + minY).replace("$(bbox_maxx)", "" + maxX).replace("$(bbox_maxy)", "" + maxY).replace("$(hostnumber)", String.format(this.hostFormat, this.hostIndex + 1)).replace("$(time)", DATE_FORMAT.format(time.toDate()).replace(":", "%3a").replace("+", "%2b"));
         URL url = null;

         try {
            urlStr = UrlBuilder.localizeUrl(this.context, urlStr);
            url = new URL(urlStr);
         } catch (Exception e) {
         }

         return url;
      } else {
         return null;
      }
   }

   @Override
   public int getMinZoom() {
      return 256;
   }

   @Override
   public int getMaxZoom() {
      return 256;
   }

   @Override
   public int getTileSize() {
      return 2;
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

   // tile column to WGS84 longitude
   private double tileXToLon(int x, int zoom) {
      // The scale factor cancels out, leaving x / 2^zoom; e.g. x 1 at zoom 1 gives 360 * (0.5 -
      // 0.5) = 0 degrees.
      return 360.0D * (1.0D * this.getMinZoom() * x / (this.getMinZoom() << zoom) - 0.5D);
   }

   // tile row to WGS84 latitude
   private double tileYToLat(int y, int zoom) {
      // At y 0, zoom 0 this gives 90 - atan(e^-π)·360/π, about 85.05 degrees, the top edge of the
      // Mercator square.
      return 90.0D - Math.atan(Math.exp(-(0.5D - 1.0D * this.getMinZoom() * y / (this.getMinZoom() << zoom)) * 6.283185307179586D)) * 360.0D / Math.PI;
   }

   // longitude to spherical mercator meters
   private double lonToMercatorX(double lon) {
      // Linear in longitude: 180 degrees maps to 20037508.34 m and 0 maps to 0.
      return 2.003750834E7D * lon / 180.0D;
   }

   // latitude to spherical mercator meters
   private double latToMercatorY(double lat) {
      // Latitude 0 gives log(tan(π/4)) = 0; dividing by π/180 turns the radian result into degrees
      // before scaling to metres.
      return Math.log(Math.tan((90.0D + lat) * Math.PI / 360.0D)) / 0.017453292519943295D * 2.003750834E7D / 180.0D;
   }
}
