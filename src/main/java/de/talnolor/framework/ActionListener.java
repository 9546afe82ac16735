/*
 * Receives a triggered command together with the screen that sent it.
 */
package de.talnolor.framework;

public interface ActionListener {

    public void onCommand(ActionCommand actionCommand, TalnolorFragment sender);
}
