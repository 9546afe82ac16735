/*
 * Command handler for the home screen that adds a refresh command, which re-shows the fragment
 * given at construction.
 */
package de.talnolor.home.screen;

import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.StartupScreenHandler;

class HomeScreenEventListener extends StartupScreenHandler {
	final HomeScreenFragment screen;
	/**
	 * onCommand compares by reference, so only this instance, added to the screen in the
	 * constructor, triggers the switch.
	 */
	private final ActionCommand refreshKey = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
	private TalnolorFragment target;

	public HomeScreenEventListener(HomeScreenFragment screen, TalnolorFragment target) {
		super(screen.talnolorContext, screen);
		this.screen = screen;
		this.target = target;
		screen.addCommand(refreshKey);
	}

	@Override
	public void onCommand(ActionCommand command, TalnolorFragment target) {
		super.onCommand(command, target);
		if(command == refreshKey) {
			// Uses the stored field, not the target parameter it shadows.
			screen.talnolorContext.getTalnolorApp().showScreen(this.target, this.target, 9);
		}
	}
}
