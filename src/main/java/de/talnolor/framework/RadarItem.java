/*
 * A list item that points an arrow from the device toward a set Location2 and shows the distance
 * or the locating state as its description. update() feeds the location to a
 * LocationHeadingTracker and, from its answers, sets the description (only while the status is
 * visible) and the arrow's heading and visibility, while addArrowView places the one ArrowView
 * into contentView.
 */
package de.talnolor.framework;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.ui.view.ArrowView;
import de.talnolor.util.TextFormatter;

public final class RadarItem extends DeviceUtils
{
    private Location2 location = null;
    private ArrowView arrowView = null;
    private boolean arrowEnabled = true;
    private boolean statusVisible = false;
    private LocationHeadingTracker locator;

    /**
     * arrowBitmap decides where bitmaps goes: to the superclass, or drawn behind the arrow in the
     * ArrowView while the superclass gets null; the description reads "LOCATING_UNKNOWN" until the
     * first update.
     */
    public RadarItem(final AppEnvironment context, final BitmapLoader bitmaps, final String label, final boolean arrowBitmap, final int alpha)
    {
        super(context, arrowBitmap ? bitmaps : null, label);
        setDescription(ResourceStrings.get("LOCATING_UNKNOWN"));
        arrowView = new ArrowView(appContext.getContext());
        if (!arrowBitmap) {
            arrowView.setBitmapBehindArrow(bitmaps);
        }
        arrowView.setAlpha(alpha);
        locator = new LocationHeadingTracker(appContext);
    }

    public void setLocation(final Location2 location)
    {
        this.location = location;
    }

    /**
     * Turns the radar on: the arrow follows the heading towards the location and the status line
     * shows the distance (or the locating state).
     */
    public void setRadarEnabled(final boolean enabled)
    {
        // Sets both flags; setArrowEnabled changes only the one that isSelectable reports, and
        // neither flag hides the arrow in update.
        arrowEnabled = enabled;
        statusVisible = enabled;
    }

    public void setArrowEnabled(final boolean enabled)
    {
        arrowEnabled = enabled;
    }

    @Override
    public boolean isSelectable()
    {
        return arrowEnabled;
    }

    @Override
    public boolean isCompass()
    {
        return true;
    }

    @Override
    public void update()
    {
        // The tracker gets the location first so that the checks below read its fresh state.
        locator.updatePosition(location);
        if (locator.isLocationUnavailable())
        {
            if (statusVisible)
                setDescription(ResourceStrings.get("LOCATING_UNKNOWN"));
            arrowView.setArrowVisible(false);
        }
        else
        {
            if (statusVisible)
                if (locator.isWithinRange())
                {
                    setDescription(ResourceStrings.get("LOCATING_INACCURATE"));
                }
                else
                {
                    // The cast drops the fraction, so 152.8 becomes 152 before formatting.
                    final int distance = (int) locator.getDistance();
                    setDescription(TextFormatter.formatDistance(appContext.getContext(), distance));
                }
            // The heading is applied only when the tracker has a non-default rotation; otherwise
            // the arrow stays hidden.
            if (!locator.isRotationDefault())
            {
                arrowView.setOrientation(locator.getHeading());
                arrowView.setArrowVisible(true);
            }
            else
            {
                arrowView.setArrowVisible(false);
            }
        }
    }

    @Override
    protected void addArrowView()
    {
        super.addArrowView();
        // Android refuses to add a view that still has a parent, so the arrow is detached first;
        // this lets addArrowView run again without failing.
        if (arrowView.getParent() != null)
            ((ViewGroup) arrowView.getParent()).removeView(arrowView);
        contentView.addView(arrowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    public void setStatusVisible(final boolean statusVisible)
    {
        this.statusVisible = statusVisible;
    }
}
