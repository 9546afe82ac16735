/*
 * A Runnable asking the fragment's activity to rebuild its options menu, posted by clearCommands
 * after it empties the command list.
 */
package de.talnolor.framework;

class InvalidateOptionsMenuRunnable2 implements Runnable {
    final TalnolorFragment fragment;

    InvalidateOptionsMenuRunnable2(TalnolorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
    }
}
