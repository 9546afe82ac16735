/*
 * Runnable that switches the app to the named screen stack kept in app.stacksByName. A missing or
 * empty stack is created first: "livemap" gets an empty stack directly, any other name goes
 * through openStack. If the stack is already current and non-empty, it is reset to a single root
 * screen, with fresh screens for the location and livemap stacks. Otherwise the current stack name
 * changes and the stack's top screen, or a new live map, is shown. The mask passed to
 * showFragmentAt depends on the path taken.
 */
package de.talnolor.app;

import java.util.Stack;

import de.talnolor.data.Location2;
import de.talnolor.framework.CurrentPositionMap;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.WebPageScreen;
import de.talnolor.main.LocationResultScreen;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.ui.locationinfo.LocationInfoScreen;
import de.talnolor.util.AndroidUtils;

class ScreenSwitchTask implements Runnable
{
    final TalnolorBaseApp app;
    final String screenName;

    ScreenSwitchTask(TalnolorBaseApp app, String screenName)
    {
        this.app = app;
        this.screenName = screenName;
    }

    @Override
    public void run()
    {
        // In debug builds only, maxStackCount is refreshed from the column count for the target
        // screen.
        if (AndroidUtils.debugEnabled) app.maxStackCount = app.getColumnCountFor(screenName);
        String s1 = screenName;
        int animOnDetachMask;
        Stack<TalnolorFragment> newStack = app.stacksByName.get(s1);
        if (newStack == null || newStack.isEmpty())
        {
            if (s1.equals("livemap"))
            {
                app.stacksByName.put("livemap", newStack = new Stack<>());
                animOnDetachMask = 0;
            }
            else
            {
                app.openStack(s1);
                // A freshly opened non-map stack is shown with mask 0x1; the other creation and
                // lookup paths start from 0.
                animOnDetachMask = 0x1;
            }
            // Re-read from the map so newStack refers to whatever is now registered under the
            // name.
            newStack = app.stacksByName.get(s1);
        }
        else
        {
            animOnDetachMask = 0;
        }
        // Any detail fragment is dropped on every switch, whichever branch follows.
        app.detailFragment = null;
        if (app.currentStackName != null && app.currentStackName.equals(s1) && !newStack.isEmpty())
        {
            // Stack is already active: restart it from its root screen
            TalnolorFragment v = newStack.get(0);
            // A root web page is reset before the stack is cleared and the root is re-added.
            if (v instanceof WebPageScreen) ((WebPageScreen) v).reset(null, true);
            // After clearing, only v is added back, so the restarted stack holds exactly one
            // screen.
            newStack.clear();

            // For the location stack without a bottom map, the root is replaced by a new screen
            // for a Location2 of type 98; debug builds use LocationResultScreen instead of
            // LocationInfoScreen.
            if (s1.equals("location") && !app.getConfig().isLocationMapBottom())
            {
                Location2 position = new Location2();
                position.setType(98);
                if (AndroidUtils.debugEnabled)
                {
                    v = new LocationResultScreen(app, position, null);
                }
                else
                {
                    v = LocationInfoScreen.create(app, position, null);
                }
                animOnDetachMask = 0x4;
            }
            else if (s1.equals("location") && app.getConfig().isLocationMapBottom() && v instanceof CurrentPositionMap)
            {
                // Only when the root is already a CurrentPositionMap is it replaced by a fresh
                // one; any other root of the location stack is reused unchanged.
                v = new CurrentPositionMap(app, null);
                animOnDetachMask = 0x4;
            }
            else if (s1.equals("livemap"))
            {
                // (re-)start map on top of live map stack
                MapFragment mapView = new MapFragment("livemap", app, null);
                // The live map restarts with a new MapFragment zoomed to its overview; roots of
                // other stacks are reused as they were.
                v = mapView;
                mapView.zoomToOverview();
            }
            newStack.add(v);

            app.showFragmentAt(v, animOnDetachMask);
        }
        else
        {
            // The old name is kept so openStackWithArg receives both the previous and the new
            // stack name.
            String oldStackName = app.currentStackName;
            app.currentStackName = s1;
            app.openStackWithArg(oldStackName, app.currentStackName);
            // Map reattachment is suppressed exactly when the new stack is an info stack.
            app.suppressMapReattach = app.isInfoStack(app.currentStackName);
            TalnolorFragment v;
            // An empty live map stack, for example one just created above, triggers trimMapStacks
            // and gets a new overview map as its only screen.
            if (s1.equals("livemap") && newStack.isEmpty())
            {
                // entering live map stack freshly
                app.trimMapStacks();
                // start new map on top of live map stack
                MapFragment mapView = new MapFragment("livemap", app, null);
                v = mapView;
                mapView.zoomToOverview();
                newStack.add(v);
            }
            else if (!newStack.isEmpty())
            {
                // An existing stack resumes at its top screen without being changed, using mask 2.
                v = newStack.peek();
                animOnDetachMask = 2;
            }
            else
            {
                // An empty non-map stack leaves nothing to show, so null is passed on.
                v = null;
            }
            // The 0x10000 bit is added only on this stack-change path, never on the restart path.
            app.showFragmentAt(v, 0x10000 | animOnDetachMask);
        }
    }
}
