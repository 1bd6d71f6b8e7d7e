package com.calbedor.ec.testdrive;

import java.io.File;
import java.nio.file.Files;

import testdrive.server.StandInServer;

/**
 * The app's Application as tests and the start run it: the backend stand-in is up, and Fresco's
 * SoLoader finds the native library folder that a device always sets and Robolectric leaves null.
 */
public class TestApp extends TestDriveApplication {

    @Override
    public void onCreate() {
        // Started before super.onCreate so that anything the app requests while starting finds the
        // server listening.
        StandInServer.start(Integer.getInteger("testdrive.port"));
        try {
            File libs = Files.createTempDirectory("testdrive-libs").toFile();
            // Set before super.onCreate, where SoLoader reads it; each start gets a new, empty
            // folder.
            getApplicationInfo().nativeLibraryDir = libs.getPath();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
