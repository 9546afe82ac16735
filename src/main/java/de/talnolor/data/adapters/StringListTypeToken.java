/*
 * Captures Group<String> so Gson keeps the element type when writing and reading journey names,
 * codes and directions.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Group;
import com.google.gson.reflect.TypeToken;

final class StringListTypeToken extends TypeToken<Group<String>> {}
