/*
 * Holds one custom permission name as a string constant for app-wide use.
 */
package com.belvodex.fleet.ifam;

/**
 * 声明一些自定义的权限
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belvodex.fleet.ifam.permission.JPUSH_MESSAGE";
    }
}
