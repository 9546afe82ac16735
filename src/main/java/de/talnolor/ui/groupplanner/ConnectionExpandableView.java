package de.talnolor.ui.groupplanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.view.ExpandableView;

/**
 * Header for the connection list. Its right-hand button shows the expand or collapse icon, and the
 * setters below can change that button's icon, description, clickability and background.
 */
public class ConnectionExpandableView extends ExpandableView {
	
	private ImageButton commandButton;

	private View container;

	public ConnectionExpandableView(Context context) {
		this(context, null);
	}

	public ConnectionExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ConnectionExpandableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Inflates the layout and looks up its views
	 */
	private void initViews() {
		// The layout is inflated with attachToRoot true, so its views become children of this view
		// and the findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.haf_view_expandable_connection, this, true);
		commandButton = (ImageButton) findViewById(R.id.button_right_action);
		container = findViewById(R.id.expandable_connection_container);
	}
	
	/**
	 * Sets the (header) title text of the view
	 * 
	 * @param text
	 *            the new (header) title
	 */
	public void setTitleText(String text) {
		((TextView) findViewById(R.id.expandable_connection_container_title))
				.setText(text);
	}
	
	/**
	 * Sets the image of the attached {@link ImageButton}
	 * 
	 * @param resourceID
	 *            the drawable resource, or -1 to hide the button
	 */
	public void setRightCommandButtonIcon(int resourceID) {
		// If the layout has no such button, this and the other button setters do nothing.
		if (commandButton == null) {
			return;
		}
		// -1 means "no icon". GONE also frees the button's space. Any real resource makes the
		// button visible again, undoing an earlier -1.
		if (resourceID == -1) {
			commandButton.setVisibility(View.GONE);
		} else {
			commandButton.setImageResource(resourceID);
			commandButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets the content description of the attached {@link ImageButton}
	 * 
	 * @param description
	 *            the new content description
	 */
	public void setRightCommandButtonDescription(String description) {
		if (commandButton != null) {
			commandButton.setContentDescription(description);
		}
	}
	
	/**
	 * Sets if the attached {@link ImageButton} is clickable
	 * 
	 * @param clickable
	 *            {@code true} if the button should be clickable
	 */
	public void setRightCommandButtonClickable(boolean clickable) {
		if (commandButton != null) {
			commandButton.setClickable(clickable);
		}
	}

	/**
	 * Sets the background of the attached {@link ImageButton}
	 * 
	 * @param drawable
	 *            the new background
	 */
	public void setRightCommandButtonBackground(Drawable drawable) {
		if (commandButton != null) {
			commandButton.setBackground(drawable);
		}
	}

	/**
	 * Sets the click listener of the connection container
	 * 
	 * @param listener
	 *            the listener to attach
	 */
	public void setRightCommandButtonListener(OnClickListener listener) {
		// The listener is attached to the whole container, so a tap anywhere in it fires the
		// listener.
		if (container != null) {
			container.setOnClickListener(listener);
		}
	}
	
	private boolean expanded = false;

	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		// Every change of state replaces any icon set through setRightCommandButtonIcon.
		commandButton.setImageResource(expanded ? R.drawable.haf_ic_collapse_inv
				: R.drawable.haf_ic_expand_inv);
	}

}
