package de.talnolor.util;

import android.content.Context;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.res.ColorIds;
import de.talnolor.resources.StringIds;
import de.talnolor.data.Location2;
import de.talnolor.data.StopInfo;

public class ProductHtmlUtils {

    /**
     * @param context the context
     * @return a default location
     */
    public static Location2 createDefaultLocation(Context context) {
        Location2 home = new Location2();
        home.setName(context.getString(StringIds.defaultLocationName));
        // StationIconFactory maps type 98 to the service icon.
        home.setType(98);
        return home;
    }

    /**
     * @param location the location
     * @return a list of products for a location, filtered to only the given mask
     */
    public static List<StopInfo> filterProducts(Location2 location, int productMask) {
        List<StopInfo> productList = new ArrayList<StopInfo>();
        for (StopInfo current : location.getProducts()) {
            // A product is kept only if all of its class bits lie inside the mask; class 0 always
            // passes.
            if ((current.getProductClass() & productMask) == current.getProductClass()) {
                productList.add(current);
            }
        }

        return productList;
    }

    /**
     * @param context the context
     * @param location the location
     * @param productMask the product mask
     * @return a html formatted text containting the product names of the given products
     */
    public static CharSequence buildProductsText(Context context, Location2 location, int productMask) {

        String html = "";
        int count = 0;
        int defaultTextColor = context.getResources().getColor(ColorIds.defaultProductText);
        List<Integer> backgrounds = new ArrayList<Integer>();
        List<Integer> textColors = new ArrayList<Integer>();
        for (StopInfo current : location.getProducts()) {
            // Products without a name are skipped, so the color lists hold one entry per emitted
            // tag.
            if ((current.getProductClass() & productMask) == current.getProductClass()
                    && current.getName() != null && current.getName().length() > 0) {
                count++;
                // A color of 0 means unset. The background falls back to the mask's product color
                // and the text to the default text color.
                backgrounds.add(current.getBackgroundColor() != 0
                                ? current.getBackgroundColor()
                                : ProductIcons.byIndex(context, productMask).getColor2()
                );
                textColors.add(current.getTextColor() != 0 ? current.getTextColor() : defaultTextColor);

                html += html.length() > 0 ? " " : "";
                // Each name becomes a custom tag that RotatingProductSpan colors. Tags and color
                // lists stay in the same order.
                html += "<hafprodbackground>" +
                        current.getName() +
                        "<end>";
            }
        }

        if (count == 1) {
            html += " ";
        }

        return Html.fromHtml(
                html
                , null
                , new RotatingProductSpan(context, 0, 0, false, backgrounds, textColors));
    }
}
