/*
 * Builds and updates one row of a journey list: up to six icon or text cells in three two-cell
 * columns, a tinted vertical line image, the base class's own view stretched in the middle,
 * optional sub-entries stacked below, and top and bottom bar images. buildLine creates the views
 * and keeps them in fields. Setters store values and post small tasks that read those fields, so
 * they reach views only after buildLine has run. When progress is enabled in the config,
 * drawProgress repaints the line so the part for elapsed time between setTimeRange's start and end
 * takes a shared replacement color.
 */
package de.talnolor.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

import de.talnolor.android.ViewFactory;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.res.Colors;

public class PerlLineView
extends DeviceUtils {
    /**
     * Cell texts. Cell i lives in column i / 2 at row i % 2, so index 5 is the lower cell of the
     * right column. Without an icon, null gives the cell no view, while an empty string gives an
     * empty text view.
     */
    private String[] texts;
    /**
     * Per-cell text sizes. When the array is null, every cell uses the default size.
     */
    private int[] textSizes;
    /**
     * Line drawable; 0 means buildLine adds no line image. In perl modes 1 and 2, addLineImage
     * rewrites the foot variants to plain lines.
     */
    private int lineRes;
    private int lineColor;
    /**
     * Tint for the tiled foot background that perl mode 0 puts behind the line.
     */
    private int footTileColor;
    /**
     * Tint of the upper, arriving half of a change image. setLineColor sets it together with
     * lineColor.
     */
    private int secondaryColor;
    /**
     * When set, a text-only top cell gets at least this loader's height and counts as filled.
     */
    private BitmapLoader headerInfo;
    /**
     * Per-cell prefix, handed to ViewFactory with the text or with the icon.
     */
    private String[] prefixes;
    /**
     * Only element 1 is read, as the prefix of the zero-height filler in column 1.
     */
    private String[] extraTexts;
    /**
     * Per-cell text colors. Element 3 also colors the column 1 filler.
     */
    private int[] textColors;
    private int[] altTextColors;
    private DeviceUtils[] subEntries;
    /**
     * Resource ids for the row background and the two bars; 0 means none. They are not private, so
     * the update tasks can read them.
     */
    protected int backgroundRes;
    int topBarRes;
    int bottomBarRes;
    /**
     * Set by buildLine and null before it. updateVisibility skips any null column.
     */
    private LinearLayout[] columns;
    /**
     * Replaced on each buildLine and read by the bar update tasks.
     */
    protected ImageView bottomBar;
    protected ImageView topBar;
    private int footRes;
    /**
     * Time range compared with DateTime's getTimeMillis. A start or end of -1 turns progress
     * drawing off.
     */
    private long startTime;
    private long endTime;
    private long midTime;
    /**
     * Set by addLineImage. It is an ImageView, or a LinearLayout of two images for a change in
     * perl mode 1; drawProgress paints only the ImageView case.
     */
    View lineView;
    private boolean enabled;
    /**
     * Static, so all instances share them. The constructor fills them once when progress is
     * enabled.
     */
    private static int replacementColor;
    private static Paint paint;
    /**
     * With SRC_IN, a rectangle drawn through the paint colors only pixels the line drawable
     * already covers and leaves transparent areas clear.
     */
    private static Xfermode srcInXfermode;
    /**
     * Per-cell icons. The default array has 4 slots, so cells 4 and 5 show text only unless
     * setInfos passes a longer array.
     */
    private BitmapLoader[] infos;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    private int gravity;
    /**
     * -1 means icon-and-text cells and the first text get no background. bgColor -1 leaves that
     * background untinted, and textColor 0 keeps the factory's text color.
     */
    private int bgRes;
    private int bgColor;
    private int textColor;

    @Override
    public View createView(int id, boolean duplicateParentState) {
        return this.buildLine(id, duplicateParentState);
    }

    /**
     * Both base factory entries go through buildLine; this one never duplicates the parent state.
     */
    @Override
    public View createSimpleView(int id) {
        return this.getLine(id);
    }

    /**
     * Sets defaults: two empty texts in the left column and null elsewhere. Then the paddings for
     * icon-only cells are replaced by app integer resources.
     */
    public PerlLineView(AppEnvironment appEnvironment, BitmapLoader[] loaders, String[] strings, String[] descriptions) {
        super(appEnvironment, loaders, strings, descriptions);
        this.texts = new String[]{"", "", null, null, null, null};
        this.textSizes = new int[]{DeviceUtils.DEFAULT_TEXT_SIZE, DeviceUtils.DEFAULT_TEXT_SIZE, DeviceUtils.DEFAULT_TEXT_SIZE, DeviceUtils.DEFAULT_TEXT_SIZE, DeviceUtils.DEFAULT_TEXT_SIZE, DeviceUtils.DEFAULT_TEXT_SIZE};
        this.lineRes = 0;
        this.prefixes = new String[]{" R00:00", " R00:00", " R" + TalnolorUtil.formatUtcOffset(-1, -1, true, true) , " R" + TalnolorUtil.formatUtcOffset(-1, -1, true, true), null, null};
        this.extraTexts = new String[]{null, null, null};
        this.textColors = new int[]{Colors.DEFAULT_TEXT, Colors.DEFAULT_TEXT, Colors.DEFAULT_TEXT, Colors.DEFAULT_TEXT, Colors.DEFAULT_TEXT, Colors.DEFAULT_TEXT};
        this.altTextColors = new int[]{Colors.DEFAULT_ALT_TEXT, Colors.DEFAULT_ALT_TEXT, Colors.DEFAULT_ALT_TEXT, Colors.DEFAULT_ALT_TEXT, Colors.DEFAULT_ALT_TEXT, Colors.DEFAULT_ALT_TEXT};
        this.subEntries = null;
        this.backgroundRes = 0;
        this.topBarRes = 0;
        this.bottomBarRes = 0;
        this.columns = new LinearLayout[3];
        this.bottomBar = null;
        this.topBar = null;
        this.footRes = 0;
        this.startTime = -1;
        this.endTime = -1;
        this.midTime = -1;
        this.lineView = null;
        this.enabled = true;
        this.infos = new BitmapLoader[4];
        this.paddingLeft = 0;
        this.paddingTop = 0;
        this.paddingRight = 0;
        this.paddingBottom = 0;
        // buildLine adds the horizontal part from the layout direction.
        this.gravity = Gravity.CENTER_VERTICAL;
        this.bgRes = -1;
        this.bgColor = -1;
        this.textColor = 0;
        this.paddingLeft = this.app.getTalnolorApp().getResources().getInteger(R.integer.haf_paddingLeft_addimage);
        this.paddingTop = this.app.getTalnolorApp().getResources().getInteger(R.integer.haf_paddingTop_addimage);
        this.paddingRight = this.app.getTalnolorApp().getResources().getInteger(R.integer.haf_paddingRight_addimage);
        this.paddingBottom = this.app.getTalnolorApp().getResources().getInteger(R.integer.haf_paddingBottom_addimage);
        if (appEnvironment.getConfig().isPerlProgressEnabled()) {
            // 0 serves as "not loaded", so a resource color that is itself 0 would be looked up
            // again by each new instance.
            if (replacementColor == 0) {
                replacementColor = appEnvironment.getTalnolorApp().getResources().getColor(R.color.haf_perl_replacement);
            }
            if (srcInXfermode == null) {
                srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            }
            // Only drawProgress uses the paint, and it returns early when progress is disabled, so
            // the paint is built only in that case.
            if (paint == null) {
                paint = new Paint();
                paint.setColor(replacementColor);
                paint.setFilterBitmap(false);
                paint.setXfermode(srcInXfermode);
            }
        }
    }

    /**
     * A single text reaches the base class as a one-element array, or as null when the text is
     * null.
     */
    public PerlLineView(AppEnvironment appEnvironment, String text) {
        this(appEnvironment, null, text != null ? new String[]{text} : null, null);
    }

    /**
     * Stores the array as given and posts a ColumnUpdateTask, so the cells are rebuilt later
     * rather than during this call.
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
        this.app.getTalnolorApp().post(new ColumnUpdateTask(this));
    }

    public void setTextsAndPrefixes(String[] texts, String[] prefixes) {
        // Prefixes are stored before setTexts posts the rebuild, so the rebuild already reads the
        // new ones.
        this.prefixes = prefixes;
        this.setTexts(texts);
    }

    public String[] getTexts() {
        return this.texts;
    }

    /**
     * Posts no rebuild. New colors show on the next buildLine or cell rebuild.
     */
    public void setTextColors(int[] colors) {
        this.textColors = colors;
    }

    public void setAltTextColors(int[] colors) {
        this.altTextColors = colors;
    }

    /**
     * Read by buildLine, so it must be set before the row is built to get a line.
     */
    public void setLineRes(int res) {
        this.lineRes = res;
    }

    public void setLineColor(int color) {
        // Sets both tints, so both halves of a change image get the same color.
        this.secondaryColor = this.lineColor = color;
    }

    @Override
    public void setBackgroundRes(int res) {
        // An unchanged id is ignored. The posted task skips 0, so setting 0 leaves a shown
        // background in place until the next buildLine.
        if (res != this.backgroundRes) {
            this.backgroundRes = res;
            this.app.getTalnolorApp().runOnUiThread(new BackgroundUpdateTask(this));
        }
    }

    @Override
    public int getBackgroundRes() {
        return this.backgroundRes;
    }

    @Override
    public void setTopBarRes(int res) {
        // An unchanged id is ignored. Otherwise the task shows the top bar with the new resource,
        // or hides it for 0.
        if (res != this.topBarRes) {
            this.topBarRes = res;
            this.app.getTalnolorApp().runOnUiThread(new TopBarUpdateTask(this));
        }
    }

    @Override
    public void setBottomBarRes(int res) {
        if (res != this.bottomBarRes) {
            this.bottomBarRes = res;
            this.app.getTalnolorApp().runOnUiThread(new BottomBarUpdateTask(this));
        }
    }

    @Override
    public void setSubEntries(DeviceUtils[] entries) {
        // Only stored here. buildLine decides which entries go to the base view and which are
        // stacked under the row.
        this.subEntries = entries;
    }

    public void setExtraTexts(String[] texts) {
        this.extraTexts = texts;
    }

    public LinearLayout getLine(int id) {
        return this.buildLine(id, false);
    }

    /**
     * Builds a fresh row on each call and rebinds columns, bars and lineView to the new views, so
     * later updates reach only the latest build. From left to right the row holds: the line when
     * forced left, column 0, otherwise the line, column 1, the base view, and column 2. In
     * right-to-left layouts each child is inserted at index 0, which reverses this order.
     */
    public LinearLayout buildLine(int id, boolean duplicateParentState) {
        LinearLayout container;
        // Outer vertical layout: the content comes first, then the top bar and the bottom bar.
        LinearLayout linearLayout = new LinearLayout(this.app.getTalnolorApp());
        linearLayout.setId(id);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        boolean lineAdded = false;
        LinearLayout linearLayout2 = new LinearLayout(this.app.getTalnolorApp());
        linearLayout2.setId(id);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // The horizontal part follows the layout direction; the vertical part comes from the
        // gravity field.
        int horizontalGravity = this.rightToLeft ? Gravity.RIGHT : Gravity.LEFT;
        linearLayout2.setGravity(horizontalGravity | this.gravity);
        if (duplicateParentState) {
            linearLayout2.setDuplicateParentStateEnabled(true);
            linearLayout.setDuplicateParentStateEnabled(true);
        }
        // A config value of "1" puts the line before column 0. Otherwise the later check puts it
        // after column 0.
        if (this.lineRes != 0 && "1".equals(this.app.getConfig().getProperty("PERL_LINE_TOTAL_LEFT"))) {
            this.addLineImage(linearLayout2);
            lineAdded = true;
        }
        this.columns[0] = new LinearLayout(this.app.getTalnolorApp());
        this.columns[0].setOrientation(LinearLayout.VERTICAL);
        this.columns[0].setGravity(Gravity.CENTER_VERTICAL);
        // addCell(1, true) stands first in the &&, so cell 1 is built even when cell 0 reports
        // empty. The column counts as filled only if both cells do.
        boolean firstColumnFilled = this.addCell(0, true);
        firstColumnFilled = this.addCell(1, true) && firstColumnFilled;
        // A column without children is left out of the row entirely.
        if (this.columns[0].getChildCount() > 0) {
            if (this.rightToLeft) {
                linearLayout2.addView(this.columns[0], 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
            } else {
                linearLayout2.addView(this.columns[0], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
            }
        }
        if (this.lineRes != 0 && !"1".equals(this.app.getConfig().getProperty("PERL_LINE_TOTAL_LEFT"))) {
            this.addLineImage(linearLayout2);
            lineAdded = true;
        }
        this.columns[1] = new LinearLayout(this.app.getTalnolorApp());
        this.columns[1].setOrientation(LinearLayout.VERTICAL);
        this.columns[1].setGravity(Gravity.CENTER_VERTICAL);
        // Column 1 collapses empty texts only when column 0 had an empty cell. For example, with
        // texts[0] = "" and no icon or header, cell 0 returns false, so an empty texts[2] gets max
        // height 0.
        this.addCell(2, !firstColumnFilled);
        this.addCell(3, !firstColumnFilled);
        if (this.columns[1].getChildCount() > 0) {
            // Appends a zero-height text view after the two cells, with extraTexts[1] as its
            // prefix, and gives the column a right padding of 5.
            int textSize = this.textSizes == null ? DeviceUtils.DEFAULT_TEXT_SIZE : this.textSizes[2];
            TextView textView = ViewFactory.createTextView(this.app.getTalnolorApp(), "", this.extraTexts[1], false, this.textColors[3], textSize);
            textView.setMaxHeight(0);
            this.columns[1].setPadding(0, 0, 5, 0);
            this.columns[1].addView(textView);
            if (this.rightToLeft) {
                linearLayout2.addView(this.columns[1], 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
            } else {
                linearLayout2.addView(this.columns[1], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
            }
            // A filled column 1 resets lineAdded, so sub-entries are then handled as if the row
            // had no line.
            lineAdded = false;
        }
        // With a line, no column 1 and an SDK above 3, all sub-entries go to the base view.
        // Otherwise only entries aligned "alignundermainarea" go there, and only if there is at
        // least one.
        if (AppTools.getSdkVersion() > 3 && lineAdded) {
            super.setSubEntries(this.subEntries);
        } else {
            Vector<DeviceUtils> vector = new Vector<DeviceUtils>();
            for (int i = 0; this.subEntries != null && i < this.subEntries.length; ++i) {
                if (!"alignundermainarea".equals(this.subEntries[i].getAlignment())) continue;
                vector.addElement(this.subEntries[i]);
            }
            if (!vector.isEmpty()) {
                DeviceUtils[] entries = new DeviceUtils[vector.size()];
                vector.copyInto(entries);
                super.setSubEntries(entries);
            }
        }
        if (this.rightToLeft) {
            // Width 0 with weight 1 gives the base view all width left after the fixed columns.
            linearLayout2.addView(super.createView(id, true), 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        } else {
            linearLayout2.addView(super.createView(id, true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        this.columns[2] = new LinearLayout(this.app.getTalnolorApp());
        this.columns[2].setOrientation(LinearLayout.VERTICAL);
        // Unlike the other columns, column 2 is also left-aligned.
        this.columns[2].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.addCell(4, true);
        this.addCell(5, true);
        if (this.columns[2].getChildCount() > 0) {
            if (this.rightToLeft) {
                linearLayout2.addView(this.columns[2], 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
            } else {
                linearLayout2.addView(this.columns[2], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
            }
        }
        // Entries not aligned "alignundermainarea" are stacked under the row in a vertical
        // container.
        if (!lineAdded && this.subEntries != null && this.subEntries.length > 0) {
            container = new LinearLayout(this.app.getTalnolorApp());
            container.setId(id);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.addView(linearLayout2);
            // If no stacked entry has its own background, the row background spans the whole
            // container. Otherwise only the row gets it, so the entries keep theirs.
            boolean noSubBackground = true;
            for (int i = 0; i < this.subEntries.length; ++i) {
                if ("alignundermainarea".equals(this.subEntries[i].getAlignment())) continue;
                if (this.subEntries[i].getBackgroundRes() != 0) {
                    noSubBackground = false;
                }
                container.addView(this.subEntries[i].createView(0, true), new LinearLayout.LayoutParams(this.isFullWidth() ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            if (noSubBackground) {
                if (this.backgroundRes != 0) {
                    container.setBackgroundResource(this.backgroundRes);
                }
            } else if (this.backgroundRes != 0) {
                linearLayout2.setBackgroundResource(this.backgroundRes);
            }
        } else {
            container = linearLayout2;
            if (this.backgroundRes != 0) {
                linearLayout2.setBackgroundResource(this.backgroundRes);
            }
        }
        // The width follows isFullWidth, and the content fills the outer layout's height.
        linearLayout.addView(container, new LinearLayout.LayoutParams(this.isFullWidth() ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // New bar views replace any earlier ones. The bar tasks and later setters act on these.
        this.topBar = new ImageView(this.app.getTalnolorApp());
        this.topBar.setBackgroundResource(this.topBarRes);
        if (this.topBarRes != 0) {
            this.topBar.setVisibility(View.VISIBLE);
        } else {
            this.topBar.setVisibility(View.GONE);
        }
        linearLayout.addView(this.topBar, new LinearLayout.LayoutParams(this.isFullWidth() ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.bottomBar = new ImageView(this.app.getTalnolorApp());
        this.bottomBar.setBackgroundResource(this.bottomBarRes);
        if (this.bottomBarRes != 0) {
            this.bottomBar.setVisibility(View.VISIBLE);
        } else {
            this.bottomBar.setVisibility(View.GONE);
        }
        linearLayout.addView(this.bottomBar, new LinearLayout.LayoutParams(this.isFullWidth() ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Hands the new views to the base class, then styles the first text as the last step.
        this.setTopDividerView(this.topBar);
        this.setBottomDividerView(this.bottomBar);
        this.setContentLayout(container);
        this.setOuterLayout(linearLayout);
        this.applyFirstTextStyle();
        return linearLayout;
    }

    /**
     * Adds the line view for the configured perl mode to the row and stores it in lineView. Modes
     * other than 0, 1 and 2 add nothing. A progress redraw always follows.
     */
    private void addLineImage(LinearLayout linearLayout) {
        // Mode 2 ignores lineColor and tints with the app's default perl color.
        if (this.app.getConfig().getPerlMode() == 2) {
            if (this.lineRes == R.drawable.haf_perl_LINE_FOOT) {
                this.lineRes = R.drawable.haf_perl_LINE;
            }
            if (this.lineRes == R.drawable.haf_perl_LINE_FOOT_TRAIN) {
                this.lineRes = R.drawable.haf_perl_LINE_TRAIN;
            }
            ImageView imageView = new ImageView(this.app.getTalnolorApp());
            imageView.setImageResource(this.lineRes);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int color = this.app.getContext().getResources().getColor(R.color.haf_perl_default);
            imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            if (this.rightToLeft) {
                linearLayout.addView(imageView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
            } else {
                linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
            }
            this.lineView = imageView;
        } else if (this.app.getConfig().getPerlMode() == 1) {
            int startRes;
            if (this.lineRes == R.drawable.haf_perl_LINE_FOOT) {
                this.lineRes = R.drawable.haf_perl_LINE;
            }
            if (this.lineRes == R.drawable.haf_perl_LINE_FOOT_TRAIN) {
                this.lineRes = R.drawable.haf_perl_LINE_TRAIN;
            }
            // Change resources map to two images: CHANGE gives TARGET over START, CHANGE_REACHED
            // gives TARGET_TRAIN over START, and CHANGE_TRAIN gives TARGET_TRAIN over START_TRAIN.
            if (this.lineRes == R.drawable.haf_perl_CHANGE || this.lineRes == R.drawable.haf_perl_CHANGE_REACHED || this.lineRes == R.drawable.haf_perl_CHANGE_TRAIN) {
                // A change is drawn as the end of the arriving line above the start of the departing one
                int targetRes;
                startRes = 0;
                if (this.lineRes == R.drawable.haf_perl_CHANGE) {
                    targetRes = R.drawable.haf_perl_TARGET;
                    startRes = R.drawable.haf_perl_START;
                } else {
                    targetRes = 0;
                }
                if (this.lineRes == R.drawable.haf_perl_CHANGE_REACHED) {
                    targetRes = R.drawable.haf_perl_TARGET_TRAIN;
                    startRes = R.drawable.haf_perl_START;
                }
                if (this.lineRes == R.drawable.haf_perl_CHANGE_TRAIN) {
                    targetRes = R.drawable.haf_perl_TARGET_TRAIN;
                    startRes = R.drawable.haf_perl_START_TRAIN;
                }
                LinearLayout linearLayout2 = new LinearLayout(this.app.getTalnolorApp());
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                ImageView imageView = new ImageView(this.app.getTalnolorApp());
                imageView.setImageResource(targetRes);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // OR with 0xFF000000 forces full alpha, so a color stored without alpha, such as
                // 0x00FF0000, tints as opaque 0xFFFF0000. Both images have weight 1, so each takes
                // half the height.
                imageView.setColorFilter(new PorterDuffColorFilter(0xFF000000 | this.secondaryColor, PorterDuff.Mode.SRC_IN));
                linearLayout2.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                ImageView imageView2 = new ImageView(this.app.getTalnolorApp());
                imageView2.setImageResource(startRes);
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setColorFilter(new PorterDuffColorFilter(0xFF000000 | this.lineColor, PorterDuff.Mode.SRC_IN));
                linearLayout2.addView(imageView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                if (this.rightToLeft) {
                    linearLayout.addView(linearLayout2, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
                } else {
                    linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
                }
                this.lineView = linearLayout2;
            } else {
                ImageView imageView = new ImageView(this.app.getTalnolorApp());
                imageView.setImageResource(this.lineRes);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setColorFilter(new PorterDuffColorFilter(0xFF000000 | this.lineColor, PorterDuff.Mode.SRC_IN));
                if (this.rightToLeft) {
                    linearLayout.addView(imageView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
                } else {
                    linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
                }
                this.lineView = imageView;
            }
        } else if (this.app.getConfig().getPerlMode() == 0) {
            // Mode 0 keeps the foot resources. They are tiled in both directions, which needs them
            // to be BitmapDrawables.
            ImageView imageView = new ImageView(this.app.getTalnolorApp());
            imageView.setImageResource(this.lineRes);
            if (this.lineRes == R.drawable.haf_perl_LINE_FOOT || this.lineRes == R.drawable.haf_perl_LINE_FOOT_TRAIN) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)imageView.getDrawable();
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            // A foot resource in footRes becomes a tiled background, tinted with footTileColor,
            // behind the line image.
            if (this.footRes == R.drawable.haf_perl_LINE_FOOT || this.footRes == R.drawable.haf_perl_LINE_FOOT_TRAIN) {
                imageView.setBackgroundResource(this.footRes);
                BitmapDrawable bitmapDrawable = (BitmapDrawable)imageView.getBackground();
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmapDrawable.setColorFilter(new PorterDuffColorFilter(0xFF000000 | this.footTileColor, PorterDuff.Mode.SRC_IN));
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setColorFilter(new PorterDuffColorFilter(0xFF000000 | this.lineColor, PorterDuff.Mode.SRC_IN));
            if (this.rightToLeft) {
                linearLayout.addView(imageView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
            } else {
                linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f));
            }
            this.lineView = imageView;
        }
        this.refreshLineView();
    }

    public void refreshLineView() {
        // Passes the current lineView; the 1 is not read.
        this.drawProgress(this.lineView, 1);
    }

    /**
     * Redraws the line, painting a top part in the replacement color in proportion to elapsed
     * time. Nothing happens without a time range, with progress disabled, or without a view. A
     * view that is not an ImageView is left as it is, and the second argument is not read.
     */
    public void drawProgress(View view, int unused) {
        if (this.startTime < 0 || this.endTime < 0 || !this.app.getConfig().isPerlProgressEnabled() || !(view instanceof ImageView)) {
            return;
        }
        if (view.getHeight() == 0) {
            // Not laid out yet, draw again right before the first frame
            this.lineView.getViewTreeObserver().addOnPreDrawListener(new RedrawOnPreDrawListener(this));
        } else {
            long now = new DateTime().getTimeMillis();
            // Before the start time, the line keeps the tint from addLineImage.
            if (now < this.startTime) {
                return;
            }
            if (now > this.endTime) {
                ((ImageView)view).setColorFilter(replacementColor, PorterDuff.Mode.SRC_IN);
                return;
            }
            // Each call bakes the colors into a new bitmap of the view's size. The view's own
            // filter is cleared so the bitmap shows as drawn.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            ((ImageView)view).setColorFilter(null);
            int color = this.lineColor;
            if (this.app.getConfig().getPerlMode() == 2) {
                color = this.app.getContext().getResources().getColor(R.color.haf_perl_default);
            }
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(0xFF000000 | color, PorterDuff.Mode.SRC_IN);
            Drawable lineDrawable;
            // Foot resources must be bitmaps and all others nine-patches, or these casts throw
            // ClassCastException.
            if (this.lineRes == R.drawable.haf_perl_LINE_FOOT || this.lineRes == R.drawable.haf_perl_LINE_FOOT_TRAIN) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)this.app.getTalnolorApp().getResources().getDrawable(this.lineRes);
                lineDrawable = bitmapDrawable;
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            } else {
                lineDrawable = (NinePatchDrawable)this.app.getTalnolorApp().getResources().getDrawable(this.lineRes);
            }
            lineDrawable.setColorFilter(porterDuffColorFilter);
            lineDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
            lineDrawable.draw(canvas);
            // Cover the elapsed part of the line; with a valid middle time each half of the view stands for one leg
            float elapsed = now - this.startTime;
            int progressHeight;
            // With start 1000, end 3000, height 100 and now 2000, no valid middle gives 1000 /
            // 2000 * 100 = 50. A middle of 1500 gives halfHeight 50 and 500 / 1500 * 50 + 50 = 66
            // after truncation, while now 1250 gives 250 / 500 * 50 = 25.
            if (this.midTime != -1 && this.midTime >= this.startTime && this.midTime <= this.endTime) {
                int halfHeight = (int)((double)view.getHeight() / 2.0);
                progressHeight = now <= this.midTime ? (int)(elapsed / (float)(this.midTime - this.startTime) * (float)halfHeight) : (int)((float)(now - this.midTime) / (float)(this.endTime - this.midTime) * (float)(view.getHeight() - halfHeight) + (float)halfHeight);
            } else {
                // If start equals end, now must equal both. Then 0f / 0f is NaN, which the int
                // cast turns into 0.
                progressHeight = (int)(elapsed / (float)(this.endTime - this.startTime) * (float)view.getHeight());
            }
            // Covers the line from the top down to progressHeight. The paint's SRC_IN keeps the
            // color on the line's own pixels.
            canvas.drawRect(0.0f, 0.0f, view.getWidth(), progressHeight, paint);
            ((ImageView)view).setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean isLineColorEnabled() {
        // Uses the same config switch that drawProgress checks.
        return this.app.getConfig().isPerlProgressEnabled();
    }

    @Override
    public void onRefresh() {
        // Refreshes the base first, then redraws the line so the progress follows the current
        // time.
        super.onRefresh();
        this.refreshLineView();
    }

    /**
     * Rebuilds the cells of an already built row in place. Without column 0, the first column
     * counts as filled, so column 1 cells do not collapse. Here & does not short-circuit, so cell 1
     * is rebuilt even when cell 0 reports empty.
     */
    final void updateVisibility() {
        boolean firstColumnFilled;
        if (this.columns[0] != null) {
            firstColumnFilled = this.addCell(0, true) & this.addCell(1, true);
        } else {
            firstColumnFilled = true;
        }
        if (this.columns[1] != null) {
            this.addCell(2, !firstColumnFilled);
            this.addCell(3, !firstColumnFilled);
        }
        if (this.columns[2] != null) {
            this.addCell(4, true);
            this.addCell(5, true);
        }
    }

    /**
     * Rebuilds one cell in place and returns false only for an empty text-only cell outside the
     * header case. If the cell has an icon and non-blank text, they form a horizontal pair. An
     * icon with a blank or missing text becomes an image from ViewFactory with the paddings.
     * Otherwise the text is shown alone.
     */
    private boolean addCell(int index, boolean collapseEmpty) {
        boolean filled = true;
        int column = index / 2;
        int row = index % 2 == 0 ? 0 : 1;
        // Removal goes by position, so children must stay in the order row 0 then row 1. For
        // example, index 3 removes child 1 of column 1.
        if (this.columns[column] != null && this.columns[column].getChildCount() > row) {
            this.columns[column].removeViewAt(row);
        }
        // infos may be shorter than six entries, hence the length check before indexing.
        if (index < this.infos.length && this.infos[index] != null && this.texts != null && this.texts[index] != null && this.texts[index].trim().length() > 0) {
            int textSize = this.textSizes == null ? DeviceUtils.DEFAULT_TEXT_SIZE : this.textSizes[index];
            TextView textView = ViewFactory.createTextView(this.app.getTalnolorApp(), this.texts[index], this.prefixes[index], false, this.textColors[index], textSize);
            textView.setGravity(Gravity.CENTER);
            // With bgRes set, the text is centered on that background. Without it, the text is
            // left-aligned.
            if (this.bgRes != -1) {
                if (this.bgColor == -1) {
                    textView.setBackgroundResource(this.bgRes);
                } else {
                    Drawable drawable = textView.getResources().getDrawable(this.bgRes);
                    drawable.setColorFilter(this.bgColor, PorterDuff.Mode.SRC_IN);
                    textView.setBackgroundDrawable(drawable);
                }
            } else {
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
            if (this.textColor != 0) {
                textView.setTextColor(this.textColor);
            }
            ImageView imageView = new ImageView(this.app.getTalnolorApp());
            imageView.setImageBitmap(this.infos[index].getBitmap());
            LinearLayout linearLayout = new LinearLayout(this.app.getTalnolorApp());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Row 0 is inserted at the front and row 1 is appended, so an upper cell rebuilt alone
            // still lands above the lower one.
            if (row == 0) {
                this.columns[column].addView(linearLayout, row);
            } else {
                this.columns[column].addView(linearLayout);
            }
        } else if (index < this.infos.length && this.infos[index] != null) {
            ImageView imageView = ViewFactory.createImageView(this.app.getTalnolorApp(), this.infos[index], this.prefixes[index], this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
            if (row == 0) {
                this.columns[column].addView(imageView, row);
            } else {
                this.columns[column].addView(imageView);
            }
        } else if (this.texts[index] != null) {
            int textSize = this.textSizes == null ? DeviceUtils.DEFAULT_TEXT_SIZE : this.textSizes[index];
            TextView textView = ViewFactory.createTextView(this.app.getTalnolorApp(), this.texts[index], this.prefixes[index], false, this.textColors[index], textSize);
            if (row == 0) {
                this.columns[column].addView(textView, row);
            } else {
                this.columns[column].addView(textView);
            }
            // A top text cell with header info gets its minimum height and counts as filled even
            // when its text is empty.
            if (row == 0 && this.headerInfo != null) {
                textView.setMinHeight(this.headerInfo.getHeight());
            } else if (this.texts[index].length() == 0) {
                if (collapseEmpty) {
                    textView.setMaxHeight(0);
                }
                filled = false;
            }
        }
        return filled;
    }

    public void setInfos(BitmapLoader[] infos) {
        // Stores the array as given and posts a FrameworkRunnable for this view.
        this.infos = infos;
        this.app.getTalnolorApp().post(new FrameworkRunnable(this));
    }

    public BitmapLoader[] getInfos() {
        return this.infos;
    }

    /**
     * Only stores the times; nothing redraws until refreshLineView, onRefresh or a pre-draw
     * redraw. A start or end of -1 turns progress off, and a middle of -1 or outside the range
     * gives linear progress.
     */
    public void setTimeRange(long startTime, long endTime, long midTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.midTime = midTime;
    }

    @Override
    public void onSetVisible(boolean visible) {
        // Registers a PreDrawListener on rootView, when one exists, before the base handles the
        // visibility change.
        if (this.rootView != null) {
            this.rootView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        }
        super.onSetVisible(visible);
    }

    final boolean applyFirstTextStyle() {
        boolean applied = false;
        // Styles the first child of rootView like an icon-and-text cell, giving it a centered,
        // possibly tinted background and the text color. This happens only when it is a TextView,
        // bgRes and textColor are set, and texts is null or texts[2] is non-null but blank.
        // Returns whether the style was applied.
        if (this.rootView != null && this.bgRes != -1 && this.textColor != 0 && this.rootView.getChildCount() > 0 && this.rootView.getChildAt(0) instanceof TextView && (this.texts == null || this.texts[2] != null && this.texts[2].trim().length() == 0)) {
            TextView textView = (TextView)this.rootView.getChildAt(0);
            textView.setGravity(Gravity.CENTER);
            if (this.bgRes != -1) {
                if (this.bgColor == -1) {
                    textView.setBackgroundResource(this.bgRes);
                } else {
                    Drawable drawable = textView.getResources().getDrawable(this.bgRes);
                    drawable.setColorFilter(this.bgColor, PorterDuff.Mode.SRC_IN);
                    textView.setBackgroundDrawable(drawable);
                }
            }
            if (this.textColor != 0) {
                textView.setTextColor(this.textColor);
            }
            applied = true;
        }
        return applied;
    }
}
