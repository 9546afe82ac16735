/*
 * Identifies the kind of shop a ticket handler serves.
 */
package de.talnolor.ticket;

public enum TicketShopType {
    EOS_MOBILE_SHOP,
    HANSECOM_HANDY_TICKET
}
