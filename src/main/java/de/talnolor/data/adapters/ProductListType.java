/*
 * Captures Group<ConnectionKey> as a Type, which GsonHelper binds to ListPropertyAdapter.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.ConnectionKey;
import de.talnolor.data.Group;
import com.google.gson.reflect.TypeToken;

final class ProductListType extends TypeToken<Group<ConnectionKey>> {
}
