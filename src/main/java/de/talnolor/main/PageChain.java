/*
 * Presents one list of entries built from result pages and, optionally, the presenter of a
 * following feed holder. Pages are stored under their text filter, with "null" as the key for
 * unfiltered pages, and the chain reads only that default page. For requests of type 1, getEntry
 * and size lay out headCount presenter items, then the page, then the rest of the presenter
 * shifted by tailSkip. For other types the page is used unless the chain is marked local, and the
 * presenter is the fallback. Formatted error texts are kept per key.
 */
package de.talnolor.main;

import de.talnolor.data.DateTime;
import java.util.Hashtable;

public final class PageChain
{
    private Hashtable<String, ResultList> pagesByKey;
    private Hashtable<String, String> titles;
    /**
     * This key is used for every read of the chain's own page, and it matches pages that addPage
     * filed without a text filter.
     */
    private String defaultKey = "null";
    private JourneyRequest source;
    private RssFeedHolder next;
    private int headCount = 0;
    private int tailSkip = 0;
    private DateTime lastTime = null;
    private boolean local = false;

    public PageChain(JourneyRequest source, ResultList firstPage, RssFeedHolder next)
    {
        this.source = source;
        this.next = next;
        this.pagesByKey = new Hashtable<String, ResultList>();
        this.titles = new Hashtable<String, String>();
        this.addPage(firstPage);
    }

    public void setLocal(boolean local)
    {
        this.local = local;
    }

    public boolean isLocal()
    {
        return this.local;
    }

    public void addPage(ResultList page)
    {
        if (page != null)
        {
            // A page with a null text filter is filed under the string "null", and a later page
            // with the same filter replaces the earlier one.
            String key = page.getFilter().getTextFilter() != null ? page.getFilter().getTextFilter() : "null";
            this.pagesByKey.put(key, page);
        }
    }

    public boolean accepts(DateTime time)
    {
        // The ternary binds last, so the condition is "not local and a default page exists". In
        // that case the page decides. Otherwise the next holder's updateData decides, or the
        // result is false when there is no holder.
        return !this.local && this.pagesByKey.get(this.defaultKey) != null ? this.pagesByKey.get(this.defaultKey).contains(time) : (this.next != null ? this.next.updateData(time) : false);
    }

    public ListDataSource getEntry(int index)
    {
        if (this.source.getType() == 1)
        {
            // Indexes below headCount, and every index when there is no default page, go to the
            // presenter unshifted.
            if (this.pagesByKey.get(this.defaultKey) != null && index >= this.headCount)
            {
                if (this.next == null)
                {
                    return this.pagesByKey.get(this.defaultKey).getItem(index);
                }
                if (index < this.headCount + this.pagesByKey.get(this.defaultKey).getCount())
                {
                    return this.pagesByKey.get(this.defaultKey).getItem(index - this.headCount);
                }
                // Indexes past the page go to the presenter with an offset. Example: with
                // headCount 0, tailSkip 0 and a page of 10 items, index 12 maps to presenter page
                // 2.
                return this.next.getPresenter().getPage(index + this.tailSkip - this.headCount - this.pagesByKey.get(this.defaultKey).getCount());
            }
            return this.next.getPresenter().getPage(index);
        }
        if (!this.local && this.pagesByKey.get(this.defaultKey) != null)
        {
            return this.pagesByKey.get(this.defaultKey).getItem(index);
        }
        if (this.next != null)
        {
            return this.next.getPresenter().getPage(index);
        }
        return null;
    }

    public int size()
    {
        int count = 0;
        if (this.source.getType() == 1)
        {
            if (this.next != null && this.next.getPresenter() != null)
            {
                // The count mirrors getEntry's layout: the head plus the presenter's selected
                // count less tailSkip, then the items of the unfiltered page.
                count += this.headCount + (this.next.getPresenter().getSelected() - this.tailSkip);
            }
            if (this.pagesByKey.get("null") != null)
            {
                count += this.pagesByKey.get("null").getCount();
            }
        }
        else if (!this.local && this.pagesByKey.get(this.defaultKey) != null)
        {
            count = this.pagesByKey.get(this.defaultKey).getCount();
        }
        else if (this.next != null)
        {
            count = this.next.getPresenter().getSelected();
        }
        return count;
    }

    public JourneyRequest getSource()
    {
        return this.source;
    }

    public JourneyRequest newSource(String variant)
    {
        // Round-tripping through toBytes builds a separate request object, so setting its variant
        // does not alter this chain's source.
        JourneyRequest request = new JourneyRequest(this.source.toBytes());
        request.setRequestVariant(variant);
        return request;
    }

    public void putError(String key, int code, int errorCode, String message)
    {
        // The stored text is what formatError produces from the code pair and the message.
        this.titles.put(key, MessageFormatter.formatError(code, errorCode, message));
    }
}
