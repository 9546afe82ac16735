package de.talnolor.framework;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import de.talnolor.app.AppEnvironment;

/**
 * Diese Klasse ist eine Ansicht zum Anzeigen zweier oder mehrerer Klassen dieses Package mit linearem Layout (in 2
 * Spalten)
 */
public final class LinearLayoutCellView extends DeviceUtils {

    /**
     * buildLayout reads the length of both arrays, so neither may be null; an empty array just
     * adds nothing to that side.
     */
    DeviceUtils[] leftCells = null;
    DeviceUtils[] rightCells = null;
    private ActionCommand command;
    private ActionListener listener;



    /**
     * Diese Methode erzeugt die Ansicht
     *
     * @return die Ansicht
     */
    @Override
    public View createView(int extern_resid) {
        return buildLayout(extern_resid);
    }

    @Override
    public void onClick(View v) {
        // Every click is forwarded with the fixed command given to the constructor, and the sender
        // argument is always null.
        listener.onCommand(command, null);
    }

    /**
     * Dieser Konstrukter erzeugt ein DeviceUtils fuer Zellen mit einer linken und rechten Seite
     *
     * @param context die App-Umgebung
     * @param leftCells die Zellen der linken Seite
     * @param rightCells die Zellen der rechten Seite
     * @param command das Kommando beim Klick
     * @param listener der Empfaenger des Kommandos
     */
    public LinearLayoutCellView(AppEnvironment context, DeviceUtils[] leftCells, DeviceUtils[] rightCells, ActionCommand command, ActionListener listener) {
        super(context, "");
        this.leftCells = leftCells;
        this.rightCells = rightCells;
        this.command = command;
        this.listener = listener;
    }



    /**
     * Builds the cell's view: a vertical container holding one horizontal row of columns plus any
     * extra cells. That container is wrapped with the left and right images in an outer layout,
     * which becomes this cell's view.
     */
    public LinearLayout buildLayout(int extern_resid) {
        // Setup the container
        container = new LinearLayout(context.getTalnolorApp());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.LEFT);
        container.setId(extern_resid);

        // Check if there is a background image defined for this cell
        int background = getBackgroundRes();
        if (background != 0) {
            container.setBackgroundResource(background);
        }

        // Create the main layout
        LinearLayout layout = new LinearLayout(context.getTalnolorApp());
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setDuplicateParentStateEnabled(true);

        // Insert all cells left / right side by side
        int rows = Math.max(leftCells.length, rightCells.length);
        // Index i forms one column, with leftCells[i] stacked above rightCells[i]. For example, 3
        // left and 2 right cells give 3 columns, and the third holds only leftCells[2].
        for (int i = 0; i < rows; i++) {
            LinearLayout lay = new LinearLayout(context.getTalnolorApp());
            lay.setGravity(Gravity.CENTER_VERTICAL);
            lay.setOrientation(LinearLayout.VERTICAL);
            lay.setDuplicateParentStateEnabled(true);

            if (i < leftCells.length) {
                lay.addView(leftCells[i].createView(extern_resid, true));
            }
            if (i < rightCells.length) {
                lay.addView(rightCells[i].createView(extern_resid,true));
            }

            int idx = i;
            // When reversed, each new column is inserted at position 0, so the columns appear in
            // reverse order.
            if (reversed) {
                idx = 0;
            }

            // Setup layouting for 2 columns
            if ((rows != 1) && (i >= rows - 1)) {
                // Last column is sized to its content and handles clicks
                layout.addView(lay, idx, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0));
                // Only the left cell of the last column gets the click handler, and only when
                // there is more than one column. A single column takes the weighted branch below.
                if (i < leftCells.length) {
                    leftCells[i].getView().setOnClickListener(this);
                }
            } else {
                // The other columns share the remaining width
                layout.addView(lay, idx, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }

        // Insert the layout
        container.addView(layout, new LinearLayout.LayoutParams(
                isFullWidth() ? LayoutParams.MATCH_PARENT
                        : LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT, 1));

        // Add any extra cells.
        if (extraCells != null) {
            // Extra cells sit below the row of columns and use the same width rule and weight.
            for (int i = 0; i < extraCells.length; i++) {
                container.addView(
                        extraCells[i].createView(extern_resid,true),
                        new LinearLayout.LayoutParams(
                                isFullWidth() ? LayoutParams.MATCH_PARENT
                                        : LayoutParams.WRAP_CONTENT,
                                LayoutParams.MATCH_PARENT, 1));
            }
        }

        // Setup left and right images
        leftImage = new ImageView(context.getTalnolorApp());
        leftImage.setBackgroundResource(getLeftImageRes());
        // A GONE image takes no space, so the cell keeps its size when no image is shown.
        if (isLeftImageVisible()) {
            leftImage.setVisibility(View.VISIBLE);
        } else {
            leftImage.setVisibility(View.GONE);
        }

        rightImage = new ImageView(context.getTalnolorApp());
        rightImage.setBackgroundResource(getRightImageRes());
        if (isRightImageVisible()) {
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }

        // Setup left/right alignment
        LinearLayout lay = new LinearLayout(context.getTalnolorApp());
        lay.setOrientation(LinearLayout.VERTICAL);
        lay.setGravity(isLeftAligned() ? Gravity.LEFT : Gravity.RIGHT);
        lay.setId(extern_resid);
        // The outer layout is vertical, so the "left" image sits above the container and the
        // "right" image below it.
        lay.addView(leftImage, 0, new LinearLayout.LayoutParams(
                isFullWidth() ? LayoutParams.MATCH_PARENT
                        : LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
        lay.addView(container, new LinearLayout.LayoutParams(
                isFullWidth() ? LayoutParams.MATCH_PARENT
                        : LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT));
        lay.addView(rightImage, new LinearLayout.LayoutParams(
                isFullWidth() ? LayoutParams.MATCH_PARENT
                        : LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

        // Finalize
        view = lay;
        // The same extern_resid is set on both the inner container and this outer layout.
        return lay;
    }
}
