package com.brirelor.android;

public interface IBrireLorActionCallback {

    void onBrireLorActionFinish(BrireLorAction action);

    void onBrireLorActionError(BrireLorAction action);
}
