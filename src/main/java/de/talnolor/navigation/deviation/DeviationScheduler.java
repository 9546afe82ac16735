/*
 * Keeps a set of delayed deviation checks and one route refresh running on a thread pool for a
 * single journey. restart() cancels the current tasks, rebuilds them from the current route and
 * schedules each at its own absolute time. The refresh task reports through RefreshHandler, which
 * calls restart() again, so rebuilding repeats about every five minutes until stop(). The route,
 * the task list and the executor are shared between those calls, and the synchronized methods
 * serialise them.
 */
package de.talnolor.navigation.deviation;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Schedules DeviationCheckTasks for all sections in a journey that are not
 * entirely in the past and adds a RouteRefreshTask that refreshes the Journey
 * every five minutes.
 */
public class DeviationScheduler {

    /**
     * Package-visible so RefreshHandler can swap in the refreshed connection before the next
     * rebuild reads it.
     */
    Connection route;
    /**
     * Read by DeviationResultHandler, which calls onDeviation() on a DEVIATION result.
     */
    DeviationListener callback;
    private Context context;
    private Journey journey;
    /**
     * Starts as an empty list so the first cancelTasks() loop runs over nothing.
     */
    private List<DelayedTask> tasks = Collections.emptyList();
    private ScheduledThreadPoolExecutor executor;
    /**
     * Set by stop(), so that a refresh still waiting on the network then restarts nothing.
     */
    private boolean stopped;

    /**
     * Only stores the arguments; nothing is scheduled until start().
     */
    public DeviationScheduler(@NonNull Context context,
            @NonNull Connection route, @NonNull Journey journey,
            @NonNull DeviationListener callback) {
        this.context = context;
        this.route = route;
        this.journey = journey;
        this.callback = callback;
    }

    /**
     * Initializes the tasks
     */
    public void start() {
        restart();
    }

    /*
     * Cancels, rebuilds and schedules all tasks
     */
    final synchronized void restart() {
        // Once stop() has run, a late refresh callback lands here and rebuilds nothing.
        if (stopped) {
            return;
        }
        // Old tasks must be cancelled before the list is rebuilt, because cancelTasks() replaces
        // the list and would lose the new tasks otherwise.
        cancelTasks();
        buildTasks();
        // One thread per task; the refresh task is always added, so the pool size is at least one.
        executor = new ScheduledThreadPoolExecutor(tasks.size());
        scheduleAll();
    }

    private void cancelTasks() {
        if (executor != null) {
            // Drops queued tasks and interrupts running ones; a new executor is made on each
            // restart.
            executor.shutdownNow();
        }
        for (DelayedTask task : tasks) {
            // RouteRefreshTask is not Cancellable; the shutdown drops it, and one already running
            // restarts nothing once stop() has run.
            if (task instanceof Cancellable) {
                ((Cancellable)task).cancel();
            }
        }
        tasks = new ArrayList<>();
    }

    private void buildTasks() {
        tasks = new ArrayList<>();
        // Section i runs from stop i to stop i+1, so the last stop starts no section.
        for (int i = 0; i < journey.getStopCount() - 1; i++) {
            // A section is kept while its departure or its arrival is not yet past, compared in
            // whole minutes: at 10:05, a section departing 10:00 and arriving 10:05 is still
            // checked.
            if (isInFuture(journey.getStop(i))
                    || isArrivalInFuture(journey.getStop(i + 1))) {
                addDeviationCheck(i);
            }
        }
        addRefreshTask();
    }

    /**
     * Departure time of the stop on the route's start date, compared minute by minute, so the
     * current minute still counts as future.
     */
    private boolean isInFuture(Section stop) {
        DateTime currentTime = new DateTime();
        DateTime stopTime = new DateTime(route.getStart().getDate(),
                ConnectionChecksum.getSectionTime(stop, true));
        return currentTime.getTotalMinutes() <= stopTime.getTotalMinutes();
    }

    /**
     * Same minute comparison as isInFuture, but on the stop's arrival time.
     */
    private boolean isArrivalInFuture(Section stop) {
        DateTime currentTime = new DateTime();
        DateTime stopTime = new DateTime(route.getStart().getDate(),
                ConnectionChecksum.getSectionTime(stop, false));
        return currentTime.getTotalMinutes() <= stopTime.getTotalMinutes();
    }

    private void addDeviationCheck(int sectionIndex) {
        // Each check gets its own result handler that reports back to this scheduler.
        tasks.add(new DeviationCheckTask(context, route, journey,
                sectionIndex, 5 * 60, new DeviationResultHandler(this)));
    }

    private void addRefreshTask() {
        // The refresh is set five minutes after the rebuild, and its handler restarts the
        // scheduler, which makes the refresh recur.
        tasks.add(new RouteRefreshTask(context, route,
                new RefreshHandler(this),
                System.currentTimeMillis() + (5*60000L)));
    }

    private void scheduleAll() {
        long now = System.currentTimeMillis();
        for (DelayedTask task: tasks) {
            // The delay is the absolute time minus now; a time already past gives a negative
            // delay, which the executor runs at once.
            executor.schedule(task, task.getScheduledTime() - now,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Setting the flag before cancelling keeps a refresh callback that is already running from
     * restarting the tasks.
     */
    public synchronized void stop() {
        stopped = true;
        cancelTasks();
    }

}
