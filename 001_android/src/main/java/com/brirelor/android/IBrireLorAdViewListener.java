package com.brirelor.android;

/**
 * Listener that the host hands to an ad web view.
 */
public interface IBrireLorAdViewListener {
}
