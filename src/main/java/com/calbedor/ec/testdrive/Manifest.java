/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.calbedor.ec.testdrive;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.calbedor.ec.testdrive.permission.JPUSH_MESSAGE";
    }
}
