/*
 * Defines the app's C2D_MESSAGE permission name as a constant.
 */
package com.pelvovex.fazayelSadakat;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pelvovex.fazayelSadakat.permission.C2D_MESSAGE";
    }
}
