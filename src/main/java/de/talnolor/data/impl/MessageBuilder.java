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

    public Message2 build() {
        return message;
    }
}
