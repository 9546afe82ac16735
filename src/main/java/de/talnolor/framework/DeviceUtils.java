/*
 * Holds the content and state of one screen area and builds its Android views on demand. Setters
 * store text lines, per-line flags, icons, keys and a selection mode. createView then stacks a top
 * divider, a horizontal row and a bottom divider. buildRow fills the row from left to right:
 * arrow, icon, text column with status line, hidden progress area, right text, arrow. Once a view
 * exists, most setters hand a refresh task to the UI thread; before that they only store values,
 * which the next createView reads. Static members hold the app-wide font size, which is read from
 * and written to the "font" key-value store.
 */
package de.talnolor.framework;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.ViewFactory;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;

/**
 * An area of a {@link FlingHandler} screen: one row with optional icons, text lines, arrows and
 * divider lines. Its look comes from a style name (see {@link LayoutManager#applyLayout}); a tap
 * on a selectable area selects it on the screen.
 */
public class DeviceUtils implements View.OnClickListener {

    /**
     * Text size of the medium font setting, in sp.
     */
    public static final int DEFAULT_TEXT_SIZE = 16;
    /**
     * Sizes in sp, indexed by fontIndex: 0 small, 1 medium, 2 large. applyFontIndex clamps every
     * index into this range.
     */
    private static final int[] FONT_SIZES = {14, DEFAULT_TEXT_SIZE, 20};
    /**
     * Starts at 1, the medium entry, matching TEXT_SIZE until init or setFontIndex applies another
     * index.
     */
    private static int fontIndex = 1;
    /**
     * Text size of the current font setting, in sp.
     */
    public static int TEXT_SIZE = DEFAULT_TEXT_SIZE;

    /**
     * The app environment, under the names the areas read it.
     */
    protected AppEnvironment environment;
    /**
     * The main constructor sets all five environment fields to the same object.
     */
    protected AppEnvironment context;
    protected AppEnvironment appContext;
    protected AppEnvironment AppContext;
    protected AppEnvironment app;

    // content
    protected String[] labels;
    protected String[] formats;
    protected String helpText;
    protected BitmapLoader[] icons;
    protected BitmapLoader secondaryIcon;
    protected BitmapLoader topIcon;
    protected BitmapLoader bottomIcon;
    /**
     * The main constructor sets this to the first text line; setValue replaces it, and setText and
     * setTexts leave it unchanged.
     */
    protected Object value;
    protected Object data;
    protected String key;
    protected Object id;
    protected String tag;
    protected String action;
    protected String description;
    protected String rightText;
    /** The name of a list entry (built with an icon): {@link #setText} shows its text beside it. */
    protected String name;
    protected ActionCommand actionCommand;
    protected DeviceUtils[] items;
    protected DeviceUtils[] subAreas;
    protected DeviceUtils[] extraCells;
    protected boolean stretchSubAreas = false;
    protected boolean contentFirst = true;

    // state
    protected String styleName = "default";
    /**
     * Compared with "no select" by isSelectable. setMode turns null into "", so this field is
     * never null.
     */
    private String mode = "";
    private boolean visible = true;
    private boolean enabled = true;
    private boolean expanded = true;
    private boolean selected = false;
    private boolean html = false;
    private int[] textColors;
    /**
     * -1 means no size was set; refreshTitle passes the value to ViewFactory.createTextView as it
     * is.
     */
    private int textSize = -1;
    /**
     * refreshTitle passes false as the wrap flag only when this is 1.
     */
    private int textLines = 0;
    private int priority = 0;
    private boolean multiSelect = false;
    protected boolean statusVisible = false;
    /**
     * Set by setHandler; onClick forwards taps only while it is non-null.
     */
    private FlingHandler handler;

