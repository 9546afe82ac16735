/*
 * Takes the map fragment out of the fragment manager without a back-stack entry, even after state
 * saving, and marks it detached.
 */
package de.talnolor.app;

class PageRemoveRunnable implements Runnable {
    final TalnolorBaseApp app;

    PageRemoveRunnable(TalnolorBaseApp app) {
        super();
        this.app = app;
    }

    @Override
    public void run() {
        app.getSupportFragmentManager()
                .beginTransaction()
                .disallowAddToBackStack()
                .remove(app.mapFragment)
                .commitAllowingStateLoss();
        app.mapFragment.setDetached(true);
    }
}
