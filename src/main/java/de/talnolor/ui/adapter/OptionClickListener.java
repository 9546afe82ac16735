package de.talnolor.ui.adapter;

import android.content.DialogInterface;

class OptionClickListener implements DialogInterface.OnClickListener {

    final OptionSelector owner;

    /**
     * Constructor. Called from onClick in {@link OptionSelector}.
     *
     * @param owner the invoking object
     */
    OptionClickListener(OptionSelector owner) {

        this.owner = owner;
    }

    /** Event method implementation **/
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // which is the tapped row. It is mapped through the values array, so that array needs at
        // least as many entries as there are labels.
        int[] values = owner.context.getResources().getIntArray(owner.valuesRes);
        int index = values[which];
        owner.setSelectedIndex(index);
        owner.onPrepare();
    }
}
