/*
 * Receives a DeviationResult when a deviation check finishes, whatever the outcome.
 */
package de.talnolor.navigation.deviation;

interface DeviationCallback {

    void onResult(DeviationResult result);
}
