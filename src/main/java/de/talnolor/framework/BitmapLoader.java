package de.talnolor.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import de.talnolor.res.Constants;
import de.talnolor.util.AndroidUtils;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

/**
 * The Class BitmapLoader provides static methods for loading bitmap images or "multi images" which are combined in one bitmap 
 */
public final class BitmapLoader {
	private Bitmap bm;
	private int frameWidth = 0;
	private int frameHeight = 0;
	private boolean fallback;
	
	/**
	 * Static caches keyed by string are shared by all instances and created lazily.
	 */
	private static Hashtable propertyCache = null;
	private static Hashtable imageCache = null;
	private static Hashtable iconCache = null;

	/**
	 * Instantiates a new bitmap loader.
	 * 
	 * @param context the  application context
	 * @param resId bitmap resource identifier
	 */
	public BitmapLoader(Context context, int resId) {
		// The key is the resource id as a decimal string, the same form getFallbackBitmap uses.
		Bitmap tmp = getCachedIcon(String.valueOf(resId));
		if (tmp == null) {
			tmp = BitmapFactory.decodeResource(context.getResources(), resId);
			cacheIcon(String.valueOf(resId), tmp);
		}
		bm = tmp;
	}
	
	/**
	 * Instantiates a new bitmap loader.
	 * 
	 * @param context the  application context
	 * @param imageName name of the bitmap within res/drawable
	 * @param propertyKey key of the icon index in imageName.properties, or null
	 * @param originalWidthFixed frame setting passed to cropIcon()
	 * @param isSmallImage whether the "_small" variant of the image is used
	 */
	public BitmapLoader(Context context, String imageName, String propertyKey, int originalWidthFixed, boolean isSmallImage) {
		// Must run first: loadNamedBitmap creates propertyCache and imageCache, which the next
		// lines read.
		Bitmap tmp = loadNamedBitmap(context, imageName, isSmallImage);
		
		int index = 0;

		// Keyed by the plain name, since the "_small" suffix is added only inside loadNamedBitmap.
		// Both variants share one properties table.
		Hashtable properties = (Hashtable) propertyCache.get(imageName);
		if(properties == null) {
			properties = AndroidUtils.loadRawProperties(context, imageName);
			// A missing properties file is not cached, so it is looked up again next time.
			if (properties != null) {
				propertyCache.put(imageName, properties);
			}
		}
		// Without a key the index stays 0. A missing file, a missing key or a non-number all land
		// in the catch and return the fallback before cropping.
		if (propertyKey != null){
			try {
				index = Integer.parseInt((String)properties.get(propertyKey));
			} catch (Exception e) {
				if (properties == null)
					Log.i("MultiImage", imageName + ".properties not found", e);
				else
					Log.i("MultiImage", "key " + propertyKey + " in " + imageName + ".properties not found", e);
				bm = getFallbackBitmap(context);
				return;
			}
		}
		
		tmp = cropIcon(context, imageName, propertyKey, tmp, index, originalWidthFixed, isSmallImage);
		
		bm = tmp;
	}
	
