/*
 * Main-thread task that removes the owner's hint view from its container.
 */
package de.talnolor.maps.hint;

class HideHintTask implements Runnable {
    final MapHintConsumer owner;

    HideHintTask(MapHintConsumer mapHintConsumer) {
        owner = mapHintConsumer;
    }

    @Override
    public void run() {
        owner.container.removeView(owner.hintView);
    }
}
