/*
 * Lists the flyout station's locations, showing each one's short name in a single details text
 * view and enabling only rows whose location has a description. Rows are inflated once and carry a
 * FlyoutViewHolder under the tag_view_holder key for reuse.
 */
package de.talnolor.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;

import java.util.List;

class FlyoutAdapter extends ArrayAdapter<Location2>
{
    final StationFlyout flyout;
    private int layoutResId;
    /**
     * Same list handed to the ArrayAdapter; read directly for enabled state and binding.
     */
    private List<Location2> items;

    public FlyoutAdapter(StationFlyout flyout, Context context, int resource, List list)
    {
        super(context, resource, list);
        this.flyout = flyout;
        layoutResId = resource;
        items = list;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        // Tells the list that some rows may be disabled, so it asks isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return items.get(position).hasDescription();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            // A new row view starts disabled; whether a row can be clicked is decided by
            // isEnabled.
            view.setEnabled(false);
            FlyoutViewHolder newHolder = new FlyoutViewHolder(flyout);
            newHolder.position = -1;
            newHolder.details = (TextView)view.findViewById(R.id.text_flyout_row_details);
            view.setTag(R.id.tag_view_holder, newHolder);
        }
        FlyoutViewHolder holder = (FlyoutViewHolder)view.getTag(R.id.tag_view_holder);
        if (holder.position == position)
        {
            return view;
        }
        Location2 station = items.get(position);
        // A null short name, or a layout without the details view, leaves the row empty; the text
        // is cleared when the view exists so a reused row shows nothing stale.
        if (station.getShortName() == null || holder.details == null)
        {
            if (holder.details != null)
            {
                holder.details.setText("");
            }
            return view;
        } else
        {
            holder.details.setText(station.getShortName());
            return view;
        }
    }
}
