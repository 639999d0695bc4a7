package com.elverix.aajachat.base.ui;

import android.view.View;

/**
 * Anything that supplies a view to be placed in a layout.
 */
public interface LayoutProvider {
    View getView();
}
