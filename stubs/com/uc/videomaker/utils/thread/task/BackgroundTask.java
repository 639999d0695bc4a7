// Stand-in for the maker's library (com.uc.videomaker): work in the background, result on the main thread.
package com.uc.videomaker.utils.thread.task;

/**
 * doInBackground runs on ThreadManager's background thread; the callback gets its result on the
 * main thread.
 */
public abstract class BackgroundTask<T> {
    private TaskCallback<T> callback;

    protected abstract T doInBackground();

    public static <T> BackgroundTask<T> create(BackgroundTask<T> task) {
        return task;
    }

    public static BackgroundTask<Object> create(final Runnable runnable) {
        return new BackgroundTask<Object>() {
            @Override
            protected Object doInBackground() {
                runnable.run();
                return null;
            }
        };
    }

    public BackgroundTask<T> setCallback(TaskCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public BackgroundTask<T> build() {
        return this;
    }

    public void start() {
        ThreadManager.post(1, () -> {
            final T result = doInBackground();
            if (callback != null) {
                ThreadManager.post(2, () -> callback.onResult(result));
            }
        });
    }
}
