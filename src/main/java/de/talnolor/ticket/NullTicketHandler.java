/*
 * Ticket handler that ignores every action: it reports no shop type, does nothing on execute,
 * open, reset or setMode, and answers false to tryExecute and canOpen.
 */
package de.talnolor.ticket;

import de.talnolor.app.AppEnvironment;

public class NullTicketHandler extends TicketHandler {

    public NullTicketHandler(AppEnvironment app) {
        super(app);
    }

    @Override
    public TicketShopType getType() {
        // A null type makes callers that check it, such as the tariff click listener, skip open.
        return null;
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void execute(Object... params) {

    }

    @Override
    public boolean tryExecute(Object... params) {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean canOpen(AppEnvironment app, String type) {
        return false;
    }

    @Override
    public void open(AppEnvironment app, String type) {

    }
}
