/*
 * Adds a legend command to a tile map screen and opens the legend page when it fires. The
 * constructor builds an info command with the legend title and stores it on the screen. onCommand
 * catches that command while the screen has a legend URL and shows the URL in a web page screen.
 * It hands every other command to the superclass.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.WebPageScreen;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StartupScreenHandler;
import de.talnolor.app.AppEnvironment;

class LegendAction extends StartupScreenHandler {

    final TileMapScreen screen;
    private TalnolorFragment fragment;

    public LegendAction(TileMapScreen screen, AppEnvironment ctx,
            TalnolorFragment parent, TalnolorFragment mapParent) {
        super(ctx, parent, mapParent);
        this.screen = screen;
        this.fragment = mapParent;
        String title = ctx.getContext().getString(R.string.haf_title_legend_page);
        // The command lives on the screen so that onCommand can recognise it by reference, not by
        // title.
        screen.action = new ActionCommand(title, ActionCommand.TYPE_INFO, 1);
        screen.action.setIconResId(R.drawable.haf_action_info);
    }

    @Override
    public void onCommand(ActionCommand action, TalnolorFragment src) {
        // Other commands, or this one while legendUrl is null, fall through to the superclass.
        if (action == this.screen.action && this.screen.legendUrl != null) {
            String title = screen.talnolorContext.getContext().getString(R.string.haf_title_legend_page);
            // In debug mode, outside the "location" search mode, the page opens over the map
            // parent fragment; otherwise it opens over the screen itself.
            if (AndroidUtils.debugEnabled && !"location".equals(screen.talnolorContext.getTalnolorApp().getSearchMode())) {
                WebPageScreen webPageScreen = new WebPageScreen(screen.talnolorContext, this.fragment,
                        screen.legendUrl, title, false);
                screen.talnolorContext.getTalnolorApp().showScreen(webPageScreen, this.fragment, 7);
            } else {
                WebPageScreen webPageScreen = new WebPageScreen(screen.talnolorContext, screen, screen.legendUrl,
                        title, false);
                screen.talnolorContext.getTalnolorApp().showScreen(webPageScreen, screen, 7);
            }
        } else {
            super.onCommand(action, src);
        }

    }
}
