/*
 * A TalnolorFragment base whose getContentView is final and returns null, so subclasses supply no
 * content view.
 */
package de.talnolor.framework;

import android.view.View;

import de.talnolor.app.AppEnvironment;

public abstract class NullViewFragment extends TalnolorFragment {
    public NullViewFragment(AppEnvironment context) {
        super(context);
    }

    @Override
    public final View getContentView() {
        return null;
    }
}
