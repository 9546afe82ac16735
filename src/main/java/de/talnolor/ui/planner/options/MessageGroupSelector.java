package de.talnolor.ui.planner.options;

import de.talnolor.data.TalnolorDataTypes;

/**
 * Selects messages by group: with include set, only messages of the group pass; without it, all
 * messages except those of the group pass.
 */
public class MessageGroupSelector {
    private final boolean include;
    private final TalnolorDataTypes.MessageGroup group;

    public MessageGroupSelector(boolean include, TalnolorDataTypes.MessageGroup group) {
        this.include = include;
        this.group = group;
    }

    /**
     * The group itself for a message of the group, else null.
     */
    public TalnolorDataTypes.MessageGroup getGroupOf(TalnolorDataTypes.MessageGroup messageGroup) {
        return messageGroup == group ? group : null;
    }

    public TalnolorDataTypes.MessageGroup getSelectedGroup() {
        return include ? group : null;
    }
}
