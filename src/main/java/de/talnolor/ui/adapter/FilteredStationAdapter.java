/*
 * Lists station attributes of a route, restricted to an allowed list, and appends to each row's
 * text the stop range within that route. The base starts with an empty list, setFilter refills
 * items from the route's attributes, and formatText formats the range against the same stored
 * route.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.Attribute;
import de.talnolor.data.Entry;
import de.talnolor.data.RouteBase;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.util.TextFormatter;

import java.util.List;

public class FilteredStationAdapter extends AttributeAdapter
{
	private RouteBase filter;
	private List<Entry<Attribute>> allowedItems;

	public FilteredStationAdapter(Context context, List<Entry<Attribute>> allowedItems)
	{
		// The base gets an empty list, so until setFilter runs with a route the adapter shows
		// nothing.
		super(context, new ObservableList<Attribute>(), allowedItems);
		this.allowedItems = allowedItems;
	}

	public FilteredStationAdapter(Context context, RouteBase filterRef, List<Entry<Attribute>> allowedItemList)
	{
		this(context, allowedItemList);
		setFilter(filterRef);
	}

	public void setFilter(RouteBase filterRef)
	{
		this.filter = filterRef;
		// A null route still replaces the stored filter with null but leaves the current items
		// untouched.
		if (filterRef != null)
		{
			items.clear();
			for (int i = 0; i < filterRef.getAttributes().getCount(); i++)
			{
				// A null allowed list means every attribute of the route is kept.
				if (allowedItems == null || allowedItems.contains(filterRef.getAttributes().getEntry(i)))
				{
					items.add(filterRef.getAttributes().getEntry(i));
				}
			}
		}
	}

	@Override
	protected String formatText(int position)
	{
		final Entry<Attribute> entry = items.get(position);
		String result = super.formatText(position);
		// The range is written as " (" + parts joined by "; " + ")" after the base text.
		result += TextFormatter.formatStopRangeFull(context, entry.getMeta(), filter, " (", "; ", ")");
		return result;
	}

}
