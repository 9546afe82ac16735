/*
 * Tag handler that colors successive product tags from parallel lists of background and text
 * colors, moving one entry ahead per finished product and wrapping to the start.
 */
package de.talnolor.util;

import android.content.Context;

import java.util.List;

final class RotatingProductSpan extends ProductTagHandler {
    final List backgrounds;
    final List colors;

    int index = 0;

    RotatingProductSpan(final Context context, final int backgroundColor, final int textColor, final boolean bold, final List backgrounds, final List colors) {
        super(context, backgroundColor, textColor, bold);

        this.backgrounds = backgrounds;
        this.colors = colors;
    }

    @Override
    protected int getBackgroundColor() {
        return (Integer) backgrounds.get(index);
    }

    @Override
    protected int getTextColor() {
        return (Integer) colors.get(index);
    }

    @Override
    protected void onProductEnd() {
        super.onProductEnd();
        // With 3 backgrounds the index runs 0, 1, 2, 0. colors is read with the same index, so it
        // needs at least as many entries as backgrounds.
        index = (index + 1) % backgrounds.size();
    }
}
