/*
 * Holds the data for one tab: a label, a position, a nesting level and the fragment shown for it,
 * all fixed at construction.
 */
package de.talnolor.ui;

import android.support.v4.app.Fragment;

import de.talnolor.framework.TalnolorFragment;

public class TabEntry {

    private String label;
    private int position;
    private int level;
    private TalnolorFragment target;

    /**
     * Short form that sets the level to 0.
     */
    public TabEntry(String label, int position, TalnolorFragment target) {
        this(label, position, 0, target);
    }

    public TabEntry(String label, int position, int level, TalnolorFragment target) {
        this.label = label;
        this.position = position;
        this.level = level;
        this.target = target;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the same object as getTarget, typed as the support Fragment for callers that only
     * need a Fragment.
     */
    public Fragment getFragment() {
        return target;
    }

    public TalnolorFragment getTarget() {
        return target;
    }

    public int getLevel() {
        return level;
    }

}
