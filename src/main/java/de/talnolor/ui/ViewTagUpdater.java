/*
 * Adds caller-supplied offsets to the padding or margins of views below a root whose plain tag is
 * a string such as "P|top" or "M|left|right". applyOffsets stores the four offsets and walks the
 * tree through applyToChildren. Each matching tag is parsed with UpdateSpec and sent to the
 * padding or margin path. Each view's original spacing is saved once under a keyed tag, and every
 * later call adds the offsets to those saved values, so repeated calls replace the offsets rather
 * than stack them.
 */
package de.talnolor.ui;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;

import java.util.regex.Pattern;

public class ViewTagUpdater {
    /**
     * Needs one type letter followed by at least one side, and matches() must cover the whole tag,
     * so "P" alone or "P|left|" is ignored.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("(M|P)(\\|(left|top|right|bottom))+");

    /**
     * Depth 0 is the root's direct children. Recursion stops only when depth exceeds this value,
     * so four levels below the root are visited.
     */
    private int maxDepth = 3;

    private ViewGroup root;
    private int leftOffset;
    private int topOffset;
    private int rightOffset;
    private int bottomOffset;

    public ViewTagUpdater(@NonNull ViewGroup view) {
        super();

        this.root = view;
    }

    public void applyOffsets(int left, int top, int right, int bottom) {
        this.leftOffset = left;
        this.topOffset = top;
        this.rightOffset = right;
        this.bottomOffset = bottom;

        // The offsets are stored before the walk because the apply methods read these fields.
        applyToChildren(root, 0);

        // setMargins only changes the params object, so a layout pass is requested here to make
        // margin changes show.
        root.requestLayout();
    }

    private void applyToChildren(@NonNull ViewGroup parent, int depth) {
        if (depth > maxDepth) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            // The plain tag holds the spec. The originals live under keyed tags, so they do not
            // overwrite it.
            Object tag = child.getTag();
            if (tag instanceof String && TAG_PATTERN.matcher((String) tag).matches()) {
                applyTagged((String) tag, child);
            }

            // A tagged ViewGroup is still descended into, so nested tagged views are updated too.
            if (child instanceof ViewGroup) {
                applyToChildren((ViewGroup) child, depth + 1);
            }
        }
    }

    private void applyTagged(@NonNull String tag, @NonNull View view) {
        UpdateSpec spec = new UpdateSpec(tag);

        switch (spec.getUpdateType()) {
            case Padding:
                saveOriginalPadding(view);
                applyPadding(view, spec);
                break;

            case Margin:
                saveOriginalMargins(view);
                applyMargins(view, spec);
                break;

            default:
                throw new IllegalArgumentException("UpdateType not supported: " + spec.getUpdateType());
        }
    }

    private void saveOriginalPadding(@NonNull View view) {
        // Saved only when absent, so the first padding seen stays the base. For example, an
        // original left of 8 with offset 24 gives 32, and a later call with 16 gives 24, not 48.
        if (view.getTag(R.id.tag_original_padding) == null) {
            view.setTag(R.id.tag_original_padding, new Spacing(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
        }
    }

    private void applyPadding(@NonNull View view, @NonNull UpdateSpec spec) {
        Spacing original = getOriginalPadding(view);

        // Sides not named in the tag keep their current padding.
        view.setPadding(
                spec.getUpdateLeft() ? original.left + leftOffset : view.getPaddingLeft(),
                spec.getUpdateTop() ? original.top + topOffset : view.getPaddingTop(),
                spec.getUpdateRight() ? original.right + rightOffset : view.getPaddingRight(),
                spec.getUpdateBottom() ? original.bottom + bottomOffset : view.getPaddingBottom()
        );
    }

    private Spacing getOriginalPadding(@NonNull View view) {
        Object tag = view.getTag(R.id.tag_original_padding);
        // Falls back to zero spacing when nothing was saved, so the result is then just the
        // offset.
        if (tag == null || !(tag instanceof Spacing)) {
            return new Spacing(0, 0, 0, 0);
        } else {
            return (Spacing) tag;
        }
    }

    private void saveOriginalMargins(@NonNull View view) {
        if (view.getTag(R.id.tag_original_margins) == null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            // Views whose layout params carry no margins get nothing saved, and applyMargins skips
            // them as well.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;

                view.setTag(R.id.tag_original_margins, new Spacing(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
            }
        }
    }

    private void applyMargins(@NonNull View view, @NonNull UpdateSpec spec) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Spacing original = getOriginalMargins(view);

        // Named sides become the saved original plus the offset. Unnamed sides keep their current
        // margin.
        layoutParams.setMargins(
                spec.getUpdateLeft() ? original.left + leftOffset : layoutParams.leftMargin,
                spec.getUpdateTop() ? original.top + topOffset : layoutParams.topMargin,
                spec.getUpdateRight() ? original.right + rightOffset : layoutParams.rightMargin,
                spec.getUpdateBottom() ? original.bottom + bottomOffset : layoutParams.bottomMargin
        );
    }

    private Spacing getOriginalMargins(@NonNull View view) {
        Object tag = view.getTag(R.id.tag_original_margins);
        if (tag == null || !(tag instanceof Spacing)) {
            return new Spacing(0, 0, 0, 0);
        } else {
            return (Spacing) tag;
        }
    }
}
