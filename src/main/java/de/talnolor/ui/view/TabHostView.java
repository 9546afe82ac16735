package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.TabEntry;
import de.talnolor.ui.adapter.TabPagerAdapter;

import java.util.List;

/**
 * Custom Tab Host to provide a unified display of Tab Views
 *
 */
public class TabHostView extends TabHost {

    private List<TabEntry> tabDefinitions;
    private TabPagerAdapter pagerAdapter;
    private MessageDisplayType tabDisplayMode;
    private OnTabChangeListener tabChangeListener;
    private AppEnvironment appContext;
    private boolean saveLastTab = true;

    public TabHostView(Context context) {
        super(context);
    }

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TabHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Set the single Tab Entries to display in this tab host.
     * This must be called after setup() has been called.
     *
     * @param tabs the tab entries to display
     */
    public void setTabDefinitions(List<TabEntry> tabs) {
        if (tabs == null) {
            return;
        }

        // Must follow setup(), because addTabs uses the pager adapter and display mode created
        // there.
        this.tabDefinitions = tabs;
        addTabs();

        // The stored tab is keyed by the ordered labels of all tabs, so a different tab set never
        // restores a foreign selection. For example, labels "A" and "B" give the key "tab|A|B".
        KeyValueStore kvStore = KeyValueStore.open(getContext(), "tabhost");
        if (kvStore.containsKey(buildTabKey())) {
            setCurrentTabByTag(kvStore.getString(buildTabKey()));
        }

        // A single tab shows no indicator row.
        if (pagerAdapter.getCount() == 1) {
            getTabWidget().removeAllViews();
        }

    }


    /**
     * The call-one-stop setup method which creates all requires internals
     * and the relationships between the different parts + the underlying view pager.
     *
     * @param displayType enum value to configure if the indicator should be rendered using an icon, a text, or a text and icon.
     */
    public void setup(AppEnvironment appContext, MessageDisplayType displayType, FragmentManager fragmentManager) {
        super.setup();
        this.appContext = appContext;
        this.tabDisplayMode = displayType;
        ViewPager viewPager = (ViewPager) findViewById(R.id.tabpager);
        pagerAdapter = new TabPagerAdapter(fragmentManager, this, viewPager);
        // Hands a listener set before setup(), while no adapter existed, to the new adapter.
        setOnTabChangeListener(tabChangeListener);
    }


    /**
     * Requires setTabDefinitions to have been called.
     */
    private String buildTabKey() {
        String tabKey = "tab";
        for (int i = 0; i < tabDefinitions.size(); i++) {
            tabKey += "|" + tabDefinitions.get(i).getLabel();
        }
        return tabKey;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KeyValueStore kvStore = KeyValueStore.open(getContext(), "tabhost");
        // Saving on: store the current tag, or keep the old entry if there is none. Saving off:
        // drop any stored entry, so the next attach starts on the default tab.
        if (saveLastTab && getCurrentTabTag() != null) {
            kvStore.put(buildTabKey(), getCurrentTabTag());
        } else if (!saveLastTab) {
            kvStore.remove(buildTabKey());
        }
    }

    private void addTabs() {
        for (TabEntry tabDef : tabDefinitions) {
            TabSpec spec = null;
            // TEXT passes 0 as drawable, meaning no icon; ICON shows only the level drawable; any
            // other mode shows text and icon.
            if (tabDisplayMode == MessageDisplayType.TEXT) {
                // The tab tag is the label; the stored tab key and getCurrentTabPage both match on
                // it.
                spec = newTabSpec(tabDef.getLabel())
                        .setIndicator(createTextIndicator(tabDef.getPosition(), 0));
            } else if (tabDisplayMode == MessageDisplayType.ICON) {
                spec = newTabSpec(tabDef.getLabel())
                        .setIndicator(createIconIndicator(tabDef.getLevel()));
            } else {
                spec = newTabSpec(tabDef.getLabel())
                        .setIndicator(createTextIndicator(tabDef.getPosition(), tabDef.getLevel()));
            }
            pagerAdapter.addTab(spec, tabDef.getFragment(), new Bundle());
        }

        // use the tab background drawable for every tab with a title view
        TabWidget tabWidget = getTabWidget();
        // Tabs without a title view, such as icon-only indicators, keep their own background.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View tab = tabWidget.getChildAt(i);
            TextView titleView = (TextView) tab.findViewById(android.R.id.title);
            if (titleView != null) {
                tab.setBackgroundResource(R.drawable.haf_bg_tab);
            }
        }
    }


    protected View createTextIndicator(int textResId, int drawableResId) {

        // Inflated against the tab container for layout params but not attached; the tab host adds
        // it.
        TextView tv = (TextView) appContext.getTalnolorApp().getLayoutInflater().inflate(R.layout.haf_tabhost_indicator_text,
                (ViewGroup) findViewById(android.R.id.tabs), false);
        tv.setText(textResId);

        // only load and set the drawables if there is a valid resId given
        if (drawableResId != 0) {
            Drawable imgDrawable = getResources().getDrawable(drawableResId);
            tv.setCompoundDrawablesWithIntrinsicBounds(imgDrawable, null, null, null);
        }

        return tv;
    }


    protected View createIconIndicator(int drawableResId) {

        ImageView iv = (ImageView) appContext.getTalnolorApp().getLayoutInflater().inflate(R.layout.haf_tabhost_indicator_icon,
                (ViewGroup) findViewById(android.R.id.tabs), false);

        iv.setImageResource(drawableResId);
        return iv;
    }

    public TalnolorFragment getCurrentTabPage() {
        // find the currently activated tab content by its label
        for (int i = 0; i < tabDefinitions.size(); i++) {
            // Matches by label against the current tag; returns null when no tab matches.
            if (tabDefinitions.get(i).getLabel().equals(getCurrentTabTag())) {
                return tabDefinitions.get(i).getTarget();
            }
        }
        return null;
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.tabChangeListener = onTabChangeListener;
        if (pagerAdapter != null) {
            pagerAdapter.setOnTabChangeListener(tabChangeListener);
        }
    }

    public void setSaveLastTab(boolean saveTab) {
        saveLastTab = saveTab;
    }
}
