/*
 * Takes a photo with the camera and returns it to a PhotoPickListener as two Base64 JPEG strings:
 * a picture and a thumbnail. takePhoto registers this object for activity results, then starts the
 * camera with request code 99 and a fixed output file. onActivityResult reads that same file,
 * decodes it downsampled, rotates it according to its EXIF orientation and encodes both sizes.
 * Failures go to onPhotoError, and the listener is removed again on each failure path and at the
 * end of onActivityResult.
 */
package de.talnolor.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import de.talnolor.android.ActivityResultListener;
import de.talnolor.app.AppEnvironment;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.main.PhotoPickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PhotoCapture implements ActivityResultListener {

    private AppEnvironment activity;

    private PhotoPickListener callback;

    /**
     * Display density truncated to an int (1.5 becomes 1, 2.75 becomes 2); it scales the 250 and
     * 100 pixel targets.
     */
    private int density;

    public PhotoCapture(AppEnvironment activity, PhotoPickListener callback) {
        this.callback = callback;
        this.activity = activity;
        this.density = (int) this.activity.getTalnolorApp().getResources().getDisplayMetrics().density;
    }

    public void takePhoto() {
        try {
            // Registered before the camera starts so the result cannot arrive unheard; every
            // branch that does not start the camera removes it again.
            activity.getTalnolorApp().addActivityResultListener(this);
            File photo = getPhotoFile();
            if (photo == null) {
                activity.getTalnolorApp().removeActivityResultListener(this);
                callback.onPhotoError();
            }
            else {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera writes the full image into this file, so the result intent's data is
                // never read.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));

                if (activity.getTalnolorApp().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                    activity.getTalnolorApp().startActivityForResult(intent, 99);
                else {
                    activity.getTalnolorApp().removeActivityResultListener(this);
                    callback.onPhotoError();
                }
            }
        } catch (Exception e) {
            activity.getTalnolorApp().removeActivityResultListener(this);
            callback.onPhotoError();
        }
    }

    /**
     * Returns the same path on every call, so onActivityResult finds the file takePhoto named and
     * each photo replaces the last one. Returns null when external storage is not mounted.
     */
    private File getPhotoFile() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File sdDir = Environment.getExternalStorageDirectory();
            return new File(sdDir, "tmpphoto.jpg");
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, but the listener is still removed at the end.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    File photo = getPhotoFile();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image size, which calculateInSampleSize needs
                    // before the real decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photo.getAbsolutePath(), options);

                    // For example, density 2 gives 500 pixels for the picture and 200 for the
                    // thumbnail.
                    int maxPixels = 250 * density;
                    options.inSampleSize = calculateInSampleSize(options, maxPixels);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);

                    ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
                    // 1 is the default when the tag is absent; only 6, 3 and 8 cause a rotation,
                    // and any other value keeps the bitmap as decoded.
                    int orientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    switch (orientation) {
                        case 6:
                            bitmap=rotateBitmap(bitmap, 90);
                            break;
                        case 3:
                            bitmap=rotateBitmap(bitmap, 180);
                            break;
                        case 8:
                            bitmap=rotateBitmap(bitmap, 270);
                    }

                    String pBase64Data=encodeScaled(maxPixels, bitmap);
                    String tBase64Data=encodeScaled(100 * density, bitmap);

                    // Recycled only after both encodings, since encodeScaled leaves its input
                    // intact.
                    bitmap.recycle();

                    callback.onPhotoSelected(pBase64Data, tBase64Data);
                }
                catch (Exception e) {
                    callback.onPhotoError();
                }
            }
            else if (resultCode!= Activity.RESULT_CANCELED) {
                callback.onPhotoError();
            }
        }
        activity.getTalnolorApp().removeActivityResultListener(this);
    }

    /**
     * Rotates around the center, then shifts by the rotated bounds' top-left corner so the image
     * starts at the origin. For example, 400x300 rotated by 90 gives bounds left 50, top -50,
     * right 350, bottom 350, so the target is 300x400 and the shift is -50, +50. The input bitmap
     * is recycled.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        RectF rotated = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rotated);
        if (rotated.left > 0) {
            matrix.postTranslate(-rotated.left, 0);
        }
        else if (rotated.left < 0) {
            matrix.postTranslate(-rotated.left, 0);
        }
        if (rotated.top > 0) {
            matrix.postTranslate(0, -rotated.top);
        }
        else if (rotated.top < 0) {
            matrix.postTranslate(0, -rotated.top);
        }
        Bitmap targetBitmap = Bitmap.createBitmap((int) rotated.width(), (int) rotated.height(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawBitmap(bitmap, matrix, new Paint());
        bitmap.recycle();
        return targetBitmap;
    }

    /**
     * Divides the longer side by maxPixels and rounds. For example, 3264x2448 with 500 gives 6.53,
     * so 7; a 700 pixel side gives 1.4, so 1, and encodeScaled shrinks it later.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int maxPixels) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxPixels || width > maxPixels) {
            if (height > width) {
                inSampleSize = Math.round((float) height / maxPixels);
            } else {
                inSampleSize = Math.round((float) width / maxPixels);
            }
        }

        return inSampleSize;
    }

    /**
     * Shrinks the image so its longer side is maxSize while the shorter side keeps the ratio
     * through integer division; for example, 800x600 with 200 gives 200x150. Smaller bitmaps stay
     * as they are. Only the scaled copy is recycled.
     */
    private String encodeScaled(int maxSize, Bitmap bitmap) {
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        Bitmap scaled = null;
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
            int nWidth = bWidth == Math.max(bWidth, bHeight) ? maxSize : bWidth * maxSize / bHeight;
            int nHeight = bHeight == Math.max(bWidth, bHeight) ? maxSize : bHeight * maxSize / bWidth;
            scaled = Bitmap.createScaledBitmap(bitmap, nWidth, nHeight, true);
            bitmap = scaled;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] finishedBitmapData = stream.toByteArray();
        String finalData = TalnolorUtil.encodeBase64(finishedBitmapData);
        if (scaled != null) {
            scaled.recycle();
        }
        return finalData;
    }
}
