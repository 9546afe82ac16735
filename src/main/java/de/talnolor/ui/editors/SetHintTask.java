/*
 * UI-thread task that sets the input hint; before the input field exists, it stores the hint for
 * applyPendingState to apply later.
 */
package de.talnolor.ui.editors;

class SetHintTask implements Runnable {
    final LocationSearchScreen owner;
    final String hint;

    SetHintTask(LocationSearchScreen owner, String hint) {
        this.owner = owner;
        this.hint = hint;
    }

    @Override public void run() {
        if (owner.inputField != null) {
            owner.inputField.setHint(hint);
        } else {
            owner.pendingHint = hint;
        }
    }
}
