/*
 * Main-thread task that sets the owner's hint text and attaches the view if needed.
 */
package de.talnolor.maps.hint;

class ShowHintTask implements Runnable {
    final MapHintConsumer owner;
    final String text;

    ShowHintTask(MapHintConsumer mapHintConsumer, String hint) {
        owner = mapHintConsumer;
        text = hint;
    }

    @Override
    public void run() {
        owner.hintView.setText(text);
        // Adds the view only when it has no parent, so repeated hints change the text without
        // adding it twice.
        if (owner.hintView.getParent() == null) {
            owner.container.addView(owner.hintView);
        }
    }
}
