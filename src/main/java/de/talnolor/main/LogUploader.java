/*
 * Uploads queued log messages to their target URLs in the background. sendLog or logMessage put a
 * message into LogQueue and call startUpload, which reuses one shared instance and starts a thread
 * whose run schedules a timer task only if no timer is active, so calls made during an upload only
 * add to the queue. onCountChanged drains the queue, acknowledging sent entries and skipping to
 * the next URL on failure. While entries remain, it schedules another pass 20 s later until the
 * pass count reaches 3.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.DelayedTask;
import de.talnolor.framework.ResourceStrings;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Timer;

public class LogUploader implements IntHandler, Runnable {

    private static LogUploader instance = null;

    private AppEnvironment context;
    private Timer timer = null;
    private DelayedTask timerTask = null;

    private LogUploader(AppEnvironment context) {
        this.context = context;
    }

    /**
     * Formats the current time as year-MM-DD, a three-letter weekday, then HH:MM:SS, zero-padding
     * values below 10. Calendar.MONTH is zero-based, so 2 becomes "03". The weekday comes from
     * getDayNumber() % 7, with 0 mapped to Mon.
     */
    private static String buildTimestamp() {
        String s = "";
        DateTime dt = new DateTime();
        s += "" + (dt.get(Calendar.YEAR)) + "-";
        int month = dt.get(Calendar.MONTH) + 1;
        if (month < 10)
            s += "0" + month + "-";
        else
            s += "" + month + "-";
        int day = dt.get(Calendar.DATE);
        if (day < 10)
            s += "0" + day;
        else
            s += "" + day;
        int weekday = dt.getDayNumber() % 7;
        String sWeekday;
        if (weekday == 0)
            sWeekday = "Mon";
        else if (weekday == 1)
            sWeekday = "Tue";
        else if (weekday == 2)
            sWeekday = "Wed";
        else if (weekday == 3)
            sWeekday = "Thu";
        else if (weekday == 4)
            sWeekday = "Fri";
        else if (weekday == 5)
            sWeekday = "Sat";
        else
            sWeekday = "Sun";
        s += " " + sWeekday + " ";
        int hour = dt.get(Calendar.HOUR_OF_DAY);
        if (hour < 10)
            s += "0" + hour + ":";
        else
            s += "" + hour + ":";
        int minute = dt.get(Calendar.MINUTE);
        if (minute < 10)
            s += "0" + minute + ":";
        else
            s += "" + minute + ":";
        int second = dt.get(Calendar.SECOND);
        if (second < 10)
            s += "0" + second;
        else
            s += "" + second;
        return s;
    }

    public static void logMessage(AppEnvironment context, String message) {
        sendLog(context, null, message, 0);
    }

    /**
     * A null URL marks an internal log line: it goes to the HACONLOG_URL config value, gets the
     * timestamp and " a " prefixed, and its event type is forced to 0. If the resulting URL is
     * null, nothing is queued or uploaded.
     */
    public static void sendLog(AppEnvironment context, String onlineLogURL,
                               String message, int eventType) {
        String requestURL;
        if (onlineLogURL == null) {
            onlineLogURL = context.getConfig().get("HACONLOG_URL");
            message = buildTimestamp() + " a " + message;
            eventType = 0;
        }
        requestURL = onlineLogURL;

        if (requestURL != null) {
            trace("addLogUrl " + requestURL + "?" + message);
            LogQueue.enqueue(context, requestURL, message, eventType);
            startUpload(context);
        }
    }

    /**
     * Synchronized so only one instance is ever created; later calls only swap in the newest
     * context before starting another thread.
     */
    public synchronized static void startUpload(AppEnvironment context) {
        if (instance == null) {
            instance = new LogUploader(context);
        } else {
            instance.setContext(context);
        }
        new Thread(instance).start();
    }

    private void setContext(AppEnvironment context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Only one timer exists at a time. When a pass is already scheduled, this thread ends
        // without doing anything, and the pending pass reads the queue including the new entries.
        synchronized (this) {
            if (timer == null) {
                timer = new Timer();
                timerTask = new DelayedTask(context, this, 0, false);
                timer.schedule(timerTask, 0);
            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        trace("----execute try" + count);
        // Without network the queue is left untouched and the pass goes straight to the reschedule
        // decision.
        if (AppTools.isNetworkAvailable(context.getContext())) {

            // Acknowledging null removes nothing and returns the first pending entry.
            LogEntry logEntry = LogQueue.acknowledge(context, null);

            while (logEntry != null) {
                String target = logEntry.getUrl();
                // Non-empty messages go in the query string, URL-encoded with '+' turned into %20
                // so that spaces arrive as %20.
                if (!logEntry.getMessage().equals(""))
                    target = target + "?" + UrlBuilder.encode(logEntry.getMessage()).replace("+", "%20");
                try {

                    Hashtable<String, String> headers = new Hashtable<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("User-Agent",
                            AppTools.getUserAgent(context));
                    headers.put("Accept-Language", ResourceStrings.get("CNF_LANG_KEY2"));
                    new HttpFetcher(context.getContext()).request(target, headers);
                } catch (Exception e) {
                    // Event types 1 and 2 report a failure as a new internal log line, and type 2
                    // also reports success; type 0 entries, which include internal lines, never
                    // produce follow-up lines. A failed entry stays queued, and skipFailed moves
                    // on to the next URL.
                    if (logEntry.getEventType() == 1 || logEntry.getEventType() == 2)
                        logMessage(context, "ERROR " + e.getMessage() + " FOR "
                                + logEntry.getUrl() + " - " + logEntry.getMessage());
                    logEntry = LogQueue.skipFailed(context, logEntry);
                    continue;
                }
                if (logEntry.getEventType() == 2)
                    logMessage(context, "SUCCESS FOR " + logEntry.getUrl() + " - "
                            + logEntry.getMessage());
                logEntry = LogQueue.acknowledge(context, logEntry);
            }

        }
        synchronized (this) {
            // Trace: pass 0 with entries left schedules pass 1, pass 1 schedules pass 2, and pass
            // 2 cancels because 3 < 3 fails; an empty queue cancels at once. Setting timer to null
            // lets the next startUpload create a fresh one.
            if (LogQueue.acknowledge(context, null) != null && count + 1 < 3) {
                timerTask = new DelayedTask(context, this, count + 1, false);
                timer.schedule(timerTask, 20000);
            } else {
                timer.cancel();
                timer = null;
            }
        }
        trace("--- executeend");
    }

    private static void trace(String s) {
    }

}
