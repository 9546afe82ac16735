package com.sothree.slidinguppanel;

import android.view.View;

/**
 * Stand-in for the ProGuard-named sliding-panel library's panel listener
 * (com.sothree.slidinguppanel.d): a(panel, offset) while it slides, a(panel) collapsed,
 * b(panel) expanded, c(panel) anchored, d(panel) hidden.
 */
public interface d {
    void a(View panel, float slideOffset);

    void a(View panel);

    void b(View panel);

    void c(View panel);

    void d(View panel);
}
