package com.brirelor.android;

public interface IBrireLorMessageCallback {

    void onBrireLorMessageFinish(BrireLorMessage msg);
}
