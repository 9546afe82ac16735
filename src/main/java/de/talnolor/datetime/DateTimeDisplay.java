package de.talnolor.datetime;

/**
 * Display that can be refreshed and enabled or disabled.
 */
public interface DateTimeDisplay {

    /**
     * Refreshes the display to reflect the current state.
     */
    public void refresh();

    /**
     * Enables / disables this display.
     */
    public void setEnabled(boolean enabled);

}
