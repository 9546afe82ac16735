package de.talnolor.app;

class ShowProgressTask implements Runnable {
    final StartupTask task;

    /**
     * Erzeugt einen neuen ShowProgressTask.
     *
     * @param caller der Aufrufer
     */
    ShowProgressTask(StartupTask caller) {
        this.task = caller;
    }

    @Override
    public void run() {
        // activate the circle
        task.app.setProgressBarIndeterminateVisibility(true);

        // Back is blocked while the start state is computed. HideProgressTask enables it again.
        task.app.setBackPressEnabled(false);
    }
}
