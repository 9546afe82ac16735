/*
 * Captures Group<Attribute> as a Type, under which GsonHelper registers ListPropertyAdapter.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import com.google.gson.reflect.TypeToken;

final class AttributeListCollectionType extends TypeToken<Group<Attribute>> {
}
