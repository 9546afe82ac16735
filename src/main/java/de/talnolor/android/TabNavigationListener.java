/*
 * Builds the action bar's tabs from resource arrays and reports tab changes to a StringFilter. The
 * constructor loads titles, resolved subtitles and optional icons. setupTabs then clears any
 * existing tabs and adds one per title, with the subtitle as tab text. Tab positions map back to
 * tabTitles, and selectedTitle keeps the listener from firing for a tab that is already current.
 */
package de.talnolor.android;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.Tab;

import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.framework.ResourceStrings;

public class TabNavigationListener implements ActionBar.TabListener {
    private TalnolorBaseApp app;
    private ActionBar actionBar;
    private String[] tabTitles;
    private String selectedTitle;
    private StringFilter listener;

    public TabNavigationListener(TalnolorBaseApp app, int titlesResID, int subtitlesResID, int iconsResID,
            String selectedTitle, StringFilter listener) {
        String[] titles = app.getContext().getResources().getStringArray(titlesResID);
        String[] subtitles = app.getContext().getResources().getStringArray(subtitlesResID);
        String[] tmpStr = new String[subtitles.length];
        for (int i = 0; i < subtitles.length; i++) {
            tmpStr[i] = ResourceStrings.resolve(subtitles[i]);
        }
        subtitles = tmpStr;

        TypedArray icons;
        Drawable[] iconDrawable;

        // An icons id of -1 means no icons, and the resulting empty array leaves every tab without
        // an icon.
        if (iconsResID != -1) {
            icons = app.getContext().getResources().obtainTypedArray(iconsResID);
            iconDrawable = new Drawable[icons.length()];

            for (int i = 0; i < icons.length(); i++) {
                iconDrawable[i] = icons.getDrawable(i);
            }

            icons.recycle();
        } else {
            iconDrawable = new Drawable[]{};
        }

        setupTabs(app, titles, subtitles, iconDrawable, selectedTitle, listener);
    }

    private void setupTabs(TalnolorBaseApp app, String[] labels, String[] subtitles, Drawable[] icons,
            String selectedTitle, StringFilter listener) {
        this.app = app;
        actionBar = this.app.getSupportActionBar();
        // Existing tabs are removed first, so the new set replaces them rather than being
        // appended.
        actionBar.removeAllTabs();
        this.selectedTitle = selectedTitle;
        this.tabTitles = labels;
        this.listener = listener;

        for (int i = 0; i < labels.length; i++) {
            // Icons are indexed by title position, so when icons are present there must be at
            // least one per title.
            if (icons.length > 0) {
                addTab(labels[i], subtitles[i], icons[i]);
            } else {
                addTab(labels[i], subtitles[i], null);
            }
        }

        // The title display is switched on only if tabs mode is already active.
        if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    private void addTab(String label, String subtitle, Drawable icon) {
        if (actionBar != null) {
            Tab tab = actionBar.newTab().setText(subtitle)
                    .setTabListener(this);

            if (icon != null) {
                tab.setIcon(icon);
            }
            // Only the tab whose title equals selectedTitle is added in the selected state.
            actionBar.addTab(tab, label.equals(selectedTitle));
        }
    }

    public void selectTab(String title) {
        if (tabTitles != null && actionBar != null
                && actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            for (int i = 0; i < tabTitles.length; i++) {
                // The currently selected index is skipped, so requesting the current title does
                // nothing, and an unknown title is ignored.
                if (tabTitles[i].equals(title) && i != actionBar.getSelectedNavigationIndex()) {
                    actionBar.setSelectedNavigationItem(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onTabReselected(Tab tab, FragmentTransaction ft) {
        // Tapping the active tab again asks the app to show the stack named by that tab's title.
        app.showStackByName(tabTitles[tab.getPosition()]);
    }

    @Override
    public void onTabSelected(Tab tab, FragmentTransaction ft) {
        String item = tabTitles[tab.getPosition()];
        // selectedTitle must not be null. A tab that matches it, such as the one added as
        // selected, does not reach the listener.
        if (!selectedTitle.equals(item)) {
            selectedTitle = item;
            listener.accept(item);
        }
    }

    @Override
    public void onTabUnselected(Tab tab, FragmentTransaction ft) {

    }
}
