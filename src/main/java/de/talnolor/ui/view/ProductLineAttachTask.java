/*
 * Places the product line's preview map fragment into its container when run, using a fragment
 * replace that stays off the back stack and is committed with state loss allowed. If the view is
 * not attached to a window, it only sets the pendingPreview flag instead.
 */
package de.talnolor.ui.view;

class ProductLineAttachTask implements Runnable {

    final ProductLineView productLineView;

    ProductLineAttachTask(ProductLineView productLineView) {
        this.productLineView = productLineView;
    }

    @Override
    public void run() {
        if (!productLineView.isAttachedToWindow()) {
            productLineView.pendingPreview.set(true);
        } else {
            productLineView.appEnvironment.getTalnolorApp().getSupportFragmentManager().beginTransaction().disallowAddToBackStack().replace(productLineView.mapWalkPreviewId, productLineView.previewMap).commitAllowingStateLoss();
        }
    }
}
