/*
 * Keeps a TabHost strip and a ViewPagerScreen on the same index, with currentTab as the shared
 * position. Tab clicks arrive in onTabChanged and move the pager, while swipes arrive in
 * onPageSelected and move the tab strip. Back, menu and sub-fragment events go to the fragment of
 * the current tab. On pause, the current index is saved to the "tabhost" store under a key built
 * from the tab titles.
 */
package de.talnolor.framework;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import de.talnolor.android.ActivityResultListener;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;

public class PageSelectionListener extends TalnolorFragment implements TabHost.OnTabChangeListener, ActivityResultListener {

    private String[] tabTitles;
    private TalnolorFragment[] tabs;
    private TabHost tabHost;

    private ViewPagerScreen pagerScreen;
    private int currentTab;
    private ViewGroup contentView;

    protected PageSelectionListener() {
        super(null);
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
        tabHost.setCurrentTab(currentTab);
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
        for (int i = 0; i < tabs.length; i++) {
            // Tab ids are matched as "tab" plus the index, so "tab2" selects index 2. An id that
            // matches nothing leaves currentTab unchanged.
            if (tabId.equals("tab" + i)) {
                currentTab = i;
                break;
            }
        }
        scrollToTab(currentTab);
        pagerScreen.setCurrentPage(currentTab);
    }

    /**
     * The pager was swiped to {@code page}: the tab strip follows (tab index and page index
     * correspond one to one).
     */
    public void onPageSelected(int page) {
        // The page != currentTab check stops a loop. onTabChanged sets currentTab before moving
        // the pager, so a page callback caused by that move changes nothing.
        if (tabs != null && page >= 0 && page < tabs.length && page != currentTab) {
            currentTab = page;
            if (tabHost != null && contentView != null) {
                scrollToTab(page);
            }
        }
    }

    public ViewPagerScreen getPagerScreen() {
        return pagerScreen;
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

    public void scrollToTab(final int tabNo) {
        tabHost.setCurrentTab(tabNo);

        TabWidget tw = tabHost.getTabWidget();
        HorizontalScrollView hs = (HorizontalScrollView) contentView.findViewById(R.id.tabhorizontal);

        final int minWidth = hs.getWidth();
        // Centres the chosen tab in the scroll view by taking the tab centre minus half the
        // visible width. For example, a tab at left 400 with width 100 in a 300-wide view gives
        // 400 + 50 - 150 = 300. Tabs near the left edge give a negative value, which is clamped to
        // 0.
        int minScrollPos = tw.getChildAt(tabNo).getLeft() + (tw.getChildAt(tabNo).getWidth() / 2) - (minWidth / 2);
        if (minScrollPos < 0) {
            minScrollPos = 0;
        }
        hs.smoothScrollTo(minScrollPos, 0);
    }

    @Override
    public void markPaused() {
        super.markPaused();
        // The key joins all titles in order, the same scheme TabFragment uses.
        KeyValueStore store = KeyValueStore.open(getContext(), "tabhost");
        // For example, titles "A" and "B" give the key "AB". Two tab hosts with identical titles
        // therefore share one saved index.
        String store_key = "";

        for (int i = 0; i < tabTitles.length; i++) {
            store_key += tabTitles[i];
        }

        store.put(store_key, "" + currentTab);
    }

    @Override
    public void onSubFragmentChanged(TalnolorFragment fragment) {
        // Notifications about this fragment itself are dropped. Any other fragment goes first to
        // the current tab and then to the superclass.
        if (fragment != this) {
            tabs[currentTab].onSubFragmentChanged(fragment);
            super.onSubFragmentChanged(fragment);
        }
    }
}
