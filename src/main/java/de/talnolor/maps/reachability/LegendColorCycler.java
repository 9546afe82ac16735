/*
 * Html tag handler for the reachability legend that gives each product tag the next background
 * colour from ReachabilityLayer.legendColors.
 */
package de.talnolor.maps.reachability;

import android.content.Context;

import de.talnolor.util.ProductTagHandler;

class LegendColorCycler extends ProductTagHandler {

    final ReachabilityLayer reachability;

    int colorIndex = 0;

    LegendColorCycler(ReachabilityLayer reachability, Context context, int backgroundColor, int foregroundColor, boolean calcContrast) {
        super(context, backgroundColor, foregroundColor, calcContrast);
        this.reachability = reachability;
    }

    @Override
    protected int getBackgroundColor() {
        return ReachabilityLayer.legendColors[colorIndex];
    }

    @Override
    protected void onProductEnd() {
        super.onProductEnd();
        // Advancing after each tag, modulo five colours, pairs the five legend ranges with colours
        // 0 to 4; a sixth tag would wrap back to colour 0.
        colorIndex = (colorIndex + 1) % ReachabilityLayer.legendColors.length;
    }

}