    // layout values of the style
    protected int backgroundResId = 0;
    private int colorId = R.color.haf_color_TA_DEF;
    private int topDividerId = 0;
    private int dividerId = 0;
    private int verticalDividerId = 0;
    private boolean fillContent = true;
    protected boolean alignLeft = true;
    protected boolean alignEnd = true;
    protected boolean reversed = false;
    /** Right-to-left layout (from the default locale): rows are aligned to the right. */
    protected boolean rightToLeft = android.support.v4.text.TextUtilsCompat.getLayoutDirectionFromLocale(java.util.Locale.getDefault())
            == android.support.v4.view.ViewCompat.LAYOUT_DIRECTION_RTL;
    /**
     * setAlignVertical changes this; createView combines it with the left or right gravity of the
     * row.
     */
    private int alignVertical = Gravity.CENTER_VERTICAL;
    private int textAlignment = 0;
    private int iconColor = 0;
    /**
     * Written by setLeftIconAlignment and setRightIconAlignment. hasLeftArrow and hasRightArrow
     * report whether they are non-zero.
     */
    protected int leftArrowResId = 0;
    protected int rightArrowResId = 0;

    // views
    protected int viewId;
    protected int rowId;
    protected View view;
    protected LinearLayout rootLayout;
    protected LinearLayout rootView;
    protected LinearLayout container;
    protected LinearLayout outerLayout;
    protected LinearLayout rowLayout;
    protected LinearLayout contentLayout;
    protected LinearLayout contentView;
    protected LinearLayout progressContainer;
    protected ProgressBar progressBar;
    protected View labelView;
    protected View backgroundView;
    protected View statusView;
    protected ImageView topLine;
    protected ImageView bottomLine;
    protected ImageView leftArrow;
    protected ImageView rightArrow;
    protected ImageView leftImage;
    protected ImageView rightImage;
    protected ImageView topImage;
    protected ImageView bottomImage;
    /**
     * Created only by addLeadingViews. If a subclass replaces that method, this stays null and
     * refreshIcon and attachListeners skip it.
     */
    private ImageView iconView;

    public DeviceUtils(AppEnvironment context, String text) {
        // A null text becomes an empty line, so labels always has exactly one entry here.
        this(context, null, new String[]{text == null ? "" : text}, null);
    }

    public DeviceUtils(AppEnvironment context, String text, String help) {
        this(context, text);
        helpText = help;
    }

    /**
     * @param format the text flags of {@link ViewFactory#createTextView}, e.g. "PR"
     */
    public DeviceUtils(AppEnvironment context, String text, String help, String format) {
        this(context, null, new String[]{text == null ? "" : text}, new String[]{format});
        helpText = help;
    }

    public DeviceUtils(AppEnvironment context, BitmapLoader icon, String text) {
        // name keeps the original text, even null, so a later setText puts it in front of the new
        // text; the shown line uses "" for null.
        this(context, icon == null ? null : new BitmapLoader[]{icon}, new String[]{text == null ? "" : text}, null);
        name = text;
    }

    public DeviceUtils(AppEnvironment context, BitmapLoader icon, String text, String help) {
        this(context, icon, text);
        helpText = help;
    }

    /**
     * An area with a line above and below the text.
     */
    public DeviceUtils(AppEnvironment context, BitmapLoader top, BitmapLoader bottom, String text) {
        this(context, null, new String[]{text == null ? "" : text}, null);
        topIcon = top;
        bottomIcon = bottom;
    }

    /**
     * @param icons   the icons, or null
     * @param texts   the text lines
     * @param formats the text flags per line, or null
     */
    public DeviceUtils(AppEnvironment context, BitmapLoader[] icons, String[] texts, String[] formats) {
        this.environment = context;
        this.context = context;
        this.appContext = context;
        this.AppContext = context;
        this.app = context;
        this.icons = icons;
        this.labels = texts;
        this.formats = formats;
        // The value defaults to the first line, e.g. texts {"Berlin", "Hbf"} gives value "Berlin";
        // null or empty texts give null.
        this.value = texts != null && texts.length > 0 ? texts[0] : null;
    }

    // ---- font setting -------------------------------------------------------------------------

