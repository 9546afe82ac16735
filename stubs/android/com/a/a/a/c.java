package com.a.a.a;

/**
 * Stand-in for the ProGuard-named gesture library's move listener (com.a.a.a.c): a(detector) for
 * each move step, b(detector) when a move begins, c(detector) when it ends.
 */
public interface c {
    boolean a(b detector);

    boolean b(b detector);

    void c(b detector);
}
