/*
 * Holds a fixed table that maps an index to a Matrix.ScaleToFit mode. It also declares two
 * source-retained marker annotations, ScaleType and RepeatMode, which have no elements.
 */
package com.yc.liaolive.live.view;

import android.graphics.Matrix;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SilkyAnimation {

    /**
     * Scale types enum interface.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleType {
    }

    /**
     * Index 0 maps to FILL, 1 to START, 2 to CENTER and 3 to END.
     */
    private static final Matrix.ScaleToFit[] scaleToFitModes = new Matrix.ScaleToFit[]{
            Matrix.ScaleToFit.FILL,
            Matrix.ScaleToFit.START,
            Matrix.ScaleToFit.CENTER,
            Matrix.ScaleToFit.END
    };

    /**
     * Repeat modes enum interface.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RepeatMode {
    }
}
