/*
 * Tile source built from a URL template that is expanded once per host at construction and then
 * cycled through per request, filling both "%(...)" and "$(...)" placeholder forms. It shares the
 * notice text view with its TileLayerManager, so at most one notice view is held per manager.
 * attachTo may create that view, detachFrom removes it, and tile requests post a NoticeRunnable
 * while a notice key exists but no view is up.
 */
package de.talnolor.maps.reachability;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.TileMapSource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class TemplateTileLayer implements TileMapSource {
   private List<String> urls;
   private int zoom;
   private int tileSize;
   private int urlIndex;
   private boolean visible;
   final TileLayerManager manager;

   TemplateTileLayer(TileLayerManager manager, int tileSize, int zoom, String urlTemplate, String... hosts) {
      this.manager = manager;
      // Starts at -1 so the first request uses the first URL.
      this.urlIndex = -1;
      this.urls = new ArrayList<>();
      this.tileSize = tileSize;
      this.zoom = zoom;
      if (hosts != null) {
         for (String host : hosts) {
            // Each host yields its own template with the hostname filled in; with hosts null, the
            // template is used unchanged.
            this.urls.add(urlTemplate.replace("%(host)", host).replace("$(host)", host));
         }
      } else {
         this.urls.add(urlTemplate);
      }

   }

   private void postNotice() {
      // Only posts while the mode has a notice key and the shared view has not been created.
      if (this.manager.mode.getNoticeKey() != null && this.manager.noticeView == null) {
         (new Handler(Looper.getMainLooper())).post(new NoticeRunnable(this));
      }

   }

   @Override
   public URL getTileUrl(int zoomLevel, int x, int y) {
      if (!this.visible) {
         return null;
      } else {
         this.postNotice();
         // rotate through the configured hosts
         this.urlIndex = (this.urlIndex + 1) % this.urls.size();
         // Both placeholder syntaxes are replaced for x, y and zoom, e.g. ".../$(z)/$(x)/$(y).png"
         // at zoom 3, x 4, y 2 becomes ".../3/4/2.png".
         String urlStr = this.urls.get(this.urlIndex).replace("%(x)", "" + x).replace("%(y)", "" + y).replace("%(z)", "" + zoomLevel).replace("$(x)", "" + x).replace("$(y)", "" + y).replace("$(z)", "" + zoomLevel);
         URL url = null;

         try {
            // A malformed result yields null for this tile without logging.
            url = new URL(urlStr);
         } catch (MalformedURLException e) {
         }

         return url;
      }
   }

   @Override
   public int getMinZoom() {
      // Both bounds return the value given by the manager, 256 or 512.
      return this.zoom;
   }

   @Override
   public int getMaxZoom() {
      return this.zoom;
   }

   @Override
   public int getTileSize() {
      return this.tileSize;
   }

   @Override
   public void attachTo(RelativeLayout mapLayout) {
      // Only the layer created with tileSize 0, which the manager assigns to the first config key,
      // builds the notice, and only if none exists yet.
      if (!TextUtils.isEmpty(this.manager.mode.getNoticeKey()) && mapLayout != null && this.manager.noticeView == null && this.tileSize == 0) {
         this.manager.noticeView = (TextView)LayoutInflater.from(this.manager.context).inflate(R.layout.haf_view_layer_notice, mapLayout, false);
         this.manager.noticeView.setMovementMethod(LinkMovementMethod.getInstance());
         // The notice key is looked up as a string resource name in the app's package; 0 means no
         // such resource, so the view is discarded.
         int resourceId = this.manager.context.getResources().getIdentifier(this.manager.mode.getNoticeKey(), "string", this.manager.context.getApplicationInfo().packageName);
         if (resourceId != 0) {
            this.manager.noticeView.setText(resourceId);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Rules 12 and 11 are RelativeLayout's ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT,
            // pinning the notice to the bottom right; index 0 places it behind later children.
            lp.addRule(12);
            lp.addRule(11);
            mapLayout.addView(this.manager.noticeView, 0, lp);
         } else {
            this.manager.noticeView = null;
         }

      }
   }

   @Override
   public void detachFrom(RelativeLayout mapLayout) {
      if (this.manager.noticeView != null && mapLayout != null) {
         mapLayout.removeView(this.manager.noticeView);
         // Clearing the shared reference lets a later attach create the notice again.
         this.manager.noticeView = null;
      }

   }

   @Override
   public void setVisible(boolean visible) {
      this.visible = visible;
   }
}
