/*
 * Compares two messages by where each one's tag stands in the tag provider's order, reading the
 * provider from the given MessageLoader on every call.
 */
package de.talnolor.ui.adapter;

import de.talnolor.app.config.message.MessageTag;
import de.talnolor.data.Message2;

import java.util.Comparator;
import java.util.List;

/**
 * Sorts the messages by the order of their tags.
 */
class MessageComparator implements Comparator {

    final MessageLoader sectionLoader;

    MessageComparator(MessageLoader sectionLoader) {
        this.sectionLoader = sectionLoader;
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareMessages((Message2) o, (Message2) o2);
    }

    public int compareMessages(Message2 m1, Message2 m2) {
        final List<MessageTag> tagOrder = sectionLoader.tagProvider.getTagOrder();

        MessageTag m1Tag = sectionLoader.tagProvider.getTag(m1);
        MessageTag m2Tag = sectionLoader.tagProvider.getTag(m2);

        // A tag absent from the order, or a null tag, gives index -1 and sorts first. With order
        // [A, B], A against B gives 0 - 1 = -1.
        return tagOrder.indexOf(m1Tag) - tagOrder.indexOf(m2Tag);
    }
}
