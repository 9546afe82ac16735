package de.talnolor.framework;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.HttpFetcher;

import java.util.Vector;

/**
 * Screen that shows a vertical list of areas ({@link DeviceUtils}). A tap on a selectable area
 * selects it and sends {@link #okCommand} to the command listener; the back key sends the back
 * command.
 */
public class FlingHandler extends TalnolorFragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Sent when an area is chosen. Not listed in the menu.
     */
    public static final ActionCommand okCommand = new ActionCommand("", ActionCommand.TYPE_OK, 1);
    public static final ActionCommand selectCommand = okCommand;
    public static final ActionCommand cmdSelect = okCommand;
    public static final ActionCommand itemCommand = okCommand;
    public static final ActionCommand openCommand = okCommand;

    /**
     * Sent by the back key.
     */
    public static final ActionCommand backCommand = new ActionCommand("", ActionCommand.TYPE_CANCEL, 1);
    public static final ActionCommand cmdBack = backCommand;
    public static final ActionCommand closeCommand = backCommand;
    public static final ActionCommand newCommand = backCommand;
    public static final ActionCommand cancelCommand = backCommand;
    public static final ActionCommand infoCommand = backCommand;

    public static final ActionCommand EXIT_COMMAND = new ActionCommand(ResourceStrings.get("CMD_QUIT"), ActionCommand.TYPE_EXIT, 9);

    /**
     * The app environment, under the names the screens read it.
     */
    public AppEnvironment environment;
    protected AppEnvironment appEnv;
    protected AppEnvironment mTalnolorContext;

    /**
     * The areas in display order.
     */
    Vector<DeviceUtils> items = new Vector<DeviceUtils>();
    private DeviceUtils selectedArea;
    private DeviceUtils[] shownAreas = new DeviceUtils[0];
    private DeviceUtils emptyItem;
    private DeviceUtils titleItem;
    private DeviceUtils[] footerItems;
    private EditTextCell activeInput;

    LinearLayout container;
    LinearLayout contentView;
    LinearLayout areaLayout;
    ScrollView scrollView;

    protected boolean keepAlive = true;
    private boolean locked = false;
    private boolean fullscreen = false;
    private int mode = 0;

    public FlingHandler(AppEnvironment context) {
        super(context);
        environment = context;
        appEnv = context;
        mTalnolorContext = context;
    }

    @Override
    public void prepareContent() {
        if (container == null) {
            container = new LinearLayout(talnolorContext.getTalnolorApp());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            new ContentViewInflater(this).run();
            scrollView = (ScrollView) contentView.getParent();
            areaLayout = contentView;
            attachViews(getAreas());
        }
    }

    @Override
    public View getContentView() {
        return container;
    }

    /**
     * Returns the content layout that holds the area views.
     */
    public View getContent() {
        return contentView;
    }

    /**
     * Rebuilds the area views on the UI thread.
     */
    public void updateContent(View content) {
        if (content != null) {
            talnolorContext.getTalnolorApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    attachViews(getAreas());
                }
            });
        }
    }

    public void refresh() {
        updateContent(contentView);
    }

    /**
     * The title area, the areas (or the empty area) and the footer areas, in display order.
     */
    private DeviceUtils[] getAreas() {
        Vector<DeviceUtils> areas = new Vector<DeviceUtils>();
        if (titleItem != null) {
            areas.addElement(titleItem);
        }
        if (items.isEmpty() && emptyItem != null) {
            areas.addElement(emptyItem);
        }
        areas.addAll(items);
        if (footerItems != null) {
            for (DeviceUtils area : footerItems) {
                areas.addElement(area);
            }
        }
        DeviceUtils[] result = new DeviceUtils[areas.size()];
        areas.copyInto(result);
        return result;
    }

    /**
     * Puts the views of the given areas into the content layout. Each area view gets the index of
     * its area as id.
     */
    protected void attachViews(DeviceUtils[] v) {
        if (contentView == null) {
            return;
        }
        contentView.removeAllViews();
        shownAreas = v != null ? v : new DeviceUtils[0];
        for (int i = 0; v != null && i < v.length; i++) {
            DeviceUtils area = v[i];
            if (area == null || !area.canShow()) {
                continue;
            }
            View view = area.createView(i, false);
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            contentView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            area.setHandler(this);
            area.bindView(this);
            area.attachListeners(this);
            if (area.isSelectable()) {
                view.setOnClickListener(this);
                view.setClickable(true);
            }
        }
    }

    /**
     * An area view was tapped.
     */
    @Override
    public void onClick(View view) {
        if (locked) {
            return;
        }
        for (int i = 0; i < shownAreas.length; i++) {
            DeviceUtils area = shownAreas[i];
            if (area != null && area.getView() == view) {
                selectRow(i);
                area.activate(true);
                if (!area.consumesClick() && getCommandListener() != null) {
                    getCommandListener().onCommand(okCommand, this);
                }
                return;
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    /**
     * Selects the shown area whose view has the id (its position) without sending a command.
     */
    public void selectRow(int id) {
        if (id >= 0 && id < shownAreas.length) {
            selectedArea = shownAreas[id];
        }
    }

    public void addItem(DeviceUtils item) {
        items.addElement(item);
        updateContent(contentView);
    }

    public void addArea(DeviceUtils item) {
        addItem(item);
    }

    /**
     * Replaces the areas; null removes all.
     */
    public void setItems(DeviceUtils[] areas) {
        items.removeAllElements();
        selectedArea = null;
        if (areas != null) {
            for (DeviceUtils area : areas) {
                items.addElement(area);
            }
        }
        updateContent(contentView);
    }

    public void setAreas(DeviceUtils[] areas) {
        setItems(areas);
    }

    /**
     * The buttons below the areas, as {@link #setFooterItems}.
     */
    public void setButtons(DeviceUtils[] areas) {
        setFooterItems(areas);
    }

    public void setCells(DeviceUtils[] areas) {
        setItems(areas);
    }

    public void setEntries(DeviceUtils[] areas) {
        setItems(areas);
    }

    public void setListItems(DeviceUtils[] areas) {
        setItems(areas);
    }

    /**
     * Replaces the areas and selects the one at the index.
     */
    public void setItemsSelected(DeviceUtils[] areas, int index) {
        setItems(areas);
        setSelectedIndex(index);
    }

    public void showItems(DeviceUtils[] areas, int index) {
        setItemsSelected(areas, index);
    }

    public void updateItems(DeviceUtils[] areas, int index) {
        setItemsSelected(areas, index);
    }

    /**
     * Shows the area while the screen has no others.
     */
    public void setEmptyItem(DeviceUtils item) {
        emptyItem = item;
        updateContent(contentView);
    }

    public void setEmptyEntry(DeviceUtils item) {
        setEmptyItem(item);
    }

    /**
     * Shows the area above the others.
     */
    public void setTitleItem(DeviceUtils item) {
        titleItem = item;
        updateContent(contentView);
    }

    /**
     * Shows the areas below the others.
     */
    public void setFooterItems(DeviceUtils[] areas) {
        footerItems = areas;
        updateContent(contentView);
    }

    public DeviceUtils getItem(int index) {
        return items.elementAt(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public int getCount() {
        return getItemCount();
    }

    public int getEntryCount() {
        return getItemCount();
    }

    /**
     * Returns the selected area, or null.
     */
    public DeviceUtils getSelectedItem() {
        return selectedArea;
    }

    public DeviceUtils getSelectedArea() {
        return getSelectedItem();
    }

    public DeviceUtils getCurrentItem() {
        return getSelectedItem();
    }

    public DeviceUtils getCurrentCell() {
        return getSelectedItem();
    }

    public DeviceUtils setupToolbar() {
        return getSelectedItem();
    }

    /**
     * Returns the index of the selected area among the areas, or -1.
     */
    public int getSelectedIndex() {
        return items.indexOf(selectedArea);
    }

    public int getCurrentIndex() {
        return getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        selectedArea = index >= 0 && index < items.size() ? items.elementAt(index) : null;
    }

    public void setIndex(int index) {
        setSelectedIndex(index);
    }

    public void setSelection(int index, boolean selected) {
        setSelectedIndex(selected ? index : -1);
    }

    public void setActionListener(ActionListener listener) {
        setCommandListener(listener);
    }

    /**
     * Replaces the command listener and returns the one before.
     */
    public ActionListener replaceCommandListener(ActionListener listener) {
        ActionListener old = getCommandListener();
        setCommandListener(listener);
        return old;
    }

    /**
     * Shows the loading state; while loading the areas take no taps.
     */
    public void setLoading(boolean loading, HttpFetcher fetcher) {
        locked = loading;
        setMapMode(loading, fetcher);
        talnolorContext.getTalnolorApp().runOnUiThread(new ProgressBarRunnable(this));
    }

    public void setSearching(boolean searching) {
        setLoading(searching, null);
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isDisabled() {
        return locked;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Makes this screen the root: back leaves the app.
     */
    public void setRootScreen() {
        addCommand(EXIT_COMMAND);
    }

    public EditTextCell getActiveInput() {
        return activeInput;
    }

    public void setActiveInput(EditTextCell input) {
        activeInput = input;
    }

    public Context getResourceContext() {
        return talnolorContext.getContext();
    }

    /**
     * Fling gestures are not handled by default.
     */
    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void markResumed() {
        super.markResumed();
        onActivate();
        onShow();
        new ScrollVisibilityListener(this).onCountChanged(items.size());
        startCompassUpdates();
    }

    @Override
    public void markPaused() {
        super.markPaused();
        stopCompassUpdates();
        onHide();
    }

    private android.os.Handler compassHandler;

    /**
     * While the screen is shown, rows that follow position and compass (DeviceUtils.isCompass)
     * are refreshed once a second through their update().
     */
    private final Runnable compassUpdate = new Runnable() {
        @Override
        public void run() {
            boolean any = false;
            for (int i = 0; i < items.size(); i++) {
                DeviceUtils item = items.elementAt(i);
                if (item != null && item.isCompass()) {
                    item.update();
                    any = true;
                }
            }
            if (any && compassHandler != null) {
                compassHandler.postDelayed(this, 1000L);
            }
        }
    };

    private void startCompassUpdates() {
        stopCompassUpdates();
        compassHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        compassHandler.post(compassUpdate);
    }

    private void stopCompassUpdates() {
        if (compassHandler != null) {
            compassHandler.removeCallbacks(compassUpdate);
            compassHandler = null;
        }
    }

    /**
     * Called each time the screen becomes active.
     */
    public void onActivate() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

}
