/*
 * Reads the vehicle value from a URI query and appends device description parameters to outgoing
 * request URLs, the latter only where the microedition.platform system property is defined.
 */
package de.talnolor.util;

import android.content.Context;
import android.net.Uri;

import de.talnolor.app.AppSettings;
import de.talnolor.fetch.UrlBuilder;

public class ClientParams
{
    public static String getVehicleParam(Uri uri)
	{
        String vehicle = null;
        String query = uri.getEncodedQuery();
        String[] params = StringCodec.split(query, "&");
        // Every parameter is checked, so with several VH= entries the last one wins; substring(3)
        // drops the three-character prefix.
        for(int x = 0; x < params.length; x++)
        {
            if (params[x].startsWith("VH="))
            {
                vehicle = UrlBuilder.decode(params[x].substring(3));
            }
        }
        // Any '+' left after decoding becomes a space, e.g. "Bus+12" yields "Bus 12".
        return (vehicle != null) ? vehicle.replaceAll("\\+", " ") : null;
    }

    public static void addClientParams(Context context, UrlBuilder requestUrlBuilder)
    {
        // Without this property no parameter at all is added.
        if(System.getProperty("microedition.platform") != null)
        {
            requestUrlBuilder.addParam("htype",System.getProperty("microedition.platform"));
            if(AppSettings.getInstance().hasKey("CLIENTLAYOUT"))
            {
                requestUrlBuilder.addParam("clientLayout",AppSettings.getInstance().getStringValue("CLIENTLAYOUT"));
            }
            requestUrlBuilder.addParam("clientType","ANDROID");
            requestUrlBuilder.addParam("clientDevice", System.getProperty("microedition.platform"));
            requestUrlBuilder.addParam("clientSystem","Android" + AndroidUtils.getSdkVersion());
        }
    }
}
