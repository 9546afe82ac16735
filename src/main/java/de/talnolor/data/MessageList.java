/*
 * Gives indexed access to Message2 objects; getMessageCount equals getCount.
 */
package de.talnolor.data;

/**
* Interface definition.
*/
public interface MessageList {
    public int getCount();

    public Message2 getMessage(int aIndex);

    default int getMessageCount() {
        return getCount();
    }
}
