/*
 * A screen that hosts several TalnolorFragment screens behind a row of horizontally scrollable
 * tabs, with one title per screen. The constructor checks the arrays, inflates the tab layout and
 * calls setTabs, which restores the last chosen tab from the "tabhost" store, rebuilds the TabHost
 * and selects a tab. Each tab change goes through onTabChanged, which puts the chosen screen into
 * the container contentViewId once this fragment is added, scrolls its tab into view and stores
 * its index. Back, menu and option item calls go to the current tab's screen.
 */
package de.talnolor.framework;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import de.talnolor.android.ActivityResultListener;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;

public class TabFragment extends TalnolorFragment implements TabHost.OnTabChangeListener, ActivityResultListener {

    /**
     * tabTitles[i] labels tabs[i]; the constructor requires both arrays to be non-null, non-empty
     * and of equal length.
     */
    private String[] tabTitles;
    private TalnolorFragment[] tabs;
    TabHost tabHost;

    /**
     * Index into tabs that every delegating method reads.
     */
    private int currentTab;
    private ViewGroup contentView;
    /**
     * Container the current tab's screen is placed in; setContentViewId changes it for later tab
     * changes.
     */
    private int contentViewId = R.id.content_field_view2;

    public TabFragment(AppEnvironment environment, TalnolorFragment[] tabs, String[] tabTitles) {
        super(environment);

        if (tabs == null || tabTitles == null) {
            throw new IllegalArgumentException("Tab array null!");
        } else if (tabs.length == 0) {
            throw new IllegalArgumentException("Tab array not filled!");
        } else if (tabs.length != tabTitles.length) {
            throw new IllegalArgumentException("Tab/String arrays not equal!");
        }

        setLayoutId(R.layout.haf_mainview_tab_scrollview_content);

        contentView = (LinearLayout) talnolorContext.getTalnolorApp().getLayoutInflater().inflate(R.layout.haf_tab_fragment, null);

        tabHost = (TabHost) contentView.findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.setOnTabChangedListener(this);

        View warning = new TabHostAttachView(this, environment.getContext());
        // Added with a 0 by 0 size so it takes no room in the layout.
        warning.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        contentView.addView(warning);

        HorizontalScrollView hscr = ((HorizontalScrollView) contentView.findViewById(R.id.tabhorizontal));
        hscr.setFillViewport(true);

        // -1 makes setTabs restore the tab stored for these titles.
        setTabs(-1, tabs, tabTitles);
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
        tabHost.setCurrentTab(currentTab);
    }

    public void setTabs(int currentTab, TalnolorFragment[] tabs, String[] tabTitles) {
        this.tabs = tabs;
        this.tabTitles = tabTitles;

        if (currentTab == -1) {
            KeyValueStore store = KeyValueStore.open(talnolorContext.getContext(), "tabhost");
            // The key is all titles joined, e.g. "Map" and "List" give "MapList", so each tab set
            // keeps its own choice.
            String key = "";
            for (int i = 0; i < this.tabTitles.length; i++) {
                key += this.tabTitles[i];
            }
            String st = store.getString(key);
            try {
                // A missing or non-numeric value makes parseInt throw, which falls back to tab 0.
                int i = Integer.parseInt(st);
                currentTab = i;

            } catch (Exception ex) {
                currentTab = 0;
            }
            if (currentTab < 0 || currentTab >= tabTitles.length) {
                currentTab = 0;
            }
        }

        // Old tabs are removed first so repeated calls don't pile up tabs; ids "tab0", "tab1", ...
        // are what onTabChanged maps back to indexes.
        tabHost.clearAllTabs();
        for (int i = 0; i < this.tabs.length; i++) {
            this.tabs[i].setParentFragment(this);
            View tv = createTabView(talnolorContext.getContext(), this.tabTitles[i]);
            tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(tv).setContent(new ScreenTabContentFactory(this, talnolorContext.getContext())));
        }

        setCurrentTab(currentTab);
    }

    private View createTabView(Context context, String tab) {
        View view = LayoutInflater.from(context).inflate(R.layout.haf_tab, null);
        TextView tv = ((TextView) view.findViewById(R.id.label));
        tv.setText(tab);
        return view;
    }

    @Override
    public void prepareContent() {
        // nothing to do in tab host itself
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public boolean handleBack() {
        return tabs[currentTab].handleBack();
    }

    @Override
    public void onTabChanged(String tabId) {
        // An id matching no tab leaves currentTab unchanged.
        for (int i = 0; i < tabs.length; i++) {
            if (tabId.equals("tab" + i)) {
                currentTab = i;
                break;
            }
        }

        scrollToTab(currentTab);

        // The screen is swapped in only while this fragment is added and the tab's screen isn't
        // yet, and the menu is rebuilt so it shows the new tab's commands.
        if (isAdded()) {
            if (!tabs[currentTab].isAdded()) {
                FragmentTransaction trans = talnolorContext.getTalnolorApp().getSupportFragmentManager().beginTransaction();
                trans.replace(contentViewId, tabs[currentTab]);
                trans.commitAllowingStateLoss();
                talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
            }
        }

        // Stored under the same joined-titles key that setTabs reads.
        KeyValueStore store = KeyValueStore.open(talnolorContext.getContext(), "tabhost");
        String store_key = "";

        for (int i = 0; i < tabTitles.length; i++) {
            store_key += tabTitles[i];
        }

        store.put(store_key, "" + currentTab);
    }

    /**
     * @param resourceId the resource id of the container the current tab's fragment is placed in
     */
    public void setContentViewId(int resourceId) {
        contentViewId = resourceId;
    }

    public TalnolorFragment getCurrentScreen() {
        return tabs[currentTab];
    }

    @Override
    public boolean populateMenu(AppEnvironment appEnvironment, Menu menu) {
        return tabs[currentTab].populateMenu(appEnvironment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return tabs[currentTab].onOptionsItemSelected(item);
    }

    @Override
    public void markResumed() {
        super.markResumed();
        scrollToTab(currentTab);
    }

    @Override
    public void onSubFragmentChanged(TalnolorFragment fragment) {
        // A change of this fragment itself is not passed on.
        if (fragment != this) {
            getCurrentScreen().onSubFragmentChanged(fragment);
            super.onSubFragmentChanged(fragment);
        }
    }

    public void scrollToTab(final int tabNo) {
        tabHost.setCurrentTab(tabNo);

        TabWidget tw = tabHost.getTabWidget();
        HorizontalScrollView hs = (HorizontalScrollView) contentView.findViewById(R.id.tabhorizontal);
        final int minWidth = hs.getWidth();
        // Centres the tab: with a 400 px wide scroll view and a tab at left 500, width 120, this
        // gives 500 + 60 - 200 = 360; a first tab at 0 gives -140, clamped to 0 below.
        int minScrollPos = tw.getChildAt(tabNo).getLeft() + (tw.getChildAt(tabNo).getWidth() / 2) - (minWidth / 2);
        if (minScrollPos < 0) {
            minScrollPos = 0;
        }
        hs.smoothScrollTo(minScrollPos, 0);
    }

}
