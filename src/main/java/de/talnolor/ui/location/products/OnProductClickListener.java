package de.talnolor.ui.location.products;

import android.view.View;

import de.talnolor.data.impl.HimMessage;

/**
 * Listener, der bei einem Klick auf eines der Produkte aufgerufen wird.
 */
public interface OnProductClickListener {

    /**
     * Wird ausgeführt, wenn auf ein Produkt geklickt wurde
     *
     * @param view    Das geklickte Element
     * @param product Die angeklickte Linie
     */
    public void onProductClick(View view, HimMessage product);
}
