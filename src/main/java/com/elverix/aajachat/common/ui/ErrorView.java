/*
 * Reaches EmptyView's package-private constructor, so it has to stay in this package; callers
 * attach retry with setRetryListener.
 */
package com.elverix.aajachat.common.ui;

import android.content.Context;

/**
 * State view for a failed load. It looks and retries like the empty view, with its own hint.
 */
public class ErrorView extends EmptyView {
    public ErrorView(Context context) {
        super(context, "Network error\nTap to retry");
    }
}
