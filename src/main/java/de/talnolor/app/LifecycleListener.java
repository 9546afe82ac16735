package de.talnolor.app;

import android.os.Bundle;

/**
 * Follows the lifecycle of the activity (see TalnolorBaseApp.addLifecycleListener). Each method
 * does nothing unless overridden.
 */
public abstract class LifecycleListener {

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
