package de.talnolor.ui.view;

import de.talnolor.data.Connection;

/**
 * Allgemeine Schnittstelle für das Verhalten der Komponenten im Navigationsmodus.
 *
 */
public interface NavigationItemListener {

    /**
     * Diese Methode wird aufgerufen, wenn eine andere Seite selektiert wurde.
     *
     * @param position Position der selektierten Seite
     */
    void onItemSelected(int position, Connection connection, int sectionIndex, int stopIndex, boolean isStop);

    /**
     * Diese Methode wird aufgerufen, wenn sich ein Eintrag geändert hat.
     *
     * @param position Position des geänderten Eintrags
     */
    void onItemChanged(int position, Connection connection, int sectionIndex, int stopIndex, boolean isStop);

}
