/*
 * Abstract base that drives a navigation session through a fixed life cycle: construct,
 * initialize, wait for the callback's onDone, then start, optionally pause and resume, and finally
 * stop. A stopped instance cannot be restarted. initialize loads geometry for legs without a route
 * on a background thread and marks the manager initialized once loading ends. The public start,
 * pause, resume and stop methods are final. Each checks the state flags, calls a protected hook
 * for subclasses and verifies through a flag that the override called super, then updates the
 * flags and notifies listeners on the UI thread.
 */
package de.talnolor.navigation.core;

import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.Leg;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.description.VoiceOutputManager;
import de.talnolor.maps.hint.LayerLoader;
import de.talnolor.navigation.logging.LoggingNavigationListener;
import de.talnolor.ui.adapter.NavigationPagerAdapter;
import de.talnolor.util.ErrorMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class NavigationManager {

    protected AppEnvironment app;

    /**
     * Set only by markInitialized; startNavigation refuses to run before that.
     */
    private boolean initialized = false;
    /**
     * True from initialize until markInitialized.
     */
    private boolean loading = false;
    /**
     * running is true between a successful start or resume and the next pause or stop; started and
     * stopped are never reset, so one instance navigates at most once.
     */
    private boolean running = false;
    private boolean started = false;
    private boolean paused = false;
    private boolean stopped = false;
    private NavigationPagerAdapter navigationView;
    Connection connection;
    NavigationCallback callback;
    List<NavigationListener> listeners;
    private List<NavigationStateListener> statusListeners;
    private Vibrator vibrator;
    private VoiceOutputManager voiceOutput;
    /**
     * Each is cleared before its hook runs and set only by the base hook, which is how the public
     * methods detect an override that skipped super.
     */
    private boolean startCalled, pauseCalled, resumeCalled, stopCalled;
    private ConnectionRequest routeSource;

    /**
     * Filled in by onSectionsLoaded from getSectionCount.
     */
    private int sectionCount, currentSection;
    private boolean sectionLoadPending;

    public NavigationManager(AppEnvironment app, Connection connection, ConnectionRequest routes, NavigationCallback callback) {
        this.app = app;
        this.connection = connection;
        this.callback = callback;
        this.routeSource = routes;

        this.initLists();

        // Both lists start with a logging listener; two separate instances are created, one for
        // each list.
        addListener(new LoggingNavigationListener());
        addStatusListener(new LoggingNavigationListener());
    }

    /**
     * Loads the sections in the background.
     */
    public void initialize() {
        Log.d("TEMP", "NavManager initializing");

        loading = true;

        // Load voice output
        if (usesVoiceOutput()) {
            voiceOutput = VoiceOutputManager.getInstance(app);
        }

        vibrator = (Vibrator) app.getTalnolorApp().getSystemService(Context.VIBRATOR_SERVICE);

        // Loading runs off the calling thread; LayerLoader.run is called directly inside it, so
        // its callbacks decide when initialization ends.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Only legs whose hasRoute is false are handed to LayerLoader; legs that already
                // have a route are left out.
                Vector<RouteGeometry> cons = new Vector<>();
                for (int i = 0; i < connection.getLegCount(); i++) {
                    if (!connection.getLeg(i).hasRoute()) {
                        cons.add(connection.getLeg(i));
                    }
                }

                LayerLoader layerLoader = new LayerLoader(app, cons, new LoadCallback() {
                    @Override
                    public void onError(ErrorInfo info) {
                        // On failure the error text goes to callback.onError on the UI thread, and
                        // initialized stays false.
                        String msg = ErrorMessages.getExceptionText(app.getContext(), info);
                        notifyError(msg);
                    }

                    @Override
                    public void onLoaded() {
                        onSectionsLoaded();
                    }
                });
                layerLoader.run();
            }
        }).start();
    }

    private synchronized void onSectionsLoaded() {
        currentSection = 0;
        sectionCount = getSectionCount();

        // With the default requiresSectionLoad of true this is always false, because !true is
        // false, so markInitialized runs at once; only an override returning false together with a
        // positive section count skips markInitialized here.
        sectionLoadPending = !requiresSectionLoad() && sectionCount > 0;

        if (!sectionLoadPending) {
            markInitialized();
        }
    }

    /**
     * Whether the sections have to be loaded before navigating. Returns true by default.
     */
    protected boolean requiresSectionLoad() {
        return true;
    }

    protected void notifyError(@Nullable final String error) {
        // The callback is always reached via runOnUiThread, whatever thread reports the error.
        app.getTalnolorApp().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                callback.onError(error);
            }

        });
    }

    /**
     * Returns the number of sections to be loaded.
     */
    protected int getSectionCount() {
        return 0;
    }

    private void markInitialized() {
        initialized = true;
        loading = false;
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onDone();
            }
        });
    }

    public final void startNavigation() {
        // Preconditions are initialized, not yet started and not stopped; each violation throws
        // instead of returning.
        if (!initialized) {
            throw new NotInitializedException();
        }
        if (started) {
            throw new NavigationStateException("Die Navigaion wurde bereits gestartet. Zum Pausieren und Fortsetzen die entsprechenden Methoden verwenden!");
        }
        if (stopped) {
            throw new NavigationStateException("Die Navigation wurde bereits gestoppt. Um erneut zu navigieren, muss eine neue Instanz erstellt werden!");
        }

        // A released voice output is replaced with a fresh instance before the hook runs.
        if (voiceOutput != null && voiceOutput.isReleased()) {
            voiceOutput = VoiceOutputManager.getInstance(app);
        }

        // The super check happens only when the hook returns true; a false result goes straight to
        // the status listeners.
        startCalled = false;
        boolean res = onStartNavigation();
        if (res && !startCalled) {
            throw new NavigationFlowException("super.onStartNavigation() wurde nicht aufgerufen!");
        }
        if (!res) {
            // A refusal reaches status listeners synchronously on the calling thread, while
            // success is posted to the UI thread for navigation listeners.
            for (NavigationStateListener listener : statusListeners) {
                listener.onStateChanged(NavigationActionResult.NOT_STARTED, null);
            }
        } else {
            started = true;
            running = true;
            app.getTalnolorApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (NavigationListener callback : listeners) {
                        callback.onEvent(NavigationEvent.NAVIGATION_STARTED);
                    }
                }
            });
        }
    }

    protected boolean onStartNavigation() {
        // Subclass overrides must call this; it records the call and reports success.
        startCalled = true;
        return true;
    }

    public final void pauseNavigation() {
        // Pausing is allowed only while running, so pausing twice throws.
        if (!running) {
            throw new NavigationStateException("Die Navigation l\u00e4uft nicht! startNavigation() oder resumeNavigation() m\u00fcssen aufgerufen worden sein!");
        }

        // Queued utterances are dropped before the hook runs, so nothing is spoken after the
        // pause.
        if (voiceOutput != null) {
            voiceOutput.clearQueue();
        }
        pauseCalled = false;
        boolean res = onPauseNavigation();
        // Unlike start, a skipped super call is checked whatever the result, and it stops the
        // whole navigation before throwing.
        if (!pauseCalled) {
            stopNavigation();
            throw new NavigationFlowException("super.onPauseNavigation() wurde nicht aufgerufen!");
        }
        // A failed pause with shouldStopOnFailure false keeps running; with shouldStopOnFailure
        // true a failed pause is handled like a successful one and the manager is marked paused.
        if (!res && !shouldStopOnFailure()) {
            for (NavigationStateListener listener : statusListeners) {
                listener.onStateChanged(NavigationActionResult.NOT_PAUSED, null);
            }
            running = true;
        } else {
            paused = true;
            running = false;
            app.getTalnolorApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (NavigationListener callback : listeners) {
                        callback.onEvent(NavigationEvent.NAVIGATION_PAUSED);
                    }
                }
            });
        }
    }

    protected boolean onPauseNavigation() {
        pauseCalled = true;
        return true;
    }

    public final void resumeNavigation() {
        // Resuming needs an earlier successful pause and no stop since then.
        if (!paused) {
            throw new NavigationStateException("Die Navigation wurde nicht pausiert. Sie kann nur nach vorherigem Pausieren fortgesetzt werden!");
        }
        if (stopped) {
            throw new NavigationStateException("Die Navigation wurde bereits gestoppt. Um erneut zu navigieren, muss eine neue Instanz erstellt werden!");
        }
        if (this.voiceOutput != null && this.voiceOutput.isReleased()) {
            this.voiceOutput = VoiceOutputManager.getInstance(app);
        }

        resumeCalled = false;
        boolean res = onResumeNavigation();
        if (!resumeCalled) {
            stopNavigation();
            throw new NavigationFlowException("super.onResumeNavigation() wurde nicht aufgerufen!");
        }
        // On refusal the flags stay untouched, so the manager remains paused and resume can be
        // tried again.
        if (!res && !shouldStopOnFailure()) {
            for (NavigationStateListener listener : statusListeners) {
                listener.onStateChanged(NavigationActionResult.NOT_RESUMED, null);
            }
        } else {
            running = true;
            paused = false;
            app.getTalnolorApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (NavigationListener callback : listeners) {
                        callback.onEvent(NavigationEvent.NAVIGATION_RESUMED);
                    }
                }
            });
        }
    }

    protected boolean onResumeNavigation() {
        resumeCalled = true;
        return true;
    }

    public final void stopNavigation() {
        // stop has no state checks, so it also runs from pauseNavigation and resumeNavigation when
        // super was skipped; voice output is released first.
        if (voiceOutput != null) {
            voiceOutput.release(true);
        }

        stopCalled = false;
        // The hook runs before the flags change, so subclasses still see isRunning as it was.
        onStopNavigation();
        if (!stopCalled) {
            throw new NavigationFlowException("super.onStopNavigation wurde nicht aufgerufen!");
        }

        running = false;
        // Once stopped, startNavigation and resumeNavigation throw, so a new instance is needed.
        stopped = true;
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NavigationListener callback : listeners) {
                    callback.onEvent(NavigationEvent.NAVIGATION_STOPPED);
                }
            }
        });
    }

    protected void onStopNavigation() {
        stopCalled = true;
    }

    /**
     * Method to be called whenever the local location is assumed to have reached the destination.
     *
     * @param finishNavigation Whether to stop the navigation as well.
     */
    protected final void reachDestination(boolean finishNavigation) {
        // DESTINATION_REACHED is posted to listeners before stopNavigation is called when
        // finishNavigation is true.
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NavigationListener callback : listeners) {
                    callback.onEvent(NavigationEvent.DESTINATION_REACHED);
                }
            }
        });

        if(finishNavigation) {
            stopNavigation();
        }
    }

    protected final void notifySectionChanged() {
        // The indices are read when the posted runnable runs, not when this is called, so
        // listeners see the values current at delivery.
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NavigationListener listener : listeners) {
                    listener.onSectionChanged(getSectionIndex(), getRouteIndex());
                }
            }
        });
    }

    /**
     * Default false: a failed pause or resume leaves the state unchanged.
     */
    public boolean shouldStopOnFailure() {
        return false;
    }

    public final void addListener(NavigationListener callback) {
        // A listener already in the list by equals is not added twice.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public final boolean removeListener(NavigationListener callback) {
        return listeners.remove(callback);
    }

    /**
     * Replaces both lists with empty ones, dropping any listeners added earlier.
     */
    public final void initLists() {
        this.listeners = new ArrayList<NavigationListener>();
        this.statusListeners = new ArrayList<NavigationStateListener>();
    }

    public final void addStatusListener(NavigationStateListener callback) {
        if (!statusListeners.contains(callback)) {
            statusListeners.add(callback);
        }
    }

    protected final void notifyPosition(final double latitude, final double longitude, final double altitude, final int progress, final int accuracy) {
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NavigationListener callback : listeners) {
                    // A NaN altitude becomes -1, the same marker SimpleNavigationManager uses for
                    // a non-METERS_NN altitude; the accuracy value is delivered through
                    // onProgress.
                    callback.onPosition(latitude, longitude, Double.isNaN(altitude) ? -1 : altitude, progress);
                    callback.onProgress(accuracy);
                }
            }
        });
    }

    protected final void notifyEvent(final NavigationEvent event) {
        // Ensure calling listeners on UI thread.
        app.getTalnolorApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NavigationListener callback : listeners) {
                    callback.onEvent(event);
                }
            }
        });
    }

    public final boolean isRunning() {
        return running;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final boolean isStarted() {
        return started;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public boolean isLoading() {
        return loading;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * The subclass hook runs synchronously with the new connection already in place, then
     * CONNECTION_UPDATED is posted to listeners.
     */
    public final void setConnectionAndRefresh(@NonNull Connection connection) {
        this.connection = connection;
        onConnectionUpdated();
        notifyEvent(NavigationEvent.CONNECTION_UPDATED);
    }

    /**
     * Called by setConnectionAndRefresh after the connection field was replaced.
     */
    protected abstract void onConnectionUpdated();
    public abstract int getSectionIndex();
    public abstract int getRouteIndex();
    protected abstract boolean usesVoiceOutput();

    public ConnectionRequest getRouteSource() {
        return routeSource;
    }

    public NavigationPagerAdapter getNavigationView(boolean refresh) {
        // The view is built lazily and cached; true forces a rebuild.
        if (refresh || navigationView == null) {
            navigationView = createNavigationView();
        }
        return navigationView;
    }

    protected NavigationPagerAdapter createNavigationView() {
        return new NavigationPagerAdapter(app, connection);
    }

}
