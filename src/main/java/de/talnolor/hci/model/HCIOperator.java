/*
 * Holds the name of an operator, read from or written to JSON as name.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Operator of a product.
 */
public class HCIOperator {

    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
