package de.talnolor.home.view;

/**
 * Holds no members and is visible only inside this package.
 */
class HomeModuleReserved {
}
