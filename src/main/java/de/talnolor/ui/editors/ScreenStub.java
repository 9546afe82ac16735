/*
 * Empty package-private class with no fields and no behaviour.
 */
package de.talnolor.ui.editors;

class ScreenStub {
    ScreenStub() {
    }
}
