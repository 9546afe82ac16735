/*
 * Builds one row view per drawer entry from the parallel arrays held by the owning
 * NavigationDrawer, indexed by adapter position. Each row gets an icon, a label and a text color.
 * It also gets a checked or unchecked state, set both in the ListView and on the icon drawable.
 * Entries without an icon get a separate text-only layout, and every row gets a background.
 */
package de.talnolor.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

public class DrawerItemAdapter extends ArrayAdapter<String>
{
    /**
     * Drawer whose item arrays, selection and list views this adapter reads; its icon, label,
     * color and background arrays must have at least as many entries as itemNames.
     */
    final NavigationDrawer owner;
    /**
     * When true, the checked row is taken from the drawer_list inside contentContainer and
     * compared against lastTitle instead of selectedName.
     */
    protected boolean useContainerList = false;
    
    public DrawerItemAdapter(NavigationDrawer navigation, AppEnvironment env)
    {
	    // The item names array is the backing data, so the row count equals the number of drawer
	    // entries; resource id 0 is passed because getView inflates its own layout.
	    super((Context) env, 0, navigation.itemNames);
	    this.owner = navigation;
    }
	
    @SuppressWarnings("synthetic-access")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewGroup itemWrap;
		
		// A recycled row is reused when one is offered; only in that case are the view
		// visibilities reset further down.
		if (convertView == null) {
			final LayoutInflater inflater = this.owner.app.getLayoutInflater();
			itemWrap = (ViewGroup)inflater.inflate(R.layout.haf_nav_draweritem, parent, false);
		} else {
		    itemWrap = (ViewGroup)convertView;
		}
		
		final boolean selected = this.owner.itemNames[position].equals(this.owner.selectedName);
		
		ImageView imageView = null;
		TextView textView = null;
		
		imageView = (ImageView) itemWrap.findViewById(R.id.image);
		imageView.setImageDrawable(this.owner.itemIcons[position]);
		
		textView = (TextView) itemWrap.findViewById(R.id.text);
		textView.setText(this.owner.itemLabels[position]);
		textView.setTextColor(this.owner.itemTextColors[position]);
		
		ListView l = null;

		
		// With both a content container and a last title set, the checked row follows lastTitle
		// (container list mode) or selectedName; otherwise it follows selectedName.
		if (this.owner.contentContainer != null && this.owner.lastTitle != null)
		{
		    if (useContainerList) {
	            l = (ListView) this.owner.contentContainer.findViewById(R.id.drawer_list);
		    } else {
		        l = this.owner.drawerList;
		    }
		    
            if (!useContainerList && selected || useContainerList && this.owner.itemNames[position].equals(this.owner.lastTitle)) {
                // ListView positions count header views first, so with one header, adapter
                // position 2 is list row 3.
                l.setItemChecked(this.owner.drawerList.getHeaderViewsCount() + position, true);
                imageView.setImageState(NavigationDrawer.checkedState, true);
            } else {
                l.setItemChecked(this.owner.drawerList.getHeaderViewsCount() + position, false);
                imageView.setImageState(NavigationDrawer.uncheckedState, true);
            }
		}
		else if (selected) {
			this.owner.drawerList.setItemChecked(this.owner.drawerList.getHeaderViewsCount() + position, true);
			imageView.setImageState(NavigationDrawer.checkedState, true);
		} else {
			this.owner.drawerList.setItemChecked(this.owner.drawerList.getHeaderViewsCount() + position, false);
			imageView.setImageState(NavigationDrawer.uncheckedState, true);
		}
		
		View splitLine = itemWrap.findViewById(R.id.drawer_divider);
		
		TextView noIconView = (TextView) itemWrap.findViewById(R.id.text_no_icon);
		noIconView.setTextColor(this.owner.itemTextColors[position]);
		// Entries without an icon hide the icon, the main label and the divider, and show the
		// label in the separate no-icon text view.
		if (this.owner.itemIcons[position] == null) {
		    imageView.setVisibility(View.GONE);
		    textView.setVisibility(View.GONE);
		    if (splitLine != null) splitLine.setVisibility(View.GONE);
		    
	        noIconView.setText(this.owner.itemLabels[position]);
	        noIconView.setVisibility(View.VISIBLE);
		} else if (convertView != null) {
		    imageView.setVisibility(View.VISIBLE);
		    textView.setVisibility(View.VISIBLE);
		    if (splitLine != null) splitLine.setVisibility(View.VISIBLE);
		    
		    noIconView.setVisibility(View.GONE);
		}
		
		if (this.owner.itemBackgrounds[position] != null) {
		    // A new drawable from the constant state gives each row its own instance instead of
		    // attaching one drawable object to several views.
		    itemWrap.setBackgroundDrawable(this.owner.itemBackgrounds[position].getConstantState().newDrawable());
		} else {
		    itemWrap.setBackgroundResource(R.drawable.haf_draweritem_background);
		}
		
		return itemWrap;
	}
}
