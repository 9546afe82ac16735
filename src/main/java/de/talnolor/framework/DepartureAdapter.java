/*
 * Fills each departure row of the station flyout list from a JourneyItem: scheduled time, signed
 * real-time delay, product icon and name, direction, platform and service messages. getView
 * inflates a row once and stores a DepartureViewHolder under the tag_view_holder key, so a
 * recycled row skips the child view lookups. Because rows are reused, each bind resets the fields
 * that are shown only in some cases (real-time text, platform color, message text and icon) before
 * setting them again. Context, icons and colors all come through the owning StationFlyout's
 * talnolorContext.
 */
package de.talnolor.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.Message2;
import de.talnolor.util.DelayColors;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.StringCodec;

class DepartureAdapter extends ArrayAdapter<JourneyItem>
{
    /**
     * Owning flyout; its talnolorContext supplies the Context for inflation, icons, colors and
     * bitmaps.
     */
    final StationFlyout flyout;
    /**
     * Row layout passed as resource to the constructor and inflated for each new row.
     */
    private int layoutResId;

    public DepartureAdapter(StationFlyout flyout, Context context, int resource, int textViewResourceId)
    {
        super(context, resource, textViewResourceId);
        this.flyout = flyout;
        layoutResId = resource;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            view = LayoutInflater.from(flyout.talnolorContext.getContext()).inflate(layoutResId, null);
            DepartureViewHolder newHolder = new DepartureViewHolder(flyout);
            newHolder.position = -1;
            newHolder.departureView = (TextView)view.findViewById(R.id.haf_map_flyout_row_departure);
            newHolder.departureRtView = (TextView)view.findViewById(R.id.haf_map_flyout_row_departure_rt);
            newHolder.directionView = (TextView)view.findViewById(R.id.haf_map_flyout_row_direction);
            newHolder.productNameView = (TextView)view.findViewById(R.id.haf_map_flyout_row_product_name);
            newHolder.productIcon = (ImageView)view.findViewById(R.id.haf_map_flyout_row_product);
            newHolder.platformView = (TextView)view.findViewById(R.id.haf_map_flyout_row_platform);
            // Saves the layout's original platform colors in the platform view's own tag, so each
            // bind can restore them after a platform-change highlight.
            newHolder.platformView.setTag(newHolder.platformView.getTextColors());
            newHolder.himView = (TextView)view.findViewById(R.id.haf_map_flyout_row_him);
            newHolder.himIconView = (ImageView)view.findViewById(R.id.haf_map_flyout_row_himIcon);
            view.setTag(R.id.tag_view_holder, newHolder);
        }
        DepartureViewHolder holder = (DepartureViewHolder)view.getTag(R.id.tag_view_holder);
        // A holder already bound to this position is returned as is; new holders start at -1, so
        // they always bind.
        if (holder.position == position)
        {
            return view;
        }
        JourneyItem item = getItem(position);
        String departureText = ResourceStrings.formatTime(item.getStop().getScheduledTime());
        holder.departureView.setText(departureText);
        // Clears and hides any real-time value left from the row's previous use.
        holder.departureRtView.setText("");
        holder.departureRtView.setVisibility(View.GONE);
        int realtime = item.getStop().getRealtimeTime();
        // Only a non-negative real-time value produces a delay; otherwise the field stays hidden
        // from the reset above.
        if (realtime >= 0)
        {
            int delay = StringCodec.identity(StringCodec.minutesDifference(realtime, item.getStop().getScheduledTime()));
            // Integer.MIN_VALUE is taken as no usable difference, so the field stays hidden.
            if (delay != Integer.MIN_VALUE)
            {
                // A difference of 3 shows "+3" and one of -2 shows "-2"; zero shows "+0".
                if (delay >= 0)
                {
                    holder.departureRtView.setText("+" + delay);
                } else
                {
                    holder.departureRtView.setText("" + delay);
                }
                // The text color comes from DelayColors for the signed delay.
                holder.departureRtView.setTextColor(DelayColors.getDelayColor(flyout.talnolorContext.getContext(), delay));
                holder.departureRtView.setVisibility(View.VISIBLE);
            }
        }
        try
        {
            Drawable drawable = (new ProductIcons(flyout.talnolorContext.getContext(), item)).getIcon();
            holder.productIcon.setImageDrawable(drawable);
        }
        // without a product icon the row is shown anyway
        catch (Exception exception) { }
        holder.productNameView.setText(item.getProductName());
        String prefix = "" + AppTools.getDirectionLabel();
        String direction = item.getDirection();
        String directionText;
        // The literal "---" gives an empty label; otherwise a direction " Hbf " becomes the
        // direction label, one space and "Hbf".
        if (!direction.equals("---"))
        {
            directionText = prefix + " " + direction.trim();
        } else
        {
            directionText = "";
        }
        holder.directionView.setText(directionText);
        String platform;
        // A null platform is shown as empty text.
        if (item.getStop().getPlatform() != null)
        {
            platform = item.getStop().getPlatform();
        } else
        {
            platform = "";
        }
        holder.platformView.setText(platform);
        // Restoring the saved colors first keeps a recycled, highlighted row from showing the
        // change color unless this stop also changed platform.
        holder.platformView.setTextColor((ColorStateList)holder.platformView.getTag());
        if (item.getStop().isDeparturePlatformChanged())
        {
            holder.platformView.setTextColor(ColorConstants.platformChangeColor);
        }
        // With no messages, the icon stays hidden and the text empty.
        holder.himIconView.setVisibility(View.GONE);
        holder.himView.setText("");
        String shownMessage = null;
        // The first message sets text and icon; later messages with the same text are skipped; the
        // first differing text switches to the multiple-messages string with the generic icon and
        // ends the bind.
        for (int index = 0; index < item.getStop().getMessageCount(); index++)
        {
            Message2 message = item.getStop().getMessage(index);
            String iconName = message.getIconName();
            String messageText = message.getText();
            if (shownMessage == null)
            {
                BitmapLoader loader = new BitmapLoader(flyout.talnolorContext.getContext(), "haf_rt", iconName);
                // An icon name with no matching bitmap falls back to the generic "him" icon.
                if (loader.isFallback())
                {
                    loader = new BitmapLoader(flyout.talnolorContext.getContext(), "haf_rt", "him");
                }
                holder.himView.setText(messageText);
                holder.himIconView.setImageBitmap(loader.getBitmap());
                holder.himIconView.setVisibility(View.VISIBLE);
                shownMessage = messageText;
            } else
            if (!messageText.equals(shownMessage))
            {
                BitmapLoader loader = new BitmapLoader(flyout.talnolorContext.getContext(), "haf_rt", "him");
                holder.himView.setText(ResourceStrings.getString("HIM_OV_MULTIPLE_MESSAGES"));
                holder.himIconView.setImageBitmap(loader.getBitmap());
                // Further messages can't change this summary, so the loop stops here.
                return view;
            }
        }
        return view;
    }
}
