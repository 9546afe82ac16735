/*
 * Runs on the UI thread after ProductLinePreviewTask. It removes any previous preview layer from
 * the map, adds a new layer for the view's leg and zooms to it. When the preview task had to
 * create or add the map, it also attaches the fragment, but only while the product line view is
 * expanded.
 */
package de.talnolor.ui.view;

class ProductLinePreviewUiTask implements Runnable {

    final ProductLinePreviewTask previewTask;
    final boolean doAdd;

    ProductLinePreviewUiTask(ProductLinePreviewTask previewTask, boolean doAdd) {
        this.previewTask = previewTask;
        this.doAdd = doAdd;
    }

    @Override
    public void run() {
        if (previewTask.productLineView.previewLayer != null) {
            previewTask.productLineView.previewMap.removeMapObject(previewTask.productLineView.previewLayer);
        }

        previewTask.productLineView.previewLayer = previewTask.productLineView.previewMap.addItem(previewTask.productLineView.leg);
        previewTask.productLineView.previewMap.showMapObjectWithZoom(previewTask.productLineView.previewLayer, false);

        if (doAdd) {
            if (previewTask.productLineView.expanded) {
                previewTask.productLineView.attachOnUiThread();
            }
        }
    }
}
