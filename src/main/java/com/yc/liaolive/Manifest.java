/*
 * Holds permission name strings as constants in a nested class, so other code can refer to them
 * without repeating the literals.
 */
package com.yc.liaolive;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.yc.liaolive.permission.JPUSH_MESSAGE";
        public static final String VIDEO_COMPOSE = "com.yc.liaolive.permission.VIDEO_COMPOSE";
        public static final String liaolive = "getui.permission.GetuiService.com.yc.liaolive";
    }
}
