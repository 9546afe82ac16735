/*
 * A DialogFragment base for app screens, shown either embedded, with the content view returned
 * from onCreateView, or as a dialog after show sets showsDialog. It keeps a list of ActionCommands
 * that populateMenu turns into options-menu or toolbar items, using each command's hashCode as the
 * item id. onOptionsItemSelected matches those ids to deliver the command to commandListener. One
 * abort, cancel, close or exit command is held apart as lastCommand and delivered on back
 * (handleBack) or cancel. In debugEnabled mode, onCreateDialog builds a toolbar header, and
 * onStart assembles it with the content in attachToDialog.
 */
package de.talnolor.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.ui.dialog.ToolbarBuilder;
import de.talnolor.util.AndroidUtils;

import java.lang.reflect.Field;
import java.util.Vector;

public class TalnolorFragment extends DialogFragment {
    /**
     * Menu commands in insertion order, without duplicates by equals. addCommand never stores
     * abort, cancel, close or OK commands here.
     */
    private Vector<ActionCommand> commands;
    protected Configuration configuration;
    private FrameLayout.LayoutParams layoutParams;
    private View headerView;
    private Dialog dialog;
    public AppEnvironment talnolorContext;
    /**
     * Delivered on back and cancel. It holds the latest abort, cancel or close command added, or
     * the first exit command if none came before; it is null when there is none.
     */
    private ActionCommand lastCommand;
    protected HttpFetcher mapCallback;
    private ActionListener commandListener;
    private TalnolorFragment secondaryFragment;
    private View customView;
    /**
     * setTitle passes titles up to this fragment.
     */
    private TalnolorFragment parentFragment;
    private int layoutId;
    private boolean resumed;
    protected boolean mapMode;
    protected String title;
    /**
     * Own flag behind the overridden setShowsDialog and getShowsDialog. show sets it, so an
     * embedded fragment keeps it false.
     */
    private boolean showsDialog;
    /**
     * Gets the first chance in onOptionsItemSelected and populateMenu.
     */
    private TalnolorFragment nestedFragment;

    @Deprecated
    public View getContentView() {
        return null;
    }

    @Deprecated
    public void prepareContent() {
    }

    public TalnolorFragment(AppEnvironment context) {
        this.lastCommand = null;
        this.commandListener = null;
        this.resumed = false;
        this.mapMode = false;
        this.mapCallback = null;
        this.commands = new Vector();
        this.customView = null;
        this.parentFragment = null;
        this.showsDialog = false;
        this.layoutId = R.layout.haf_mainview_content;
        if (context == null) {
            throw new IllegalArgumentException("TalnolorContext nicht definiert.");
        }
        talnolorContext = context;
        // The instance survives configuration changes, so its fields persist; onAttach refreshes
        // talnolorContext from the new activity.
        setRetainInstance(true);
        // Lets the fragment receive options-menu callbacks such as onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // attachToDialog needs the dialog from onCreateDialog and the view from onCreateView, and
        // both exist by onStart.
        attachToDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored layout params go to the fragment's view or, if it has none, to the content view.
        if (this.layoutParams != null) {
            if (getView() != null) {
                getView().setLayoutParams(this.layoutParams);
            } else if (getContentView() != null) {
                getContentView().setLayoutParams(this.layoutParams);
            }
        }
    }

