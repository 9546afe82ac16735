/*
 * A horizontal strip of seven action buttons that are inflated from one layout and then driven
 * entirely by the owning screen. Callers attach click listeners and switch visibility, top
 * drawable, enabled or selected state through the setters. Every setter first checks its button
 * for null, so a layout without some button id silently ignores calls for that button. Visibility
 * can come from a DetailsActionConfig in one pass or from per-button setters, and the last call
 * wins. The navigation and ticket setters also consult the AppConfig instance read once in init.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;

public class QuickactionView extends LinearLayout {
    private Button pushButton;
    private Button exportButton;
    private Button calendarButton;
    private Button mapButton;
    private Button navigateButton;
    private Button saveButton;
    private Button ticketButton;
    /**
     * Read once in init; the navigation and ticket visibility checks treat a null value as
     * "allowed" rather than failing.
     */
    private AppConfig settings;

    public QuickactionView(Context context) {
        this(context, null);
    }

    public QuickactionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public QuickactionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Runs from both the two- and three-argument constructors; the one-argument constructor
     * reaches it through the two-argument one. Orientation is set before inflating, so the buttons
     * are laid out side by side.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        settings = AppConfig.getInstance();

        initViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's children direct children of this
     * LinearLayout. findViewById returns null for ids the layout lacks, which is why every public
     * method guards its button.
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.haf_view_quickaction, this, true);

        pushButton = (Button) findViewById(R.id.button_push);
        exportButton = (Button) findViewById(R.id.button_export);
        calendarButton = (Button) findViewById(R.id.button_calendar);
        mapButton = (Button) findViewById(R.id.button_map);
        navigateButton = (Button) findViewById(R.id.button_start_navigation);
        saveButton = (Button) findViewById(R.id.button_favorite);
        ticketButton = (Button) findViewById(R.id.button_tickets);
    }

    /**
     * Each listener setter replaces whatever listener the button had before; nothing happens if
     * the layout has no such button.
     */
    public void setPushListener(View.OnClickListener listener) {
        if (pushButton != null) {
            pushButton.setOnClickListener(listener);
        }
    }

    public void setExportListener(View.OnClickListener listener) {
        if (exportButton != null) {
            exportButton.setOnClickListener(listener);
        }
    }

    public void setCalendarListener(View.OnClickListener listener) {
        if (calendarButton != null) {
            calendarButton.setOnClickListener(listener);
        }
    }

    public void setMapListener(View.OnClickListener listener) {
        if (mapButton != null) {
            mapButton.setOnClickListener(listener);
        }
    }

    public void setNavigateListener(View.OnClickListener listener) {
        if (navigateButton != null) {
            navigateButton.setOnClickListener(listener);
        }
    }

    public void setSaveListener(View.OnClickListener listener) {
        if (saveButton != null) {
            saveButton.setOnClickListener(listener);
        }
    }

    public void setTicketListener(View.OnClickListener listener) {
        if (ticketButton != null) {
            ticketButton.setOnClickListener(listener);
        }
    }

    /**
     * cfg is dereferenced for every button that exists, so it must not be null. GONE is used
     * instead of INVISIBLE so hidden buttons give their width to the remaining ones.
     */
    public void applyVisibility(DetailsActionConfig cfg) {
        if (navigateButton != null) {
            navigateButton.setVisibility(cfg.isNavigateVisible() ? VISIBLE : GONE);
        }

        if (mapButton != null) {
            mapButton.setVisibility(cfg.isMapVisible() ? VISIBLE : GONE);
        }

        if (exportButton != null) {
            exportButton.setVisibility(cfg.isExportVisible() ? VISIBLE : GONE);
        }

        if (calendarButton != null) {
            calendarButton.setVisibility(cfg.isCalendarVisible() ? VISIBLE : GONE);
        }

        if (saveButton != null) {
            saveButton.setVisibility(cfg.isSaveVisible() ? VISIBLE : GONE);
        }

        if (pushButton != null) {
            pushButton.setVisibility(cfg.isPushVisible() ? VISIBLE : GONE);
        }

        if (ticketButton != null) {
            ticketButton.setVisibility(cfg.isTicketVisible() ? VISIBLE : GONE);
        }
    }

    /**
     * The caller's value is only honoured when navigation is enabled in settings or settings is
     * null. For example, passing VISIBLE while navigation is disabled still yields GONE.
     */
    public void setNavigationButtonVisibility(int visibility) {
        if (navigateButton != null) {
            navigateButton.setVisibility(settings == null || settings.isNavigationEnabled() ? visibility : GONE);
        }
    }

    /**
     * The resource goes into the top drawable slot, above the label, and the left, right and
     * bottom slots are cleared to 0, meaning no drawable.
     */
    public void setPushButtonImage(int drawableResource) {
        if (pushButton != null) {
            pushButton.setCompoundDrawablesWithIntrinsicBounds(0, drawableResource, 0, 0);
        }
    }

    public void setPushButtonEnabled(boolean enabled) {
        if (pushButton != null) {
            pushButton.setEnabled(enabled);
        }
    }

    /**
     * Swaps the top drawable between the active and normal journey icons, so the button's look
     * reflects the saved state; the other drawable slots are cleared.
     */
    public void setSaveButtonState(boolean selected) {
        if (saveButton != null) {
            saveButton.setCompoundDrawablesWithIntrinsicBounds(
                    0, selected ? R.drawable.haf_ic_journey_active : R.drawable.haf_ic_journey, 0, 0);
        }
    }

    /**
     * The button shows only when cfgFlag is true and the DETAILS_TARIFF_SHOW setting is true, with
     * false as the default. For example, cfgFlag true with the key unset gives GONE.
     */
    public void setTicketButtonVisibility(boolean cfgFlag) {
        if (ticketButton != null) {
            ticketButton.setVisibility(
                    cfgFlag && (settings == null || (settings.getBoolean("DETAILS_TARIFF_SHOW", false)))
                            ? VISIBLE
                            : GONE);
        }
    }
}
