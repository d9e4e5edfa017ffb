/*
 * Exposes the package's C2D_MESSAGE permission name as a constant.
 */
package com.melrabex.hsp825001gtw;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melrabex.hsp825001gtw.permission.C2D_MESSAGE";
    }
}