    /**
     * Reads the stored font setting.
     */
    public static void init(Context context) {
        // A missing entry keeps the current index. A non-numeric entry is caught below and also
        // keeps the current index.
        String stored = KeyValueStore.open(context, "font").getString("index");
        if (stored != null) {
            try {
                applyFontIndex(Integer.parseInt(stored));
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
    }

    public static void setFontIndex(AppEnvironment context, int index) {
        applyFontIndex(index);
        // Stores the clamped index, not the requested one, so init later restores the same value:
        // setFontIndex(ctx, 7) stores "2".
        KeyValueStore.open(context.getContext(), "font").put("index", String.valueOf(fontIndex));
    }

    private static void applyFontIndex(int index) {
        // Clamps to 0..2 before indexing: 7 becomes 2 (20 sp), -1 becomes 0 (14 sp), 1 stays 1 (16
        // sp).
        fontIndex = Math.max(0, Math.min(FONT_SIZES.length - 1, index));
        TEXT_SIZE = FONT_SIZES[fontIndex];
    }

    public static int getFontIndex() {
        return fontIndex;
    }

    /**
     * Returns the index, not a size in sp; getDefaultTextSize gives the size.
     */
    public static int getTextSizeSetting() {
        return fontIndex;
    }

    public static float getDefaultTextSize() {
        return TEXT_SIZE;
    }

    // ---- style --------------------------------------------------------------------------------

    /**
     * Applies the named style (backgrounds, colours, dividers, alignment).
     */
    public void setStyle(String style) {
        applyStyle(style, false);
    }

    public void applyStyle(String style, boolean odd) {
        styleName = style;
        // The style is applied before refresh, so a posted refresh already sees the new values.
        // Without a view, the next createView reads them.
        LayoutManager.getInstance().applyLayout(this, style, odd);
        // Only a "NO_SELECT" prefix changes the mode. Any other style leaves the mode as it was,
        // so an area made unselectable stays unselectable until setMode or setClickable resets it.
        if (style != null && style.startsWith("NO_SELECT")) {
            mode = "no select";
        }
        refresh();
    }

    public void setStyleName(String style) {
        setStyle(style);
    }

    public String getStyle() {
        return styleName;
    }

    public void setBackgroundId(int id) {
        backgroundResId = id;
    }

    public int getBackgroundId() {
        return backgroundResId;
    }

    public int getBackgroundRes() {
        return backgroundResId;
    }

    public void setBackgroundRes(int res) {
        backgroundResId = res;
        if (environment != null) {
            // Unlike post, this runs on the UI thread even while no view exists yet. With a null
            // environment only the field changes.
            environment.getTalnolorApp().runOnUiThread(new BackgroundTask(this));
        }
    }

    public int getBackgroundResource() {
        return backgroundResId;
    }

    public void setColorId(int id) {
        colorId = id;
    }

    public int getTextColorRes() {
        return colorId;
    }

    public int getTextColor() {
        // Resolves colorId through the resources on every call, so the environment must be set.
        return environment.getContext().getResources().getColor(colorId);
    }

    public int getTextStyle() {
        return getTextColor();
    }

    public void setTopDividerId(int id) {
        topDividerId = id;
    }

    public void setDividerId(int id) {
        dividerId = id;
    }

    public void setVerticalDividerId(int id) {
        verticalDividerId = id;
    }

    public int getTopLineId() {
        return topDividerId;
    }

    public int getBottomLineId() {
        return dividerId;
    }

    public int getTopImageResource() {
        return topDividerId;
    }

    public int getBottomImageResource() {
        return dividerId;
    }

    public int getLeftImageRes() {
        return topDividerId;
    }

    public int getRightImageRes() {
        return dividerId;
    }

    public void setTopBarRes(int res) {
        topDividerId = res;
    }

    public void setBottomBarRes(int res) {
        dividerId = res;
    }

    /**
     * Whether the area draws a coloured line; see {@link PerlLineView}.
     */
    public boolean isLineColorEnabled() {
        return false;
    }

    public boolean showsTopLine() {
        // A resource id of 0 means no divider; createView then sets the line view to GONE.
        return topDividerId != 0;
    }

    public boolean showsBottomLine() {
        return dividerId != 0;
    }

    public boolean isTopImageVisible() {
        return showsTopLine();
    }

    public boolean isBottomImageVisible() {
        return showsBottomLine();
    }

    public boolean isLeftImageVisible() {
        return showsTopLine();
    }

    public boolean isRightImageVisible() {
        return showsBottomLine();
    }

    /**
     * @param boolResId a bool resource: fill the row width
     */
    public void setFillContent(int boolResId) {
        // Read from a bool resource, so the value can vary by configuration. It takes effect at
        // the next createView, which sets the row width from it.
        fillContent = environment.getContext().getResources().getBoolean(boolResId);
    }

    public boolean isFillContent() {
        return fillContent;
    }

    public boolean isFullWidth() {
        return fillContent;
    }

    /**
     * @param boolResId a bool resource: align the content left
     */
    public void setGravityLeft(int boolResId) {
        alignLeft = environment.getContext().getResources().getBoolean(boolResId);
        // alignEnd always takes the same value as alignLeft.
        alignEnd = alignLeft;
    }

    public boolean isGravityLeft() {
        return alignLeft;
    }

    public boolean isLeftAligned() {
        return alignLeft;
    }

    public int getTextGravity() {
        return textAlignment;
    }

    public void setAlignVertical(int boolResId) {
        // A true resource centres the row contents vertically; false aligns them to the top.
        alignVertical = environment.getContext().getResources().getBoolean(boolResId)
                ? Gravity.CENTER_VERTICAL : Gravity.TOP;
    }

    public void setTextAlignment(int alignment) {
        textAlignment = alignment;
    }

    public int getAlignment() {
        return textAlignment;
    }

    public void setLeftIconAlignment(int alignment) {
        leftArrowResId = alignment;
    }

    public void setRightIconAlignment(int alignment) {
        rightArrowResId = alignment;
    }

    public void setIconColor(int colorResId) {
        iconColor = environment.getContext().getResources().getColor(colorResId);
    }

    public boolean hasLeftArrow() {
        return leftArrowResId != 0;
    }

    public boolean hasRightArrow() {
        return rightArrowResId != 0;
    }

    // ---- content ------------------------------------------------------------------------------

    public void setText(String text) {
        // With name "Bus" and text "12" the line is "Bus 12". With a null text it is "Bus". With
        // no name it is the text, or "" for null.
        labels = new String[]{name != null ? name + (text == null ? "" : " " + text) : text == null ? "" : text};
        // post does nothing while no view exists; the next createView shows the new labels.
        post(new MultiLabelTask(this));
    }

    public void setTitle(String title) {
        labels = new String[]{title == null ? "" : title};
        post(new MultiLabelTask(this));
    }

    /**
     * The key of the area (as {@link #setKey}), e.g. a check box's result name or "no select".
     */
    public void setLabel(String label) {
        setKey(label);
    }

    /**
     * The key of the area under its other name (as {@link #setKey}).
     */
    public void setName(String name) {
        setKey(name);
    }

    public String getName() {
        return getKey();
    }

    /**
     * Shows the value under the area's caption, e.g. the chosen option of a choice box.
     */
    public void setDisplayText(String text) {
        // Keeps the first label as the caption and puts the value on a second line: labels
        // {"Class"} and "2nd" give {"Class", "2nd"}. With no labels the caption is "".
        setTexts(new String[]{labels != null && labels.length > 0 ? labels[0] : "", text == null ? "" : text});
    }

    /**
     * The text flags of the lines (as {@link #setFormats}), e.g. "B" or " L".
     */
    public void setLabels(String[] flags) {
        setFormats(flags);
    }

    public void setLines(String[] texts) {
        setTexts(texts);
    }

    public void setTexts(String[] texts) {
        labels = texts;
        post(new MultiLabelTask(this));
    }

    public String[] getTexts() {
        return labels;
    }

    public void setFormats(String[] formats) {
        this.formats = formats;
    }

    public void setFlags(String[] flags) {
        setFormats(flags);
    }

    /**
     * The second line under the text.
     */
    public void setHelpText(String text) {
        helpText = text;
        post(new RefreshAllTask(this));
    }

    public void setSummary(String text) {
        setHelpText(text);
    }

    public void setInfo(String text) {
        setHelpText(text);
    }

    public void setSubtext(String text) {
        setHelpText(text);
    }

    public void setSubtitle(String text) {
        setHelpText(text);
    }

    public String getSubtitle() {
        return helpText;
    }

    public void setDescription(String text) {
        description = text;
    }

    public String getDescription() {
        return description;
    }

    public void setRightText(String text) {
        rightText = text;
        post(new RefreshAllTask(this));
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setPlainText(boolean plain) {
        this.html = !plain;
    }

    public void setIcon(BitmapLoader icon) {
        // A null icon clears all icons, and refreshIcon then hides the icon view.
        icons = icon == null ? null : new BitmapLoader[]{icon};
        post(new RefreshIconTask(this));
    }

    public void setIcons(BitmapLoader[] icons) {
        this.icons = icons;
        post(new RefreshIconOnlyTask2(this));
    }

    /**
     * @param icons         the icons
     * @param selectedIcons the icons while selected, or null
     * @param alignments    the alignment per icon
     */
    public void setIcons(BitmapLoader[] icons, BitmapLoader[] selectedIcons, int[] alignments) {
        setIcons(icons);
    }

    public BitmapLoader[] getIcons() {
        return icons;
    }

    public void setIconName(String name) {
        setIcon(new BitmapLoader(environment.getContext(), name));
    }

    public void setSecondaryIcon(BitmapLoader icon) {
        secondaryIcon = icon;
        post(new RefreshIconTextTask(this));
    }

    public void setLabelIcon(BitmapLoader icon) {
        setIcon(icon);
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getId() {
        return id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setActionTag(String tag) {
        setAction(tag);
    }

    public void setIconAction(ActionCommand command) {
        actionCommand = command;
    }

    /**
     * "no select" makes the area not selectable.
     */
    public void setMode(String mode) {
        // Null is stored as "", so the equality checks in isSelectable never see null.
        this.mode = mode == null ? "" : mode;
    }

    public void setSelectionMode(String mode) {
        setMode(mode);
    }

    public void setSelectMode(String mode) {
        setMode(mode);
    }

    public void setOption(String mode) {
        setMode(mode);
    }

    public String getOption() {
        return mode;
    }

    public void setAttribute(String mode) {
        setMode(mode);
    }

    public void setClickable(boolean clickable) {
        // false writes "no select"; true writes "", which also undoes a mode set by a "NO_SELECT"
        // style.
        setMode(clickable ? "" : "no select");
    }

    public void setReadOnly(boolean readOnly) {
        setClickable(!readOnly);
    }

    public void setSeparator(boolean separator) {
        setClickable(!separator);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setCommands(ActionCommand[] commands) {
        // Only the first command is kept; an empty array clears the icon action.
        actionCommand = commands.length > 0 ? commands[0] : null;
    }

    public void setSubEntries(DeviceUtils[] entries) {
        items = entries;
        // If no view exists yet, createView adds the entries later through setupItems.
        post(new SetupClickTask(this));
    }

    /**
     * Builds the views of the sub entries; see {@link #setSubEntries}.
     */
    /**
     * Whether the row shows position/compass dependent content; the list refreshes such rows
     * with {@link #update()} while it is shown.
     */
    public boolean isCompass() {
        return false;
    }

    /** Refreshes content that depends on position or compass; plain rows have none. */
    public void update() {
    }

    /** Subclasses that build their own row hand its parts over with these setters. */
    protected void setTopDividerView(ImageView v) {
        topLine = v;
    }

    protected void setBottomDividerView(ImageView v) {
        bottomLine = v;
    }

    protected void setContentLayout(LinearLayout layout) {
        // All three content fields refer to the one layout, so setupItems adds sub entries into
        // the subclass's layout.
        contentLayout = layout;
        contentView = layout;
        container = layout;
    }

    protected void setOuterLayout(LinearLayout layout) {
        // view is set as well, so post and onSetVisible start acting once a subclass hands over
        // its row.
        outerLayout = layout;
        rootLayout = layout;
        rootView = layout;
        view = layout;
    }

    public void setupItems() {
        if (items != null && contentLayout != null) {
            for (DeviceUtils item : items) {
                // Entries that already have a view are skipped, so calling this again does not add
                // them twice. Each new entry is built with this area's viewId.
                if (item.getView() == null) {
                    contentLayout.addView(item.createView(viewId));
                }
            }
        }
    }

    /**
     * The text flags per line, as {@link #setFormats}.
     */
    public void setAttributes(String[] flags) {
        setFormats(flags);
    }

    public void setColumns(String[] flags) {
        setFormats(flags);
    }

    public void setOptions(String[] flags) {
        setFormats(flags);
    }

    public void setTextColors(int[] colors) {
        textColors = colors;
        post(new RefreshTitleTask(this));
    }

    public void setColors(int[] colors) {
        setTextColors(colors);
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setTextLines(int lines) {
        textLines = lines;
    }

    public void setDisplayMode(int displayMode) {
        html = displayMode == 1;
    }

    public void setListPosition(String style) {
        setStyle(style);
    }

    public void setPrimary(boolean primary) {
        setHighlighted(primary);
    }

    public void setCollapseIcon(BitmapLoader icon) {
        secondaryIcon = icon;
    }

    /**
     * Areas shown beside the content.
     */
    public void addSubItems(DeviceUtils[] areas, DeviceUtils[] trailing, boolean stretch, String flags) {
        subAreas = areas;
        stretchSubAreas = stretch;
    }

    public String getReference() {
        return key;
    }

    // ---- state --------------------------------------------------------------------------------

    public void setVisible(boolean visible) {
        this.visible = visible;
        onSetVisible(visible);
    }

    protected void onSetVisible(boolean visible) {
        if (view != null && environment != null) {
            // Worked out before posting, so the UI thread uses the state at the time of the call.
            // A collapsed area stays hidden even when it is visible.
            final boolean show = visible && expanded;
            environment.getTalnolorApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // GONE frees the area's space in the list, unlike INVISIBLE.
                    view.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Reapplies the stored visibility: collapsing hides the area, and expanding shows it again
        // only if it is visible.
        onSetVisible(visible);
    }

    public boolean canShow() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void setHighlighted(boolean highlighted) {
        setSelected(highlighted);
    }

    public boolean isSelectable() {
        // The area is unselectable if it is disabled or if any of mode, action, tag or key equals
        // "no select"; e.g. setLabel("no select") sets key and is enough.
        return enabled && !"no select".equals(mode) && !"no select".equals(action) && !"no select".equals(tag)
                && !"no select".equals(key);
    }

    /**
     * Whether the area handles taps itself, so that the screen sends no command.
     */
    public boolean consumesClick() {
        return false;
    }

    // ---- screen -------------------------------------------------------------------------------

    public void setHandler(FlingHandler handler) {
        this.handler = handler;
    }

    public void bindView(FlingHandler handler) {
    }

    /**
     * A tap on the icon selects the row and sends the icon action ({@link #setIconAction}) to the
     * list's command listener.
     */
    public void attachListeners(final FlingHandler handler) {
        // No listener is set unless both an icon action and an icon view exist.
        if (actionCommand != null && iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects the row before the command is handled, so the listener runs with
                    // this row selected.
                    handler.selectRow(viewId);
                    handler.getCommandListener().onCommand(actionCommand, handler);
                }
            });
        }
    }

    /**
     * Called when the area was tapped or chosen.
     */
    public void activate(boolean wasClicked) {
    }

    public boolean hasDropDown() {
        return false;
    }

    public void onScrolledIntoView() {
    }

    @Override
    public void onClick(View v) {
        if (handler != null) {
            // Passes this area's root view rather than the tapped child, so the screen gets the
            // same view for every tap on this area.
            handler.onClick(view);
        }
    }

    // ---- views --------------------------------------------------------------------------------

    public View getView() {
        return view;
    }

    public void setView(LinearLayout view) {
        this.view = view;
    }

    /**
     * Hook for areas that build their own view with {@link #setView}.
     */
    protected void createView() {
    }

    public View createView(int id, boolean duplicateParentState) {
        // createView(int) returns a non-null view on both of its paths, so this call needs no null
        // check.
        View v = createView(id);
        v.setDuplicateParentStateEnabled(duplicateParentState);
        return v;
    }

    public View buildView(int id, boolean duplicateParentState) {
        return createView(id, duplicateParentState);
    }

    public View createSimpleView(int id) {
        return createView(id);
    }

    /**
     * Builds the view: the divider lines above and below a row of arrows, icons and text lines.
     */
    public View createView(int id) {
        viewId = id;
        rowId = id;
        // view is cleared before the hook, so a view from an earlier build is not taken as one the
        // hook made. A subclass that calls setView in createView() gets the id and skips the
        // default layout.
        view = null;
        createView();
        if (view != null) {
            view.setId(id);
            return view;
        }
        Context ctx = environment.getTalnolorApp();
        rootLayout = new LinearLayout(ctx);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setId(id);
        rootView = rootLayout;

        topLine = new ImageView(ctx);
        // Without a divider resource the line view has no background and is set to GONE below.
        if (topDividerId != 0) {
            topLine.setBackgroundResource(topDividerId);
        }
        topLine.setVisibility(showsTopLine() ? View.VISIBLE : View.GONE);
        rootLayout.addView(topLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        rowLayout = new LinearLayout(ctx);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // For example, a false setAlignVertical and a false setGravityLeft give TOP | RIGHT.
        rowLayout.setGravity(alignVertical | (alignLeft ? Gravity.LEFT : Gravity.RIGHT));
        // A minimum row height of 48 dp converted to pixels; at density 2.0 this is 96 px.
        rowLayout.setMinimumHeight((int) (48 * ctx.getResources().getDisplayMetrics().density));
        backgroundView = rowLayout;
        container = rowLayout;
        if (backgroundResId != 0) {
            rowLayout.setBackgroundResource(backgroundResId);
        }
        contentLayout = new LinearLayout(ctx);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentView = contentLayout;
        // buildRow needs both rowLayout and contentLayout, so it runs after both exist and before
        // the row is added to the root.
        buildRow();
        // setFillContent decides whether the row spans the full width or only wraps its content.
        rootLayout.addView(rowLayout, new LinearLayout.LayoutParams(fillContent ? LinearLayout.LayoutParams.MATCH_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        bottomLine = new ImageView(ctx);
        if (dividerId != 0) {
            bottomLine.setBackgroundResource(dividerId);
        }
        bottomLine.setVisibility(showsBottomLine() ? View.VISIBLE : View.GONE);
        rootLayout.addView(bottomLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        view = rootLayout;
        // An area that is hidden or collapsed when built starts as GONE, matching what
        // onSetVisible would set.
        if (!visible || !expanded) {
            view.setVisibility(View.GONE);
        }
        // Runs last, because setupItems needs the contentLayout that buildRow has filled.
        setupItems();
        return view;
    }

    /**
     * Fills the row: left arrow, icon, text lines, progress, right text, right arrow.
     */
    protected void buildRow() {
        Context ctx = environment.getTalnolorApp();
        // Both layouts are emptied first, so buildRow can run again on an existing view without
        // adding children twice.
        rowLayout.removeAllViews();
        contentLayout.removeAllViews();

        leftArrow = new ImageView(ctx);
        rowLayout.addView(leftArrow);
        // Overridable; the default adds iconView, which refreshIcon fills at the end of this
        // method.
        addLeadingViews(rowLayout);

        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        labelView = texts;
        // labelView must be set before refreshTitle, which fills it only when it is a
        // LinearLayout.
        refreshTitle();
        contentLayout.addView(texts);
        // The status line is 2 sp smaller than the current font size: 14 sp at the medium size of
        // 16.
        statusView = ViewFactory.createTextView(ctx, "", "PL", true, getTextColor(), (int) getDefaultTextSize() - 2);
        contentLayout.addView(statusView);
        refreshText();
        addArrowView();
        // Weight 1 with zero width gives the text column all the space the arrows, icon and
        // trailing views leave.
        rowLayout.addView(contentLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        progressContainer = new LinearLayout(ctx);
        // Added but hidden, so the row keeps a fixed slot for progress between the content and the
        // trailing views.
        progressContainer.setVisibility(View.GONE);
        rowLayout.addView(progressContainer);
        addTrailingViews(rowLayout);
        rightArrow = new ImageView(ctx);
        rowLayout.addView(rightArrow);
        // Run in place rather than posted, so the arrows are set before the row is returned.
        new LeftArrowTask(this).run();
        new RightArrowTask(this).run();
        refreshIcon();
    }

    /**
     * Adds views after the text; see {@link LocationArrow}.
     */
    protected void addArrowView() {
    }

    /**
     * Adds the icon before the text.
     */
    public void addLeadingViews(LinearLayout layout) {
        iconView = new ImageView(environment.getTalnolorApp());
        iconView.setPadding(4, 4, 8, 4);
        layout.addView(iconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds the right text after the content.
     */
    public void addTrailingViews(LinearLayout layout) {
        if (rightText != null) {
            // A right text is added only when it is non-null.
            layout.addView(ViewFactory.createTextView(environment.getTalnolorApp(), rightText, "PR", false, getTextColor(), -1));
        }
    }

    /**
     * Shows the text lines.
     */
    public void refreshTitle() {
        if (labelView instanceof LinearLayout) {
            LinearLayout texts = (LinearLayout) labelView;
            texts.removeAllViews();
            // Null labels produce no lines; a null entry becomes an empty line.
            for (int i = 0; labels != null && i < labels.length; i++) {
                // Missing flags fall back to "BL" for the first line and "PL" for the rest:
                // formats {"B"} with three labels gives "B", "PL", "PL".
                String flags = formats != null && i < formats.length ? formats[i] : (i == 0 ? "BL" : "PL");
                // Per-line colours apply only to lines they cover; other lines use the style's
                // colour from getTextColor.
                int color = textColors != null && i < textColors.length ? textColors[i] : getTextColor();
                TextView line = ViewFactory.createTextView(environment.getTalnolorApp(), labels[i] == null ? "" : labels[i],
                        flags, textLines != 1, color, textSize);
                // In HTML mode the plain text set by createTextView is replaced with the parsed
                // markup.
                if (html && labels[i] != null) {
                    line.setText(Html.fromHtml(labels[i]));
                }
                texts.addView(line);
            }
        } else {
            // When labelView is not a LinearLayout, e.g. null before the first build, the
            // single-label task is run instead.
            new SingleLabelTask(this).run();
        }
    }

    /**
     * Shows the second line.
     */
    public void refreshText() {
        if (statusView instanceof TextView) {
            ((TextView) statusView).setText(helpText == null ? "" : helpText);
            // The status line counts as visible only for a non-empty help text; null and "" both
            // hide it.
            statusVisible = helpText != null && helpText.length() > 0;
            new StatusVisibilityTask(this).run();
        }
    }

    /**
     * Shows the first icon.
     */
    public void refreshIcon() {
        if (iconView != null) {
            // Only the first icon is shown, and a null first entry hides the icon view just like
            // an empty array.
            if (icons != null && icons.length > 0 && icons[0] != null) {
                iconView.setImageBitmap(icons[0].getBitmap2());
                // An icon colour of 0 means no tint is applied.
                if (iconColor != 0) {
                    iconView.setColorFilter(iconColor);
                }
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows text, icon and arrows again.
     */
    public void refresh() {
        post(new ResetTask(this));
    }

    protected void onRefresh() {
        // Subclasses that override onRefresh replace this post with their own handling.
        refresh();
    }

    private void post(Runnable task) {
        // Before createView has set a view, or without an environment, tasks are dropped; the next
        // createView shows the stored state instead.
        if (view != null && environment != null) {
            environment.getTalnolorApp().runOnUiThread(task);
        }
    }

}
