/*
 * Gives every tab, whatever its tag, an empty View with zero minimum width and height. The tabs
 * therefore act only as labels and draw no content of their own.
 */
package de.talnolor.framework;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class ScreenTabContentFactory implements TabHost.TabContentFactory {

    private final Context context;
    final TabFragment screen;

    public ScreenTabContentFactory(TabFragment screen, Context ctx) {
        this.screen = screen;
        context = ctx;
    }

    @Override
    public View createTabContent(String tag) {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
