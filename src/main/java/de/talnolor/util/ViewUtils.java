package de.talnolor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils
{
	/**
	 * Set the view's background to <code>selectableItemBackground</code>.<br>
	 * This sets an appropriate backgrount resource depending on the current platform version.
	 * @param view The view to which the background shall be set.
	 */
	@SuppressWarnings("deprecation")
	public static void setSelectableBackground(View view)
	{
		// selectableItemBackground exists from API 11; older platforms use the app's own drawable.
		if(AndroidUtils.getSdkVersion() >= 11)
		{
			final int attrs[] = { android.R.attr.selectableItemBackground };
			final TypedArray ta = view.getContext().obtainStyledAttributes(attrs);
			try
			{
				final Drawable selectableItemBackground = ta.getDrawable(0);
				
				// setBackground exists only from API 16.
				if (AndroidUtils.getSdkVersion() >= 16) 
				{
					view.setBackground(selectableItemBackground);
			    }
				else
				{
					view.setBackgroundDrawable(selectableItemBackground);
				}
			}
			finally
			{
				// Recycled in finally so the TypedArray is returned even if getDrawable throws.
				ta.recycle();
			}
		}
		else
		{
			view.setBackgroundResource(R.drawable.haf_detail_member);
		}
	}
	
	/**
	 * Sets a text for a view with simultaneously adjusting visibility. If the text is empty or null then the view gets hidden.
	 * @param textView The view
	 * @param text The text to set for the view
     * @param description The description of the view. Does not affect the visibility of the view in any way.
	 */
	public static void setTextWithDescription(TextView textView, CharSequence text, CharSequence description)
	{
		if (textView != null)
		{
			// Empty text hides the view and clears its description; a description alone never
			// makes it visible.
			if (text == null || text.toString().isEmpty())
			{
				textView.setText("");
				textView.setContentDescription("");
				textView.setVisibility(View.GONE);
			}
			else
			{
				textView.setText(text);
				textView.setContentDescription(description);
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	public static void setTextOrHide(TextView textView, CharSequence text) {
		setTextWithDescription(textView, text, null);
	}
	
	public static void setHtmlText(@Nullable TextView textView, String text) {
	    if(textView != null) {
            textView.setText(Html.fromHtml(text));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
	}
	
	public static int getActionBarHeight(Context context)
	{
		// Before API 11 the attribute comes from the app's own resources.
		int sizeAttribute = (AndroidUtils.getSdkVersion() >= 11) ? android.R.attr.actionBarSize : R.attr.actionBarSize;
		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[] { sizeAttribute });
		// Gives 0 when the theme does not define the attribute.
		int actionBarSize = (int) styledAttributes.getDimension(0, 0);
		styledAttributes.recycle();
		return actionBarSize;
	}
	
	public static void setAccentColors(SwipeRefreshLayout swipeRefreshLayout)
	{
		swipeRefreshLayout.setColorSchemeResources(R.color.haf_accent);
	}

    /**
     * Ids start at 0x0f00, and the counter returns there after wrapping.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0x0f00);
    /**
     * Returns an integer id taken from a counter which wraps around at 0x00ffffff.
     * @return an int value which can be used as id for a view instance
     */
    public static int nextId() {
        int ret;
        int next;
        // The compare-and-set loop keeps concurrent callers from getting the same id; ids run from
        // 0x0f00 to 0x00ffffff and repeat after a wrap.
        do {
            ret = idCounter.get();
            next = ret + 1;
            if(next > 0x00ffffff) {
                next = 0x0f00;
            }
        } while(!idCounter.compareAndSet(ret, next));
        return ret;
    }
    
    /**
     * Set the alpha value of a view.
     * @param view the view whose alpha should be set
     * @param alpha alpha value
     */
    public static void setViewAlpha(View view, float alpha)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            // View.setAlpha needs API 11; before that, a zero-length animation filled after holds
            // the alpha.
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);

            view.startAnimation(alphaAnimation);
        }
        else
        {
            view.setAlpha(alpha);
        }
    }
}
