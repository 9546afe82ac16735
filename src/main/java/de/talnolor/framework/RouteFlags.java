/*
 * Click listener for a list dialog. It takes the ActionCommand at the clicked item's index in the
 * vector and passes it to the FlingHandler's command listener. The vector must hold ActionCommands
 * in list order, and clicks are dropped when no listener is set.
 */
package de.talnolor.framework;

import android.content.DialogInterface;

import java.util.Vector;

class RouteFlags implements DialogInterface.OnClickListener {

    final Vector commands;
    final FlingHandler owner;

    RouteFlags(FlingHandler flingHandler, Vector flags) {
        owner = flingHandler;
        commands = flags;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.getCommandListener() != null) {
            owner.getCommandListener().onCommand((ActionCommand) commands.elementAt(which), owner);
        }
    }
}
