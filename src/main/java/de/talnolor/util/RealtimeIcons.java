/*
 * Static display helpers for journey items. They build an image span when the journey carries the
 * "b_" attribute, return the height of the real-time icon, and test whether a journey's base time
 * plus its scaled offset equals a given minute. They also return two resource texts, one rendered
 * from HTML with embedded images.
 */
package de.talnolor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Attribute;
import de.talnolor.data.DateTime;
import de.talnolor.data.Group;
import de.talnolor.data.JourneyItem;

public class RealtimeIcons {

    /**
     * Returns null when no attribute has the key "b_". When several match, each builds a new span,
     * and the last one is returned. The one-character text "1" serves only as the carrier that the
     * image span covers.
     */
    public static Spannable buildWheelchairSpan(JourneyItem journeyItem, Context context, int iconsize) {
        Spannable wheelchairSpan = null;
        Group<Attribute> attributes = journeyItem.getAttributes();
        for (int i = 0; i < attributes.getCount(); i++) {
            if (attributes.getEntry(i).getValue().getKey().equals("b_")) {
                wheelchairSpan = new SpannableString("1");
                Drawable image = context.getResources().getDrawable(R.drawable.haf_attr_no_wchair);
                // Bounds are set to a square of iconsize, because ImageSpan draws the drawable at
                // its bounds.
                image.setBounds(0, 0, iconsize, iconsize);
                ImageSpan img = new ImageSpan(image, ImageSpan.ALIGN_BASELINE);
                wheelchairSpan.setSpan(img, 0, wheelchairSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return wheelchairSpan;
    }

    public static int getIconHeight(Context context) {
        // The haf_rt_stboard drawable's intrinsic height is used as the reference icon size.
        // Drawables without one report -1.
        Drawable d = context.getResources().getDrawable(R.drawable.haf_rt_stboard);
        return d.getIntrinsicHeight();
    }

    public static boolean isRealtimeMatch(JourneyItem journeyItem, DateTime dateTime, boolean isArrival) {
        int time = journeyItem.getBaseTime().getMinutes();
        // The offset is integer-divided by 2400 before it is added, so base 600 with offset 4800
        // gives 602. Arrivals use the lower offset and departures the upper.
        int offset = isArrival ? (time + journeyItem.getTimeOffsets().getLowerOffset() / 2400) : (time + journeyItem.getTimeOffsets().getUpperOffset() / 2400);
        return offset == dateTime.getMinutes();
    }

    public static String getSearchDayNote(Context context) {
        return context.getString(R.string.haf_note_symbol_day_of_search);
    }

    public static Spanned getRealtimeHtml(Context context) {
        // Images referenced in the HTML are loaded through HtmlImageGetter. No tag handler is
        // given.
        return Html.fromHtml(context.getString(R.string.haf_has_realtime_html), new HtmlImageGetter(context), null);
    }
}
