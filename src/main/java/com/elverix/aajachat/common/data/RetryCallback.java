package com.elverix.aajachat.common.data;

/**
 * Called when the user asks to load again after an error or an empty result.
 */
public interface RetryCallback {
    void onRetry();
}
