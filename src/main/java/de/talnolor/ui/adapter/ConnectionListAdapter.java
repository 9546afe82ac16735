package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.ConnectionList;

/**
 * Base for adapters listing a connection list; subclasses supply the views and the title.
 */
public abstract class ConnectionListAdapter extends ListAdapterBase {

    protected Context context;
    protected ConnectionList data;

    /**
     * Creates a new instance of this class.
     *
     * @param context     the parent context
     * @param connections the list of connections to be displayed
     */
    public ConnectionListAdapter(Context context, ConnectionList connections) {
        super();
        this.context = context;
        this.data = connections;
    }

    /**
     * Returns the list of connections of this adapter
     *
     * @return The list of connections of this adapter
     */
    public final ConnectionList getData() {
        return data;
    }

    /**
     * Sets the list of connections of this adapter
     *
     * @param connections The new list of connections
     */
    public final void setData(ConnectionList connections) {
        // Replaces the reference only; no change notification is sent here.
        this.data = connections;
    }

    /**
     * Sets the title of this adapter.
     *
     * @param title the new title
     */
    public abstract void setTitle(CharSequence title);

}
