/*
 * Builds this activity's content object. It first sets up the shared BrireLorManager with this
 * activity, then creates the content from an externally loaded class of the same name, or from the
 * bundled BrireLorActivityContent.
 */
package com.brirelor.android;

import android.os.Bundle;

public final class BrireLorActivity extends AsauBaseActivity {

    @Override
    public Object initContent(Bundle savedInstanceState) {
        BrireLorManager.getInstance().initBrireLorManager(this);
        // If external loading is not allowed, or the lookup or constructor throws, the bundled
        // class is created instead, so the screen still gets content.
        if (AsauLoadConfigure.createInstance(this).canLoad()) {
            try {
                return AsauManager
                        .getInstance(this)
                        .getExternalClass(
                                "com.brirelor.android.BrireLorActivityContent")
                        .newInstance(new Class<?>[] { Bundle.class },
                                new Object[] { savedInstanceState });
            } catch (Exception e) {
                return new BrireLorActivityContent(savedInstanceState);
            }
        } else {
            return new BrireLorActivityContent(savedInstanceState);
        }
    }

}
