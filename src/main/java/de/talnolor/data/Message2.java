package de.talnolor.data;

import java.util.Set;

/**
* Interface definition for general user messages.
*/
public interface Message2 {

    /**
    * Returns the message group.
    * @return group enumeration value
    */
    public TalnolorDataTypes.MessageGroup getGroup();

    /**
    * Returns <code>true</code> if final message.
    * @return <code>true</code> if final message, <code>false</code> otherwise
    */
    public boolean isFinal();

    /**
    * @return human readable title (text)
    */
    public String getTitle();

    /**
    * @return a line on the given index.
    */
    public String getLine(int idx);

    /**
    * @return short description.
    */
    public String getSubtitle();

    /**
    * @return a subline on the given index.
    */
    public String getSubline(int idx);

    /**
    * @return user relevant information.
    */
    public String getDetails();

    /**
    * @return severity of the message
    */
    public String getSeverity();

    /**
    * @return category of the message
    */
    public String getCategory();

    /**
    * Affected location of message.
    * @return location model object
    */
    public Location2 getLocation();

    /**
    * @return target location or <code>null</code>
    */
    public Location2 getTarget();

    /**
    * Returns the integer value of the message priority.
    * @return priority value
    */
    public int getPriority();

    /**
    * Returns the message index.
    * @return index
    */
    public int getIndex();

    /**
    * Returns the number of links (URLs with their texts getLine/getSubline).
    * @return number of links
    */
    public int getPlatform();

    /**
    * Returns assessment rule.
    * @return assessment rule model object or <code>null</code> if not available
    */
    public Caption getRule();

    /**
    * Returns the head line of the message.
    * @return head line or <code>null</code> if not available
    */
    public String getStatus();

    /**
    * Returns additional tags for this message.
    * @return set of tags
    */
    public Set<String> getTags();


    default String getIconName() {
        return getSubtitle();
    }

    default String getText() {
        return getSeverity();
    }
}
