/*
 * Holds the app's cloud-to-device message permission name as a constant.
 */
package com.jalleno.www;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalleno.www.permission.C2D_MESSAGE";
    }
}
