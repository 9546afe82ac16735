package de.talnolor.app.config.message;

/**
 * A message tag of a message area: the tag name that messages carry and the layout they get.
 */
public class MessageTag {

    private final String name;
    private final MessageLayoutType layoutType;

    public MessageTag(String name, MessageLayoutType layoutType) {
        this.name = name;
        this.layoutType = layoutType;
    }

    public String getName() {
        return name;
    }

    public MessageLayoutType getLayoutType() {
        return layoutType;
    }
}
