/*
 * Empty class without members, visible only in its package.
 */
package de.talnolor.input;

class UnusedInputStub {
}
