package de.talnolor.android;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal ScrollView that is scrolled programmatically using scrollToDelayed.
 */
public class TabletContentScrollView extends HorizontalScrollView {
  private boolean scrollEnabled = true;
  private Callback scrollDoneListener;
  private int scrollTarget;
  /** Handler used for delayed scrolling of the horizontal ScrollView. */
  private Handler handler;
  
  public TabletContentScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public TabletContentScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TabletContentScrollView(Context context) {
    super(context);
    init();
  }

  private void init() {
    handler = new Handler();
    setOnTouchListener(new ConsumeTouchListener(this));
  }

  /**
   * Scrolls to the given position after a delay of 100 ms. If the view is already there, the scroll done listener is called at once.
   */
  public void scrollToDelayed(int x, int y, boolean animate) {
    if (handler == null) {
      return;
    }
    // -1 is passed on unchanged; any other negative value becomes 0.
    if (x != -1) {
      x = Math.max(0, x);
    }
    if (y != -1) {
      y = Math.max(0, y);
    }
    // Already at the target with a listener set: it is called at once and nothing is posted.
    // Without a listener, the delayed scroll is posted anyway.
    if (x == getScrollX() && y == getScrollY() && scrollDoneListener != null) {
      scrollDoneListener.onComplete();
    }
    else {
      handler.postDelayed(new ScrollRunnable(this, x, y, animate), 100);
    }
  }
  
  /**
   * Set listener which will be called when scrolling to the target (or to the end if the target is -1) is done.
   */
  public void setScrollDoneListener(Callback scrollDoneListener, int scrollTarget) {
    this.scrollDoneListener = scrollDoneListener;
    this.scrollTarget = scrollTarget;
  }

  /**
   * Reset scroll done callback.
   */
  public void clearScrollDoneListener() {
    this.scrollDoneListener = null;
  }
  
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Fires when the left edge reaches scrollTarget. With target -1 it fires when the first
    // child's right edge is in view; for example, width 800 and child right 2000 fire at l = 1200.
    // The listener is not cleared here, so every matching change calls it.
    if (scrollDoneListener != null && (l == scrollTarget || (scrollTarget == -1 && getWidth() + l == getChildAt(0).getRight()))) {
      scrollDoneListener.onComplete();
    }
  }

  /**
   * Enable or disable scrolling of this ScrollView
   */
  public void setScrollEnabled(boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
  }

  public boolean isScrollEnabled() {
    return scrollEnabled;
  }

  /**
   * True once the view has been laid out and has a width to share among the columns.
   */
  public boolean isInitialized() {
    return getWidth() > 0;
  }

  /**
   * Lays the columns out again after their number or width changed.
   */
  public void refresh() {
    requestLayout();
  }

  /**
   * Touch events of the children are never intercepted.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning false leaves every touch to the children; this view never starts a drag from an
    // intercepted event.
    return false;
  }

  /**
   * Keeps the base class from scrolling to a focused child, so focus changes do not move the
   * scroll position.
   */
  @Override
  public void requestChildFocus(View child, View focused) {
    /*
     * Overridden to never do anything when a Child wants to focus.
     */
  }

}
