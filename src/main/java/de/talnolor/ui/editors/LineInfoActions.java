/*
 * Command handler of a LineInfoScreen: StartupScreenHandler gets context, screen and parent, and
 * the line info screen is kept as a field.
 */
package de.talnolor.ui.editors;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class LineInfoActions extends StartupScreenHandler {
    final LineInfoScreen screen;

    public LineInfoActions(LineInfoScreen screen,
                           AppEnvironment app, TalnolorFragment self, TalnolorFragment parent) {
        super(app, self, parent);

        this.screen = screen;
    }
}
