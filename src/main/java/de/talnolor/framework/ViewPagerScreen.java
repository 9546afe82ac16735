/*
 * Hosts a set of TalnolorFragment pages in a ViewPager and forwards back handling, menu building
 * and option selection to the page at currentPage. prepareContent inflates the layout once and
 * wires the adapter and the page listener; setCurrentPage, showPages and hidePages act on that
 * pager. pages must be filled before any forwarding call, because each one indexes
 * pages[currentPage].
 */
package de.talnolor.framework;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.android.ActivityResultListener;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

/**
 * TalnolorFragment implementation for hosting ViewPager screens
 */
public class ViewPagerScreen extends TalnolorFragment implements ViewPager.OnPageChangeListener, ActivityResultListener {

    private ViewPager viewPager;
    TalnolorFragment[] pages;
    private ViewGroup container;
    private int currentPage;
    private PageSelectionListener pageListener;
    boolean pagesHidden;

    /**
     * Sets the index of the currently displayed page.
     */
    public void setCurrentPage(final int page) {
        // Before prepareContent has run, the index is only stored; prepareContent applies it later
        // through setCurrentItem.
        currentPage = page;
        if (viewPager != null) {
            // Also unhides the pages, since a hidden adapter reports zero items and the index
            // would not apply.
            pagesHidden = false;
            viewPager.getAdapter().notifyDataSetChanged();
            viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public void prepareContent() {
        // The null check makes inflation happen only once; later calls keep the existing view,
        // pager and adapter.
        if (container == null) {

            final ViewPagerAdapter adapter;

            final LayoutInflater inflater =
                    talnolorContext.getTalnolorApp().getLayoutInflater();
            container = (LinearLayout) inflater.inflate(R.layout.haf_viewpager_fragment, null);
            viewPager = (ViewPager) container.findViewById(R.id.viewpager);
            viewPager.setOnPageChangeListener(this);
            adapter = new ViewPagerAdapter(this, talnolorContext.getTalnolorApp().getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    public View getContentView() {
        return container;
    }

    @Override
    public boolean handleBack() {
        return pages[currentPage].handleBack();
    }

    @Override
    public boolean populateMenu(AppEnvironment app, Menu menu) {
        return pages[currentPage].populateMenu(app, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return pages[currentPage].onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages already added to the fragment manager are paused or resumed, and the old page
        // is paused before currentPage moves. For example, swiping from 0 to 1 pauses page 0, then
        // resumes page 1.
        if (pages[currentPage].isAdded()) {
            pages[currentPage].markPaused();
        }
        currentPage = position;
        if (pages[currentPage].isAdded()) {
            pages[currentPage].markResumed();
        }
        if (pageListener != null) {
            pageListener.onPageSelected(currentPage);
        }
    }

    public void showPages() {
        pagesHidden = false;
        // showPages and hidePages dereference viewPager, so they need prepareContent to have run
        // first.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void hidePages() {
        pagesHidden = true;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    protected ViewPagerScreen() {
        super(null);
    }
}
