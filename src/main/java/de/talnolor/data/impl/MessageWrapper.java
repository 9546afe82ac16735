/*
 * Forwards every Message2 getter unchanged to the message given at construction, adding only a
 * flag that tightens equality. Equality first asks the wrapped message. Then, if the other object
 * is also a wrapper and this one's flag is set, it also requires equal subtitles.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Caption;
import de.talnolor.data.TalnolorDataTypes.MessageGroup;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;

import java.util.Set;

/**
 * Wrapper that delegates to another message. When its flag is set, equals
 * additionally compares the subtitles of two wrappers.
 */
public class MessageWrapper implements Message2 {

    /**
     * Set once in the constructor and never checked for null; every getter and equals call through
     * it.
     */
    private Message2 wrapped = null;

    public MessageWrapper(Message2 message) {
        wrapped = message;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle() {
        return wrapped.getTitle();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSubtitle() {
        return wrapped.getSubtitle();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getStatus() {
        return wrapped.getStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDetails() {
        return wrapped.getDetails();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSeverity() {
        return wrapped.getSeverity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCategory() {
        return wrapped.getCategory();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPriority() {
        return wrapped.getPriority();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPlatform() {
        return wrapped.getPlatform();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLine(int relevantId) {
        return wrapped.getLine(relevantId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSubline(int relevantId) {
        return wrapped.getSubline(relevantId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFinal() {
        return wrapped.isFinal();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Location2 getLocation() {
        return wrapped.getLocation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Location2 getTarget() {
        return wrapped.getTarget();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIndex() {
        return wrapped.getIndex();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Caption getRule() {
        return wrapped.getRule();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MessageGroup getGroup() {
        return wrapped.getGroup();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<String> getTags() {
        return wrapped.getTags();
    }

    /*
     * These are some 'custom' methods that could be used to customize this Message:
     */

    private boolean flag;

    /**
     * The flag starts false, and equals reads only this wrapper's flag; the other wrapper's flag
     * has no effect.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object other) {
        // The wrapped message is compared with the other object as passed, so whether a wrapper
        // matches depends on how the wrapped equals treats a MessageWrapper.
        boolean parentResult = wrapped.equals(other);
        if (parentResult && other instanceof MessageWrapper) {
            MessageWrapper otherMsgW = (MessageWrapper) other;

            // Only narrows a match already found: a false result from the wrapped message is never
            // turned to true.
            if (isFlag() && getSubtitle() != null) {
                parentResult = getSubtitle().equals(otherMsgW.getSubtitle());
            }
            else if (isFlag() && getSubtitle() == null) {
                // A null subtitle matches only another null subtitle; for example, null against
                // "X" gives false, and null against null gives true.
                if (otherMsgW.getSubtitle() == null) {
                    parentResult = true;
                }
                else {
                    parentResult = false;
                }

            }

        }
        // Without the flag, or when the other object is not a wrapper, the wrapped result is
        // returned unchanged.
        return parentResult;
    }
}
