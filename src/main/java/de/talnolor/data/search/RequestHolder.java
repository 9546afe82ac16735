package de.talnolor.data.search;

import de.talnolor.data.search.stationtable.RequestData;

/**
 * A screen or view that holds a request of type T, which option and selection screens read and
 * replace. Implementations provide one getter and one setter; the other names lead to them.
 *
 * @param <T> the request type
 */
public interface RequestHolder<T extends RequestBase> {

    /**
     * The current request (as {@link #getRequestData()}).
     */
    @SuppressWarnings("unchecked")
    default T getRequest() {
        return (T) getRequestData();
    }

    /**
     * Replace the current request (as {@link #setRequestData(RequestData)} for station board
     * requests).
     */
    default void setRequest(T request) {
        setRequestData((RequestData) request);
    }

    /**
     * The current request (as {@link #getRequest()}).
     */
    default RequestBase getRequestData() {
        return getRequest();
    }

    /**
     * Replace the current station board request (as {@link #setRequest(RequestBase)}).
     */
    @SuppressWarnings("unchecked")
    default void setRequestData(RequestData request) {
        setRequest((T) request);
    }

    /** As {@link #getRequest()}. */
    default T getRequestParams() {
        return getRequest();
    }

    /** As {@link #setRequest(RequestBase)}. */
    default void setRequestParams(T request) {
        setRequest(request);
    }
}
