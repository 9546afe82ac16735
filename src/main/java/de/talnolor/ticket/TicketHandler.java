package de.talnolor.ticket;

import de.talnolor.app.AppEnvironment;

/**
 * Generic base class for ticket controller classes
 */
public abstract class TicketHandler {

    /**
     * Reference to the TALNOLOR application
     */
    protected AppEnvironment app;

    /**
     * getType may return null, as NullTicketHandler shows, so callers must check before comparing.
     * canOpen and open take their own app, which can differ from this field.
     */
    public TicketHandler(AppEnvironment app) {
        this.app = app;
    }

    /**
     * Return the TicketShopType as identifier of the provider
     */
    public abstract TicketShopType getType();

    /**
     * Change the mode.<br/>
     * If the provider supports several modes.
     */
    public abstract void setMode(int mode);

    /**
     * Execute a specific action defined by the params<br/>
     * If the action cannot be used the controller doesn't modify any state.
     */
    public abstract void execute(Object... params);

    /**
     * Check if a deep link can be used to open the provider.
     * @return if link is valid for this provider return true otherwise false
     */
    public abstract boolean canOpen(AppEnvironment app, String url);

    /**
     * Clear all data.
     */
    public abstract void reset();

    /**
     * Create and execute an action which opens the screen of this provider with the deep link URL
     */
    public abstract void open(AppEnvironment app, String url);

    /**
     * Returns a result, unlike execute; the null provider always returns false.
     */
    public abstract boolean tryExecute(Object... params);
}
