/*
 * Adds a base icon drawn under the inherited marker and a rounded label box below it with a
 * primary text and an optional signed delta. setTexts measures each new text with the shared text
 * paint, and drawBubble sizes the box from those cached bounds on every draw. Without a base icon
 * neither the icon nor the box is drawn; super.draw then paints the inherited marker and bubble on
 * top.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import de.talnolor.android.vvw.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;

public class DeltaInfoWindow extends InfoWindow {

	private Bitmap baseIcon;

	private String primaryText;
	private Rect primaryTextBounds = new Rect();
	private String secondaryText;
	private Rect secondaryTextBounds = new Rect();
	private Paint deltaBorderPaint;
	private Paint deltaTextPaint;
	private float density;

	public DeltaInfoWindow(Context context, GeoPoint position, String text, Bitmap icon, Bitmap baseIcon) {
		super(context, position, text, icon);
		this.baseIcon = baseIcon;
		initPaints(context);
	}

	private void initPaints(Context context) {
		deltaBorderPaint = new Paint();
		deltaBorderPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.haf_map_infowindow_border_width));
		deltaBorderPaint.setColor(Color.GRAY);
		deltaBorderPaint.setStyle(Paint.Style.STROKE);

		deltaTextPaint = new Paint();
		deltaTextPaint.setTextSize(context.getResources().getDimension(R.dimen.haf_map_infowindow_textsize));
		deltaTextPaint.setColor(Color.BLACK);
		deltaTextPaint.setTextAlign(Paint.Align.CENTER);

		density = context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (baseIcon != null) {
			Point p = mapView.getProjection().toScreenPoint(position, null);
			// Anchor fractions place the bitmap relative to the screen point: with anchorX 0.5 and
			// a 40-pixel-wide icon the left edge lands at p.x - 20, and rotation then turns it
			// around p itself.
			float x = p.x - anchorX * baseIcon.getWidth();
			float y = p.y - anchorY * baseIcon.getHeight();
			Matrix m = new Matrix();
			m.postTranslate(x, y);
			m.postRotate(rotation, p.x, p.y);
			canvas.drawBitmap(baseIcon, m, bitmapPaint);
			drawBubble(canvas, p);
		}

		super.draw(canvas, mapView, shadow);
	}

	// Draws a rounded box below the base icon with the primary text and the optional delta text.
	private void drawBubble(Canvas canvas, Point p) {
		// Example with density 2, primary bounds 60x20 and delta bounds 30 wide: padding 20 and
		// verticalPadding 10 give a 100x40 box, widened by 30 + 20 to 150, centered on p.x and
		// starting half the base icon's height below p.y.
		if (! TextUtils.isEmpty(primaryText)) {
			float padding = 10 * density;
			float verticalPadding = 5 * density;
			float bubbleWidth = primaryTextBounds.width() + 2 * padding;
			float bubbleHeight = primaryTextBounds.height() + 2 * verticalPadding;
			if (! TextUtils.isEmpty(secondaryText)) {
				bubbleWidth += secondaryTextBounds.width() + padding;
			}
			float bubbleLeft = p.x - bubbleWidth / 2;
			float bubbleTop = p.y + baseIcon.getHeight() / 2f;
			float bubbleRight = bubbleWidth / 2 + p.x;
			float bubbleBottom = bubbleTop + bubbleHeight;
			float textLeft = bubbleLeft + padding;
			float textRight = bubbleRight - padding;
			float textBaseline = verticalPadding + bubbleTop + primaryTextBounds.height();
			float cornerRadius = bubbleHeight / 3;

			RectF rect = new RectF(bubbleLeft, bubbleTop, bubbleRight, bubbleBottom);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, deltaBorderPaint);

			// The paint is shared with the delta text, whose color from the previous draw would
			// otherwise carry over to the primary text.
			deltaTextPaint.setColor(Color.BLACK);
			// deltaTextPaint is center-aligned, so x is the middle of each text's span.
			canvas.drawText(primaryText, textLeft + primaryTextBounds.width() / 2, textBaseline, deltaTextPaint);

			if (! TextUtils.isEmpty(secondaryText)) {
				// A delta starting with "+" is drawn red and any other non-empty delta green, with
				// its right edge held padding inside the box.
				if (secondaryText.startsWith("+")) {
					deltaTextPaint.setColor(Color.RED);
				} else {
					deltaTextPaint.setColor(Color.GREEN);
				}
				canvas.drawText(secondaryText, textRight - secondaryTextBounds.width() / 2, textBaseline, deltaTextPaint);
			}
		}
	}

	@Override
	public void setTexts(String displayText, String delta) {
		// Bounds are remeasured only for a new non-empty text; an empty or null text keeps the old
		// bounds, which drawBubble never reads because it skips empty texts.
		if (!TextUtils.isEmpty(displayText) && !displayText.equals(primaryText)) {
			deltaTextPaint.getTextBounds(displayText, 0, displayText.length(), primaryTextBounds);
		}
		primaryText = displayText;
		if (!TextUtils.isEmpty(delta) && !delta.equals(secondaryText)) {
			deltaTextPaint.getTextBounds(delta, 0, delta.length(), secondaryTextBounds);
		}
		secondaryText = delta;
	}

}
