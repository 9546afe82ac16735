/*
 * A Runnable asking the fragment's activity to rebuild its options menu, posted by removeCommand
 * after it takes a command out.
 */
package de.talnolor.framework;

class InvalidateOptionsMenuRunnable3 implements Runnable {
    final TalnolorFragment fragment;

    InvalidateOptionsMenuRunnable3(TalnolorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
    }
}
