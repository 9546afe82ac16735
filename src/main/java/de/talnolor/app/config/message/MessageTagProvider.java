package de.talnolor.app.config.message;

import de.talnolor.data.Message2;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of one message area in their display order. A message gets the first tag of the order
 * that it carries.
 */
public class MessageTagProvider {

    private final List<MessageTag> tagOrder = new ArrayList<MessageTag>();

    /**
     * @param definition comma-separated "tag:LAYOUT" entries, e.g. "him:LONG,rt:ICON"; null gives no
     *                   tags
     */
    public MessageTagProvider(String definition) {
        if (definition != null) {
            for (String entry : definition.split(",")) {
                String[] parts = entry.trim().split(":");
                if (parts[0].length() > 0) {
                    tagOrder.add(new MessageTag(parts[0], parts.length > 1
                            ? MessageLayoutType.valueOf(parts[1].trim()) : MessageLayoutType.LONG));
                }
            }
        }
    }

    public List<MessageTag> getTagOrder() {
        return tagOrder;
    }

    /**
     * Returns the tag the message is shown with, or null if it carries none of the area's tags.
     */
    public MessageTag getTag(Message2 message) {
        if (message.getTags() != null) {
            for (MessageTag tag : tagOrder) {
                if (message.getTags().contains(tag.getName())) {
                    return tag;
                }
            }
        }
        return null;
    }
}
