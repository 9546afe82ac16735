package de.talnolor.data.online;

/**
 * Identifies the way of a train for the route server (URL_FW_*): direction code ("---" for none),
 * sequence number and ident.
 */
public interface GisRoute {

    String getDirectionCode();

    int getSequenceNumber();

    String getIdent();
}
