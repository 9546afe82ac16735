/*
 * Draws a marker bitmap at a geographic position, optionally a secondary bitmap beneath it, and,
 * when text exists and is made visible, a speech bubble with that text above the marker. The
 * bubble outline is built once as a path relative to the icon center and is shifted to the screen
 * point only while drawn or hit-tested. Taps on the icon, grown by the touch slop, are consumed;
 * taps on the visible bubble are reported to the map view without consuming the event.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import de.talnolor.android.vvw.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;

public class InfoWindow extends MapOverlay {

	private Context context;

	protected GeoPoint position;
	private String text;
	private Bitmap icon;
	protected float rotation;

	protected float anchorX = 0.5f, anchorY = 0.5f;

	private Path bubblePath;
	private RectF bubbleBounds;
	private float textBoxWidth, textBoxHeight;
	private int anchorOffset;
	private int touchSlop;
	private float padding;
	private Paint.FontMetrics fontMetrics;
	private boolean textVisible = false;
	private boolean clickable = true;

	protected Paint bitmapPaint;
	private Paint textPaint;
	protected Paint backgroundPaint;
	private Paint borderPaint;
	private boolean secondaryVisible;
	private Bitmap secondaryIcon;

	public InfoWindow(Context context, GeoPoint position, String text, Bitmap icon) {
		this(context, position, text, icon, 0);
	}

	private InfoWindow(Context context, GeoPoint position, String text, Bitmap icon, int anchorOffset) {
		this.context = context;
		this.position = position;
		this.text = text;
		this.icon = icon;
		this.anchorOffset = anchorOffset;

		// initPaints must run first, since it computes textBoxWidth and textBoxHeight, which
		// buildBubblePath reads.
		initPaints();
		buildBubblePath();
	}

	private void initPaints() {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		padding = context.getResources().getDimension(R.dimen.haf_map_infowindow_padding);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setTextSize(context.getResources().getDimension(R.dimen.haf_map_infowindow_textsize));
		textPaint.setColor(Color.BLACK);

		// Without text the box size stays zero and no bubble path or bounds are built.
		if (text != null) {
			Rect textBounds = new Rect();
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			textBoxWidth = textBounds.right - textBounds.left + 2 * padding;
			textBoxHeight = textBounds.bottom - textBounds.top + 2 * padding;
		}

		fontMetrics = new Paint.FontMetrics();
		textPaint.getFontMetrics(fontMetrics);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.WHITE);
		backgroundPaint.setStyle(Paint.Style.FILL);

		borderPaint = new Paint();
		borderPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.haf_map_infowindow_border_width));
		borderPaint.setColor(Color.BLACK);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	// Builds the speech bubble outline above the icon, relative to the icon center.
	private void buildBubblePath() {
		bubblePath = new Path();

		if (text != null) {
			// The tail runs from the icon's top center to half the icon width at three quarters of
			// its height above the center, and the box rises textBoxHeight above that; -30/4*3 is
			// integer arithmetic, so a 30-pixel-high icon puts the tail base 21 pixels above the
			// center.
			bubblePath.moveTo(0, -icon.getHeight() / 2);

			bubblePath.lineTo(-icon.getWidth() / 4, -icon.getHeight() / 4 * 3);
			bubblePath.lineTo(-textBoxWidth / 2, -icon.getHeight() / 4 * 3);
			bubblePath.lineTo(-textBoxWidth / 2, -icon.getHeight() / 4 * 3 - textBoxHeight);
			bubblePath.lineTo(textBoxWidth / 2, -icon.getHeight() / 4 * 3 - textBoxHeight);
			bubblePath.lineTo(textBoxWidth / 2, -icon.getHeight() / 4 * 3);
			bubblePath.lineTo(icon.getWidth() / 4, -icon.getHeight() / 4 * 3);

			bubblePath.close();

			bubbleBounds = new RectF();
			// The path keeps the icon size from construction; setIcon does not rebuild it.
			bubblePath.computeBounds(bubbleBounds, true);

		}
	}

	public GeoPoint getPosition() {
		return position;
	}

	public String getText() {
		return text;
	}

	public void setAnchor(float anchorX, float anchorY) {
		// A fraction outside 0 to 1 is ignored on its own axis, leaving the previous value.
		if (anchorX>=0f&&anchorX<=1f) {
			this.anchorX = anchorX;
		}
		if (anchorY>=0f&&anchorY<=1f) {
			this.anchorY = anchorY;
		}
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow) {
			Point p = mapView.getProjection().toScreenPoint(position, null);
			float x = p.x - anchorX * icon.getWidth();
			float y = p.y - anchorY * icon.getHeight();
			Matrix m = new Matrix();
			// The secondary icon uses the same anchor but is drawn first, so it sits under the
			// main icon, and is not rotated; reset clears its translation before the main icon's.
			if (secondaryVisible && secondaryIcon != null) {
				m.postTranslate(p.x - anchorX
						* secondaryIcon.getWidth(), p.y - anchorY
						* secondaryIcon.getHeight());
				canvas.drawBitmap(secondaryIcon, m, bitmapPaint);
				m.reset();
			}
			m.postTranslate(x, y);
			m.postRotate(-mapView.getMapState().getRotation(), p.x, p.y);
			canvas.drawBitmap(icon, m, bitmapPaint);
			if (text != null && textVisible) {
				// The shared path is moved to the screen point only for drawing and moved back
				// afterwards, so it stays relative to the icon center for the next draw.
				bubblePath.offset(p.x, p.y);
				canvas.drawPath(bubblePath, backgroundPaint);
				canvas.drawPath(bubblePath, borderPaint);
				bubblePath.offset(-p.x, -p.y);
				// The text starts padding inside the box's left edge, with its baseline padding
				// above the box's bottom edge.
				canvas.drawText(
						text,
						p.x - textBoxWidth / 2 + padding,
						p.y - icon.getHeight() / 4 * 3 - padding,
						textPaint);
			}
		}
	}

	@Override
	public boolean onSingleTap(MotionEvent e, MapView mapView) {
		if (clickable && e.getPointerCount()==1) {
			Point p = mapView.getProjection().toScreenPoint(position, null);
			PointF point = new PointF(e.getX(), e.getY());

			// The tap box is the icon rectangle centered on the position, ignoring anchor and
			// rotation, grown by touchSlop on each side; a hit there returns true, which makes
			// OverlayList report the overlay tap.
			RectF tappableRegion = new RectF(p.x - icon.getWidth() / 2 - touchSlop, p.y - icon.getHeight() / 2 - touchSlop, p.x + icon.getWidth() / 2 + touchSlop, p.y + icon.getHeight() / 2 + touchSlop);
			if (tappableRegion.contains(point.x, point.y)) {
				return true;
			}
			if (textVisible && bubbleBounds != null) {
				// bubbleBounds is offset in place, so the offset must be undone even when the tap
				// misses; a bubble hit still returns false.
				bubbleBounds.offset(p.x, p.y);
				if (bubbleBounds.contains((int)point.x, (int)point.y)) {
					mapView.onInfoWindowTap(this);
				}
				bubbleBounds.offset(-p.x, -p.y);
			}
		}
		return false;
	}

	@Override
	public void setTextVisible(boolean textVisible) {
		this.textVisible = textVisible;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setPosition(GeoPoint position) {
		this.position = position;
	}

	public void setTexts(String displayText, String delta) {
	}

	public void setSecondaryVisible(boolean b) {
		secondaryVisible = b;

	}

	public void setSecondaryIcon(Bitmap secondaryIcon) {
		this.secondaryIcon = secondaryIcon;
	}
}
