/*
 * Callback that delivers a list of models of type T.
 */
package com.dalbetro.dashsonikrun.listeners;

import java.util.List;

public interface OnCompleteResponse<T> {
    void onComplete(List<T> models);
}
