/*
 * Callback that receives the Leg chosen by the user.
 */
package de.talnolor.ui.adapter;

import de.talnolor.data.Leg;

public interface OnConnectionSelectedListener {

	void onConnectionSelected(Leg l);

}
