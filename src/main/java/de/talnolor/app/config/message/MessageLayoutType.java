package de.talnolor.app.config.message;

/**
 * How a tagged message is shown (see RealtimeMessageViewFactory.createTaggedView).
 */
public enum MessageLayoutType {
    ICON, TITLE, SHORT, LONG, COMBINED
}
