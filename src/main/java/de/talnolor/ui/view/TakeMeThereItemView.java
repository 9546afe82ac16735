package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.editors.TakeMeThereEditScreen;
import de.talnolor.util.ProductIconProvider;
import de.talnolor.util.ViewUtils;

/**
 * Class for rendering the display for a take me there item.
 * <p/>
 * The display may contain a name for the stored take me there item
 * as well as its location and an icon.
 *
 *
 */
public class TakeMeThereItemView extends LinearLayout {

    private TakeMeThereItem item;
    private OnClickListener clickListener;
    private AppEnvironment app;

    public TakeMeThereItemView(Context context) {
        super(context);
        initView();
    }


    public TakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public TakeMeThereItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Create a take me there view grid item and bind the passed take me there item
     * to it.
     */
    static TakeMeThereItemView create(AppEnvironment appEnvironment, TakeMeThereItem product, ViewGroup parent, int textColor) {
        // The layout root must be a TakeMeThereItemView for this cast. The view is bound before
        // being returned.
        TakeMeThereItemView v = (TakeMeThereItemView) LayoutInflater.from(appEnvironment.getContext())
                .inflate(R.layout.haf_takemethere_item, parent, false);
        v.bind(appEnvironment, product, textColor);
        return v;
    }

    private void initView() {
        setClickable(true);
        // Registered through super, because the override below only stores the caller's listener.
        super.setOnClickListener(new TakeMeThereItemClickListener(this));
        setOnLongClickListener(new TakeMeThereItemLongClickListener(this));
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // The caller's listener is invoked from handleClick, and only for items that have a
        // location.
        clickListener = l;
    }

    private void bind(AppEnvironment appContext, TakeMeThereItem product, int textColor) {
        this.app = appContext;
        this.item = product;

        TextView headerTv = (TextView) findViewById(R.id.text_takemethere_name);
        // The header is filled only when the config flag is on (default false). A null key shows
        // the empty-item text.
        if (headerTv != null && AppConfig.getInstance2().getBoolean("TAKEMETHERE_ITEM_NAME_VISIBLE", false)) {
            CharSequence text = (product.getKey() != null ? product.getKey() : getContext().getString(R.string.haf_takemethere_empty_text));
            ViewUtils.setTextOrHide(headerTv, text);
            headerTv.setTextColor(textColor);
        }

        // Without a location, null is passed, so the location text is hidden.
        CharSequence locationName = product.getLocation() != null ? product.getLocation().getName() : null;
        TextView locationTv = (TextView) findViewById(R.id.text_takemethere_location);
        ViewUtils.setTextOrHide(locationTv, locationName);

        // add the product indicator
        ImageView iv = (ImageView) findViewById(R.id.image_takemethere_icon);
        if (iv != null) {
            Drawable d = new ProductIconProvider(getContext()).getIconForProduct(product);
            // fall back to the add icon if no drawable was found
            iv.setImageDrawable(d == null ? getContext().getResources().getDrawable(R.drawable.haf_ic_takemethere_add) : d);
        }
    }

    public TakeMeThereItem getItem() {
        return item;
    }

    /**
     * Handle a click on this take me there item.
     * <p/>
     * If the take me there item is considered empty, the edit screen will be shown,
     * else the click listener is notified.
     */
    final void handleClick() {

        // An unbound view ignores clicks.
        if (item == null) {
            return;
        }


        // An item without a location opens the editor instead of notifying the listener.
        if (item.hasNoLocation()) {
            startTakeMeThere();
        } else {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
    }

    /**
     * Shows the edit screen for this take me there item.
     */
    final void startTakeMeThere() {
        if (item == null) {
            return;
        }

        // Requires bind() to have set the app environment.
        TalnolorFragment prevScreen = app.getTalnolorApp().getCurrentFragment(false);
        TakeMeThereEditScreen screen = new TakeMeThereEditScreen(app, prevScreen, item);
        app.getTalnolorApp().showScreen(screen, prevScreen, 7);
    }

    @Override
    public CharSequence getContentDescription() {
        // Works before bind(). The location is appended with a leading space only when present.
        final String headerText = item != null && item.getKey() != null ? item.getKey() : getContext().getString(R.string.haf_descr_takemethere_empty_text);
        final String locationName = item != null && item.getLocation() != null ? " " + item.getLocation().getName() : "";

        return headerText + locationName;
    }
}
