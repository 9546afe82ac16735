/*
 * Collects static Android helpers for platform and build queries, intents for mail, SMS, the store
 * and app launch, raw resource loading, main-thread dispatch and connectivity checks. Build
 * details all come from one reflective lookup, getBuildConfigField, which reads public static
 * fields of the app's BuildConfig class and yields null when the class or field is absent, so
 * every version getter must tolerate null. readPropertiesText hands a slash-prefixed name with
 * extension to readRawBytes, which strips both again to find the raw resource. The two public
 * static flags are plain shared state with no synchronization.
 */
package de.talnolor.util;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import de.talnolor.app.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

public class AndroidUtils
{
	public static boolean	debugEnabled	= false;
	/**
	 * Whether the tablet layout is used; set when the app starts.
	 */
	public static boolean	isTablet	= false;

	public static int getSdkVersion()
	{
		return Build.VERSION.SDK_INT;
	}
	
	/**
	 * Set the given locale for the given configuration
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@SuppressWarnings("deprecation")
	public static void setLocale(Locale locale, Configuration configuration) 
	{
		// API 17 (JELLY_BEAN_MR1) added the setter; older platforms only expose the public locale
		// field, which the deprecation suppression covers.
		if (getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			configuration.setLocale(locale);
		}
		else
		{
			configuration.locale = locale;
		}
	}
	
    public static void sendMail(Context context, String caption, String body, @Nullable String mail)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // EXTRA_EMAIL is set only for a known recipient, so shareText, which passes null, opens a
        // plain text share with no prefilled address.
        if (mail != null)
        {
            i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mail});
        }
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, caption);
        i.putExtra(android.content.Intent.EXTRA_TEXT, body);
        // Throws ActivityNotFoundException when no app handles ACTION_SEND; nothing in this method
        // catches it.
        context.startActivity(i);
    }

    public static void shareText(Context context, String caption, String body) {
	    sendMail(context, caption, body, null);
    }

	public static void sendSms(Context context, String message)
	{
		// The smsto: URI carries no number, so the messaging app asks the user for the recipient
		// while the text arrives through the sms_body extra.
		String smsAddress = "smsto:";

		Uri smsAddressUri = Uri.parse(smsAddress);
		Intent it = new Intent(Intent.ACTION_SENDTO, smsAddressUri);
		it.putExtra("sms_body", message);
		context.startActivity(it);
	}
	
	/**
	 * Return a label identifying the build version
	 * @return new build version
	 */
	@Nullable
	public static String getBuildVersionLabel()
	{
		return getBuildConfigField("BUILD_VERSION_LABEL");
	}
	
	/**
	 * Return the Version of the App
	 *
	 * @return Version-String
	 */
	@Nullable
	public static String getVersionString()
	{
		String retval = getBuildConfigField("VERSION_NAME") +
				" " +
				getBuildConfigField("FLAVOR");

		return retval;
	}
	
	/**
	 * Returns the version code of the app.
	 * @return version code of the app
	 */
	public static int getVersionCode()
	{
		// Because the cast in getBuildConfigField is unchecked, a field of another type fails here
		// with ClassCastException; a missing field gives null, which maps to 0.
		Integer retval = getBuildConfigField("VERSION_CODE");
		
		return retval == null ? 0 : retval;
	}
	
	@Nullable
	public static String getBuildDevelopInfo()
	{
		return getBuildConfigField("BUILD_DEVELOP_INFO");
	}
	
