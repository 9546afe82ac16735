/*
 * Base row for every history entry; it holds the shown FavoriteItem. setItem looks up the optional
 * favorite, delete and rename buttons in the inflated layout and wires each one to a listener
 * object given this view, plus a long-click listener on the row. Subclasses must inflate their
 * layout through inflateLayout before calling setItem, because the lookup only finds views that
 * already exist. Edit mode swaps the favorite button for delete and, where renaming is allowed,
 * rename.
 */
package de.talnolor.ui.history.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.favorites.FavoriteItem;
import de.talnolor.framework.ClearableEditText;
import de.talnolor.ui.dialog.ToolbarBuilder;
import de.talnolor.ui.editors.MessageDialog;
import de.talnolor.util.AndroidUtils;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

/**
 * Base class for all history entries. Handles the favorite, delete and rename
 * buttons as well as the context menu of the item. Subclasses handle the
 * {@link #onItemClicked} events and are responsible to set the correct data
 * on the GUI components.
 */
public class HistoryItemView extends LinearLayout {

    /**
     * Null until setItem runs. canRename, onFavoriteClicked and updateFavoriteButton read it
     * without checks; setEditMode only reaches canRename once setupButtons has found a rename
     * button.
     */
    protected FavoriteItem item;
    ImageButton favoriteButton;
    private View renameButton;
    private View deleteButton;

    public HistoryItemView(Context context) {
        this(context, null);
    }

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);

    }

    protected void setItem(FavoriteItem value) {
        item = value;

        setupButtons();
    }

    public FavoriteItem getItem() {
        return item;
    }

    protected void inflateLayout(int resource) {
        // attachToRoot is true, so the layout becomes a child of this horizontal LinearLayout.
        // setClickable lets the row itself take taps.
        LayoutInflater.from(getContext()).inflate(resource, this, true);
        setClickable(true);
    }

    /**
     * Sets up the buttons and listeners for this item.
     */
    private void setupButtons() {
        // Each button is optional: a layout without one leaves the field null, and every later use
        // checks for that.
        favoriteButton = (ImageButton) findViewById(R.id.button_favorite);
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(new ItemClickListener(this));
            updateFavoriteButton();
        }

        deleteButton = findViewById(R.id.button_delete_history_item);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }

        renameButton = findViewById(R.id.button_rename_favorite);
        if (renameButton != null) {
            renameButton.setOnClickListener(new RenameClickListener(this));
        }

        setOnLongClickListener(new DeleteLongClickListener((this)));

        // Items start in normal mode. Subclasses that override setEditMode, such as the connection
        // row, receive this call too.
        setEditMode(false);
    }

    private boolean canRename() {
        // Renaming needs both a locked item and the HISTORY_ALLOW_ALIASES option. The same check
        // governs the popup entry and the rename button.
        return item.isLocked() && AppConfig.getInstance().getBoolean("HISTORY_ALLOW_ALIASES", false);
    }

    /**
     * Shows a pulldown menu with editing options to the user.
     */
    void showPopupMenu() {
        PopupMenu menu = new PopupMenu(getContext(), this);
        menu.getMenuInflater().inflate(R.menu.haf_history_item_menu, menu.getMenu());
        MenuItem renameItem = menu.getMenu().findItem(R.id.button_rename_favorite);
        if (renameItem != null) {
            renameItem.setVisible(canRename());
        }
        menu.setOnMenuItemClickListener(new ItemPopupMenuListener((this)));
        menu.show();
    }

    /**
     * Shows a dialog for the user to edit the description of this favorite item
     */
    void showRenameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        Resources resources = getContext().getResources();
        String title = resources.getString(R.string.haf_rename_history_item);
        builder.setTitle(title);

        final ClearableEditText input = new ClearableEditText(getContext());
        input.setText(item.getDescription());
        // The field is single-line text with sentence capitalization, prefilled with the current
        // description.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        builder.setView(input);

        builder.setPositiveButton(resources.getString(R.string.haf_accept), new RenameDialogListener((this), input));
        builder.setNegativeButton(resources.getString(R.string.haf_cancel), new CancelDialogListener((this)));

        // With AndroidUtils.debugEnabled the dialog is built through ToolbarBuilder with the
        // title; otherwise it comes straight from the builder.
        AlertDialog dialog = AndroidUtils.debugEnabled ? ToolbarBuilder.createDialog(builder, title) : builder.create();
        dialog.show();
    }

    /**
     * Shows a dialog asking the user to confirm the deletion of this item.
     */
    void showDeleteDialog() {
        ItemStateListener listener = new ItemStateListener((this));
        new MessageDialog(getContext(), listener,
                getContext().getResources().getString(R.string.haf_delete_history_item_confirm),
                0).show();
    }

    /**
     * Called when the item (not its buttons) is clicked
     */
    protected void onItemClicked() {
    }

    protected void onFavoriteClicked(View view) {
        // The SAVE_FAVORITE web bug is sent only when the item is about to become a favorite, not
        // when it is removed.
        if (!item.isFavorite()) {
            WebBugManager.send(WebBugType.SAVE_FAVORITE);
        }
        item.updateFavorite(!item.isFavorite(), true);
        // The button is refreshed right after the toggle, so its icon and description match the
        // new state.
        updateFavoriteButton();
    }

    private void updateFavoriteButton() {
        if (favoriteButton != null) {
            // A favorite gets the active icon and the "remove favorite" description; anything else
            // gets the plain icon and "add favorite".
            Drawable d = item.isFavorite() ?
                    getContext().getResources().getDrawable(R.drawable.haf_ic_fav_active) :
                    getContext().getResources().getDrawable(R.drawable.haf_ic_fav);

            String descr = item.isFavorite() ? 
                    getContext().getString(R.string.haf_descr_conn_remove_favorite) :
                    getContext().getString(R.string.haf_descr_conn_add_favorite);

            favoriteButton.setImageDrawable(d);
            favoriteButton.setContentDescription(descr);
        }
    }

    /**
     * Switches the buttons of the item between normal and edit mode.
     *
     * @param editModeEnabled whether the item is currently in edit mode.
     */
    public void setEditMode(boolean editModeEnabled) {
        if (favoriteButton != null) {
            favoriteButton.setVisibility(editModeEnabled ? View.GONE : View.VISIBLE);
        }

        if (deleteButton != null) {
            deleteButton.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        }

        if (renameButton != null) {
            // Rename is shown only in edit mode when canRename() holds. For example, edit mode
            // with HISTORY_ALLOW_ALIASES false leaves it hidden.
            renameButton.setVisibility(!editModeEnabled || !canRename() ? View.GONE : View.VISIBLE);
        }
    }
}
