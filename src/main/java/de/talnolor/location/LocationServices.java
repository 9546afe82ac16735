package de.talnolor.location;

import android.content.Context;

public class LocationServices
{
    /**
     * Returns a location service instance for the platform, falling back to the Android LocationService.
     */
    public static LocationService getLocationService(Context context)
    {
        return findLocationService(context);
    }
    
    /*
     * The same as getLocationService, under the names the callers use.
     */
    public static LocationService getInstance(Context context)
    {
        return findLocationService(context);
    }

    public static LocationService getService(Context context)
    {
        return findLocationService(context);
    }

    public static LocationService get(Context context)
    {
        return findLocationService(context);
    }

    /**
     * The Google service is tried first. The Android service is used only when that returns null,
     * and it returns null itself for a null Context.
     */
    public static LocationService findLocationService(Context context)
    {
        LocationService result = GoogleLocationService.getInstance(context);
        if (result == null)
        {
            result = AndroidLocationService.getInstance(context);
        }
        
        return result;
    }
}
