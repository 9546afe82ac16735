/*
 * Captures Group<Attribute> for JsonConSection's copying constructor, which writes attributes with
 * it; the section passed in is held in a field.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import com.google.gson.reflect.TypeToken;

class SectionAttrTypeTokenA extends TypeToken<Group<Attribute>> {
    final JsonConSection conSection;

    SectionAttrTypeTokenA(JsonConSection conSection) {
        this.conSection = conSection;
    }
}
