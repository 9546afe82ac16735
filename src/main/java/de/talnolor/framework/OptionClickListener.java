/*
 * Keeps a reference to the owning OptionList; onClick is empty, so clicks on the row do nothing.
 */
package de.talnolor.framework;

import android.view.View;

class OptionClickListener implements View.OnClickListener
{
    final OptionList owner;

    OptionClickListener(final OptionList owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v)
    {
    }
}
