package de.talnolor.data.offline;

import de.talnolor.jni.HLibConSection;

/**
 * A ride in an offline connection, named after the kernel's line name.
 */
public class OfflineJourneySection extends AbstractConSection {

    private final String name;

    protected OfflineJourneySection(HLibConSection section) {
        super(section);
        name = OfflineConverters.toJavaString(section.getName());
    }

    @Override
    public String getName() {
        return name;
    }
}
