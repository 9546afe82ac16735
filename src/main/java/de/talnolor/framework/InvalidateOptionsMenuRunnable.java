/*
 * A Runnable that asks the fragment's activity to rebuild its options menu; addCommand posts it to
 * the UI thread.
 */
package de.talnolor.framework;

class InvalidateOptionsMenuRunnable implements Runnable {
    final TalnolorFragment fragment;

    InvalidateOptionsMenuRunnable(TalnolorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
    }
}
