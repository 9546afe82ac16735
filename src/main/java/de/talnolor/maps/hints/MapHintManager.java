package de.talnolor.maps.hints;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.TalnolorDataTypes.MapHintType;
import de.talnolor.maps.hint.ActionMapHint;
import de.talnolor.maps.hint.ActionMapHintConsumer;
import de.talnolor.maps.hint.MapHint;
import de.talnolor.maps.hint.MapHintConsumer;
import de.talnolor.maps.hint.SimpleMapHintConsumer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Manages {@link de.talnolor.maps.hint.MapHint}s shown on the map.
 * Hints are added to the {@link #hintQueues} via {@link #addHint(MapHintType, String)}.
 * The hints are consumed after {@link #start(ViewGroup)}.
 */
public class MapHintManager {

    private AppEnvironment app;

    private List<MapHintConsumer> overlays;

    private Map<MapHintType, BlockingQueue<MapHint>> hintQueues;

    private Map<MapHintType, BlockingQueue<ActionMapHint>> backgroundQueues;

    /**
     * Creates the MapHintManager generally to be used at the map screen.
     *
     * @param env the app environment
     */
    public MapHintManager(AppEnvironment env) {
        app = env;

        overlays = new LinkedList<>();

        // Queues are made up front so hints added before start() wait in them and are consumed
        // once start() hands the same queue to a consumer.
        hintQueues = new HashMap<>();
        hintQueues.put(MapHintType.LIVEMAP, new LinkedBlockingQueue<MapHint>());
        hintQueues.put(MapHintType.NOTIFICATION, new LinkedBlockingQueue<MapHint>());

        backgroundQueues = new HashMap<>();
        // Background hints carry a Runnable and so live in their own queue of ActionMapHint.
        backgroundQueues.put(MapHintType.BACKGROUND_TASK, new LinkedBlockingQueue<ActionMapHint>());
    }

    /**
     * Adds a new hint to be processed by {@link de.talnolor.maps.hint.MapHintConsumer}
     *
     * @param type the type of the hint (where it will appear during presentation)
     * @param resId the string resource id
     */
    public void addHint(MapHintType type, int resId) {
        addHint(type, app.getContext().getString(resId));
    }

    /**
     * Adds a new hint to be processed by {@link de.talnolor.maps.hint.MapHintConsumer}
     *
     * @param type    the type of the hint (where it will appear during presentation)
     * @param message the message of the hint
     */
    public void addHint(MapHintType type, String message) {
        try {
            // A type with no queue makes get return null; the exception is caught and logged, so
            // the hint is dropped and the caller never sees an error. The queues are created
            // without a capacity, so put does not wait for space.
            hintQueues.get(type).put(new MapHint(type, message));
        } catch (Exception e) {
            Log.i("MapHintManager", e.getMessage(), e);
        }
    }

    /**
     * Adds a new {@link ActionMapHint} to the background tasks queue, indicating that a new background
     * task is running.
     *
     * @param resId    the resource id for the hint
     * @param runnable the action to perform on click (on hint view)
     */
    public void addBackgroundTask(int resId, @NonNull Runnable runnable) {
        addBackgroundTask(app.getContext().getString(resId), runnable);
    }

    /**
     * Adds a new {@link ActionMapHint} to the background tasks queue, indicating that a new background
     * task is running.
     *
     * @param message  the message for the hint
     * @param runnable the action to perform on click (on hint view)
     */
    public void addBackgroundTask(String message, @NonNull Runnable runnable) {
        try {
            // Failures are logged and the hint dropped, as in addHint.
            backgroundQueues.get(MapHintType.BACKGROUND_TASK).put(
                    new ActionMapHint(MapHintType.BACKGROUND_TASK, message, runnable)
            );
        } catch (Exception e) {
            Log.i("MapHintManager", e.getMessage(), e);
        }
    }

    /**
     * Creates a consumer for the hints added to each queue, based on their type.
     *
     * @param type      the type of the queue / the types of hints consumer will process.
     * @param container the container which will wrap the view.
     * @return a new consumer of the newly added hints on the {@link #hintQueues}
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private MapHintConsumer createHintView(MapHintType type, ViewGroup container) {
        MapHintConsumer result;
        switch (type) {
            case LIVEMAP:
                BlockingQueue<MapHint> queue;
                // An existing queue is reused so hints queued earlier are not lost; otherwise a
                // new one is registered so that later addHint calls reach this consumer.
                if (hintQueues.containsKey(type)) {
                    queue = hintQueues.get(type);
                } else {
                    queue = new LinkedBlockingQueue<>();
                }
                hintQueues.put(type, queue);
                result = new SimpleMapHintConsumer(app.getContext(), type, queue, container);
                break;
            case NOTIFICATION:
                if (hintQueues.containsKey(type)) {
                    queue = hintQueues.get(type);
                } else {
                    queue = new LinkedBlockingQueue<>();
                }
                hintQueues.put(type, queue);
                result = new SimpleMapHintConsumer(app.getContext(), type, queue, container);
                break;
            case BACKGROUND_TASK:
                BlockingQueue<ActionMapHint> actionQueue;
                if (backgroundQueues.containsKey(type)) {
                    actionQueue = backgroundQueues.get(type);
                } else {
                    actionQueue = new LinkedBlockingQueue<>();
                }
                backgroundQueues.put(type, actionQueue);
                result = new ActionMapHintConsumer(app, type, actionQueue, container);
                break;
            default:
                // start() walks every MapHintType value, so each new enum value needs a case here
                // or start() throws.
                throw new IllegalArgumentException("MapHintType " + type + " is not supported");
        }
        return result;
    }

    /**
     * Creates a new {@link MapHintConsumer} for each hint type via
     * {@link #createHintView(MapHintType, ViewGroup)}, adds it to the {@link #overlays}
     * and starts it on its own thread.
     *
     * @param container the container the hint views will be added to.
     */
    public void start(ViewGroup container) {
        // One consumer and one thread per hint type.
        for (MapHintType value : MapHintType.values()) {
            MapHintConsumer view = createHintView(value, container);
            overlays.add(view);

            Thread t = new Thread(view);
            t.start();
        }
    }

    /**
     * Stops all consumers and removes them from {@link #overlays}.
     */
    public void stop() {
        // Queues are not cleared, so hints added after stop() wait for the next start(), which
        // reuses them.
        for (MapHintConsumer view : overlays) {
            view.stop();
        }
        overlays.clear();
    }
}
