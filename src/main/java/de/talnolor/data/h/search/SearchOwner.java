package de.talnolor.data.h.search;

import android.content.Context;

import de.talnolor.data.ConnectionList;

/**
 * A loader whose tasks work on one request and one connection list: the search task sets
 * {@link #list} (and {@link #connections}, the same object), the scroll task extends that list
 * and sets the scroll direction on {@link #state}, the request the list was built for.
 */
public abstract class SearchOwner extends ListeningLoader {

    final Context context;

    /** The request of this loader; scroll tasks set its direction. May be null. */
    final ConnectionRequest state;

    /** The list the last search delivered; null before. */
    ConnectionList list;

    protected SearchOwner(Context context, ConnectionRequest request) {
        this.context = context;
        this.state = request;
    }

    /**
     * Set the loaded list (also as {@link #connections}).
     */
    void setList(ConnectionList list) {
        this.list = list;
        this.connections = list;
    }
}
