/*
 * Deferred scroll of the content scroll view to a stored target, applied instantly or smoothly
 * when the runnable executes.
 */
package de.talnolor.android;

class ScrollRunnable implements Runnable {
    final TabletContentScrollView scrollView;
    final int                     scrollX;
    final int                     scrollY;
    final boolean                 smooth;

    ScrollRunnable(TabletContentScrollView tabletContentScrollView, int scrollXa, int scrollYa, boolean smoothScroll) {
        scrollView = tabletContentScrollView;
        scrollX = scrollXa;
        scrollY = scrollYa;
        smooth = smoothScroll;
    }

    @Override
    public void run() {
        int finalX = scrollX;
        int finalY = scrollY;

        // -1 scrolls to the end of the content
        if (scrollX == -1) {
            // The end position is the first child's current width or height, so the child must
            // already be laid out. For example, a 2000 px tall child with scrollY -1 scrolls to y
            // = 2000.
            finalX = scrollView.getChildAt( 0 ).getWidth();
        }

        if (scrollY == -1) {
            finalY = scrollView.getChildAt( 0 ).getHeight();
        }

        if (smooth) {
            scrollView.smoothScrollTo( finalX, finalY );
        } else {
            scrollView.scrollTo( finalX, finalY );
        }
    }
}
