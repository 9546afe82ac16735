/*
 * Captures Entry<String> as a Type, which GsonHelper binds to PropertyAdapter.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Entry;
import com.google.gson.reflect.TypeToken;

final class StringPropertyType extends TypeToken<Entry<String>> {
}
