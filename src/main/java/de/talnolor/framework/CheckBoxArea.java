/*
 * A list row with a check box whose state is mirrored into a two-slot string array value: slot 0
 * holds the result key and slot 1 holds "1" or "0". createRowView builds a vertical container with
 * optional top and bottom images and then calls buildRow, which fills the inner row. An alignment
 * read from an integer resource decides whether the text sits on the check box or in a separate
 * clickable label. setHandler must run after the row is built, since it wires clicks on those
 * views. onClick writes the new state back and reports an OK command to the handler's command
 * listener.
 */
package de.talnolor.framework;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import de.talnolor.android.ViewFactory;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

/**
 * Diese Klasse realisiert eine MesserArea mit einem Checkbutton.
 *
 * Soll die Checkbox auf eine andere Position geschoben werden, so ist dies über
 * {@link #setAlignment setAlignment} möglich.
 *
 * Als Alignment-Parameter kann die ID einer Integer-Resource übergeben werden,
 * deren Wert angibt, wohin die Checkbox soll. In der Default-Resource ist der
 * Wert folgendermaßen gesetzt:
 *
 * <code> <item name="haf_alignCheckbox_DEFAULT" type="integer" >0</item>
 * <item name="haf_alignCheckbox_LABEL" type="integer" >1</item> </code>
 *
 * Über <code>haf_alignCheckbox_DEFAULT</code> kann für alle verwendeten
 * Checkbuttons mit diesem Id-Parameter das Alignment-Default gesetzt werden. Mit
 * <code>haf_alignCheckbox_LABEL</code> ist eine mögliche Alternative vordefiniert.
 */