    private void attachToDialog() {
        // Runs only in debugEnabled mode once a dialog was created. The header toolbar and the
        // content go into a title container, which becomes the dialog's content.
        if (AndroidUtils.debugEnabled && this.dialog != null) {
            ViewGroup content = (ViewGroup) this.dialog.getLayoutInflater().inflate(R.layout.haf_dialog_title_content_container, null);
            setupToolbar();
            if (this.headerView != null) {
                // A view can have only one parent, so each view is first removed from its old
                // container, such as an earlier one of this retained fragment. Otherwise addView
                // throws.
                if (this.headerView.getParent() != null) {
                    ((ViewGroup) this.headerView.getParent()).removeView(this.headerView);
                }
                content.addView(this.headerView);
            }
            View view = getView() != null ? getView() : getContentView();
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The minimum width comes from the tablet dialog dimension, so the dialog does not
                // shrink to the content's natural width.
                int minWidth = getAppContext().getResources().getDimensionPixelSize(R.dimen.haf_tablet_dialog_min_width);
                view.setMinimumWidth(minWidth);
                content.addView(view);
            }
            this.dialog.setContentView(content);
        }
    }

    private void setupToolbar() {
        if (this.headerView instanceof Toolbar) {
            Toolbar mainMenu = (Toolbar) this.headerView;
            // Gives the toolbar an empty menu and routes its clicks to onOptionsItemSelected.
            // Invalidating the activity menu then requests the items to be filled in.
            mainMenu.inflateMenu(R.menu.haf_empty);
            mainMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
            talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
        }
    }

    public void markResumed() {
        this.resumed = true;
    }

    public boolean isMarkedResumed() {
        return this.resumed;
    }

    public void markPaused() {
        this.resumed = false;
    }

    @Override
    public void onCancel(DialogInterface di) {
        super.onCancel(di);
        if (this.commandListener != null) {
            this.commandListener.onCommand(this.lastCommand, this);
        }
    }

    public void onRestoreState() {
    }

    public void addCommand(ActionCommand command) {
        boolean type;
        // An abort-kind back command only becomes lastCommand. An exit command joins the list, and
        // becomes lastCommand only if none is set. An OK command is dropped.
        if (command.getKind() == ActionCommand.TYPE_ABORT || command.getKind() == ActionCommand.TYPE_CANCEL || command.getKind() == ActionCommand.TYPE_CLOSE) {
            type = true;
        } else {
            type = false;
        }
        if (type) {
            this.lastCommand = command;
        } else {
            if (command.getKind() == ActionCommand.TYPE_EXIT && this.lastCommand == null) {
                this.lastCommand = command;
            }
            if (command.getKind() != ActionCommand.TYPE_OK) {
                if (!this.commands.contains(command)) {
                    this.commands.addElement(command);
                }
                // runOnUiThread lets callers on any thread trigger the menu rebuild.
                talnolorContext.getTalnolorApp().runOnUiThread(new InvalidateOptionsMenuRunnable(this));
            }
        }
    }

    public void clearCommands() {
        this.commands.removeAllElements();
        this.lastCommand = null;
        talnolorContext.getTalnolorApp().runOnUiThread(new InvalidateOptionsMenuRunnable2(this));
    }

    public void removeCommand(ActionCommand command) {
        // Clears the back command as well when it is the one removed.
        if (this.lastCommand == command) {
            this.lastCommand = null;
        }
        this.commands.removeElement(command);
        talnolorContext.getTalnolorApp().runOnUiThread(new InvalidateOptionsMenuRunnable3(this));
    }

    /**
     * Replaces the commands, the back command included, and returns the ones before.
     */
    public Vector<ActionCommand> replaceCommands(Vector<ActionCommand> newCommands) {
        Vector<ActionCommand> old = this.commands;
        // The returned vector includes the old back command. Passing it back to replaceCommands
        // restores both the menu and lastCommand through addCommand.
        if (this.lastCommand != null && !old.contains(this.lastCommand)) {
            old.addElement(this.lastCommand);
        }
        this.commands = new Vector<ActionCommand>();
        this.lastCommand = null;
        for (int i = 0; i < newCommands.size(); i++) {
            addCommand(newCommands.elementAt(i));
        }
        return old;
    }

    public ActionListener getCommandListener() {
        return this.commandListener;
    }

    public void setCommandListener(ActionListener commandListener) {
        this.commandListener = commandListener;
    }

    public boolean handleBack() {
        // In debugEnabled mode outside the location and dashboard stacks, dismissMapOverlay is
        // tried first; when it returns true, the key is consumed without delivering any command.
        // Otherwise the back command goes to the listener.
        if (!AndroidUtils.debugEnabled || "location".equals(talnolorContext.getTalnolorApp().getCurrentStackName())
                || "dashboard".equals(talnolorContext.getTalnolorApp().getCurrentStackName())
                || !talnolorContext.getTalnolorApp().dismissMapOverlay()) {
            if (this.lastCommand == null || this.commandListener == null) {
                // False leaves the back key to its default handling.
                return false;
            }
            this.commandListener.onCommand(this.lastCommand, this);
        }
        return true;
    }

    public void setTitle(String title) {
        this.title = title;
        // Propagates up the whole parent chain, because each parent's setTitle forwards again.
        if (getParentTalnolorFragment() != null) {
            getParentTalnolorFragment().setTitle(title);
        }
    }

    public String getTitle2() {
        return this.title;
    }

    public void invalidateContent() {
        // postInvalidate schedules a redraw and can be called off the UI thread.
        if (getContentView() != null) {
            getContentView().postInvalidate();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A nested fragment gets the first chance; this fragment's commands are checked only if it
        // declines.
        if (this.nestedFragment != null && this.nestedFragment.onOptionsItemSelected(item)) {
            return true;
        }
        for (int i = 0; i < this.commands.size(); i++) {
            ActionCommand cmd = this.commands.elementAt(i);
            // Item ids are the commands' hashCodes, as assigned in populateMenu. Header commands
            // get no item and are skipped.
            if (cmd.getKind() != ActionCommand.TYPE_HEADER && cmd.hashCode() == item.getItemId()
                    && this.commandListener != null) {
                this.commandListener.onCommand(cmd, this);
                return true;
            }
        }
        return false;
    }

    public boolean populateMenu(AppEnvironment context, Menu menu) {
        boolean present = false;
        // Shown as a dialog in debugEnabled mode, items go into the header toolbar's menu instead
        // of the given one. Without a toolbar, nothing is added and the method returns false.
        if (AndroidUtils.debugEnabled && getShowsDialog()) {
            if (this.headerView == null || !(this.headerView instanceof Toolbar)) {
                return false;
            }
            menu = ((Toolbar) this.headerView).getMenu();
        }
        int i;
        if (this.nestedFragment != null) {
            // The nested fragment fills the menu first, and this fragment's commands are appended.
            // Otherwise the menu is cleared first, except for an embedded fragment in debugEnabled
            // mode.
            present = this.nestedFragment.populateMenu(context, menu);
        } else {
            if (!AndroidUtils.debugEnabled || getShowsDialog()) {
                menu.clear();
            }
            present = false;
        }
        if (!this.commands.isEmpty()) {
            for (i = 0; i < this.commands.size(); i++) {
                ActionCommand cmd = this.commands.elementAt(i);
                MenuItem item;
                if (cmd.getKind() != ActionCommand.TYPE_HEADER) {
                    boolean present2 = false;
                    int j = 0;
                    while (j < menu.size()) {
                        // A command whose label equals an existing item's title is not added
                        // again, so repeated calls do not duplicate items.
                        if (cmd.getLabel().equals(menu.getItem(j).getTitle())) {
                            present2 = true;
                            break;
                        }
                        j++;
                    }
                    if (!present2) {
                        // The id is the command's hashCode, which onOptionsItemSelected matches;
                        // the command's priority sets the order.
                        item = menu.add(0, cmd.hashCode(), cmd.getPriority(), cmd.getLabel());
                        if (cmd.getKind() == ActionCommand.TYPE_ACTION_BAR) {
                            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
                        }
                        if (cmd.getIcon(context) != null) {
                            item.setIcon(cmd.getIcon(context));
                        }
                        // Commands that are not visible still appear, but disabled.
                        item.setEnabled(cmd.isVisible());
                    }
                }
            }
            // True whenever this fragment has any command, even if every item already existed or
            // all of them are headers.
            present = true;
        }
        return present;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.configuration = newConfig;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public Vector<ActionCommand> getHeaderCommands() {
        // Header commands never become menu items; callers get them here in list order.
        Vector<ActionCommand> result = new Vector();
        for (int i = 0; i < this.commands.size(); i++) {
            ActionCommand cmd = this.commands.elementAt(i);
            if (cmd.getKind() == ActionCommand.TYPE_HEADER) {
                result.add(cmd);
            }
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Other activity types leave the earlier context in place.
        if (activity instanceof TalnolorBaseApp) {
            this.talnolorContext = (AppEnvironment) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support library's private child fragment manager field to null by
            // reflection. If the field is missing or inaccessible, the exception is swallowed and
            // detaching goes on.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prepareContent runs on every view creation, before onRestoreState, which runs only when
        // state was saved.
        prepareContent();
        if (savedInstanceState != null) {
            onRestoreState();
        }
        // As a dialog, no view is returned here; in debugEnabled mode, attachToDialog places the
        // content itself.
        return getShowsDialog() ? null : getContentView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the content view lets the retained instance return the same view from a later
        // onCreateView, because a view with a parent cannot be added again.
        if (getContentView() != null && getContentView().getParent() != null) {
            ((ViewGroup) getContentView().getParent()).removeView(getContentView());
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept for attachToDialog, which fills it in onStart.
        this.dialog = super.onCreateDialog(savedInstanceState);
        // In debugEnabled mode, a toolbar replaces the window title (FEATURE_NO_TITLE, requested
        // before content is set) and back is handled by BackKeyListener.
        if (AndroidUtils.debugEnabled) {
            this.headerView = createTitleView();
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setOnKeyListener(new BackKeyListener(this));
        } else {
            // Otherwise the plain window title shows the fragment's title.
            this.dialog.setTitle(getTitle2());
        }
        return this.dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        markPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        markResumed();
    }

    public TalnolorFragment getParentTalnolorFragment() {
        return this.parentFragment;
    }

    public void setParentFragment(TalnolorFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public TalnolorFragment getSubFragment() {
        return this.nestedFragment;
    }

    public TalnolorFragment getSecondaryFragment() {
        return this.secondaryFragment;
    }

    public int getLayoutId() {
        return this.layoutId;
    }

    @Deprecated
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void onSubFragmentChanged(TalnolorFragment subFragment) {
    }

    @Override
    public void setShowsDialog(boolean showsDialog) {
        this.showsDialog = showsDialog;
    }

    @Override
    public boolean getShowsDialog() {
        return this.showsDialog;
    }

    public boolean isMapMode() {
        return this.mapMode;
    }

    public void setMapMode(boolean mapMode, HttpFetcher loader) {
        this.mapMode = mapMode;
        this.mapCallback = loader;
    }

    public void notifyMapMode() {
        // Cancels the fetcher only in map mode with a fetcher set; otherwise nothing happens.
        if (this.mapMode && this.mapCallback != null) {
            this.mapCallback.cancel();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        show(manager.beginTransaction(), tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Marks dialog mode before the transaction, so onCreateView and populateMenu see it. The
        // fragment is not put on the back stack, and it is added under an empty tag instead of the
        // given one. commitAllowingStateLoss commits even after the activity state was saved, and
        // it returns the commit id.
        this.showsDialog = true;
        transaction.disallowAddToBackStack();
        transaction.add(this, "");
        return transaction.commitAllowingStateLoss();
    }

    @Nullable
    public CharSequence getDialogTitle() {
        return getTitle2();
    }

    public Context getAppContext() {
        return talnolorContext.getContext();
    }

    /**
     * The context of the activity; before the fragment is attached, that of its app environment
     * (screens such as the maps build their views in the constructor).
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        return context == null && talnolorContext != null ? talnolorContext.getContext() : context;
    }

    /**
     * The context of the activity this fragment is shown in.
     */
    public Context getActivityContext() {
        return talnolorContext.getContext();
    }

    public boolean hasOverflowMenu() {
        return false;
    }

    protected View createTitleView() {
        return new ToolbarBuilder(getAppContext(), this).setTitle(getTitle2()).build();
    }

    public boolean handleMapTap(MapFragment mapFragment) {
        return false;
    }

    public void onMapTap(MapFragment mapFragment) {
    }
}
