/*
 * Hosts a tab view as a screen and forwards menu handling to whichever tab page is current. The
 * first constructor takes a layout id and a display mode. The second uses the default tab layout
 * with text mode and stores the tab definitions. onCreateView inflates the layout, sets it up with
 * the child fragment manager, and passes in the definitions, the last-tab saving flag and the
 * change listener.
 */
package de.talnolor.ui.editors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.TabEntry;
import de.talnolor.ui.view.MessageDisplayType;
import de.talnolor.ui.view.TabHostView;
import de.talnolor.util.StartupScreenHandler;

import java.util.Arrays;
import java.util.List;

public class TabHostScreen extends TalnolorFragment {
    protected TabHostView tabHost;
    private final int tabLayoutId;
    private final MessageDisplayType tabMode;
    private List<TabEntry> tabDefinitions;
    private TabHost.OnTabChangeListener tabChangeListener;
    /**
     * Passed to the tab view on each onCreateView; starts as true.
     */
    private boolean saveLastTab = true;

    public TabHostScreen(AppEnvironment context, TalnolorFragment screen, int layoutId, MessageDisplayType tabMode) {
        super(context);
        this.tabLayoutId = layoutId;
        this.tabMode = tabMode;
        setCommandListener(new StartupScreenHandler(context, this, screen));
    }

    public TabHostScreen(AppEnvironment context, TalnolorFragment screen, TabEntry... tabDefinitions) {
        this(context, screen, R.layout.haf_view_tabhost, MessageDisplayType.TEXT);
        // A null varargs array leaves tabDefinitions null; otherwise Arrays.asList gives a
        // fixed-size list backed by the array.
        if(tabDefinitions != null)
        {
            this.tabDefinitions = Arrays.asList(tabDefinitions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabHost = (TabHostView) inflater.inflate(tabLayoutId, container, false);
        tabHost.setup(talnolorContext, tabMode, getChildFragmentManager());
        // Focusable in touch mode only when this screen is the app's current fragment.
        tabHost.setFocusableInTouchMode(talnolorContext.getTalnolorApp().getCurrentFragment(true) == this);
        tabHost.setTabDefinitions(this.tabDefinitions);
        tabHost.setSaveLastTab(saveLastTab);
        tabHost.setOnTabChangeListener(tabChangeListener);
        return tabHost;
    }

    @Override
    public View getContentView() {
        // Null until onCreateView has run.
        return tabHost;
    }

    @Override
    public boolean populateMenu(AppEnvironment context, Menu menu) {
        // Delegates to the current tab page when one exists; before the view is created, or when
        // no page is current, falls back to the base behaviour.
        if (tabHost != null && tabHost.getCurrentTabPage() != null) {
            return tabHost.getCurrentTabPage().populateMenu(context, menu);
        }
        return super.populateMenu(context, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same fallback rule as populateMenu.
        if (tabHost != null && tabHost.getCurrentTabPage() != null) {
            return tabHost.getCurrentTabPage().onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
}
