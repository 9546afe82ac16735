/*
 * Background thread that fetches a tile set's zip and stores it at the set's zip path. It first
 * looks for a bundled asset under tiles, then downloads from the set's base URL unless
 * offline-only mode is set. It copies the bytes to the target file and extracts one fixed entry of
 * the zip as the set's preview png. Every exit path clears the set's downloading flag and reports
 * to the callback, when one is given, through onLoaded or an ErrorInfo.
 */
package de.talnolor.maps.hint;

import android.content.Context;
import android.content.res.AssetManager;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class TileDownloadThread extends Thread {

  final OfflineTileSet tileSet;
  private Context context;
  private LoadCallback callback;

  TileDownloadThread(OfflineTileSet tileSet, AppEnvironment app, LoadCallback callback) {
    this.tileSet = tileSet;
    context = app.getContext();
    this.callback = callback;
  }

  /**
   * Probes by opening the asset; any failure, including a missing file, counts as absent, and the
   * stream is closed either way.
   */
  private boolean assetExists(String tileZipFileName) {
    boolean retval = true;
    InputStream is = null;
    AssetManager assets = context.getAssets();
    try {
      is = assets.open("tiles"+File.separator+tileZipFileName);
    }
    catch (Exception e) {
      retval = false;
    }
    finally {
      IoUtils.close( is );
    }
    return retval;
  }

  @Override
  public void run() {
    InputStream is = null;
    FileOutputStream os = null;
    ZipFile zf = null;
    if (tileSet.hasZip()) {
      try {
        // The zip is named by the set's hash, which is the same name getZipPath uses.
        String tileZipFileName = tileSet.getHash()+".zip";
        if (assetExists(tileZipFileName)) {
          AssetManager assets = context.getAssets();
          is = assets.open("tiles"+File.separator+tileZipFileName);
        }
        else if (!AppConfig.getInstance2().getBoolean("OFFLINE_ONLY", false)) {
          HttpFetcher fetcher = new HttpFetcher(context);
          // The whole zip is read into memory as a byte array before anything is written.
          byte[] result = fetcher.request(tileSet.getZipBaseUrl()+File.separator+tileSet.getZipFileName());
          is = new ByteArrayInputStream(result);
        }
        else {
          tileSet.downloading = false;
          if (callback != null) {
            callback.onError(new ErrorInfo(ErrorCode.REQUEST_UNSUPPORTED, null));
          }
          return;
        }
        File targetFile = new File(tileSet.getZipPath());
        File targetDir = targetFile.getParentFile();
        // Creates the tiles directory when it is missing; failing to create it ends in the catch
        // block as an UNKNOWN error.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
          throw new RuntimeException("file not found");
        }
        os = new FileOutputStream(tileSet.getZipPath());
        IoUtils.copy(is, os);
        // The output is closed before ZipFile opens the file, so the written data is complete when
        // the zip is read.
        IoUtils.close( is );
        IoUtils.close( os );
        zf = new ZipFile(new File(tileSet.getZipPath()));
        // A single fixed entry path serves as the preview; when the zip lacks it, no preview is
        // written and the download still succeeds.
        ZipEntry preview = zf.getEntry("7"+File.separator+"73"+File.separator+"55.png");
        if (preview != null) {
          is = zf.getInputStream(preview);
          // The preview is stored as the hash plus .png in the tiles directory, which is where
          // OfflineTileSet's getDrawable looks for it.
          File previewFile = new File(tileSet.context.getExternalFilesDir("tiles"), tileSet.getHash()+".png");
          os = new FileOutputStream(previewFile);
          IoUtils.copy(is, os);
        }
        tileSet.downloading = false;
        if (callback != null) {
          callback.onLoaded();
        }
      } catch (Exception e) {
        // Any failure, such as a network, file or zip error, clears the flag and reports UNKNOWN.
        tileSet.downloading = false;
        e.printStackTrace();
        if (callback != null) {
          callback.onError(new ErrorInfo(ErrorCode.UNKNOWN, null));
        }
      } finally {
        IoUtils.close( is );
        IoUtils.close( os );
        if (zf != null) {
          try {
            zf.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    else {
      // A set without zip metadata has nothing to download and is reported as an UNKNOWN error.
      tileSet.downloading = false;
      if (callback != null) {
        callback.onError(new ErrorInfo(ErrorCode.UNKNOWN, null));
      }
    }
  }

}
