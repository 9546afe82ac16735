/*
 * Flattens a message list and its nested sections, breadth first, into distinct wrapped messages.
 * It drops messages without a tag and folds those with a COMBINED layout into one group. It then
 * sorts the result with a MessageComparator that reads this loader's tag provider. loadItems is
 * synchronized, so concurrent loads on one loader run one at a time.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.app.config.message.MessageLayoutType;
import de.talnolor.app.config.message.MessageTag;
import de.talnolor.app.config.message.MessageTagProvider;
import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;
import de.talnolor.data.SectionContainer;
import de.talnolor.data.impl.MessageWrapper;
import de.talnolor.data.impl.RtMessageGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

public class MessageLoader implements SectionLoader {

    private MessageComparator comparator = new MessageComparator(this);

    MessageTagProvider tagProvider;

    private Context context;

    public MessageLoader(Context context, MessageTagProvider tagProvider) {
        this.tagProvider = tagProvider;
        this.context = context;
    }

    /**
     * Loads the messages of the given message list and of all nested lists.
     * Messages with a combined layout are collected in one {@link RtMessageGroup},
     * the result is sorted by the order of the message tags.
     */
    @Override
    public synchronized List<Message2> loadItems(MessageList messages) {
        List<Message2> items = new ArrayList<>();
        // A null tag provider or a null list yields an empty list.
        if (tagProvider != null && messages != null) {
            List<Message2> allMessages = new ArrayList<>();
            Queue<MessageList> queue = new ArrayDeque<>(128);
            queue.add(messages);
            // Messages of the top-level list get flag false; every list polled after it, meaning
            // every nested section, gets flag true.
            boolean destinationComparision = false;
            while (!queue.isEmpty()) {
                MessageList messageList = queue.poll();
                if (messageList != null) {
                    for (int i = 0; i < messageList.getCount(); ++i) {
                        MessageWrapper message = new MessageWrapper(messageList.getMessage(i));
                        message.setFlag(destinationComparision);

                        // Duplicates keep their first occurrence, so breadth-first order decides
                        // which wrapper survives.
                        if (!allMessages.contains(message)) {
                            allMessages.add(message);
                        }
                    }
                    if (messageList instanceof SectionContainer) {
                        // Nested sections are queued behind the current level, which gives the
                        // breadth-first order.
                        queue.addAll(((SectionContainer) messageList).getSections());
                    }
                    destinationComparision = true;
                }
            }

            RtMessageGroup messageGroup = new RtMessageGroup(context);
            int messageGroupSize = 0;

            for (int i = 0; i < allMessages.size(); ++i) {
                Message2 message = allMessages.get(i);
                MessageTag messageTag = tagProvider.getTag(message);
                // Messages without a tag are dropped from the result.
                if (messageTag != null) {
                    if (MessageLayoutType.COMBINED.equals(messageTag.getLayoutType())) {
                        // The single group is added on the first combined message only, at that
                        // position. Later combined messages join it, so there is at most one group
                        // per call.
                        if (++messageGroupSize == 1) items.add(messageGroup);
                        messageGroup.addMessage(message);
                    } else {
                        // all other message types will not be added to the message group
                        items.add(message);
                    }
                }
            }
            // Collections.sort is stable, so items with the same tag index keep their
            // breadth-first order.
            Collections.sort(items, comparator);
        }
        return items;
    }
}
