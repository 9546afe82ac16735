package de.talnolor.ui.editors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.util.AndroidUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Class representing the data for a tutorial dialog to be displayed.
 * Headings, descriptions and images of the tutorial pages are loaded from array resources.
 */
public class TutorialPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;
    final TutorialDialog tutorial;
    /**
     * Always equal to headings.size(); only the heading array sets it.
     */
    private int pageCount;
    private List<String> headings;
    private List<Bitmap> bitmaps;
    private List<String> descriptions;

    /**
     * Initialize the pager adapter from resources
     * @param tutorial binding back to the tutorial dialog
     * @param context the context to display the dialog in
     */
    public TutorialPagerAdapter(TutorialDialog tutorial, Context context) {
        this.tutorial = tutorial;
        this.context = context;

        bitmaps = new LinkedList<>();
        headings = new LinkedList<>();
        descriptions = new LinkedList<>();

        String[] headingArray = context.getResources().getStringArray(R.array.haf_tutorial_head);
        String[] descriptionArray = context.getResources().getStringArray(R.array.haf_tutorial_desc);

        // Pages follow haf_tutorial_head: three headings give three pages, and description entries
        // past that count are ignored.
        for (int i = 0; i < headingArray.length; i++) {
            pageCount++;
            headings.add(headingArray[i]);
            if (descriptionArray.length > i) {
                descriptions.add(descriptionArray[i]);
            }
            // All bitmaps are decoded up front, one per page, and kept for the adapter's life;
            // decodeResource returns null for an undecodable resource, which instantiateItem
            // skips.
            bitmaps.add(BitmapFactory.decodeResource(context.getResources(), getImageResource(i)));
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page object is the inflated view itself, as returned by instantiateItem.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v;
        // Picture-only mode skips heading and description, so both layouts must contain
        // image_tutorial_item.
        if (AppConfig.getInstance().isTutorialPictureOnly()) {
            v = LayoutInflater.from(context).inflate(R.layout.haf_view_tutorial_pic_item, null);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.haf_view_tutorial_item, null);

            TextView heading = v.findViewById(R.id.text_tutorial_item_head);
            heading.setText(headings.get(position));

            TextView description = v.findViewById(R.id.text_tutorial_item_desc);
            if (position < descriptions.size()) {
                description.setText(descriptions.get(position));
            }
        }

        ImageView imageView = v.findViewById(R.id.image_tutorial_item);
        if (bitmaps.get(position) != null) {
            imageView.setImageBitmap(bitmaps.get(position));
        }

        v.setOnClickListener(this);
        // The page must be added to the container here and removed in destroyItem, or the pager
        // never shows it.
        container.addView(v, 0);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // Tapping a page advances one page with animation; on the last page nothing happens.
        if (tutorial.pager.getCurrentItem() + 1 < getCount()) {
            tutorial.pager.setCurrentItem(tutorial.pager.getCurrentItem() + 1, true);
        }
    }

    /**
     * Retrieve the image resource for a page.
     * Uses an array resource with one image per page. If no resource is defined at that index, a default image is used.
     * @param i position of the page, starting with 0
     * @return the resource id of the image to be rendered
     */
    public int getImageResource(int i) {
        int images;
        // With debugEnabled set, the tablet image array is used instead of the regular one.
        if (AndroidUtils.debugEnabled) {
            images = R.array.haf_tutorial_images_tablet;
        } else {
            images = R.array.haf_tutorial_images;
        }

        TypedArray resources = context.getResources().obtainTypedArray(images);
        int rc = resources.getResourceId(i, R.drawable.haf_tutorial_default_image);
        // A TypedArray must be recycled after use; the id read above is a plain int and stays
        // valid.
        resources.recycle();

        return rc;
    }
}
