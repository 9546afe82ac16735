/*
 * Plain mutable holder for five boolean display flags and a label, with one getter and setter per
 * field and no other logic. The flags start false and the label starts null until set.
 */
package de.talnolor.util;

public class ToggleSettings {
    private boolean checked;
    private boolean selected;
    private boolean expanded;
    private boolean locked;
    private boolean hidden;
    private String label;

    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getLabel() { return label; }

    public void setLabel(String label) {
        this.label = label;
    }
}
