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
        // The old map object is removed first, so repeated previews do not stack drawings.
        if (previewTask.productLineView.mapObject != null) {
            previewTask.productLineView.mapFragment.removeMapObject(previewTask.productLineView.mapObject);
        }

        previewTask.productLineView.mapObject = previewTask.productLineView.mapFragment.addMapObject(previewTask.productLineView.mapContent);
        previewTask.productLineView.mapFragment.showMapObjectWithZoom(previewTask.productLineView.mapObject, false);

        // The map is shown only after a fresh add and only if it was requested.
        if (doAdd) {
            if (previewTask.productLineView.mapRequested) {
                previewTask.productLineView.showMap();
            }
        }
    }
}
