/*
 * Captures the full generic type Group<ConnectionKey> so Gson can handle service-day lists.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.ConnectionKey;
import de.talnolor.data.Group;
import com.google.gson.reflect.TypeToken;

final class DateRangeListTypeToken extends TypeToken<Group<ConnectionKey>> {}
