/*
 * Handles the answer to the update dialog of a startup step: accepting opens the updater activity
 * in this package and finishes the app, declining continues the startup chain with the following
 * step.
 */
package de.talnolor.app;

import android.content.Intent;

import de.talnolor.main.BoolIntListener;
import de.talnolor.main.StartState;

class UpdateRequiredCallback implements BoolIntListener {
    final StartupTask task;
    final StartState result;

    /**
     * Erzeugt einen neuen UpdateRequiredCallback.
     *
     * @param task   der Runnable
     * @param result das MenuItem
     */
    UpdateRequiredCallback(StartupTask task, StartState result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void onStateChanged(boolean state, int pointer) {
        if (state) {
            Intent intent = new Intent();
            // The updater is addressed by class name within this app's package, not by a class
            // reference.
            intent.setClassName(task.app.getPackageName(), "de.talnolor.updater.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            task.app.startActivity(intent);

            // we are finished here
            task.app.finish();
        } else {
            task.handleStartResult(result.getNext());
        }
    }
}
