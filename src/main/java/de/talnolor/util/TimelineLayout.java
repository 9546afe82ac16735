package de.talnolor.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.DateTime;
import de.talnolor.data.Section;
import de.talnolor.ui.view.PerlView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Verteilt die Zeitbereiche einer Folge von PerlView-Elementen und
 * aktualisiert sie periodisch.
 */
public class TimelineLayout {
    /**
     * Kept in display order. fixOrder and distributeTimes rely on that order.
     */
    private ArrayList<TimeRangeRecolorer> items = new ArrayList<TimeRangeRecolorer>();
    /**
     * Minutes from setTime, or -1 until it is set. It serves as the start time for the overloads
     * that take none and affects only items added afterwards.
     */
    private int time = -1;

    public void setTime(DateTime time) {
        this.time = time.getMinutes();
    }

    /*
     * Fügt ein TimeRangeRecolorer Element hinzu.
     *
     * @param view Referenz auf das View-Objekt
     * @param start Beginnzeit
     * @param end zugehöriger Abschnitt, oder null
     * @return Elementdeskriptor für spätere Änderungen
     */
    public TimeRangeRecolorer addItem(@NonNull PerlView view, int start, @Nullable Section end) {
        return addItem(view, start, end, null);
    }

    public TimeRangeRecolorer addItem(@NonNull PerlView view, @Nullable Section end) {
        return addItem(view, time, end);
    }

    public TimeRangeRecolorer addItem(@NonNull PerlView view) {
        return addItem(view, time, null);
    }

    public TimeRangeRecolorer addItem(@NonNull PerlView view, int start, @Nullable Section end, @Nullable TimeRangeRecolorer previous) {
        TimeRangeRecolorer item = new TimeRangeRecolorer(view, start, end);
        // indexOf returns -1 for a null or unknown previous item, so the new item is appended.
        // Otherwise it is inserted right after previous.
        int index = items.indexOf(previous);
        if (index < 0) {
            items.add(item);
        } else {
            items.add(index + 1, item);
        }
        // Setting false marks the list as changed, so the next update runs relayout.
        dirty = false;
        return item;
    }

    public TimeRangeRecolorer addItemAfter(@NonNull PerlView view, @Nullable TimeRangeRecolorer previous) {
        return addItem(view, time, null, previous);
    }

    public void removeItem(@NonNull TimeRangeRecolorer item) {
        if (items.remove(item)) {
            dirty = false;
        }
    }

    public void clearItems() {
        items.clear();
        dirty = false;
    }

    /**
     * Items are reset before ordering so that limits from an earlier layout do not carry over.
     */
    private void relayout() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).reset();
        }
        fixOrder();
        distributeTimes();
        dirty = true;
    }

    /**
     * True once the current list has been laid out. Adding, removing or clearing sets it false.
     */
    private boolean dirty = false;

    public void update(DateTime time) {
        if (!dirty) {
            relayout();
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).applyRecolor(time);
        }
    }

    public void refresh() {
        DateTime time = new DateTime();
        // Recolors every item for a DateTime whose millis are set to 0.
        time.setMillis(0);
        update(time);
    }

    private Timer timer;

    private static final long MILLIS_PER_FRAME = 800;

    public void start() {
        timer = new Timer();
        // Runs immediately and then every 800 ms on the Timer's background thread, so update is
        // called from that thread.
        timer.schedule(new LayoutRefreshTask(this), 0, MILLIS_PER_FRAME);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Negative times mean unknown. Each pass finds pos1, the next item with a known end, and pos2,
     * the first later item with a known start, and splits the gap between them. The first pos1 and
     * the last pos2 then bound the leading and trailing items. When no such pair exists, both stay
     * -1 and no limits are set.
     */
    private void distributeTimes() {
        int first = -1;
        int last = -1;
        int pos1 = 0, pos2 = 0;
        while (pos1 < items.size()) {
            for (pos1 = pos2; pos1 < items.size() && items.get(pos1).getEndTime() < 0; pos1++) {
            }
            for (pos2 = pos1 + 1; pos2 < items.size() && items.get(pos2).getStartTime() < 0; pos2++) {
            }
            if (pos2 >= items.size()) {
                // alles verteilt?
                break;
            } else {
                if (first < 0) {
                    first = pos1;
                }
            }
            last = pos2;
            spreadBetween(pos1, pos2);
        }
        spreadBefore(first);
        spreadAfter(last);
    }

    /**
     * Items 0 through pos get the end time of item pos as their start limit. All items before pos
     * also get it as their end limit, which pins them to that instant.
     */
    private void spreadBefore(int pos) {
        if (pos >= 0) {
            int end = items.get(pos).getEndTime();
            for (int i = 0; i <= pos; i++) { // inklusiv!
                items.get(i).setStartLimit(end);
            }
            for (int i = 0; i < pos; i++) { // exklusiv!
                items.get(i).setEndLimit(end);
            }
        }
    }

    /**
     * Mirrors spreadBefore, using the start time of item pos for the trailing items.
     */
    private void spreadAfter(int pos) {
        if (pos >= 0) {
            int start = items.get(pos).getStartTime();
            for (int i = pos; i < items.size(); i++) { // inklusiv
                items.get(i).setEndLimit(start);
            }
            for (int i = pos + 1; i < items.size(); i++) { // exklusiv!
                items.get(i).setStartLimit(start);
            }
        }
    }

    private void spreadBetween(int start, int end) {
        // klemme die Zeiten in diesem Zeitbereich
        int s = items.get(start).getEndTime();
        int q = items.get(end).getStartTime() - s;
        int r = (end - start) * 2;
        int boundary = 0;
        for (int i = start; i <= end; i++) {
            if (i > start) {
                items.get(i).setStartLimit(boundary);
            }
            if (i < end) {
                // Grenzen gleichmäßig zwischen Ende von start und Beginn von end verteilen
                boundary = s + ((i - start) * 2 + 1) * q / r;
                items.get(i).setEndLimit(boundary);
            }
        }
    }

    /**
     * Sorgt dafür, dass die Zeiten der Elemente entlang der Liste nicht abnehmen.
     */
    private void fixOrder() {
        // Raises any known time that falls below the latest preceding known time, so ends of 600
        // and 610 followed by a start of 605 turn that start into 610. Negative times are left
        // unchanged.
        int last = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getStartTime() >= 0) {
                if (items.get(i).getStartTime() < last) {
                    items.get(i).setStartTime(last);
                } else {
                    last = items.get(i).getStartTime();
                }
            }
            if (items.get(i).getEndTime() >= 0) {
                if (items.get(i).getEndTime() < last) {
                    items.get(i).setEndTime(last);
                } else {
                    last = items.get(i).getEndTime();
                }
            }
        }
    }
}
