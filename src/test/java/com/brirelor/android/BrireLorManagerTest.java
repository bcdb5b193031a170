package com.brirelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrireLorManagerTest {

    @Test
    public void hostStartWithoutExternalSdkRunsTheBuiltInCore() {
        Application app = TestHost.start();

        assertFalse(AsauLoadConfigure.getInstance().canLoad(app));
        assertEquals(app.getPackageName(), BrireLorAppInfo.packageName);
        assertNotNull(BrireLorAppInfo.packageDataDir);
        assertEquals(String.valueOf(BrireLorEnviroment.NetworkState.WIFI), BrireLorDeviceInfo.deviceMap.get("nws"));
        assertEquals(BrireLorDeviceInfo.deviceID, BrireLorDeviceInfo.deviceMap.get("uid"));
        assertNotNull(AirDownloadManager.getInstance());
    }
}
