/*
 * Bundles realtime messages into one entry that is both a list of messages and a message itself.
 * addMessage appends in order, and getCount and getMessage expose that order. Every single-message
 * getter delegates to the first message added, so at least one message must be added before any of
 * them is called. getTags is the exception: it merges the tags of all the messages.
 */
package de.talnolor.data.impl;

import android.content.Context;

import de.talnolor.data.Caption;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;
import de.talnolor.data.TalnolorDataTypes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Realtime messages shown together as one entry. Its own data is that of the first message.
 */
public class RtMessageGroup implements Message2, MessageList {

    private final Context context;
    /**
     * Indices follow the order of addMessage, and index 0 supplies the group's own data.
     */
    private final List<Message2> messages = new ArrayList<Message2>();

    public RtMessageGroup(Context context) {
        this.context = context;
    }

    public void addMessage(Message2 message) {
        messages.add(message);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int index) {
        return messages.get(index);
    }

    /**
     * On an empty group, get(0) throws IndexOutOfBoundsException, and so does every getter that
     * delegates through here.
     */
    private Message2 first() {
        return messages.get(0);
    }

    @Override
    public TalnolorDataTypes.MessageGroup getGroup() {
        return first().getGroup();
    }

    @Override
    public boolean isFinal() {
        return first().isFinal();
    }

    @Override
    public String getTitle() {
        return first().getTitle();
    }

    @Override
    public String getLine(int idx) {
        // The index refers to the first message's links only, not to the links of the later
        // messages.
        return first().getLine(idx);
    }

    @Override
    public String getSubtitle() {
        return first().getSubtitle();
    }

    @Override
    public String getSubline(int idx) {
        return first().getSubline(idx);
    }

    @Override
    public String getDetails() {
        return first().getDetails();
    }

    @Override
    public String getSeverity() {
        return first().getSeverity();
    }

    @Override
    public String getCategory() {
        return first().getCategory();
    }

    @Override
    public Location2 getLocation() {
        return first().getLocation();
    }

    @Override
    public Location2 getTarget() {
        return first().getTarget();
    }

    @Override
    public int getPriority() {
        return first().getPriority();
    }

    @Override
    public int getIndex() {
        return first().getIndex();
    }

    @Override
    public int getPlatform() {
        return first().getPlatform();
    }

    @Override
    public Caption getRule() {
        return first().getRule();
    }

    @Override
    public String getStatus() {
        return first().getStatus();
    }

    /**
     * The tags of all messages.
     */
    @Override
    public Set<String> getTags() {
        Set<String> tags = new HashSet<String>();
        for (Message2 message : messages) {
            // Messages whose tags are null are skipped. Because the result is a set, shared tags
            // appear once: for example, {a, b} and {b, c} give {a, b, c}. On an empty group this
            // returns an empty set instead of throwing.
            if (message.getTags() != null) {
                tags.addAll(message.getTags());
            }
        }
        return tags;
    }
}
