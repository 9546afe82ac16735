/*
 * Ties a ComplexButton to a single-choice dialog built from a string array of labels and an int
 * array of values in the same order. A click opens the dialog. OptionClickListener turns the
 * chosen row into the value at the same index, hands it to setSelectedIndex and calls onPrepare,
 * which shows the matching label as the button's summary. Subclasses store and supply the
 * selection and a default.
 */
package de.talnolor.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.ui.dialog.ToolbarBuilder;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.TextFormatter;

public abstract class OptionSelector implements View.OnClickListener,
        ConnectionViewCallbacks {

    final Context context;

    /**
     * Resource id of the int array holding the option values
     */
    final int valuesRes;
    private final int itemsRes;
    private final int titleRes;

    private final ComplexButton button;

    public OptionSelector(@NonNull Context context, @NonNull ComplexButton button,
                          int stringResArray, int intListRes, int title) {
        this.context = context;
        this.itemsRes = stringResArray;
        this.valuesRes = intListRes;
        this.titleRes = title;

        this.button = button;
        // Registers itself, so a click on the button opens this dialog.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(titleRes)
                .setItems(itemsRes, new OptionClickListener(this));

        // With debug enabled, the dialog is built through ToolbarBuilder instead of the plain
        // builder.
        AlertDialog alert = AndroidUtils.debugEnabled ? ToolbarBuilder.createDialog(dialog, titleRes) : dialog.create();
        alert.show();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onPrepare() {
        // Looks up the label for the stored value across the two arrays, which relies on both
        // having matching order and length.
        String summary = TextFormatter.findTextForValue(getSelectedIndex(), context.getResources().getStringArray(itemsRes), context.getResources().getIntArray(valuesRes));
        button.setSummaryText(summary);
    }

    @Override
    public void onRelease() {
        // Resets to the default value and then refreshes the summary.
        setSelectedIndex(getDefaultIndex());
        onPrepare();
    }

    protected abstract int getSelectedIndex();

    protected abstract void setSelectedIndex(int index);

    protected abstract int getDefaultIndex();

}
