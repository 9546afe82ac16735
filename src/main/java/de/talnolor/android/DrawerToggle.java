/*
 * Drawer toggle that keeps its NavigationDrawer informed of the drawer state. It redraws the
 * drawer list on each state change and raises the drawer view above its siblings while it slides.
 */
package de.talnolor.android;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.widget.ListView;

import de.talnolor.android.vvw.R;

public class DrawerToggle extends ActionBarDrawerToggle
{
	final NavigationDrawer navigation;
	DrawerLayout drawerLayout;

    public DrawerToggle(NavigationDrawer navigation, Activity app, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes)
    {
	    super(app, drawerLayout, drawerImageRes, openDrawerContentDescRes);
	    this.navigation = navigation;
	    this.drawerLayout = drawerLayout;
    }

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
    {
	    super.onDrawerSlide(drawerView, slideOffset);
	    // Bringing the sliding drawer to the front keeps it drawn above the content; requestLayout
	    // applies the new child order.
	    drawerLayout.bringChildToFront(drawerView);
	    drawerLayout.requestLayout();

    }

	@Override
	public void onDrawerStateChanged(int newState)
    {
	    super.onDrawerStateChanged(newState);
	    navigation.drawerState = newState;
	    
	    final ListView l = (ListView)drawerLayout.findViewById(R.id.drawer_list);
	    
	    // Redrawing the rows lets DrawerItemAdapter re-evaluate the checked states after the
	    // change.
	    l.invalidateViews();
    }
}
