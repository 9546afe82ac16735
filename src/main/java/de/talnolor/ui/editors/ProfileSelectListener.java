/*
 * Callback that receives the request profile the user picked in ProfileListScreen.
 */
package de.talnolor.ui.editors;

import de.talnolor.cache.RequestProfile;

public interface ProfileSelectListener {
    void onProfileSelected(RequestProfile requestProfile);
}
