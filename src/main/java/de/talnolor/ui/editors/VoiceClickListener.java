/*
 * Click handler for the voice button that starts speech input on the owning search screen.
 */
package de.talnolor.ui.editors;

import android.view.View;

class VoiceClickListener implements View.OnClickListener {
    final LocationSearchScreen owner;

    VoiceClickListener(LocationSearchScreen owner) { this.owner = owner; }

    @Override public void onClick(View v) {
        owner.startVoiceInput();
    }
}
