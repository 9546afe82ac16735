/*
 * Renders map marker and popup bitmaps for locations and checks geo points against a map
 * configuration's bounding boxes. createPopupBitmap and createMarkerBitmap both lead into
 * renderPopup. renderPopup picks a list popup for the LO and SB view modes, with one row of
 * product icon plus line names per group, or a compact row of icons for PO. Each popup inflates
 * the same layout, measures its parts with unconstrained specs, caps the width at 216dp and hands
 * the view to renderViewToBitmap. Both bounds checks share isWithinBox, which compares integer
 * coordinates.
 */
package de.talnolor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Location2;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.pojo.BoundingBox;

public class MobilityMapUtils {

    public static Bitmap createPopupBitmap(@NonNull Context context, @NonNull Location2 location) {
        return renderPopup(context, location, R.drawable.haf_map_haltestellen);
    }

    /**
     * Returns null for any view mode other than LO, SB or PO.
     */
    private static Bitmap renderPopup(@NonNull Context context, @NonNull Location2 location, int popupBackgroundId) {
        Bitmap bitmap = null;
        if (location.getViewMode() == TalnolorDataTypes.LocationViewMode.LO
                || location.getViewMode() == TalnolorDataTypes.LocationViewMode.SB) {
            bitmap = renderListPopup(context, location, popupBackgroundId);
        } else if (location.getViewMode() == TalnolorDataTypes.LocationViewMode.PO) {
            bitmap = renderMapPopup(context, location, popupBackgroundId);
        }
        return bitmap;
    }

    private static Bitmap renderListPopup(@NonNull Context context, @NonNull Location2 location, int popupBackgroundId) {
        Bitmap bmp = null;

        // A location without products gets no popup, and null is returned.
        if (location.getProducts().size() != 0) {
            View masterView = View.inflate(context, R.layout.haf_view_mobilitymap_product_popup, null);

            masterView.findViewById(R.id.view_mobilitymap_popup_background).setBackgroundResource(popupBackgroundId);

            TextView textView = (TextView) masterView.findViewById(R.id.text_mobilitymap_popup_station);
            textView.setText(location.getName());
            // Measuring the station name on its own gives its natural width, which later acts as a
            // lower bound for the popup width.
            textView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));


            LinearLayout productListView = (LinearLayout) masterView.findViewById(R.id.list_mobilitymap_popup_products);
            productListView.setOrientation(LinearLayout.VERTICAL);

            // Besides returning the widest row, measureProductLines appends every row to
            // productListView, so masterView already holds them when it is rendered.
            int width = measureProductLines(location, context, productListView);

            // 216dp converted to pixels; at density 2.0 this is 432 px.
            int maxWidth = (int) (216 * context.getResources().getDisplayMetrics().density);

            // Takes the wider of the product rows and the station name, clamped to the cap: rows
            // of 300 px and a name of 500 px at density 2.0 give min(500, 432) = 432.
            width = Math.min(Math.max(width, textView.getMeasuredWidth()), maxWidth);

