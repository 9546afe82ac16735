/*
 * Lazily creates one shared contact accessor by loading the ContactAccessorNewApi implementation
 * by name through reflection. It also declares the contact-loading method that the implementation
 * must provide.
 */
package de.talnolor.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ContactAccessor {
    private static ContactAccessor instance;

    public static ContactAccessor getInstance() {
        if (instance == null) {
            Class<? extends ContactAccessor> c;
            try {
                // Any failure to find, cast or instantiate the class is rethrown as
                // IllegalStateException, so getInstance never returns null.
                c = Class.forName("de.talnolor.android.ContactAccessorNewApi").asSubclass(
                        ContactAccessor.class);
                instance = c.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }

        }
        return instance;
    }

    public abstract ArrayList<HashMap<String, Object>> loadContacts(Context context);
}
