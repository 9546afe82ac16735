/*
 * Turns one relation's train records into a time-ordered window of runs on concrete days. The
 * constructor copies every train except the one at the extra index into entries. Modes 3 and 4
 * switch to backward operation, which sorts entries by time of day at the last stop. A load must
 * run before getPage or getSelected give a result: loadWindow walks entries from a start time
 * across day boundaries, checks each train's operating-day bit, and stores one dated TrainRecord
 * per hit in pages. earliestTime and latestTime supply the full range that modes 1 and 3 load.
 */
package de.talnolor.main;

import de.talnolor.data.DateTime;
import de.talnolor.data.relation.RelationData;
import java.util.Vector;

public final class ScheduleSequence
{
    /**
     * The operating-day bit for a calendar day is found at day minus startDay.
     */
    private int startDay;
    private int endDay;
    private int entryCount;
    private TrainRecord[] entries;
    private TrainRecord[] pages;
    /**
     * Holds -1 until a load runs, then the number of loaded pages.
     */
    private int selected = -1;
    /**
     * Holds the train at the data's extra index, kept out of entries and out of every window.
     */
    private ListDataSource extra = null;
    private boolean forward = true;
    private int mode = 0;
    private boolean extended = false;

    public ScheduleSequence(RelationData data, int mode)
    {
        this.mode = mode;
        this.startDay = data.getFirstDay();
        this.endDay = data.getLastDay();
        this.entryCount = data.getTrainCount();
        if (data.isExtended())
        {
            this.extended = true;
        }
        // When an extra train exists it is held apart, so entries is one shorter than the train
        // count.
        int extraIndex = data.getExtraTrainIndex();
        if (extraIndex != -1)
        {
            this.extra = new TrainRecord(data, extraIndex);
            --this.entryCount;
        }
        this.entries = new TrainRecord[this.entryCount];
        int trainIndex = 0;
        int entry = 0;
        while (entry < this.entryCount)
        {
            // Skipping the extra index keeps entries dense. Example: with 4 trains and extra index
            // 1, entries hold trains 0, 2 and 3.
            if (trainIndex == extraIndex)
            {
                ++trainIndex;
            }
            this.entries[entry] = new TrainRecord(data, trainIndex);
            ++entry;
            ++trainIndex;
        }
        if (this.mode == 3 || this.mode == 4)
        {
            this.forward = false;
        }
        if (!this.forward)
        {
            // bubble sort by time of day at the last stop
            int pass = 0;
            // Each pass moves the largest remaining time to the end, and a pass without any swap
            // ends the sort early.
            while (pass < this.entryCount - 1)
            {
                int sorted = 1;
                int position = 0;
                while (position < this.entryCount - 1 - pass)
                {
                    // Taking the value modulo 2400 means values that differ by a multiple of 2400
                    // compare as equal here.
                    if (this.entries[position].getCategoryAt(this.entries[position].getItemCount() - 1) % 2400 > this.entries[position + 1].getCategoryAt(this.entries[position + 1].getItemCount() - 1) % 2400)
                    {
                        TrainRecord swap = this.entries[position];
                        this.entries[position] = this.entries[position + 1];
                        this.entries[position + 1] = swap;
                        sorted = 0;
                    }
                    ++position;
                }
                if (sorted == 1)
                {
                    // This return leaves the constructor, so any step placed after the sort would
                    // be skipped once the entries are already in order.
                    return;
                }
                ++pass;
            }
        }
    }

