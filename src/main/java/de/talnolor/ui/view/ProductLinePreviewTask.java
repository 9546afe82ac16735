/*
 * Prepares the product line's preview map, then hands the drawing of the leg to
 * ProductLinePreviewUiTask on the UI thread. When no map exists or the map is not yet added, it
 * creates the map if needed and sleeps, which blocks the thread that calls run. The doAdd flag
 * tells the UI task whether to attach the fragment afterwards.
 */
package de.talnolor.ui.view;

import de.talnolor.maps.fragment2.MapFragment;

class ProductLinePreviewTask implements Runnable {

    final ProductLineView productLineView;

    ProductLinePreviewTask(ProductLineView productLineView) {
        this.productLineView = productLineView;
    }

    @Override
    public void run() {
        final long m_startTime = System.currentTimeMillis();
        boolean m_doAdd;
        if ((productLineView.previewMap == null) || (!productLineView.previewMap.isAdded())) {
            m_doAdd = true;
        } else {
            m_doAdd = false;
        }

        if (m_doAdd) {
            if (productLineView.previewMap == null) {
                productLineView.previewMap = new MapFragment("preview", productLineView.appEnvironment, null);
                productLineView.previewMap.clearMap();
            }

            // Mindestens 750 ms warten, bevor die Karte befüllt wird
            long dt = System.currentTimeMillis() - m_startTime;
            // The wait is measured from the start of run, so only the creation time counts toward
            // it; for example, if creation took 200 ms, the thread sleeps 550 ms. An interruption
            // cuts the sleep short and is ignored.
            if (dt < 750) {
                try {
                    Thread.sleep(750 - dt);
                } catch (InterruptedException ex) {
                }
            }
        }

        productLineView.appEnvironment.getTalnolorApp().runOnUiThread(new ProductLinePreviewUiTask(this, m_doAdd));
    }
}
