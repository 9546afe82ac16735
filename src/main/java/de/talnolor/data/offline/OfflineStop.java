package de.talnolor.data.offline;

import de.talnolor.data.Departure;

/**
 * A departure from the offline kernel's station board. ConnectionTaskFactory gives such stops the
 * same online match task as plan stops.
 */
public interface OfflineStop extends Departure {
}
