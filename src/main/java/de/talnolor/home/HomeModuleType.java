package de.talnolor.home;

/**
 * Constant names match the HOME_MODULE config strings that HomeModuleProvider recognises.
 */
public enum HomeModuleType {
    TAKE_ME,
    /**
     * Displays a map
     */
    MAP,
    CUSTOMER_LINK,
}