    /**
     * For each entry, finds the first day offset whose bit is set, stopping at the last offset
     * when no bit is set. It pairs that offset with the first stop's type value when going
     * forward, or the last stop's category value when going backward, and keeps the smallest
     * timestamp. Zero stands for "none yet", so with no entries the result has timestamp 0.
     */
    public DateTime earliestTime()
    {
        DateTime time;
        long earliest = 0;
        int entry = 0;
        while (entry < this.entries.length)
        {
            int dayOffset = 0;
            while (!this.entries[entry].hasBit(dayOffset) && dayOffset < this.endDay - this.startDay)
            {
                ++dayOffset;
            }
            if (this.forward)
            {
                time = DateTime.fromDayAndTime(dayOffset + this.startDay, this.entries[entry].getTypeAt(0));
            } else
            {
                time = DateTime.fromDayAndTime(dayOffset + this.startDay, this.entries[entry].getCategoryAt(this.entries[entry].getItemCount() - 1));
            }
            if (earliest == 0 || time.getTimestamp() < earliest)
            {
                earliest = time.getTimestamp();
            }
            ++entry;
        }
        time = new DateTime();
        time.setTimestamp(earliest);
        return time;
    }

    /**
     * This is the mirror of earliestTime: it scans day offsets downward from the last one to 0 and
     * keeps the largest timestamp, starting from 0.
     */
    public DateTime latestTime()
    {
        DateTime time;
        long latest = 0;
        int entry = 0;
        while (entry < this.entries.length)
        {
            int dayOffset = this.endDay - this.startDay;
            while (!this.entries[entry].hasBit(dayOffset) && dayOffset != 0)
            {
                --dayOffset;
            }
            if (this.forward)
            {
                time = DateTime.fromDayAndTime(dayOffset + this.startDay, this.entries[entry].getTypeAt(0));
            } else
            {
                time = DateTime.fromDayAndTime(dayOffset + this.startDay, this.entries[entry].getCategoryAt(this.entries[entry].getItemCount() - 1));
            }
            if (time.getTimestamp() > latest)
            {
                latest = time.getTimestamp();
            }
            ++entry;
        }
        time = new DateTime();
        time.setTimestamp(latest);
        return time;
    }

    public ListDataSource getPage(int index)
    {
        return this.pages[index];
    }

    public int getSelected()
    {
        return this.selected;
    }

    public boolean loadNear(DateTime time)
    {
        // The window holds 30 runs for extended data and 5 otherwise.
        return this.loadAround(time, this.extended ? 30 : 5);
    }

    public boolean loadAround(DateTime time, int count)
    {
        // Going forward, the time becomes the window start; going backward, it becomes the window
        // end. The other bound stays null, so only the count and the span of 2880 minutes limit
        // the walk.
        if (this.forward)
        {
            return this.loadWindow(time, null, count);
        }
        return this.loadWindow(null, time, count);
    }

