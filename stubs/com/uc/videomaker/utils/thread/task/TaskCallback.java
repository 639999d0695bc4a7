// Stand-in for the maker's library (com.uc.videomaker): result callback of a BackgroundTask.
package com.uc.videomaker.utils.thread.task;

public interface TaskCallback<T> {
    /**
     * Runs on the main thread.
     */
    void onResult(T result);
}
