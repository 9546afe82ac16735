package de.talnolor.util;

import android.content.Context;

import de.talnolor.data.ReferenceTable;
import de.talnolor.resources.StringIds;

import java.text.NumberFormat;
import java.util.Hashtable;

public class PriceFormatter {
    /**
     * Returns the first fare, walking parts, then tickets, then fares, whose ShowInOverview is
     * anything but "false" and whose price is positive; otherwise an empty string.
     */
    public static String getOverviewPrice(Context c, ReferenceTable rt) {
        if (rt == null || rt.getPartCount() == 0)
            return "";
        if (rt == null || rt.getPartCount() == 0)
            return "";
        for (int xx = 0; xx < rt.getPartCount(); xx++) {
            int pl = rt.getPart(xx);
            for (int y = 0; y < rt.getGroupCount(pl); y++) {
                int p = rt.getTicket(pl, y);
                for (int z = 0; z < rt.getFareCount(p); z++) {
                    int fare = rt.getFare(p, z);
                    Hashtable<String, String> faredata = rt.getFareData(fare);
                    if (faredata.containsKey("ShowInOverview") && !faredata.get("ShowInOverview").equals("false")) {
                        int totalPrice = rt.getPrice(fare);
                        StringBuilder result = new StringBuilder();
                        if (totalPrice > 0) {
                            // fromPrice "1" prefixes the localized "from" text.
                            if ("1".equals(rt.getFareData(fare).get("fromPrice"))) {
                                result.append(c.getString(StringIds.fromPricePrefix)).append(" ");
                            }
                            return result.append(formatPrice(c, totalPrice, rt.getCurrency(fare))).toString();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Format the price for the user.
     *
     * @param c         context for getting the string resource
     * @param price     the price in cent
     * @param currency  the currency of the price
     * @return formatted price string
     */
    public static String formatPrice(Context c, int price, String currency) {
        // format price as number
        NumberFormat currencyFormatter = NumberFormat.getInstance();
        currencyFormatter.setMinimumFractionDigits(2);
        // Price is in cents, e.g. 1250 gives "12.50", or "12,50" in a German locale.
        String formatted = currencyFormatter.format(price / 100f);
        // look up string resource for the currency if defined
        try {
            // build id text
            String key = "haf_currency_" + currency.toUpperCase();
            // load id
            int resId = c.getResources().getIdentifier(key, "string", c.getPackageName());
            // if id exists, load and format string resource
            if (resId != 0) {
                formatted = c.getResources().getString(resId, formatted);
            }
        } catch (Throwable ex) {
            // fall back to the plain formatted number
        }

        return formatted;
    }
}
