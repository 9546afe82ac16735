/*
 * Removes the preview map fragment through the app's fragment manager when run and does nothing if
 * no map exists. The commit stays off the back stack and allows state loss.
 */
package de.talnolor.ui.view;

class ProductLineRemoveFragmentTask implements Runnable {

    final ProductLineView productLineView;

    ProductLineRemoveFragmentTask(ProductLineView productLineView) {
        this.productLineView = productLineView;
    }

    @Override
    public void run() {
        if (productLineView.previewMap != null) {
            productLineView.appEnvironment.getTalnolorApp().getSupportFragmentManager().beginTransaction().disallowAddToBackStack().remove(productLineView.previewMap).commitAllowingStateLoss();
        }
    }
}