	/**
	 * Returns the build year of the app.
	 * @return build year of the app
	 */
	@Nullable
	public static String getBuildYear()
	{
		return getBuildConfigField("BUILD_YEAR");
	}
	
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static String getUserAgent(Context context) {
		// The http.agent system property is used when present; otherwise a Dalvik-style string is
		// assembled by buildSystemUserAgent.
		String useragent = System.getProperty("http.agent", buildSystemUserAgent());
		// With the UAVERSIONSTRING setting the result becomes "<setting>/<versionCode>
		// (Android_<release>) <base agent>"; if the app's own package cannot be looked up, info
		// stays null and the base agent is returned unchanged.
		if (AppSettings.getInstance().hasKey("UAVERSIONSTRING")) {
			PackageManager manager = context.getPackageManager();
			String name = context.getPackageName();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(name, 0);
			}
			catch (PackageManager.NameNotFoundException e) {
			}
			if (info != null) {
				useragent = AppSettings.getInstance().getStringValue("UAVERSIONSTRING") + "/" + info.versionCode
						+ " (Android_" + android.os.Build.VERSION.RELEASE + ") " + useragent;
			}
		}
		return useragent;
	}
	
	private static String buildSystemUserAgent() {
		StringBuilder result = new StringBuilder(64);
		result.append("Dalvik/");
		result.append(System.getProperty("java.vm.version"));
		result.append(" (Linux; U; Android ");

		String version = Build.VERSION.RELEASE;
		// An empty release string is replaced by "1.0"; the full pattern is "Dalvik/<vm> (Linux;
		// U; Android <release>[; <model>][ Build/<id>])".
		result.append(version.length() > 0 ? version : "1.0");

		// add the model for the release build
		if ("REL".equals(Build.VERSION.CODENAME)) {
			String model = Build.MODEL;
			if (model.length() > 0) {
				result.append("; ");
				result.append(model);
			}
		}
		String id = Build.ID;
		if (id.length() > 0) {
			result.append(" Build/");
			result.append(id);
		}
		result.append(")");
		return result.toString();
	}
	
    public static boolean isDebugBuild() {
    	String buildType = getBuildConfigField("BUILD_TYPE");
        // Upper-casing makes the match case-insensitive, so "debug" counts too; a missing
        // BUILD_TYPE field yields false.
        return (buildType != null) && (buildType.toUpperCase().equals("DEBUG"));
    }

	public static boolean isPackageInstalled(Context context, String packageName)
	{
		boolean installed = true;
		PackageManager pm = context.getPackageManager();
		try
		{
			// Only whether the lookup throws NameNotFoundException matters; the returned package
			// info is discarded.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			installed = false;
		}
		return installed;
	}

	/**opens the package in the Google play Store*/
	public static void openInMarket(Context context, String packageName)
	{
		try
		{
			// The market: scheme needs a store app; when no activity resolves it, the same details
			// page is opened as a web URL instead.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		}
		catch (ActivityNotFoundException anfe)
		{
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public static boolean launchApp(Context context, String packageName, boolean fallbackToGooglePlay)
	{
		// Returns true only when the launch intent was started; an uninstalled package yields
		// false even when the store page is opened as a fallback.
		boolean installed = isPackageInstalled(context, packageName);

		if (installed)
		{
			try
			{
				context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
				return true;
			}
			catch (ActivityNotFoundException anfe)
			{
				return false;
			}
		}
		else
		{
			if (fallbackToGooglePlay)
				openInMarket(context, packageName);

			return false;
		}
	}
	
	public static boolean hasPermission(Context context, String permission) {
		// Checks against this app's own package name, so it reports what was granted to the app
		// itself.
		int res = context.getPackageManager().checkPermission(permission, context.getPackageName());
		return(res == PackageManager.PERMISSION_GRANTED);
	}
	public static byte[] readRawBytes(Context context, String file)
	{
		byte[] resData = null;
		InputStream  inpStm = null;
		try 
		{
			// This class-loader stream is never read: it is closed and replaced once a raw
			// resource id is found, and the method returns null when no raw resource matches.
			inpStm = context.getClass().getResourceAsStream(file);

			//The data is loaded from the apk's raw resources.
			//Hint: You must have the correct name in "raw"-Folder
			// so in this example eg res/raw/main.properties
			String filename = file.startsWith("/") ? file.substring(1) : file;
			//name only - WITHOUT leading slash
			if (filename.lastIndexOf(".") > 0)
			{
				// Example: "/main.properties" becomes "main.properties" and then "main"; a name
				// whose only dot is at index 0, such as ".cfg", keeps it because lastIndexOf must
				// be greater than 0.
				filename = filename.substring(0,filename.lastIndexOf("."));
				//remove file extension from name as the file has no ext in apk.
			}
			Resources resources = context.getApplicationContext().getResources();
			// getIdentifier returns 0 when this package has no raw resource of that name.
			int ressourceId = resources.getIdentifier(filename, "raw", context.getPackageName());

			if (ressourceId != 0)
			{
				if (inpStm != null)
				{
					try{inpStm.close();}catch (Exception e) {/* Left Blank */}
				}
				inpStm = resources.openRawResource(ressourceId);
			}
			else
			{
				//Resource not found in apk.
				return null;
			}
			if (inpStm == null)
			{
				return null;
			}
			ByteArrayOutputStream outStm = new ByteArrayOutputStream();
			int readCount;
			// Reads chunks of up to 65535 bytes until read returns -1, appending each to the
			// in-memory stream so the whole resource ends up in one array.
			byte[] buffer = new byte[65535];
			
			while ((readCount = inpStm.read(buffer))!=-1)
			{
				outStm.write(buffer, 0, readCount);	
			}
			
			resData = outStm.toByteArray();
			outStm.close();
		}
		catch (Exception e)
		{
			// Any failure is printed and swallowed; resData then stays null, so callers see the
			// same null as for a missing resource.
			e.printStackTrace();
		}
		finally 
		{
			// Closes whichever stream is current, including after the early null returns inside
			// the try.
			if (inpStm!=null)
			{
				try{inpStm.close();}catch (Exception e) {/* Left Blank */}
			}
		}
		return resData;
	}
	
	@SuppressWarnings("unchecked")
	public static Hashtable<String, String> loadRawProperties(Context context, String name)
	{
		Resources resources = context.getResources();
		
		// Unlike readRawBytes, name must already be the bare resource name, without slash or
		// extension.
		int resourceId = resources.getIdentifier(name, "raw", context.getPackageName());
		Properties prop = ( resourceId != 0) ? new Properties() : null;
		
		if(prop != null)
		{
			InputStream rawStm = null;
			try
			{
				rawStm = resources.openRawResource(resourceId);
				// Decoded as UTF-8 through a Reader rather than the ISO-8859-1 that Properties
				// assumes for byte streams.
				prop.load(new InputStreamReader(rawStm, "UTF-8"));
			}
			catch(Exception e) { prop = null; }
			finally
			{
				if (rawStm != null)
				{
					try{rawStm.close();}catch (Exception e) {/* Left Blank */}
				}
			}
		}
		// Properties extends Hashtable<Object,Object>; the double cast through the raw type
		// relabels it as a String map, which holds because load stores only String keys and
		// values. Null is returned when the resource is missing or loading failed.
		return (Hashtable<String, String>) (Hashtable) prop;
	}
	
	public static String readPropertiesText(Context context, String name)
	{
		// Example: name "main" becomes "/main.properties", which readRawBytes reduces back to the
		// raw resource "main".
		byte[] data =  AndroidUtils.readRawBytes(context, "/" + name + ".properties");
		
		return (data == null) ? null : StringCodec.decodeUtf8(data);
	}

	public static void runOnMainThread(Runnable runnable)
	{
		// On the main thread the runnable runs synchronously before this returns; from any other
		// thread it is only posted, so the caller cannot assume it has finished.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			runnable.run();

		}
		else
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(runnable);
		}
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null connectivity service falls through to return true, so the network counts as
		// available when it cannot be queried.
		if (manager != null)
		{
			// any connected interface counts as available network
            boolean connected = false;
            // Stops at the first connected entry; null entries are skipped and an empty list
            // yields false.
            for (NetworkInfo info : manager.getAllNetworkInfo()) {
                if (info == null || !info.isConnected()) continue;

                connected = true;
                break;
            }
            return connected;
		}
		return true;
	}

    @Nullable
    @SuppressWarnings("unchecked")
    private static <T> T getBuildConfigField(String fieldName)
    {
        T result = null;
        try
        {
            Class<?> buildConfigClass = Class.forName("de.talnolor.android.BuildConfig");
            Field field = buildConfigClass.getField(fieldName);
            // get(null) works only for static fields; the class name is fixed, so the lookup
            // succeeds only when that BuildConfig class is present.
            result = (T)field.get(null);
        }
        catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e)
        {
            // do nothing here
        }
        return result;
    }
}