	/**
	 * Instantiates a new bitmap loader.
	 * 
	 * @param context the application context
	 * @param bytes the buffer containing the image
	 * @param pos offset into buffer
	 * @param length number of bytes to parse
	 */
	public BitmapLoader(Context context, byte[] bytes, int pos, int length){
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes, pos, length);
			BitmapDrawable tmpDrawable = (BitmapDrawable) BitmapDrawable.createFromStream(bais, "");
			bm = tmpDrawable.getBitmap();
			bais.close();
		} catch (Exception e) {
			// Undecodable data or any stream failure gives the fallback bitmap.
			bm = getFallbackBitmap(context);
		} 	
	}

	public BitmapLoader(Bitmap bitmap) {
	    bm = bitmap;
	}
	
	/**
	 * Instantiates a new bitmap loader.
	 * 
	 * @param context the  application context
	 * @param drawableName name of the bitmap within res/drawable
	 */
	public BitmapLoader(Context context, String drawableName){
		// -1: the whole bitmap is one frame, index 0.
		this(context, drawableName, null, -1, false);
	}

	/**
	 * Instantiates a new bitmap loader.
	 * 
	 * @param context the  application context
	 * @param drawableName name of the bitmap within res/drawable
	 * @param propertyKey key of the icon index in drawableName.properties
	 */
	public BitmapLoader(final Context context, final String drawableName, final String propertyKey) {
		// 0: square frames as wide as the bitmap is high.
		this(context, drawableName, propertyKey, 0, false);
	}

	/**
	 * Instantiates a new bitmap loader.
	 * 
	 * @param context
	 * @param imageName
	 * @param propertyKey
	 * @param isSmallImage
	 *
	 */
	public BitmapLoader(Context context, String imageName, String propertyKey, boolean isSmallImage) {
		this(context, imageName, propertyKey, 0, isSmallImage);
	}

	/**
	 * Crop icon.
	 * 
	 * @param context
	 * 
	 * @param imageName
	 *            name of the bitmap within res/drawable
	 * @param propertyKey
	 *            key the icon index was read with, used for logging
	 * @param fullBitmap
	 *            bitmap to be cropped
	 * @param iconIndex
	 *            the icon number, ascending order starting with 0
	 * @param originalWidth
	 *            -1 if the whole bitmap is one frame; a positive value is
	 *            the number of frames in the bitmap; otherwise frames are
	 *            square with the height of the bitmap
	 * @param isSmallImage
	 * 
	 * @return the cropped icon or Android fallback icon if source file
	 *         (fullBitmap) is smaller than bitmap area specified by iconIndex
	 */
	private Bitmap cropIcon(Context context, String imageName, String propertyKey,
			Bitmap fullBitmap, int iconIndex, int originalWidth,
			boolean isSmallImage) {
		
		// -1 uses the full width; a positive value n gives width / n; anything else gives height.
		// A 200x20 strip with 0 gives 20 px frames; with 4 it gives 50 px frames.
		int frameWidth;
		if (originalWidth == -1) {
			frameWidth = fullBitmap.getWidth();
		} else {
			frameWidth = fullBitmap.getHeight();
		}
		if (originalWidth > 0) {
			frameWidth = fullBitmap.getWidth() / originalWidth;
		}
		this.frameWidth = frameWidth;
		this.frameHeight = fullBitmap.getHeight();
		// With 20 px frames in 200 px, index 9 needs (9+1)*20 = 200 and fits; index 10 needs 220
		// and gets the fallback.
		if ((iconIndex + 1) * frameWidth > fullBitmap.getWidth()) {
			if (propertyKey == null)
				Log.i("MultiImage", propertyKey + 
						", icon nr " + iconIndex + " not found", 
						new Exception());
			else
				Log.i("MultiImage", propertyKey + "," + 
						propertyKey + ", icon nr " + iconIndex + " not found", 
						new Exception());
			return getFallbackBitmap(context);
		}
		
		if (iconCache == null) {
			iconCache = new Hashtable();
		}
		
		// The key joins name, index and flag, e.g. "icons3false", so each frame and size variant
		// is cached separately.
		Bitmap icon = getCachedIcon(imageName + iconIndex + isSmallImage);
		
		// Not found? Have to create...
		if (icon == null) {
			icon = Bitmap.createBitmap(fullBitmap,
					frameWidth * iconIndex, 0, frameWidth, fullBitmap.getHeight());
			
			// Frames are cut from unscaled pixels and scaled once to screen density. DENSITY_NONE
			// prevents a second scaling when drawn.
			icon = Bitmap.createScaledBitmap(icon, icon.getScaledWidth(screenDensity), icon.getScaledHeight(screenDensity), true);
			icon.setDensity(Bitmap.DENSITY_NONE);
			cacheIcon(imageName + iconIndex + isSmallImage, icon);
		} 
		return icon;
	}
	
	private static Bitmap getCachedIcon(final String key) {
		// Null-safe before the cache exists.
		return iconCache == null? null : (Bitmap) iconCache.get(key);
	}
	
	private static void cacheIcon(final String key, final Bitmap bm) {
	    if (iconCache == null) {
	        iconCache = new Hashtable();
	    }
		iconCache.put(key, bm);
	}
	
	public BitmapLoader(Context context, byte[] buffer) {
		// Parses the whole buffer; a null buffer throws here.
		this(context, buffer, 0, buffer.length);
	}
	
	/**
	 * Static and set by updateDensity on every named load, before cropIcon uses it.
	 */
	private static int screenDensity = 0;
	
	private void updateDensity(Context context) {
		screenDensity = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
	}
	
	private Bitmap loadNamedBitmap(Context context, String imageName, boolean isSmallImage) {
		updateDensity(context);
		if (isSmallImage) {
			// Only the local copy gets the suffix; the caller's name stays unchanged.
			imageName += "_small";
		}
		
		if (propertyCache == null) {
			propertyCache = new Hashtable();
		}

		if (imageCache == null) {
			imageCache = new Hashtable();
		}

		Bitmap bitmap = (Bitmap) imageCache.get(imageName);
		if (bitmap == null) {
			bitmap = loadDrawable(context, imageName);
			// Failed loads are not cached, so the drawable is searched again next time.
			if (bitmap == null) {
				bitmap = getFallbackBitmap(context);
			} else {
				imageCache.put(imageName, bitmap);
			}			
		}
		return bitmap; 
	}
	
	/**
	 * loads a drawable and converts it to a bitmap 
	 * without scaling it to the display density
	 */
	public static Bitmap loadDrawable(Context context, final String imageName) {
		Bitmap bitmap = null;
		Context appCtx = context.getApplicationContext();
		Resources res = appCtx.getResources();
		int resourceId = res.getIdentifier(imageName,
				"drawable", context.getPackageName());
		
		// getIdentifier returns 0 when no drawable has that name; the result is then null.
		if (resourceId != 0) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Keeps source pixels so cropIcon's frame math works on the image's own size.
				opts.inScaled = false;

				bitmap = BitmapFactory.decodeResource(res, resourceId, opts);
			} catch (Exception e) {
				Log.i("imagename", imageName + " not found", e);
			}
		}
		return bitmap;
	}
	
	/**
	 * Gets the bitmap.
	 * 
	 * @return bitmap
	 */
	public Bitmap getBitmap2() {
		return bm;
	}

	/**
	 * Gets the bitmap, as {@link #getBitmap2()}.
	 */
	public Bitmap getBitmap() {
		return bm;
	}
	
	/**
	 * Gets the width.
	 * 
	 * @return width
	 */
	public int getWidth() {
		return bm.getWidth();
	}
	
	/**
	 * Gets the height.
	 * 
	 * @return height
	 */
	public int getHeight() {
		return bm.getHeight();
	}
	
	/**
	 * Gets the frame width.
	 * 
	 * @return frame-width
	 */
	public int getFrameWidth() {
		return frameWidth;
	}
	
	/**
	 * Gets the frame height.
	 * 
	 * @return frame-height
	 */
	public int getFrameHeight() {
		return frameHeight;
	}

	public final Bitmap getFallbackBitmap(Context context) {
		// Marks this instance as fallback even though the bitmap itself is shared through the
		// cache.
		fallback = true;

		Bitmap fallBackBitmap = getCachedIcon(String.valueOf(Constants.FALLBACK_IMAGE));
		if (fallBackBitmap == null) {
			fallBackBitmap = BitmapFactory.decodeResource(context.getResources(), Constants.FALLBACK_IMAGE);
			cacheIcon(String.valueOf(Constants.FALLBACK_IMAGE), fallBackBitmap);
		}
		return fallBackBitmap;
	}
	
	public boolean isFallback() {
		return fallback;
	}
}
