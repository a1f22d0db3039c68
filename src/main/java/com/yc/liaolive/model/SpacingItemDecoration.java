package com.yc.liaolive.model;

/**
 * Equal gaps of spacing px between grid cells, none along the outer edges (see
 * SpaceItemDecoration).
 */
public class SpacingItemDecoration extends SpaceItemDecoration {

    public SpacingItemDecoration(int spacing) {
        super(spacing);
    }
}
