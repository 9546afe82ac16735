/*
 * List of SuggestionGroups kept in ascending key order; a group whose key already exists is merged
 * into the existing group. Every insertion path goes through addGroup, which keeps this order, and
 * search relies on it to stop at the first key past the prefix.
 */
package de.talnolor.android;

import de.talnolor.data.Location2;

import java.util.ArrayList;

class SuggestionIndex extends ArrayList
{
    final LocationSearchAdapter owner;

    SuggestionIndex(LocationSearchAdapter owner)
    {
        super();
        this.owner = owner;
    }

    public void addEntry(String key, Location2 location, int type)
    {
        // Null or blank keys are skipped.
        if (key != null && key.trim().length() != 0)
        {
            addGroup(new SuggestionGroup(owner, key, location, type));
        }
    }

    public LocationEntryList search(String prefix)
    {
        LocationEntryList result = new LocationEntryList(owner);
        String qPrefix = prefix.trim();
        int len = qPrefix.length();
        // A blank prefix returns an empty list rather than every entry.
        if (len == 0) return result;
        for (int i = 0; i < size(); ++i)
        {
            SuggestionGroup g = (SuggestionGroup) get(i);
            String k = g.key;
            if (k.startsWith(qPrefix)) {
                // addAll merges, so a location under several matching keys appears once with
                // combined flags.
                result.addAll(g.entries);
            }
            // Keys are sorted, so once a key's first len characters sort after the prefix no later
            // key can match; prefix "ba" stops at key "bc".
            if (qPrefix.compareTo(k.substring(0, Math.min(k.length(), len))) < 0) break;
        }
        return result;
    }

    @Override
    public boolean add(Object object)
    {
        return addGroup((SuggestionGroup) object);
    }

    public void insertGroup(int index, SuggestionGroup group)
    {
        // The index is ignored; the position always follows key order.
        addGroup(group);
    }

    public boolean addGroup(SuggestionGroup group)
    {
        String prefix = group.key;
        for (int i = 0; i < size(); ++i)
        {
            SuggestionGroup g = (SuggestionGroup) get(i);
            String k = g.key;
            if (k.equals(prefix))
            {
                // An equal key merges the new entries into the existing group through
                // LocationEntryList.addAll.
                g.entries.addAll(group.entries);
                return true;
            }
            // The group goes before the first larger key; a key larger than all is appended at the
            // end.
            if (prefix.compareTo(k) < 0)
            {
                super.add(i, group);
                return true;
            }
        }
        super.add(group);
        return true;
    }

    @Override
    public void add(int index, Object object)
    {
        insertGroup(index, (SuggestionGroup) object);
    }
}
