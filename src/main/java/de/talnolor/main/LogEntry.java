package de.talnolor.main;

/**
 * One queued log message of LogQueue: target URL, message, event type and its index in the URL's
 * queue.
 */
final class LogEntry {
    private final String url;
    private final String message;
    private final int eventType;
    private final int index;

    LogEntry(String url, String message, int eventType, int index) {
        this.url = url;
        this.message = message;
        this.eventType = eventType;
        this.index = index;
    }

    String getUrl() {
        return url;
    }

    String getMessage() {
        return message;
    }

    int getEventType() {
        return eventType;
    }

    int getIndex() {
        return index;
    }
}
