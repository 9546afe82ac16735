/*
 * Marks views that need a FragmentManager; HomeModuleAdapter.attachFragmentManager supplies it.
 */
package de.talnolor.home.view;

import android.support.v4.app.FragmentManager;

public interface FragmentManagerReceiver {
	void setFragmentManager(FragmentManager fm);
}
