package de.talnolor.data;

import java.util.Hashtable;

/**
 * Entries are addressed by index. getSize() gives how many there are.
 */
public abstract class ReferenceTable {

    public abstract int getCount();

    public abstract int getGroupId(int idx);

    public abstract int getChildId(int groupId, int index);

    public abstract int makeTicketId(int groupId, int index);

    public abstract Hashtable<String, String> getGroupProperties(int idx);

    public abstract int getChildCount(int idx);

    public abstract int getTicketCount(int idx);

    public abstract Hashtable<String, String> getChildProperties(int idx);

    public abstract String getName3(int idx);

    public abstract int getPrice(int idx);

    public abstract String getCurrency(int idx);

    public abstract ProductMarker getChildIcon(int idx);


    /*
     * The names under which callers ask for the same data: fare sets are the groups, fares their
     * children.
     */

    public int getSetCount() {
        return getCount();
    }

    public int getPartCount() {
        return getCount();
    }

    public int getSetId(int index) {
        return getGroupId(index);
    }

    public Hashtable<String, String> getSetInfo(int setId) {
        return getGroupProperties(setId);
    }

    public int getGroupCount(int setId) {
        return getChildCount(setId);
    }

    public Hashtable<String, String> getFareData(int fareId) {
        return getChildProperties(fareId);
    }

    /*
     * Names of the tariff overview (sets, groups = fares, tariffs = tickets) and of the price
     * formatter (parts = sets, tickets = fares, fares = tickets).
     */

    /** Id of the j-th fare of a fare set, as {@link #getChildId(int, int)}. */
    public int getGroupId(int setId, int j) {
        return getChildId(setId, j);
    }

    /** Number of tickets of a fare, as {@link #getTicketCount(int)}. */
    public int getTariffCount(int fareId) {
        return getTicketCount(fareId);
    }

    /** Id of the k-th ticket of a fare, as {@link #makeTicketId(int, int)}. */
    public int getTariffId(int fareId, int k) {
        return makeTicketId(fareId, k);
    }

    public Hashtable<String, String> getTariffInfo(int ticketId) {
        return getChildProperties(ticketId);
    }

    public String getTariffName(int ticketId) {
        return getName3(ticketId);
    }

    /** Icon (ticket product) of a ticket, as {@link #getChildIcon(int)}. */
    public ProductMarker getTicket(int ticketId) {
        return getChildIcon(ticketId);
    }

    /** Id of the i-th fare set, as {@link #getGroupId(int)}. */
    public int getPart(int index) {
        return getGroupId(index);
    }

    /** Id of the y-th fare of a fare set, as {@link #getChildId(int, int)}. */
    public int getTicket(int setId, int y) {
        return getChildId(setId, y);
    }

    /** Number of tickets of a fare, as {@link #getTicketCount(int)}. */
    public int getFareCount(int fareId) {
        return getTicketCount(fareId);
    }

    /** Id of the z-th ticket of a fare, as {@link #makeTicketId(int, int)}. */
    public int getFare(int fareId, int z) {
        return makeTicketId(fareId, z);
    }
}