            bmp = renderViewToBitmap(context, masterView , width);
        }

        return bmp;
    }

    /**
     * Builds one row per entry of the product group selection, with the group's small icon and the
     * location's line names for that group's mask. Each row is appended to productListView, and
     * the widest row's measured width is returned, or 0 when the selection is empty.
     */
    public static int measureProductLines(Location2 location, Context context, LinearLayout productListView) {
        int width = 0;
        int hspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int vspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        LayoutInflater inflater = LayoutInflater.from(context);
        ProductSelection array = new ProductSelection(context, R.array.haf_prodgroups_line_list, location);

        for (int pos = 0; pos < array.size(); pos++) {
            // Inflating against the parent without attaching lets the row get the parent's layout
            // params; the row is added only after it has been measured.
            View v = inflater.inflate(R.layout.haf_view_mobilitymap_product_line_entry, productListView, false);

            ImageView imageView = (ImageView) v.findViewById(R.id.image_mobilitymap_popup_product);
            ProductIcons productIcons = new ProductIcons(context, array.getName(pos));
            imageView.setImageResource(productIcons.getSmallIconResId());

            TextView textView = (TextView) v.findViewById(R.id.text_mobilitymap_popup_lines);
            textView.setText(ProductHtmlUtils.buildProductsText(context, location, array.getValue(pos)));
            // Each row is measured without constraints so that its natural width can be compared
            // with the current maximum.
            v.measure(hspec, vspec);

            if (v.getMeasuredWidth() > width) {
                width = v.getMeasuredWidth();
            }

            productListView.addView(v);
        }

        return width;
    }

    private static Bitmap renderMapPopup(@NonNull Context context, @NonNull Location2 location, int popupBackgroundId) {
        Bitmap bmp = null;

        if (location.getProducts().size() != 0) {

            View masterView = View.inflate(context, R.layout.haf_view_mobilitymap_product_popup, null);
            masterView.findViewById(R.id.view_mobilitymap_popup_background).setBackgroundResource(popupBackgroundId);

            TextView textView = (TextView) masterView.findViewById(R.id.text_mobilitymap_popup_station);
            textView.setText(location.getName());
            int hspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int vspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(hspec, vspec);


            LinearLayout productListView = (LinearLayout) masterView.findViewById(R.id.list_mobilitymap_popup_products);
            ProductSelection array = new ProductSelection(context, R.array.haf_prodgroups_line_list, location);

            // Only icons are added here, with no line names, which keeps this popup narrower than
            // the list variant.
            for (int pos = 0; pos < array.size(); pos++) {
                ImageView imageView = new ImageView(context);
                ProductIcons productIcons = new ProductIcons(context, array.getName(pos));
                imageView.setImageResource(productIcons.getSmallIconResId());
                productListView.addView(imageView);
            }

            // Measuring the filled list yields the space taken by all the icons together.
            productListView.measure(hspec, vspec);

            int width = productListView.getMeasuredWidth();
            width = Math.max(width, textView.getMeasuredWidth());

            int maxWidth = (int) (216 * context.getResources().getDisplayMetrics().density);

            width = Math.min(width, maxWidth);

            bmp = renderViewToBitmap(context, masterView, width);
        }

        return bmp;
    }

    /**
     * Lays the view out at most width plus 25dp wide with free height, then draws it into an
     * ARGB_8888 bitmap of the measured size. Any Throwable is logged and turns the result into
     * null. This includes running out of memory and createBitmap rejecting a zero measured size.
     */
    private static Bitmap renderViewToBitmap(Context context, View view, int width) {
        Bitmap bmp = null;

        try {
            // The 25dp margin is added to the content width; at density 2.0 a width of 432 becomes
            // 482.
            width = (int) (width + 25 * context.getResources().getDisplayMetrics().density);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // Layout has to follow measure before draw so that child views get positions and sizes
            // to draw at.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
        } catch (Throwable t) {
            Log.d("MobilityMapUtils", "Bitmap was not created", t);
            bmp = null;
        }

        return bmp;
    }

    /**
     * Returns null when the item has neither an icon nor a non-zero index to decode one from.
     */
    public static Bitmap createMarkerBitmap(@NonNull Context context, @NonNull MapItem mapItem) {

        Bitmap icon = mapItem.getIcon();
        Bitmap bmp = null;

        // The index is used as a drawable resource id, with 0 meaning none.
        if (icon == null && mapItem.getIndex() != 0) {
            icon = BitmapFactory.decodeResource(context.getResources(), mapItem.getIndex());
        }

        if (icon != null) {
            if (icon.getHeight() == icon.getWidth()) {
                // square icons are drawn centered onto the active marker background
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.haf_map_marker_active);
                // Bitmaps decoded from resources are immutable, so a mutable ARGB_8888 copy is
                // made to draw on, and the decoded original is recycled to free its memory.
                Bitmap temp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                bmp.recycle();
                bmp = temp;

                Canvas c = new Canvas(bmp);
                // Offsets are integer halves of the size difference: a 60 px background and a 40
                // px icon put the icon at 10, 10.
                c.drawBitmap(icon, (bmp.getWidth() - icon.getWidth()) / 2, (bmp.getHeight() - icon.getHeight()) / 2, null);
            } else {
                // otherwise the popup of the item's location is rendered
                bmp = renderPopup(context, mapItem.getLocation(), R.drawable.haf_map_haltestellen_active);
            }
        }

        return bmp;
    }

    /**
     * isInBounds tests against getBoundingBox and isInViewport against getBoundingBoxMax. Both
     * return true when that box is null and false when the point is null.
     */
    public static boolean isInBounds(GeoPoint p, @NonNull MapConfig mapConfig) {
        return isWithinBox(p, mapConfig.getBoundingBox());
    }

    public static boolean isInViewport(GeoPoint p, @NonNull MapConfig mapConfig) {
        return isWithinBox(p, mapConfig.getBoundingBoxMax());
    }

    private static boolean isWithinBox(GeoPoint p, BoundingBox boundingBox) {
        boolean isWithin = true;
        if (p != null) {
            if (boundingBox != null) {
                // Box limits are truncated to int and compared with the point's y for latitude and
                // x for longitude, with edges counting as inside. For a latitude range of 10 to
                // 20, a y of 20 passes and 21 fails.
                if (boundingBox.getMinLatitude().intValue() > p.getY() || boundingBox.getMaxLatitude().intValue() < p.getY()
                        || boundingBox.getMinLongitude().intValue() > p.getX() || boundingBox.getMaxLongitude().intValue() < p.getX()) {
                    isWithin = false;
                }
            }
        } else {
            isWithin = false;
        }
        return isWithin;
    }
}
