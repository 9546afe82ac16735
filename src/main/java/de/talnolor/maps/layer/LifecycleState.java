/*
 * Four lifecycle phases, named after Android's pause, resume, start and stop.
 */
package de.talnolor.maps.layer;

public enum LifecycleState {
   PAUSE,
   RESUME,
   START,
   STOP;
}
