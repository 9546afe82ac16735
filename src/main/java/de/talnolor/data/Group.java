package de.talnolor.data;

/**
* Class manages grouped data.
*
* <p>Group features:
* <ul>
* <li>feature to get number of entries {@link #getCount}
* <li>feature to get an entry by index {@link #getEntry}
* </ul>
*/
public interface Group<T> {

    /**
    * Returns number of entries inside the group.
    * @return number of entries
    */
    public int getCount();

    /**
    * Gets a group entry by index.
    * @param index the index to determine the entry
    * @return the entry
    */
    public Entry<T> getEntry(int index);

    /**
     * Returns caption or headline text.
     * @return headline
     */
    public String getTitle();


    default int size() {
        return getCount();
    }

    default Entry<T> get(int index) {
        return getEntry(index);
    }
}
