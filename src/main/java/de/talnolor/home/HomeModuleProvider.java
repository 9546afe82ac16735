/*
 * Turns the configured HOME_MODULE name list into HomeModule objects with localized captions,
 * which HomeScreenFragment then hands to HomeModuleAdapter.
 */
package de.talnolor.home;

import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleProvider {
    /**
     * Creates all modules which are set up via brand settings.
     *
     * @return A list with all active modules.
     */
    public List<HomeModule> createModules(Context context) {
        // Result order follows the config order, a name listed twice yields two modules, and an
        // empty array gives an empty list rather than null.
        List<HomeModule> availableModules = new ArrayList<>();

        String[] modules = AppConfig.getInstance().getStringArray("HOME_MODULE", "");
        for (String module : modules) {
            // String switch matching is exact and case-sensitive, and any other name is silently
            // skipped; for example ["TAKE_ME","FOO","MAP"] gives two modules in a non-debug build
            // and one in a debug build.
            switch (module) {
                case "TAKE_ME":
                    availableModules.add(new HomeModule(HomeModuleType.TAKE_ME,
                            context.getString(R.string.haf_home_module_takeme), true));
                    break;
                case "MAP":
                    // the map module is left out in debug builds
                    if (!AndroidUtils.isDebugBuild()) {
                        availableModules.add(new HomeModule(HomeModuleType.MAP,
                                context.getString(R.string.haf_home_module_map), true));
                    }
                    break;
                case "CUSTOMER_LINK":
                    availableModules.add(new HomeModule(HomeModuleType.CUSTOMER_LINK,
                            context.getString(R.string.haf_home_module_customerlink), true));
                    break;
            }
        }

        return availableModules;
    }
}
