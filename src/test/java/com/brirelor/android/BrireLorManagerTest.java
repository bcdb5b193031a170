package com.brirelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrireLorManagerTest {

    @Test
    public void hostStartWithoutExternalSdkRunsTheBuiltInCore() {
        Application app = TestHost.start();

        // With no jar in the files folder, canLoad is false and the built-in core starts. The
        // device map is filled, and the network reads as WIFI under this runtime.
        assertFalse(AsauLoadConfigure.getInstance().canLoad(app));
        assertEquals(app.getPackageName(), BrireLorAppInfo.packageName);
        assertNotNull(BrireLorAppInfo.packageDataDir);
        assertEquals(String.valueOf(BrireLorEnviroment.NetworkState.WIFI), BrireLorDeviceInfo.deviceMap.get("nws"));
        assertEquals(BrireLorDeviceInfo.deviceID, BrireLorDeviceInfo.deviceMap.get("uid"));
        assertNotNull(AirDownloadManager.getInstance());
    }

    @Test
    public void hostStartWithAFileThatIsNoSdkRunsTheBuiltInCoreAndStopsLoading() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // A file with the jar's name but no SDK inside makes canLoad true before start. After the
        // failed load it turns false, so later starts do not try again.
        FileWriter writer = new FileWriter(new File(app.getFilesDir(), "brirelor_sdk.jar"));
        writer.write("no sdk");
        writer.close();
        assertTrue(AsauLoadConfigure.getInstance().canLoad(app));

        TestHost.start();

        assertFalse(AsauLoadConfigure.getInstance().canLoad(app));
        assertEquals(app.getPackageName(), BrireLorAppInfo.packageName);
        assertNotNull(AirDownloadManager.getInstance());
    }
}
