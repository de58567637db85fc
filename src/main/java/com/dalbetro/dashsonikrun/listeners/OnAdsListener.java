/*
 * Callback pair reporting whether an ad operation succeeded or failed.
 */
package com.dalbetro.dashsonikrun.listeners;

public interface OnAdsListener {
    void success();
    void error();
}
