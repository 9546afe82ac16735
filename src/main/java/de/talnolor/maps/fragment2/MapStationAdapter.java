/*
 * List adapter that shows map items with name, product icon and formatted distance from the owning
 * fragment's reference point. Rows reuse recycled views through a StationViewHolder kept in the
 * view tag, and the fragment replaces the data through setItems before notifying changes.
 */
package de.talnolor.maps.fragment2;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.maps.MapItem;
import de.talnolor.util.StationIconFactory;
import de.talnolor.util.TextFormatter;

import java.util.Collections;
import java.util.List;

class MapStationAdapter extends BaseAdapter
{
	final LiveMapListFragment owner;
	/**
	 * Starts as the shared empty list, so getCount is zero before the first result.
	 */
	private List<MapItem> items = Collections.emptyList();
	private AppEnvironment appContext;

	@Override
	public Object getItem(int pos)
	{
		return getStation(pos);
	}

	public MapStationAdapter(LiveMapListFragment owner, AppEnvironment appContext)
	{
		super();
		this.owner = owner;
		this.appContext = appContext;
	}

	/**
	 * A non-null list is stored as given rather than copied, so the caller should not change it
	 * afterwards.
	 */
	public void setItems(@Nullable List<MapItem> pointsIn)
	{
		if (pointsIn == null)
		{
			items.clear();
		}
		else
		{
			items = pointsIn;
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	public MapItem getStation(int pos)
	{
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		// Every row reports id 0, so callers must identify items by position.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		StationViewHolder holder;
		// A fresh row inflates the layout once and caches its three child views in the tag; a
		// recycled row reads them back, saving repeated findViewById calls.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.haf_view_map_list_item, parent, false);

			holder = new StationViewHolder(owner);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_map_product_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_map_location_name);
			holder.distanceView = (TextView) convertView.findViewById(R.id.text_map_distance);
			convertView.setTag(holder);
		}
		else
		{
			holder = (StationViewHolder) convertView.getTag();
		}

		Location2 loc = items.get(pos).getLocation();

		holder.nameView.setText(loc.getName());
		// Builds a new icon for every bound row from the location.
		Bitmap icon = new StationIconFactory(appContext.getContext(), loc).getBitmap3();
		holder.icon.setImageBitmap(icon);
		// The distance is recomputed on each bind through distanceOf, in metres, and formatted by
		// TextFormatter.
		holder.distanceView.setText(TextFormatter.formatDistance(appContext.getContext(), owner.distanceOf(loc)));

		return convertView;
	}
}
