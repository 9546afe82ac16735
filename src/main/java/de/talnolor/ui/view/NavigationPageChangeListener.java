/*
 * Marker interface adding nothing to ViewPager.OnPageChangeListener, giving navigation page
 * listeners their own type.
 */
package de.talnolor.ui.view;

import android.support.v4.view.ViewPager;

public interface NavigationPageChangeListener extends ViewPager.OnPageChangeListener {

}
