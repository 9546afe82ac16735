/*
 * Enumerates the three ways a message can be displayed: text, icon or custom.
 */
package de.talnolor.ui.view;

public enum MessageDisplayType {

    TEXT,

    ICON,

    CUSTOM

}
