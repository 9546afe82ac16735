package de.talnolor.data;

/**
* Container that holds various search options.
*/
public class SearchOptions {
    /**
     * Stored as given, with no range check; negative values are kept as set.
     */
    private int maxResults;
    private int offset;
    private String sortOrder;
    /**
     * Created once per instance and never replaced, so callers change flags through the object
     * that getFlags returns.
     */
    private GridCell flags = new GridCell();

    /**
    * Sets the number of available results.
    * @param maxResults number of results
    * @return this
    */
    public SearchOptions setMaxResults(int maxResults) {
        // Each setter returns this, so calls can be chained on one expression.
        this.maxResults = maxResults;
        return this;
    }

    /**
     * Returns the maximal number of allowed results.
     * @return number of allowed results
     */
    public int getMaxResults() {
        return maxResults;
    }

    /**
    * Sets the offset of the result list.
    * @param offset offset of result list
    * @return this
    */
    public SearchOptions setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Returns the offset of the result list.
     * @return offset
     */
    public int getOffset() {
        return offset;
    }

    /**
    * Sets the output sort order.
    * @param sortOrder sort order
    * @return this
    */
    public SearchOptions setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * Returns the sort order.
     * @return sort order
     */
    public String getSortOrder() {
        return sortOrder;
    }

    /**
    * Returns the additional flags.
    * @return grid cell model object
    */
    public GridCell getFlags() {
        // Returns the stored instance rather than a copy, so changes made to it persist in these
        // options.
        return flags;
    }
}
