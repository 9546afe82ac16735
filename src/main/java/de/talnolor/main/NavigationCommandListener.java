package de.talnolor.main;

/**
 * Helper class used a listener that can be attached to commands that have a
 * navigational effect, e.g. activating fragments.
 */
public class NavigationCommandListener implements IntChangeListener {

    private de.talnolor.app.AppEnvironment environment;

    private String label;

    private int commandId;

    private de.talnolor.framework.TalnolorFragment fallback;

    private de.talnolor.framework.TalnolorFragment target;

    /**
     * When set, target is shown directly, and fallback, label and commandId are ignored.
     */
    private boolean dismissOnly;

    /**
     * @param toShow    Screen that should be presented after navigation
     * @param afterBack Screen passed on together with the screen to show
     * @param pageLabel A label for the identification of the new screen.
     * @param commandId Application defined commandId
     * @param dm        If set to true, the screen is shown directly instead of being pushed.
     */
    public NavigationCommandListener(de.talnolor.app.AppEnvironment environment, de.talnolor.framework.TalnolorFragment toShow,
                                     de.talnolor.framework.TalnolorFragment afterBack, String pageLabel, int commandId, boolean dm) {
        this.environment = environment;
        this.target = toShow;
        this.label = pageLabel;
        this.commandId = commandId;
        this.fallback = afterBack;
        this.dismissOnly = dm;
    }

    public NavigationCommandListener(de.talnolor.app.AppEnvironment environment,
                                     de.talnolor.framework.TalnolorFragment screen, de.talnolor.framework.TalnolorFragment fallback,
                                     String label, int commandId) {
        this(environment, screen, fallback, label, commandId, false);
    }

    public NavigationCommandListener(de.talnolor.app.AppEnvironment environment,
                                     de.talnolor.framework.TalnolorFragment screen, de.talnolor.framework.TalnolorFragment fallback,
                                     int commandId) {
        // Leaves the label null and pushes rather than showing directly.
        this(environment, screen, fallback, null, commandId, false);
    }

    public NavigationCommandListener(de.talnolor.app.AppEnvironment environment,
                                     de.talnolor.framework.TalnolorFragment screen, de.talnolor.framework.TalnolorFragment fallback,
                                     int commandId, boolean dismiss) {
        // Leaves the label null.
        this(environment, screen, fallback, null, commandId, dismiss);
    }


    @Override
    public void onStepChanged(int step) {
        // Reacts the same way whatever step value it receives.
        if (dismissOnly) {
            environment.getTalnolorApp().showFragmentOnUi(target);
        } else {
            environment.getTalnolorApp().pushStack(target, fallback, label, commandId);
        }
    }
}
