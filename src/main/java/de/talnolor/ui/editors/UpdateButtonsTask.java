/*
 * Shows the voice button only when speech recognition is available and the input is empty;
 * otherwise the clear button takes its place.
 */
package de.talnolor.ui.editors;

import android.view.View;

class UpdateButtonsTask implements Runnable {
    final LocationSearchScreen owner;

    UpdateButtonsTask(LocationSearchScreen owner) { this.owner = owner; }

    @Override public void run() {
        if (owner.voiceButton != null) {
            int visibility = owner.canRecognizeSpeech() && owner.inputField.getText().length() == 0 ? View.VISIBLE : View.GONE;

            owner.voiceButton.setVisibility(visibility);
        }

        if (owner.clearButton != null) {
            // Clear is visible whenever voice is absent or hidden, but enabled only with text;
            // e.g. with no recognizer and empty input, a disabled clear button shows.
            if (owner.voiceButton == null || owner.voiceButton.getVisibility() != View.VISIBLE) {
                owner.clearButton.setVisibility(View.VISIBLE);
                owner.clearButton.setEnabled(owner.inputField.getText().length() > 0);
            } else {
                owner.clearButton.setVisibility(View.GONE);
            }
        }
    }
}
