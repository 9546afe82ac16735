/*
 * Single-method contract for stopping pending work, implemented by the deviation check task.
 */
package de.talnolor.navigation.deviation;

public interface Cancellable {

    void cancel();
}
