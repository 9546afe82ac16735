/*
 * Builds two static int tables indexed by enum ordinal. One gives the listed HCILocationType
 * constants the case numbers 1 to 4, and the other gives the listed HCILocationViewMode constants
 * 1 to 7, so a switch can branch on these fixed numbers rather than on ordinals. Any slot that is
 * never assigned keeps Java's default 0.
 */
package de.talnolor.hci.convert;

import de.talnolor.hci.model.HCILocationType;
import de.talnolor.hci.model.HCILocationViewMode;

// Ordinal lookup tables used when switching over location types and view modes.
class LocationSwitchMap {
    /**
     * The table is sized from values().length, so every ordinal present at run time has a slot and
     * indexing cannot go out of bounds.
     */
    static final int[] $SwitchMap$de$talnolor$hci$model$HCILocationType = new int[HCILocationType.values().length];
    static final int[] $SwitchMap$de$talnolor$hci$model$HCILocationViewMode;

    static {
        // Each assignment has its own try, so a NoSuchFieldError raised when a listed constant is
        // missing from the enum loaded at run time skips only that entry.
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationType[HCILocationType.A.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationType[HCILocationType.P.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationType[HCILocationType.C.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationType[HCILocationType.S.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The view-mode field is final with no initializer, so it must be assigned here exactly
        // once, before any of its entries are written.
        $SwitchMap$de$talnolor$hci$model$HCILocationViewMode = new int[HCILocationViewMode.values().length];
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationViewMode[HCILocationViewMode.TI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationViewMode[HCILocationViewMode.SI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationViewMode[HCILocationViewMode.NI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationViewMode[HCILocationViewMode.LI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationViewMode[HCILocationViewMode.PO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationViewMode[HCILocationViewMode.LO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$de$talnolor$hci$model$HCILocationViewMode[HCILocationViewMode.SB.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
