/*
 * On each count change, walks the fling handler's items and calls onScrolledIntoView for each one
 * whose view overlaps the scroll view's visible range.
 */
package de.talnolor.framework;

import android.view.View;

import de.talnolor.main.IntHandler;

class ScrollVisibilityListener implements IntHandler
{
    final FlingHandler handler;

    ScrollVisibilityListener(FlingHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onCountChanged(int value)
    {
        for (int index = 0; index < handler.items.size(); index++)
        {
            DeviceUtils item = handler.items.elementAt(index);
            View view = item.getView();
            // notify only items whose view lies inside the visible scroll area
            if (view != null && view.getBottom() > handler.scrollView.getScrollY() && view.getTop() < handler.scrollView.getScrollY() + handler.scrollView.getHeight())
            {
                item.onScrolledIntoView();
            }
        }

    }
}
