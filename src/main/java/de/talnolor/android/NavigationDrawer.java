/*
 * Drives the app's side navigation drawer. The constructor loads item names, labels, icons,
 * backgrounds and text colors from resources into parallel arrays. setup then wires them to the
 * drawer ListView through DrawerItemAdapter, a header view and a DrawerToggle. The selected item
 * name is the shared state: selectItem updates it and the action bar title, DrawerItemAdapter
 * reads it to mark rows checked, and onItemClick turns a tap into selectItem plus a call to the
 * StringFilter listener. The lock, indicator and drawerLocked flags combine in updateDrawerLock to
 * decide whether the drawer can be swiped open.
 */
package de.talnolor.android;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

/**
 * This class controls the NavigationDrawer.
 */
@SuppressWarnings("unchecked")
public class NavigationDrawer implements
	AdapterView.OnItemClickListener
{
	private ActionBar actionBar;
	protected TalnolorBaseApp app;
	private ActionBarDrawerToggle drawerToggle;
	protected DrawerLayout drawerLayout;
	protected ListView drawerList;
	protected ViewGroup drawerContainer;

	/**
	 * Parallel arrays indexed by drawer position: itemNames identify the entries, and the others
	 * supply what DrawerItemAdapter shows at the same index.
	 */
	protected String[] itemNames;
	/**
	 * Name of the checked entry; setup starts it at the first item name.
	 */
	protected String selectedName;
	String[] itemLabels;
	Drawable[] itemIcons;
	Drawable[] itemBackgrounds;
	ColorStateList[] itemTextColors;
	
	protected StringFilter listener;
	
	/**
	 * State sets applied to icon drawables; the negated attribute matches drawables that are not
	 * checked.
	 */
	protected static final int[] checkedState = { android.R.attr.state_checked };
	protected static final int[] uncheckedState = { -android.R.attr.state_checked };

	/**
	 * Title set through setTitle; when non-empty it takes precedence over the selected item's
	 * label.
	 */
	private String customTitle;
	/**
	 * Combined with showIndicator in updateDrawerLock; the separate locked flag bypasses that
	 * logic completely.
	 */
	private boolean drawerLocked = true;
	protected boolean active = true;
	private boolean locked = false;
	private boolean showIndicator = true;

    /**
     * lastTitle and contentContainer are read by DrawerItemAdapter to choose the checked row;
     * drawerState is written by DrawerToggle on every drawer state change.
     */
    protected String lastTitle = null;
    protected ViewGroup contentContainer = null;
    protected int drawerState = DrawerLayout.STATE_IDLE;
    
	public NavigationDrawer(
			TalnolorBaseApp app,
			int navigationItemsRsrc,
			int labelsRsrc,
			int iconsRsrc,
			StringFilter listener)
	{
		String[] _itemNames;
		String[] _labels;
		TypedArray _icons;
		
		String[] labels;
		Drawable[] icons;
		Drawable[] backgrounds;
		ColorStateList[] textColors;

		_itemNames = app.getContext().getResources().getStringArray(navigationItemsRsrc);
		_labels = app.getContext().getResources().getStringArray(labelsRsrc);
		_icons = app.getContext().getResources().obtainTypedArray(iconsRsrc);
		
		labels = new String[_labels.length];
		icons = new Drawable[_icons.length()];
		for (int i = 0; i < _icons.length(); i++) {
			labels[i] = _labels[i];
			icons[i] = _icons.getDrawable(i);
		}
		_icons.recycle();

		// The background array is sized by item count; a resource with fewer entries leaves
		// trailing slots null, which DrawerItemAdapter replaces with the default background.
		_icons = app.getResources().obtainTypedArray(R.array.haf_nav_backgrounds);
		backgrounds = new Drawable[_itemNames.length];
		for (int i = 0; i < _icons.length(); i++) {
			backgrounds[i] = _icons.getDrawable(i);
		}
		_icons.recycle();
		
		_icons = app.getResources().obtainTypedArray(R.array.haf_nav_textcolors);
		// An empty color resource yields a zero-length array, which setup replaces with one
		// default color per item; a shorter non-empty one leaves the remaining slots null.
		if (_icons.length() == 0) {
			textColors = new ColorStateList[0];
		} else {
    		textColors = new ColorStateList[_itemNames.length];
    		for (int i = 0; i < _icons.length(); i++) {
    			textColors[i] = _icons.getColorStateList(i);
    		}
		}
		_icons.recycle();

		setup(app, _itemNames, labels, icons, backgrounds, textColors, listener);
	}
	
	private void setup(TalnolorBaseApp app, String[] itemNames, String[] labels, Drawable[] icons, Drawable[] backgrounds, ColorStateList[] textColors, StringFilter listener)
	{
		this.app = app;
		this.actionBar = this.app.getSupportActionBar();
		this.listener = listener;
		this.itemNames = itemNames;
		// The first item starts selected, so the selectItem call further down with this same name
		// returns without doing anything.
		this.selectedName = itemNames[0];
		
		this.itemLabels = labels;
		this.itemIcons = icons;
		this.itemBackgrounds = backgrounds;
		this.itemTextColors = textColors;
        // Without configured colors, every item shares the haf_drawer_text color state list.
        if (this.itemTextColors.length != 0) {
        } else {
            ColorStateList textColor = this.app.getResources().getColorStateList(R.color.haf_drawer_text);
            this.itemTextColors = new ColorStateList[itemNames.length];
            for (int i = 0 ; i < itemNames.length ; i++)
            {
                this.itemTextColors[i] = textColor;
            }
        }
		
		//Android Widgets
		this.drawerLayout = (DrawerLayout) this.app.findViewById(R.id.drawer_layout);
		this.drawerList = (ListView) this.app.findViewById(R.id.drawer_list);
		this.drawerContainer = (ViewGroup) this.app.findViewById(R.id.left_drawer);

		// Needs drawerContainer, so it must run after the views are looked up.
		updateDrawerWidth();

		//Toggle fuer Drawer-Status
		this.drawerToggle = new DrawerToggle(this, this.app, this.drawerLayout, R.string.haf_nav_descr_showdrawer, 0);

		final DrawerItemAdapter adapter = new DrawerItemAdapter(this, this.app);

		// The header is added only once, so a repeated setup on the same list does not stack
		// headers; click and check positions are offset by this header count.
		if (this.drawerList.getHeaderViewsCount() == 0) {
        	final LayoutInflater inf = LayoutInflater.from(app);
        	View header = inf.inflate(R.layout.haf_drawer_head, this.drawerList, false);
        	this.drawerList.addHeaderView(header, null, false);
        }

		this.drawerList.setAdapter(adapter);
		this.drawerList.setOnItemClickListener(this);

        //Setup action bar for drawer
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		this.drawerLayout.setDrawerListener(this.drawerToggle);
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		this.actionBar.setHomeButtonEnabled(true);

		// customTitle is still null when setup runs from the constructor, so the title comes from
		// the selected item's label.
		if (this.customTitle != null && this.customTitle.length() > 0) {
			this.showTitle(this.customTitle);
			
		} else if (this.selectedName != null) {
			List<String> list = Arrays.asList(this.itemNames);
			int num = list.indexOf(this.selectedName);
			
			this.showTitle(this.itemLabels[num]);
		}
		
		if (this.selectedName != null) {
			this.selectItem(this.selectedName);
		}

		// Aligns the toggle indicator with the drawer's current open or closed state.
		this.drawerToggle.syncState();
		this.drawerList.invalidate();
	}

	private void updateDrawerWidth()
    {
        ViewGroup.LayoutParams params = drawerContainer.getLayoutParams();
        int increment = app.getResources().getDimensionPixelSize(R.dimen.haf_android_default_increment);
        int windowWidth = this.app.getWindowManager().getDefaultDisplay().getWidth();
        int actionBarHeight = ViewUtils.getActionBarHeight(this.app);
        
        TypedValue outValue = new TypedValue();
        app.getResources().getValue(R.dimen.haf_android_drawer_defincr_multiplier, outValue, true);
        
        // Width is increment times the multiplier, capped so an action bar height of screen stays
        // uncovered; for example increment 56 px times 5 is 280, but a 320 px screen with a 56 px
        // bar gives min(264, 280) = 264.
        params.width = Math.min(windowWidth - actionBarHeight, (int)(increment * outValue.getFloat()));
        drawerContainer.requestLayout();
    }

    protected void showTitle(String title)
	{
		// Show the title only outside of list navigation mode
		if (actionBar.getNavigationMode() != ActionBar.NAVIGATION_MODE_LIST && !this.locked) {
			actionBar.setTitle(title);
		}
	}

	public void setShowIndicator(boolean show)
	{
		this.showIndicator = show;
		this.updateDrawerLock();
	}
	
	/**
	 * lock the nav menu hide hamburger
	 */
	public void lock() {
		// Once locked is set, updateDrawerLock returns early, so setShowIndicator and
		// setDrawerLocked only record their flags.
		this.locked = true;
		this.drawerToggle.setDrawerIndicatorEnabled(false);
        // Keeps the drawer closed and ignores swipes from the start edge.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
	}

	public boolean isLocked() {
		return this.locked;
	}

	public boolean selectMenuItem(MenuItem item)
	{
		// The action bar home/up should open or close the drawer.
		if (this.drawerToggle != null) {
			// Returns true when the toggle handled the home button, so callers can stop further
			// menu handling.
			return this.drawerToggle.onOptionsItemSelected(item);
		}
		return false;
	}

	private void updateDrawerLock()
	{
		if (this.drawerLayout == null || this.drawerToggle == null) return;
		if (this.locked) return;
		
		// The drawer is locked closed only when the indicator is hidden and drawerLocked is false;
		// every other combination unlocks it.
		if (!this.showIndicator && !this.drawerLocked) {
			this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		} else {
			this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
		this.drawerToggle.setDrawerIndicatorEnabled(this.showIndicator);
	}

	/**
	 * Passes a configuration change on to the drawer toggle.
	 */
	public void passConfigurationChange(Configuration newConfig) 
	{
		if (this.drawerToggle != null) {
			this.drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Method to set a custom AppBar title
	 */
	public void setTitle(String newTitle) {
		this.customTitle = newTitle;

		if (this.actionBar != null && this.customTitle != null && this.customTitle.length() > 0) {
			this.actionBar.setTitle(newTitle);
		} else if (this.actionBar != null && (this.customTitle == null || this.customTitle.length() == 0)) {

			// This fallback requires selectedName to be one of itemNames, since indexOf returns -1
			// otherwise.
			List<String> list = Arrays.asList(this.itemNames);
			int num = list.indexOf(this.selectedName);
			
			String label = this.itemLabels[num];
			this.actionBar.setTitle(label);
		}
	}

	public void selectItem(String name)
	{
		// Nothing happens when the name is already selected or the list is missing. An unknown
		// name leaves selectedName unchanged and shows the custom title or else the app name.
		if (this.drawerList != null && !name.equals(this.selectedName)) {
			String label = "";
			
			for (int i = 0; i < this.itemNames.length; i++) {
				if (this.itemNames[i].equals(name)) {
					this.selectedName = name;
					label = this.itemLabels[i];
				}
			}

			final TalnolorFragment fragment = this.app.getCurrentFragment();
			
			// The title is left alone while the current fragment is shown as a dialog.
			if (fragment == null || !fragment.getShowsDialog()) {
				if(this.customTitle != null && this.customTitle.length() > 0){
					showTitle(this.customTitle);
				} else if (label.length() > 0) {
					showTitle(label);
				} else {
					showTitle(this.app.getResources().getString(R.string.haf_app_name_action));
				}
			}
			// Redraws the rows so DrawerItemAdapter moves the checked mark.
			this.drawerList.invalidateViews();
		}
	}

	public void closeDrawer()
	{
		if (this.isDrawerOpen()) {
			this.drawerLayout.closeDrawer(this.drawerContainer);
		}
	}

	public boolean isDrawerOpen()
	{
		return (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(this.drawerContainer));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Position 0 is the header row added in setup and is ignored; with one header, list
		// position 3 maps to itemNames[2].
		if (this.drawerLayout != null && this.drawerList != null && this.itemNames != null && position != 0) {
			int viewPos = position - this.drawerList.getHeaderViewsCount();
			drawerLayout.closeDrawer(drawerContainer);
			// Tapping the already selected entry only closes the drawer and does not notify the
			// listener.
			if (!selectedName.equals(this.itemNames[viewPos])) {
				this.selectItem(this.itemNames[viewPos]);
				// The listener runs after selectItem, so selectedName already holds the new name.
				this.listener.accept(this.itemNames[viewPos]);
			}
		}
	}
	
	public void syncDrawer()
	{
		// Requires setup to have run, since drawerToggle and drawerList are used without null
		// checks.
		this.drawerToggle.syncState();
		this.drawerList.invalidateViews();
	}

	public void setDrawerLocked(boolean locked) {
		this.drawerLocked = locked;
		this.updateDrawerLock();
	}

	public void enable() 
	{
		this.active = true;
	}

	public void disable() 
	{
		this.active = false;
	}
	
}
