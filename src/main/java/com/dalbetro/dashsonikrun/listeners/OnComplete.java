/*
 * Single callback signalling that an operation finished successfully.
 */
package com.dalbetro.dashsonikrun.listeners;

public interface OnComplete {
    void success();
}
