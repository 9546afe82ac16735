/*
 * Adds a neutral-choice callback, receiving the result code, to BoolIntListener.
 */
package de.talnolor.framework;

import de.talnolor.main.BoolIntListener;

public interface ModeChangeListener extends BoolIntListener {

    public void onNeutral(int resultCode);

}
