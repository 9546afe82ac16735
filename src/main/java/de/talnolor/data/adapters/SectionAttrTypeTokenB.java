/*
 * Captures Group<Attribute> for JsonConSection.getAttributes, which reads attributes back with it;
 * the section passed in is held in a field.
 */
package de.talnolor.data.adapters;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import com.google.gson.reflect.TypeToken;

class SectionAttrTypeTokenB extends TypeToken<Group<Attribute>> {
    final JsonConSection conSection;

    SectionAttrTypeTokenB(JsonConSection conSection) {
        this.conSection = conSection;
    }
}
