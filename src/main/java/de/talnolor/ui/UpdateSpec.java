/*
 * Parses a view tag such as "M|left|bottom" into an update type and four side flags, which
 * ViewTagUpdater uses to decide which spacing of a view to change.
 */
package de.talnolor.ui;

import android.support.annotation.NonNull;

class UpdateSpec {
    private UpdateType updateType;

    private boolean updateLeft;
    private boolean updateTop;
    private boolean updateRight;
    private boolean updateBottom;

    public UpdateSpec(@NonNull String tag) {
        // The type comes from the text before the first '|'. An unknown code makes
        // UpdateType.fromCode throw IllegalArgumentException.
        this.updateType = UpdateType.fromCode(tag.split("\\|")[0]);
        // Sides are found by substring anywhere in the tag, so "M|left|bottom" sets only left and
        // bottom.
        this.updateLeft = tag.contains("left");
        this.updateTop = tag.contains("top");
        this.updateRight = tag.contains("right");
        this.updateBottom = tag.contains("bottom");
    }

    @NonNull
    public UpdateType getUpdateType() {
        return updateType;
    }

    public boolean getUpdateLeft() {
        return updateLeft;
    }

    public boolean getUpdateTop() {
        return updateTop;
    }

    public boolean getUpdateRight() {
        return updateRight;
    }

    public boolean getUpdateBottom() {
        return updateBottom;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": updateType " + updateType + "; updateLeft " + updateLeft + "; updateTop " + updateTop + "; updateRight " + updateRight + "; updateBottom " + updateBottom + "; ";
    }

}
