/*
 * Describes a downloadable offline tile set from a JSON metadata string, and derives from it the
 * names and paths used to store and preview the set. A set either comes as a zip, when zipUri is
 * present, or by a plain uri. getHash picks the base name used both for the local zip in the
 * external tiles directory and for the preview png. startDownload sets the downloading flag and
 * hands the work to a TileDownloadThread, which clears the flag when it finishes. Invalid JSON
 * becomes an empty object, so each getter then returns its empty default.
 */
package de.talnolor.maps.hint;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.callback.LoadCallback;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * a downloadable tile set for offline maps
 *
 */
public class OfflineTileSet {

  /**
   * Set by startDownload and cleared by TileDownloadThread on each of its exit paths.
   */
  boolean downloading;
  private JSONObject meta;
  Context context;

  public OfflineTileSet(Context context, String metaJson) {
    this.context = context;
    try {
      meta = new JSONObject(metaJson);
    }
    catch (Exception e) {
      meta = new JSONObject();
    }
  }

  public String getZipPath() {
    return new File(context.getExternalFilesDir("tiles"), getHash()+".zip").getAbsolutePath();
  }

  public boolean isDownloading() {
    return downloading;
  }

  public boolean hasZip() {
    return (getZipBaseUrl() != null && getZipFileName() != null);
  }

  public boolean isAvailable() {
    File immediateZip = new File(getZipPath());
    // A set without a zip always counts as available; a set with a zip counts as available only
    // once its zip file exists locally.
    return !hasZip() || immediateZip.exists();
  }

  public String getHash() {
    if (hasZip()) {
      // An explicit hash field wins. Otherwise the zip file name minus its last extension is used:
      // for tiles.v2.zip, the split gives tiles, v2 and zip, and joining all but the last gives
      // tiles.v2.
      if (!"".equals(meta.optString("hash"))) {
        return meta.optString("hash");
      }
      if (getZipFileName() != null) {
        StringBuilder sb = new StringBuilder();
        String[] segments = getZipFileName().split("\\.");
        for (int i=0; i < segments.length - 1; i++) {
          sb.append(".").append(segments[i]);
        }
        return sb.substring(1);
      }
      else {
        return null;
      }
    }
    else {
      // Without a zip, the last path segment of the uri serves as the hash.
      return getUriFileName();
    }
  }

