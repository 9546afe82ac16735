package de.talnolor.data.impl;

import de.talnolor.data.Caption;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.TalnolorDataTypes;

/**
 * Builds a {@link MessageImpl} step by step; every setter returns the builder.
 */
public class MessageBuilder {

    private final MessageImpl message = new MessageImpl();

    public MessageBuilder setId(String id) {
        message.setId(id);
        return this;
    }

    /**
     * Type of the message, for example "generic".
     */
    public MessageBuilder setCode(String code) {
        message.setType(code);
        return this;
    }

    public MessageBuilder setHead(String head) {
        message.setHead(head);
        return this;
    }

    public MessageBuilder setLead(String lead) {
        message.setLead(lead);
        return this;
    }

    public MessageBuilder setText(String text) {
        message.setText(text);
        return this;
    }

    public MessageBuilder setIcon(String icon) {
        message.setIcon(icon);
        return this;
    }

    public MessageBuilder setPriority(int priority) {
        message.setPriority(priority);
        return this;
    }

    public MessageBuilder setForDestination(boolean forDestination) {
        message.setGlobal(forDestination);
        return this;
    }

    public MessageBuilder setLocations(Location2 start, Location2 end) {
        message.setLocations(start, end);
        return this;
    }

    public MessageBuilder setVisibleTo(int visibleTo) {
        message.setVisibleTo(visibleTo);
        return this;
    }

    public MessageBuilder setMessageGroup(TalnolorDataTypes.MessageGroup group) {
        message.setGroup(group);
        return this;
    }

    /**
     * The journey the message refers to.
     */
    public MessageBuilder setJourneyId(Caption journey) {
        message.setRule(journey);
        return this;
    }

    public MessageBuilder setColor(int color) {
        message.setColor(color);
        return this;
    }

    /**
     * Minute (hhmm) until which the message is shown.
     */
    public MessageBuilder setTime(int time) {
        message.setVisibleTo(time);
        return this;
    }

    /**
     * Uses name as the message id.
     */
    public MessageBuilder generateMetaInfo(String name) {
        message.setId(name);
        return this;
    }

    /**
     * Important messages are shown in the main group.
     */
    public MessageBuilder setImportant(boolean important) {
        if (important) {
            message.setGroup(TalnolorDataTypes.MessageGroup.MAIN);
        }
        return this;
    }

    /*
     * The names of the realtime status messages (ui RealtimeMessageAdapter).
     */

    /** Category of the message (read back by getCategory()). */
    public MessageBuilder setCategory(String category) {
        message.setId(category);
        return this;
    }

    /** Title of the message (read back by getTitle()). */
    public MessageBuilder setTitle(String title) {
        message.setType(title);
        return this;
    }

    /**
     * Group by name: a MessageGroup constant (any case), else the main group (realtime alerts
     * such as "critical", "cancel", "alternative").
     */
    public MessageBuilder setGroup(String group) {
        TalnolorDataTypes.MessageGroup g = TalnolorDataTypes.MessageGroup.MAIN;
        if (group != null) {
            try {
                g = TalnolorDataTypes.MessageGroup.valueOf(group.toUpperCase(java.util.Locale.US));
            } catch (IllegalArgumentException e) {
                // keep MAIN
            }
        }
        message.setGroup(g);
        return this;
    }

    /** Whether the message is final (read back by isFinal()). */
    public MessageBuilder setFinal(boolean isFinal) {
        message.setGlobal(isFinal);
        return this;
    }

    public Message2 build() {
        return message;
    }
}
