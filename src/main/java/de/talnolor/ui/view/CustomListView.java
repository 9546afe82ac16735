/*
 * A vertical or horizontal LinearLayout that shows the items of a ListAdapterBase as child views.
 * Its divider, wrap and orientation settings come from XML attributes. setAdapter registers a
 * change forwarder on the adapter and requests a rebuild. Rebuilds are always posted to the main
 * looper through CustomListRefresher, so they run later, never inside the calling method. Item
 * swaps run on a new background thread, with child indices doubled when dividers are interleaved.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.R;
import de.talnolor.ui.adapter.ListAdapterBase;
import de.talnolor.util.AndroidUtils;

public class CustomListView extends LinearLayout
{

  /**
   * May be null, and setAdapter accepts null too.
   */
  ListAdapterBase adapter = null;

  int dividerHeight;

  int dividerWidth;

  /**
   * Written only by setScrollable.
   */
  boolean clickable = false;

  boolean addDividers;

  boolean wrapContent;

  ItemClickListener onItemClickListener = null;

  public CustomListView(Context context)
  {
    super(context);
    // Null attributes are passed on, so readAttributes falls back to its defaults.
    init(null);
  }

  public CustomListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(attrs);
  }

  public CustomListView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  private void init(AttributeSet attrs)
  {
    readAttributes(attrs);
    // Each constructor replaces the layout params with MATCH_PARENT in both directions, and
    // setExpanded later changes only the height.
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    setLayoutParams(params);
    this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
  }

  private void readAttributes(AttributeSet attrs)
  {
    TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomListView, 0, 0);
    try
    {
      addDividers = a.getBoolean(R.styleable.CustomListView_adddividers, false);
      wrapContent = a.getBoolean(R.styleable.CustomListView_wrapcontent, false);
      dividerHeight = a.getDimensionPixelSize(R.styleable.CustomListView_dividerheight, 0);
      // Below Lollipop the divider width attribute is ignored and stays 0.
      if (AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP)
      {
        dividerWidth = a.getDimensionPixelSize(R.styleable.CustomListView_dividerwidth, 0);
      } else
      {
        dividerWidth = 0;
      }
    } finally
    {
      // Each TypedArray is recycled in a finally block, even if reading an attribute throws.
      a.recycle();
    }

    // The platform orientation attribute is read separately, and without it the layout defaults to
    // vertical.
    a = getContext().getTheme().obtainStyledAttributes(attrs, new int[] { android.R.attr.orientation }, 0, 0);
    try
    {
      this.setOrientation(a.getInt(0, VERTICAL));
    } finally
    {
      a.recycle();
    }
  }

  public void setAdapter(ListAdapterBase adapter)
  {
    this.adapter = adapter;
    if (adapter != null)
    {
      // The forwarder lets the adapter report data changes back to this list.
      adapter.setViewCallback(new CustomListChangeForwarder(this));
    }
    notifyDataChanged();
  }

  /**
   * Swap the positions of the items to the given indices.
   * <p>
   * This method works asynchronously on a background thread.
   *
   * @param positionA the index of the first item to swap
   * @param positionB the index of the second item to swap.
   */
  final void swapItemsAsync(int positionA, int positionB)
  {
    // Requires an adapter. The swap runs only for two different positions that are both below the
    // item count.
    if (positionA != positionB && positionA < adapter.getCount() && positionB < adapter.getCount())
    {
      int step;
      if (addDividers)
      {
        // With dividers, each item takes two child slots, so item positions map to child indices
        // times two. For example, items 1 and 3 become children 2 and 6.
        step = 2;
      } else
      {
        step = 1;
      }
      ChildMoveRequest task = new ChildMoveRequest(this, positionB * step, positionA * step, step, positionA, positionB);
      new Thread(task).start();
    }
  }

  public ListAdapterBase getAdapter()
  {
    return adapter;
  }

  /**
   * Rebuilds the list on the main thread.
   */
  final void notifyDataChanged()
  {
    // Posting to the main looper lets this be called from any thread, including the swap thread.
    new Handler(Looper.getMainLooper()).post(new CustomListRefresher(this));
  }

  final View createDivider()
  {
    // The divider is inflated with this list as parent, for layout params, but is not attached
    // here.
    return LayoutInflater.from(getContext()).inflate(R.layout.haf_divider, this, false);
  }

  public final ItemClickListener getOnItemClickListener()
  {
    return onItemClickListener;
  }

  public final void setOnItemClickListener(ItemClickListener onItemClickListener)
  {
    this.onItemClickListener = onItemClickListener;
  }

  public final void setAddDividers(boolean dividers)
  {
    addDividers = dividers;
    notifyDataChanged();
  }

  public final void setScrollable(boolean scrollable)
  {
    this.clickable = scrollable;
  }

  /**
   * Expanded, the list is as tall as all its items; otherwise it fills its parent.
   */
  public final void setExpanded(boolean expanded)
  {
    // WRAP_CONTENT makes the list as tall as its items and MATCH_PARENT fills the parent, after
    // which a new layout pass is requested.
    getLayoutParams().height = expanded ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
    requestLayout();
  }

}
