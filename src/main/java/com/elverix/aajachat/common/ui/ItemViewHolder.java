/*
 * Adds nothing to RecyclerView.ViewHolder, which is abstract; adapters need a concrete class to
 * wrap a row built in code.
 */
package com.elverix.aajachat.common.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for rows built in code. The adapters keep no view references and reach the row through
 * itemView.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