  public Drawable getDrawable() {
    // Lookup order: first a drawable resource named after the uri file name, then a png with that
    // name in the tiles directory. For zip sets it then tries a png named by the hash field, and
    // finally one named by the zip name without its extension.
    if (getUriFileName() != null) {
      if (loadDrawableFromResource(getUriFileName()) != null) {
        return loadDrawableFromResource(getUriFileName());
      }
      Drawable drawableFromFile = loadDrawableFromFile(getUriFileName());
      if (drawableFromFile != null) {
        return drawableFromFile;
      }
    }
    if (hasZip()) {
      if (getZipFileName() != null) {
        Drawable drawableFromFile = loadDrawableFromFile(meta.optString("hash"));
        if (drawableFromFile != null) {
          return drawableFromFile;
        }
        StringBuilder sb = new StringBuilder();
        String[] segments = getZipFileName().split("\\.");
        for (int i=0; i < segments.length - 1; i++) {
          sb.append(".").append(segments[i]);
        }
        drawableFromFile = loadDrawableFromFile(sb.substring(1));
        if (drawableFromFile != null) {
          return drawableFromFile;
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty name and for a file that does not exist.
   */
  private Drawable loadDrawableFromFile(String hash) {
    Drawable d = null;
    if (hash != null && !TextUtils.isEmpty(hash)) {
      File file = new File(context.getExternalFilesDir("tiles"), hash + ".png");
      if (file.exists()) {
        d = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(file.getAbsolutePath()));
      }
    }
    return d;
  }

  private Drawable loadDrawableFromResource(String resIdName) {
    Drawable d = null;
    try {
      // Purely numeric names are never looked up as resources. Only a parse failure leads to the
      // identifier lookup, and an unknown name gives id 0 and thus null.
      Integer.parseInt(resIdName);
    }
    catch (Exception e) {
      int resId = context.getResources().getIdentifier(resIdName, "drawable", context.getApplicationInfo().packageName);
      if (resId != 0) {
        d = context.getResources().getDrawable(resId);
      }
    }
    return d;
  }

  public Set<String> getTags() {
    Set<String> tags = new HashSet<>();
    JSONArray jArray = meta.optJSONArray("tags");
    if (jArray != null){
      // Duplicate tags collapse into one entry in the set; entries that are not strings are
      // converted by optString.
      for(int i=0;i<jArray.length();i++){
        tags.add(jArray.optString(i));
      }
    }
    return tags;
  }

  public String getName() {
    JSONObject name = meta.optJSONObject("name");
    // The name is a JSON object keyed by the configured language; the result is null when the
    // object is missing.
    return name != null ? name.optString(context.getString(R.string.haf_config_language_key)) : null;
  }

  public String getGroup() {
    // An empty or missing value is reported as null instead of an empty string.
    return !"".equals(meta.optString("group")) ? meta.optString("group") : null;
  }

  public String getCreator() {
    return !"".equals(meta.optString("creator")) ? meta.optString("creator") : null;
  }

  public int getZipSize() {
    // Returns -1 when zipSize is missing or is not a number.
    return meta.optInt("zipSize", -1);
  }

  public String getZipBaseUrl() {
    String zipUri = meta.optString("zipUri");
    if (!"".equals(zipUri)) {
      try {
        Uri uri = Uri.parse(zipUri);
        String lastSegment = uri.getLastPathSegment();
        // The base URL is the URI with "/" plus its last segment removed, so a URI ending in
        // /a/b.zip yields one ending in /a.
        return uri.toString().replace("/"+lastSegment, "");
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }

  public String getZipFileName() {
    String zipUri = meta.optString("zipUri");
    if (!"".equals(zipUri)) {
      try {
        Uri uri = Uri.parse(zipUri);
        return uri.getLastPathSegment();
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }

  public String getBaseUri() {
    String uri = meta.optString("uri");
    if (!"".equals(uri)) {
      try {
        Uri parsedUri = Uri.parse(uri);
        String lastSegment = parsedUri.getLastPathSegment();
        // The same trimming as for the zip base URL, applied to the uri field; a parse failure
        // falls through to null.
        return parsedUri.toString().replace("/" + lastSegment, "");
      } catch (Exception e) {
      }
    }
    return null;
  }

  public String getUriFileName() {
    String uri = meta.optString("uri");
    if (!"".equals(uri)) {
      try {
        Uri parsedUri = Uri.parse(uri);
        return parsedUri.getLastPathSegment();
      } catch (Exception e) {
      }
    }
    return null;
  }

  public DateTime getValidFrom() {
    String validFrom = meta.optString("validFrom");
    if (!"".equals(validFrom)) {
      try {
        // The value is read as an eight-digit number: year is value / 10000, month is (value %
        // 10000) / 100 and day is value % 100. These are formatted as year-month-day for
        // DateTime.parse, and non-numeric or unparsable input gives null.
        int dateInt = Integer.parseInt(validFrom);
        int year = dateInt / 10000;
        int month = (dateInt % 10000) / 100;
        int day = dateInt % 100;
        return DateTime.parse(String.format(Locale.US, "%d-%02d-%02d", year, month, day));
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }

  public void startDownload(AppEnvironment app, LoadCallback callback) {
    // The flag is set before the thread starts, so isDownloading reports true immediately.
    downloading = true;
    new TileDownloadThread(this, app, callback).start();
  }

  @Override
  public String toString() {
    return meta.toString();
  }

}
