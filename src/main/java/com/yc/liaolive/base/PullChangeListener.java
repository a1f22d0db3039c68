/*
 * Nests the callback whose complete() signals that an operation has finished.
 */
package com.yc.liaolive.base;

public interface PullChangeListener {

    interface OnCompleteListener {
        void complete();
    }
}
