package de.talnolor.data.offline;

import de.talnolor.jni.HLibConSection;

/**
 * A walk (kernel section type 2) in an offline connection. Like other walks it has an empty name.
 */
public class OfflineWalkSection extends AbstractConSection {

    protected OfflineWalkSection(HLibConSection section) {
        super(section);
    }

    @Override
    public String getName() {
        return "";
    }
}
