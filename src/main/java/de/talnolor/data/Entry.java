package de.talnolor.data;

/**
* Class manages content and meta data of an entry inside a group.
*/
public interface Entry<T> {

    /**
    * Returns the actual entry data.
    * @return content data
    */
    public T getValue();

    /**
    * Returns meta data of the entry.
    * @return meta information
    */
    public TimeRange getMeta();


    default T getItem() {
        return getValue();
    }

    default TimeRange getRestriction() {
        return getMeta();
    }

    /** As {@link #getMeta()}. */
    default TimeRange getRange() {
        return getMeta();
    }
}
