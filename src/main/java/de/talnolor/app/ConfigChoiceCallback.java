/*
 * Forwards the yes/no answer of a startup dialog to the step's listener, then continues the
 * startup chain with the following step.
 */
package de.talnolor.app;

import de.talnolor.main.BoolIntListener;
import de.talnolor.main.StartState;

class ConfigChoiceCallback implements BoolIntListener {
    final StartupTask task;
    final StartState result;

    /**
     * Erzeugt einen neuen ConfigChoiceCallback.
     *
     * @param task   der Runnable
     * @param result das MenuItem
     */
    ConfigChoiceCallback(StartupTask task, StartState result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void onStateChanged(boolean state, int pointer) {
        // The step's listener runs before the next step is handled.
        result.getListener().onStateChanged(state, pointer);
        task.handleStartResult(result.getNext());
    }
}
