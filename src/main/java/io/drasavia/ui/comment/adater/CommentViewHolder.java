/*
 * Comment list view holder that adds nothing of its own, passing its layout, parent, log id and
 * value straight to RecyclerViewHolder.
 */
package io.drasavia.ui.comment.adater;

import android.view.ViewGroup;

import io.drasavia.library.view.adapter.RecyclerViewHolder;

import kotlin.Pair;

public final class CommentViewHolder extends RecyclerViewHolder {
    public CommentViewHolder(int layoutId, ViewGroup parent, Integer logId, Pair value) {
        super(layoutId, parent, logId, value);
    }
}