public class CheckBoxArea extends DeviceUtils implements
        View.OnClickListener {

    /**
     * Created anew by each buildRow; setHandler, onClick and setTexts dereference it, so they need
     * a built row.
     */
    private CheckBox checkBox = null;
    /**
     * Only set when alignment is 1; with other alignments it stays null or keeps the view from an
     * earlier build.
     */
    private TextView labelView = null;
    /**
     * Optional bitmap placed left of the label, used only in alignment 1.
     */
    private BitmapLoader icon = null;
    /**
     * Stored by setHandler; onClick uses it to select the row and to reach the command listener.
     */
    private FlingHandler action = null;
    private String text;
    /**
     * Local copy of the check state, used to initialise a rebuilt check box and to skip no-op
     * changes in setSelected.
     */
    private boolean checked = false;
    /**
     * Read only by setHandler, so a change takes effect at the next setHandler call.
     */
    private boolean enabled = true;
    /**
     * When true, alignment 1 passes the unit " B" to the label view; other alignments pass the
     * flag on to the check box factory.
     */
    private boolean showUnit = false;
    /**
     * 1 gives a separate label view next to a text-less check box; 0 or any other value puts the
     * text on the check box itself.
     */
    private int alignment = 0;

    @Override
    public View createView(int id, boolean button) {
        // Delegates to createRowView, passing the button flag through as its second argument.
        return createRowView(id, button);
    }

    @Override
    public View createView(int cmdId) {
        // Same as createRowView with false as second argument, reached through createRow.
        return createRow(cmdId);
    }

    /**
     * Standard Constructor
     *
     * @param talnolorContext
     * @param boxname gibt an, welches Label neben der Check-Box defniert ist
     * @param label Label der CheckBoxArea
     * @param resultKey wird als erster Eintrag im Wert der Area abgelegt
     */

    public CheckBoxArea(AppEnvironment talnolorContext, String boxname, String label,
            String resultKey) {
        super(talnolorContext, boxname);
        // The starting alignment comes from the haf_alignCheckbox_DEFAULT integer resource, so one
        // resource value sets it for every check box area; setAlignment can change it later.
        alignment = environment.getTalnolorApp().getResources().getInteger(
                                                                R.integer.haf_alignCheckbox_DEFAULT);

        this.text = boxname;

        setLabel(label);

        // Slot 1 starts at "0", matching the unchecked default of checked; setSelected and onClick
        // overwrite only this slot.
        setValue(new String[]{resultKey, "0"});
    }

    /**
     * Setzt den Status dieser CheckBoxArea
     *
     * @param state true, wenn Checkbox gesetzt werden soll, false sonst.
     */

    @Override
    public void setSelected(boolean state) {
        // Skips the update when the state is unchanged, so selecting an already checked box
        // neither rewrites the value nor touches the view.
        if (checked != state) {
            checked = state;

            // Only slot 1 is replaced before the array is stored back; slot 0 keeps the result
            // key.
            String[] resultTags = (String[]) getValue();
            resultTags[1] = state ? "1" : "0";
            setValue(resultTags);

            // Before the row is built there is no check box; the new state then reaches the view
            // only when buildRow reads checked.
            if (checkBox != null) {
                checkBox.setChecked(checked);
            }
        }
    }

    /**
     * Erstellt eine Zeile aus LinearLayout-Elementen. Wird typischerweise
     * innerhalb entsprechender GUI-Elemente erzeugt und nicht direkt aufgerufen.
     * Methode analog zu {@link #createRowView(int, boolean)} und ruft
     * hiermit mit <code>button=false</code> auf.
     *
     * @param commandId Command, welches mit der Eingabe der Information verbunden
     * werden soll.
     */

    public LinearLayout createRow(int commandId) {
        return createRowView(commandId, false);
    }

    /**
     * Erstellung einer Zeile mit einem Area-Objekt.
     *
     * @param rowId Command, welches mit der Eingabe der Information verbunden
     * werden soll.
     *
     * @return ein erzeugtes LinearLayout
     */

    public LinearLayout createRowView(int rowId, boolean isTextExpandable) {
        container = null;
        // The same id is given to the row, the container and the inner layout built in buildRow.
        this.rowId = rowId;

        rowLayout = new LinearLayout(environment.getTalnolorApp());
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setId(rowId);

        if (getBackgroundResource() != 0) {
            rowLayout.setBackgroundResource(getBackgroundResource());
        }

        // contentLayout is the same object as rowLayout here; buildRow clears both and wraps
        // contentLayout in a further layout when sub-areas exist.
        contentLayout = rowLayout;

        container = new LinearLayout(environment.getTalnolorApp());
        container.setOrientation(LinearLayout.VERTICAL);
        // alignLeft decides whether the stacked children lean left or right.
        container.setGravity(alignLeft ? Gravity.LEFT : Gravity.RIGHT);
        container.setId(rowId);

        topImage = new ImageView(environment.getTalnolorApp());
        topImage.setBackgroundResource(getTopImageResource());

        if (isTopImageVisible()) {
            topImage.setVisibility(View.VISIBLE);
        } else {
            topImage.setVisibility(View.GONE);
        }

        bottomImage = new ImageView(environment.getTalnolorApp());
        bottomImage.setBackgroundResource(getBottomImageResource());

        if (isBottomImageVisible()) {
            bottomImage.setVisibility(View.VISIBLE);
        } else {
            bottomImage.setVisibility(View.GONE);
        }

        // buildRow fills the container; it runs after the images exist because it places them
        // around the row.
        buildRow();

        // Returns the outer container, not rowLayout, so callers receive the images and any
        // sub-areas too.
        return container;
    }

    @Override
    protected void buildRow() {
        // Does nothing until createRowView has created the container.
        if (container != null) {
            // Every layout is emptied before refilling, since Android rejects adding a view that
            // still has a parent and a rebuild would otherwise do exactly that.
            container.removeAllViews();

            if (outerLayout != null) {
                outerLayout.removeAllViews();
            }

            contentLayout.removeAllViews();
            rowLayout.removeAllViews();

            LinearLayout l = new LinearLayout(environment.getTalnolorApp());
            l.setGravity(Gravity.CENTER_VERTICAL);
            l.setId(rowId);

            // alignment 1: label as own view, checkbox without text
            if (alignment == 1) {
                // With showUnit set the label gets the unit " B"; otherwise no unit is passed.
                String unit = showUnit ? " B" : null;
                labelView = ViewFactory.createTextView(environment.getContext(), text, unit, true, getTextStyle(), -1);

                if (icon != null) {
                    ImageView imageView = new ImageView(environment.getTalnolorApp());
                    imageView.setImageBitmap(icon.getBitmap());
                    imageView.setPadding(2, 0, 2, 0);

                    l.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                              LinearLayout.LayoutParams.MATCH_PARENT));
                }

                l.addView(labelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                          LinearLayout.LayoutParams.WRAP_CONTENT, 1.f));

                // In this alignment the check box gets no text of its own, since the label view
                // shows it.
                checkBox = ViewFactory.createCheckBox(environment.getContext(), null);
            } else {
                checkBox = ViewFactory.createCheckBox(environment.getContext(), text, showUnit);
            }

            // A rebuilt check box starts from the stored state, so rebuilding keeps a checked box
            // checked.
            checkBox.setChecked(checked);

            // With a separate label the check box only wraps its content and the weighted label
            // fills the row; otherwise the check box fills the width itself.
            LinearLayout.LayoutParams params = (alignment == 1) ? new LayoutParams(LayoutParams.WRAP_CONTENT,
                      LayoutParams.WRAP_CONTENT, 0.f) : new LayoutParams(LayoutParams.MATCH_PARENT,
                      LayoutParams.WRAP_CONTENT, 0.f);
            l.addView(checkBox, params);

            l.setEnabled(false);

            // Width 0 with weight 1 lets the inner layout take all free horizontal space of the
            // row.
            rowLayout.addView(l, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.f));

            // Without sub-areas the content layout goes into the container directly.
            outerLayout = contentLayout;

            if (subAreas != null) {
                outerLayout = new LinearLayout(environment.getTalnolorApp());
                outerLayout.setOrientation(LinearLayout.HORIZONTAL);
                outerLayout.setBaselineAligned(false);

                // Stretched: the content and every sub-area share the width equally with weight 1
                // each, e.g. two sub-areas plus the content each get a third.
                if (stretchSubAreas) {
                    // contentFirst decides whether the content sits before or after the sub-areas;
                    // exactly one of the two checks adds it.
                    if (contentFirst) {
                        outerLayout.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                                  LayoutParams.MATCH_PARENT, 1.f));
                    }
                    for (int i = 0; i < subAreas.length; i++) {
                        outerLayout.addView(subAreas[i].createView(0), new LayoutParams(LayoutParams.MATCH_PARENT,
                                  LayoutParams.MATCH_PARENT, 1.f));
                    }
                    if (!contentFirst) {
                        outerLayout.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                                  1.f));
                    }
                } else {
                    // Not stretched: sub-areas keep their natural width and the content, with
                    // width 0 and weight 1, takes what remains.
                    if (contentFirst) {
                        outerLayout.addView(contentLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f));
                    }
                    for (int i = 0; i < subAreas.length; i++) {
                        outerLayout.addView(subAreas[i].createView(0), new LayoutParams(LayoutParams.WRAP_CONTENT,
                                  LayoutParams.MATCH_PARENT, 0.f));
                    }
                    if (!contentFirst) {
                        outerLayout.addView(contentLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f));
                    }
                }
            }

            // topImage goes to index 0 and bottomImage last, so the two images frame the row;
            // isFullWidth picks full or natural width for all three children.
            container.addView(topImage, 0, new LayoutParams(isFullWidth() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                      LayoutParams.WRAP_CONTENT));
            container.addView(outerLayout, new LayoutParams(isFullWidth() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                      LayoutParams.WRAP_CONTENT));
            container.addView(bottomImage, new LayoutParams(isFullWidth() ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                      LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setHandler(FlingHandler newAction) {
        this.action = newAction;
        super.setHandler(newAction);

        // checkBox must already exist, so createRowView has to run before this call.
        checkBox.setOnClickListener(this);

        // The check box is enabled only if the area is enabled and the handler is not locked; an
        // enabled area under a locked handler stays disabled.
        if (enabled) {
            checkBox.setEnabled(!newAction.isLocked());
        } else {
            checkBox.setEnabled(false);
        }

        if (labelView != null) {
            // The label gets the same listener, so a tap on the text also toggles the box.
            labelView.setOnClickListener(this);

            if (enabled) {
                labelView.setEnabled(newAction.isLocked() ? false : true);
            } else {
                labelView.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A label tap toggles the box by hand; a tap on the box itself has already toggled it, as
        // an Android check box changes state before its click listener runs.
        if (v == labelView) {
            checkBox.setChecked(!checkBox.isChecked());
        } else if (v != checkBox) {
            super.onClick(v);
            return;
        }

        String[] resultTags = (String[]) getValue();
        resultTags[1] = checkBox.isChecked() ? "1" : "0";
        setValue(resultTags);

        // checked follows the view, so a later buildRow or setSelected sees the real state.
        checked = checkBox.isChecked();

        // The row is selected first; then the handler's command listener receives the shared
        // okCommand with the handler as sender.
        action.selectRow(rowId);
        action.getCommandListener().onCommand(FlingHandler.okCommand, action);
    }

    @Override
    public boolean consumesClick() {
        return true;
    }

    @Override
    public void setTexts(String[] onResult) {
        super.setTexts(onResult);

        // Only the first text is used; it goes to whichever view shows the text in the current
        // alignment, so the row must already be built.
        this.text = onResult[0];

        if (alignment == 1) {
            labelView.setText(text);
        } else {
            checkBox.setText(text);
        }
    }

    @Override
    public String[] getTexts() {
        return new String[]{text};
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAlignment(int alignment) {
        // The argument is a resource id, not an alignment value: its integer resource is read,
        // e.g. haf_alignCheckbox_LABEL gives 1 with the default resources. The new value affects
        // only views made by the next buildRow.
        this.alignment = environment.getTalnolorApp().getResources().getInteger(
                                                          alignment);
    }
}
