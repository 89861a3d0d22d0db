/*
 * Holds the package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.velvetia.bajajdigital;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velvetia.bajajdigital.permission.C2D_MESSAGE";
    }
}
