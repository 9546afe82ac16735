/*
 * Copies the entries of a group into a list, keeping only those contained in the filter list, in
 * group order; a null filter keeps all entries. getCount reports the size of that copy.
 */
package de.talnolor.ui.adapter;

import de.talnolor.data.Attribute;
import de.talnolor.data.Entry;
import de.talnolor.data.Group;

import java.util.ArrayList;
import java.util.List;

public abstract class FilteredListAdapter extends ListAdapterBase
{

	protected List<Entry<Attribute>> items;

	public FilteredListAdapter(Group<Attribute> items, List<Entry<Attribute>> filter)
	{
		super();

		this.items = new ArrayList<>();

		for (int i = 0; i < items.getCount(); i++)
		{
			Entry<Attribute> item = items.getEntry(i);
			// contains compares with equals; an entry that appears twice in the group is kept
			// twice.
			if (filter == null || filter.contains(item))
			{
				this.items.add(item);
			}
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}
}