    /**
     * The method is synchronized so two loads cannot interleave their writes to pages and
     * selected.
     */
    private synchronized boolean loadWindow(DateTime from, DateTime until, int count)
    {
        // With no entries the result is an empty page array with selected set to 0, not -1.
        if (this.entryCount == 0)
        {
            this.pages = new TrainRecord[0];
            this.selected = 0;
            return false;
        }
        // Modes 1 and 3 load the whole range. A count of -1 makes the count clause of the loop
        // condition false, so only the limit drives the walk.
        if (this.mode == 3 || this.mode == 1)
        {
            from = this.earliestTime();
            until = this.latestTime();
            count = -1;
        }
        DateTime limit;
        DateTime start;
        // Walking backward runs from until down to from, so the roles of the two bounds swap.
        if (!this.forward)
        {
            limit = from;
            start = until;
        } else
        {
            limit = until;
            start = from;
        }
        int time = start.getTime();
        int day = start.getDay();
        int index;
        int entryTime;
        if (this.forward)
        {
            // Picks the first entry, in array order, whose first-stop value is at or after the
            // start time. When no entry qualifies, the walk starts at entry 0 on the next day.
            // Example: with values 800, 930 and 1100, a start of 900 gives index 1, and a start of
            // 1200 gives index 0 on the following day.
            index = -1;
            int candidate = 0;
            while (candidate < this.entryCount)
            {
                if (this.entries[candidate].getTypeAt(0) >= time)
                {
                    index = candidate;
                    break;
                }
                ++candidate;
            }
            if (index == -1)
            {
                ++day;
                index = 0;
            }
            entryTime = this.entries[index].getTypeAt(0);
        } else
        {
            // Searches from the end for the last entry whose last-stop time of day is at or before
            // the start. If none qualifies, the walk starts at the last entry on the previous day.
            index = this.entryCount;
            int candidate = this.entryCount - 1;
            while (candidate >= 0)
            {
                if (this.entries[candidate].getCategoryAt(this.entries[candidate].getItemCount() - 1) % 2400 <= time)
                {
                    index = candidate;
                    break;
                }
                --candidate;
            }
            if (index == this.entryCount)
            {
                --day;
                index = this.entryCount - 1;
            }
            entryTime = this.entries[index].getCategoryAt(this.entries[index].getItemCount() - 1) % 2400;
        }
        DateTime current = DateTime.fromDayAndTime(day, entryTime);
        Vector results = new Vector();
        int previousDay = -1;
        int previousTime = -1;
        if (this.forward)
        {
            // The loop keeps going while fewer than count runs lie within 2880 minutes after the
            // start, or while the limit is not yet passed. It also keeps going while the step just
            // taken left day and time unchanged, so entries sharing one time are not split at the
            // cut-off.
            while (results.size() < count && current.getTotalMinutes() <= start.getTotalMinutes() + 2880 || limit != null && current.getTotalMinutes() <= limit.getTotalMinutes() || previousDay == day && previousTime == entryTime)
            {
                // Only runs whose operating-day bit is set are kept. Each kept run is a fresh
                // record for the same data and train id, stamped with the day through setCount.
                if (this.entries[index].hasBit(day - this.startDay))
                {
                    TrainRecord record = new TrainRecord(this.entries[index].getLocation(), this.entries[index].getTrainId());
                    record.setCount(day);
                    results.addElement(record);
                }
                int nextDay = day;
                // Stepping past the last entry wraps to entry 0 on the next day.
                if (++index == this.entryCount)
                {
                    index = 0;
                    ++nextDay;
                }
                int nextTime = this.entries[index].getTypeAt(0);
                current = DateTime.fromDayAndTime(nextDay, nextTime);
                previousDay = day;
                previousTime = entryTime;
                day = nextDay;
                entryTime = nextTime;
            }
        } else
        {
            while (results.size() < count && current.getTotalMinutes() >= start.getTotalMinutes() - 2880 || limit != null && current.getTotalMinutes() >= limit.getTotalMinutes() || previousDay == day && previousTime == entryTime)
            {
                // Dividing the last-stop value by 2400 gives a day count, and both the checked bit
                // and the stored day are shifted back by that count.
                int dayOffset = this.entries[index].getCategoryAt(this.entries[index].getItemCount() - 1) / 2400;
                if (this.entries[index].hasBit(day - dayOffset - this.startDay))
                {
                    TrainRecord record = new TrainRecord(this.entries[index].getLocation(), this.entries[index].getTrainId());
                    record.setCount(day - dayOffset);
                    // Inserting at the front keeps the results in ascending order even though the
                    // walk goes backward.
                    results.insertElementAt(record, 0);
                }
                int nextDay = day;
                if (--index == -1)
                {
                    --nextDay;
                    index = this.entryCount - 1;
                }
                int nextTime = this.entries[index].getCategoryAt(this.entries[index].getItemCount() - 1) % 2400;
                current = DateTime.fromDayAndTime(nextDay, nextTime);
                previousDay = day;
                previousTime = entryTime;
                day = nextDay;
                entryTime = nextTime;
            }
        }
        this.pages = new TrainRecord[results.size()];
        results.copyInto(this.pages);
        // After a load, selected always equals the number of pages.
        this.selected = this.pages.length;
        return results.size() != 0;
    }
}
