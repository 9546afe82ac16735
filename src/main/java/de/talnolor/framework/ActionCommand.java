package de.talnolor.framework;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import de.talnolor.app.AppEnvironment;

/**
 * Die Klasse ActionCommand wird verwendet, um Menü-Einträge zu definieren. Dazu
 * wird immer ein Triple definiert, welches aus einer Beschreibung, einem
 * Menü-Typ und einer Priorität besteht.
 *
 * Mögliche Menü-Typen sind: ActionCommand.TYPE_BACK
 * ActionCommand.TYPE_ABORT ActionCommand.TYPE_CANCEL ActionCommand.TYPE_OK
 * ActionCommand.TYPE_SCREEN ActionCommand.TYPE_ITEM ActionCommand.TYPE_HELP
 * ActionCommand.TYPE_STOP ActionCommand.TYPE_EXIT
 *
 * Je nach Definition wird der Menüpunkt direkt auf dem Screen platziert (BACK,
 * ABORT, CANCEL, OK) oder über das Options-Menü zur Verfügung gestellt.
 *
 */
public final class ActionCommand {

    /**
     * Kinds are compared by value through getKind. Commands themselves are compared by reference
     * in this package.
     */
    public static int TYPE_BACK = 1;
    public static int TYPE_ABORT = 2;
    public static int TYPE_CANCEL = 3;
    public static int TYPE_OK = 4;
    public static int TYPE_SCREEN = 5;
    public static int TYPE_ITEM = 6;
    public static int TYPE_HELP = 7;
    public static int TYPE_STOP = 8;
    public static int TYPE_EXIT = 9;
    /**
     * Closes the screen like back; see TalnolorFragment.addCommand.
     */
    public static int TYPE_CLOSE = 10;
    /**
     * Shown in the screen's header instead of the menu.
     */
    public static int TYPE_HEADER = 11;
    /**
     * Shown in the action bar if there is room.
     */
    public static int TYPE_ACTION_BAR = 12;
    /**
     * The third button of a dialog.
     */
    public static int TYPE_NEUTRAL = 13;
    /*
     * The kinds under the names the screens use.
     */
    public static int TYPE_ACTION = TYPE_ACTION_BAR;
    public static int TYPE_REFRESH = TYPE_ACTION_BAR;
    public static int TYPE_OPTIONS = TYPE_ACTION_BAR;
    public static int TYPE_MAP = TYPE_ACTION_BAR;
    public static int TYPE_MENU_ITEM = TYPE_ITEM;
    public static int TYPE_RESET = TYPE_ITEM;
    public static int TYPE_I = TYPE_ITEM;
    public static int DEFAULT_TYPE = TYPE_ITEM;
    public static int TYPE_INFO = TYPE_HELP;
    public static int BACK = TYPE_ABORT; // the back key, like the unlabelled abort commands
    public static String ACTION_UP = "ACTION_UP";
    private String label;
    private int kind, priority;
    private BitmapLoader icon = null;
    private int iconResId = 0;
    /**
     * Visible by default.
     */
    private boolean visible = true;

    /**
     * Standard Konstruktor. Default Icon wird nicht mit angegeben.
     *
     * @param title Beschreibung
     * @param type Menü-Typ
     * @param importance Priorität
     */
    public ActionCommand(String title, int type, int importance) {
        this.label = title;
        this.kind = type;
        this.priority = importance;
    }

    /**
     * @return das Label
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Methode liefert den Typ des Menüeintrags
     *
     * @return den Typ
     */
    public int getKind() {
        return this.kind;
    }

    /**
     * @return die Priorität
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * @return den hashCode des ActionCommands
     */
    @Override
    public int hashCode() {
        // The sum of label hash, kind and priority. label must not be null. equals is not
        // overridden, so equality stays by identity.
        return label.hashCode() + kind + priority;
    }

    /**
     * A bitmap icon wins over a resource id, and an id of 0 means none. Any exception while
     * loading returns null, the same as having no icon.
     */
    public Drawable getIcon(AppEnvironment hfc) {
        Drawable result = null;
        try {
            if (icon != null) {
                result = new BitmapDrawable(hfc.getContext().getResources(), icon.getBitmap());
            } else if (iconResId != 0) {
                result = hfc.getContext().getResources().getDrawable(iconResId);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public void setIcon(BitmapLoader loader) {
        this.icon = loader;
    }

    public void setIconResId(int id) {
        this.iconResId = id;
    }

    /**
     * Gets a boolean indicating the visibility of the AchtionCommand inside the
     * view.
     *
     * @return The visibility.
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * Sets a boolean indicating the visibility of the AchtionCommand inside the
     * view.
     *
     * @param value The new visibility.
     */
    public final void setVisible(boolean value) {
        this.visible = value;
    }
}
