package de.talnolor.ui.editors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.util.TextFormatter;

import java.util.concurrent.TimeUnit;

/**
 * Adapter for the ViewPager that is used to show the calendar of possible dates.
 */

public class DatePagerAdapter extends PagerAdapter {

    /**
     * Number of items at both the beginning and end of the list. This allows for scrolling N items in each direction.
     */
    private static final int NUM_ITEM_OFFSET = 365 * 2;

    /**
     * the context
     */
    private Context context;

    /**
     * the date the pages are relative to
     */
    private DateTime startDate;

    /**
     * Creates a new PagerAdapter holding the given date.
     *
     * @param context the context
     * @param startDate the date to hold
     * @param clickListener the listener to call when a day is clicked
     */
    public DatePagerAdapter(@NonNull Context context, @NonNull DateTime startDate, @Nullable View.OnClickListener clickListener) {
        this.context = context;
        this.startDate = startDate;
        this.itemClickListener = clickListener;
    }

    /**
     * The listener to call when a day is clicked.
     */
    private View.OnClickListener itemClickListener;

    @Override
    public int getCount() {
        // 730 * 2 + 1 = 1461 pages.
        return NUM_ITEM_OFFSET * 2 + 1; // allow for NUM_ITEM_OFFSET items before and after the start date
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the page view itself, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        DateTime date = getDateAt(position);

        String label = TextFormatter.formatDate(context, date);
        String description = context.getString(R.string.haf_descr_date_prefix) + " "
                + TextFormatter.formatDate(context, date, false, true);


        // Inflated unattached. It is added to the container explicitly below and returned as the
        // page key.
        TextView item = (TextView) inflater.inflate(R.layout.haf_date_viewpager_item, container, false);
        item.setText(label);

        // add date description for screen readers
        item.setContentDescription(description);

        // attach date tag and click listener
        item.setTag(R.id.tag_date, date);
        // The tag lets DateItemClickListener read back this page's date.
        item.setOnClickListener(itemClickListener);


        container.addView(item);
        return item;
    }

    /**
     * Gets the date at the specified position.
     *
     * @param position the view pager item position
     * @return the date at this position
     */
    @NonNull
    public DateTime getDateAt(int position) {
        // Position 730 maps to the start date itself. Position 0 is 730 days before it and
        // position 1460 is 730 days after.
        int offset = indexToOffset(position);

        // Days are added as fixed spans of 86,400,000 ms. For example, offset -2 subtracts
        // 172,800,000 ms from startDate.
        long ts = startDate.getMillis() + TimeUnit.MILLISECONDS.convert(offset, TimeUnit.DAYS);
        DateTime date = new DateTime();
        date.setTime(ts);
        return date;
    }

    /**
     * Converts an adapter index to an offset from the start date.
     *
     * @param position the adapter index to convert
     * @return the offset of this date
     */
    private int indexToOffset(int position) {
        // Inverse of dateToPosition: position 730 gives 0 and position 0 gives -730.
        return position - NUM_ITEM_OFFSET;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so labels
        // follow a new start date.
        return POSITION_NONE;
    }


    /**
     * Changes the start date of this adapter and calls notifyDataSetChanged() to refresh the layout.
     *
     * @param startDate the date to set
     */
    public void setStartDate(@NonNull DateTime startDate) {
        this.startDate = new DateTime(startDate);
        notifyDataSetChanged();
    }

    /**
     * Calculates the corresponding position for the given date
     *
     * @param date the date to find
     * @return the position of the date in this adapter
     */
    public int dateToPosition(@NonNull DateTime date) {
        // Compares day indices, so the time of day is ignored. The start date's own day returns
        // 730. The result is not clamped, so days more than 730 before or 730 after fall outside
        // 0..1460.
        int startDay = startDate.getDayIndex();
        int dayRaw = date.getDayIndex();
        return dayRaw - startDay + NUM_ITEM_OFFSET;
    }
}
