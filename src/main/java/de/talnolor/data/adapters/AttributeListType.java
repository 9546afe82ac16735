/*
 * Captures Group<Attribute> as a Type, which JsonSection uses to write and read "attr".
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import com.google.gson.reflect.TypeToken;

final class AttributeListType extends TypeToken<Group<Attribute>> {
}
