/*
 * Rebuilds all children of a CustomListView from its adapter. An empty adapter shows its empty
 * view; otherwise each item view is added, followed by an optional divider, bottom spacing and
 * elevation. Views still attached to another parent are detached first, since a view can have only
 * one parent. With a null adapter all children are removed, nothing is added and invalidate is
 * skipped.
 */
package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.util.AndroidUtils;

class CustomListRefresher implements Runnable {
    final CustomListView listView;

    CustomListRefresher(CustomListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.removeAllViews();

        if (listView.adapter != null) {
            if (listView.adapter.getCount() == 0) {
                View child = listView.adapter.getEmptyView(listView);
                if (child != null) {
                    if (child.getParent() != null) {
                        ((ViewGroup) child.getParent()).removeView(child);
                    }
                    listView.addView(child);
                }
            }
            else {
                for (int i = 0; i < listView.adapter.getCount(); i++) {
                    View child = listView.adapter.getView(i, listView);
                    if (child != null) {
                        // The handler stores index i, so clicks report the adapter position of
                        // this child.
                        if (!listView.clickable && child.isClickable()) {
                            child.setOnClickListener(new ItemClickHandler(listView, i));
                        }
                        if (child.getParent() != null) {
                            ((ViewGroup) child.getParent()).removeView(child);
                        }
                        listView.addView(child);
                        boolean childAdded = false;

                        // A divider follows every item except the last, and also follows the last
                        // one when wrapContent is set. childAdded records this so a spacer can be
                        // placed before that divider.
                        if (listView.addDividers && (i < listView.adapter.getCount() - 1 || listView.wrapContent)) {
                            listView.addView(listView.createDivider());
                            childAdded = true;
                        }


                        // The spacing is the larger of dividerHeight and dividerWidth; for
                        // example, 2 and 4 give a bottom margin of 4.
                        int margin = Math.max(listView.dividerHeight, listView.dividerWidth);
                        if (margin > 0) {
                            ViewGroup.MarginLayoutParams params = null;
                            // Children without layout params get new MATCH_PARENT by WRAP_CONTENT
                            // margin params. Params of any other non-margin type leave params
                            // null.
                            if (child.getLayoutParams() == null) {
                                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            else if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                            }

                            // The last item gets no spacing when dividerWidth is 0.
                            if (!(i == listView.adapter.getCount() - 1 && listView.dividerWidth == 0)) {
                                if (params != null) {
                                    params.setMargins(0, 0, 0, margin);
                                    child.setLayoutParams(params);
                                }
                                else {
                                    // When the child's params cannot carry margins, a blank View
                                    // with height margin is inserted instead. It goes before the
                                    // divider just added, if there is one.
                                    listView.addView(new View(listView.getContext()), listView.getChildCount() - (childAdded ? 1 : 0), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin));
                                }
                            }
                        }


                        // setElevation exists from API 21 on; dividerWidth is reused as the
                        // elevation value.
                        if (AndroidUtils.getSdkVersion() >= 21) {
                            child.setElevation(listView.dividerWidth);
                        }
                    }
                }
            }

            listView.invalidate();
        }
    }
}
