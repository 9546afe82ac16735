/*
 * Shows one line's status row: the line name on a background tinted in its product's colour, a
 * percentage badge coloured by threshold, and a count badge that hides at zero. setProduct stores
 * the app environment and the message, then refreshes. Attaching to a window refreshes again, so
 * data set before attachment still appears. Each refresh is posted to the UI thread through the
 * app, so setProduct may be called from any thread, but app must be set whenever product is
 * non-null.
 */
package de.talnolor.ui.location.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.impl.HimMessage;
import de.talnolor.util.ProductIcons;

/**
 * Displays the aggregated status of one line.
 */
public class LineStatusLineView extends LinearLayout {

	AppEnvironment app;
	HimMessage product;

	TextView nameView;
	TextView percentageView;
	TextView himCountView;
	private ImageView favoriteIcon;
	private ImageView pushIcon;
	private ImageView nextIcon;

	public LineStatusLineView(Context context) {
		super(context);
		initViews(context);
	}

	public LineStatusLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LineStatusLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Inflates the layout into this view itself (attach is true), so the lookups below find the
	 * inflated children; an id absent from the layout leaves its field null, and the refresh code
	 * checks each view for null.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.haf_view_line_status_line, this, true);
		
		nameView = (TextView) findViewById(R.id.text_line_status_name);
		percentageView = (TextView) findViewById(R.id.text_line_status_percentage);
		himCountView = (TextView) findViewById(R.id.text_line_status_himcount);
		favoriteIcon = (ImageView) findViewById(R.id.image_line_status_fav);
		pushIcon = (ImageView) findViewById(R.id.image_line_status_push);
		nextIcon = (ImageView) findViewById(R.id.image_line_next);
	}

	private void updateStatus() {
		if (product != null) {
			// The runnable reads product when it runs, not when it is posted, so a later
			// setProduct that lands before it runs shows the newer message.
			app.getTalnolorApp().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (nameView != null) {
						nameView.setText(product.getName());
						
						if (nameView.getBackground() != null) {
							nameView.getBackground().setColorFilter(
									ProductIcons.forProduct(app.getContext(), (product.getProductClass())).getColor2(),
									PorterDuff.Mode.SRC_IN);
						}
					}
					if (percentageView != null) {
						if (product.getData() != null) {
							// Pads the percent to three places, so 7 becomes "  7 %" and 100
							// becomes "100 %".
							percentageView.setText(String.format("%3d %%", product.getData().getPercent() ));
							percentageView.setBackgroundColor(getStatusColor());
						} else {
							percentageView.setText(getContext().getString(R.string.haf_location_line_percentage_unknown));
							percentageView.setBackgroundColor(getStatusColor());
						}
					}
					if (himCountView != null) {
						// A count of zero or less hides the badge, but its text is still set, so
						// it is correct if the badge is shown later.
						himCountView.setVisibility(product.getIdCount() > 0 ? View.VISIBLE : View.GONE);
						himCountView.setText(product.getIdCount() + "");
					}
				}
			});
		}
	}

	@Override
	protected void onAttachedToWindow() {
		updateStatus();
		super.onAttachedToWindow();
	}

	/**
	 * Maps percent to a colour: above 75 is on-time, below 25 is too-late, and 25 to 75 inclusive
	 * is the middle colour; for example 76 is on-time, 75 and 25 are middle, and 24 is too-late.
	 * Missing data gives the unknown colour. product must be non-null.
	 */
	final int getStatusColor() {
		int result;
		if (product.getData() == null) {
			result = getResources().getColor(R.color.haf_line_status_percentage_unknown);
		} else {
			if (product.getData().getPercent() > 75) {
				result = getResources().getColor(R.color.haf_connection_ontime);
			} else if (product.getData().getPercent() < 25) {
				result = getResources().getColor(R.color.haf_connection_toolate);
			} else {
				result = getResources().getColor(R.color.haf_connection_later);
			}
		}
		return result;
	}

	public void setProduct(AppEnvironment app, HimMessage product) {
		this.app = app;
		this.product = product;
		updateStatus();
	}

	public void setNextIconVisibility(int visibility) {
		if (nextIcon != null)
			nextIcon.setVisibility(visibility);
	}
}
