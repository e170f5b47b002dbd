/*
 * Binds the textView and view fields of QuestionsGridAdapter.GridViewHolder to the
 * list_item_textview and current_question views of a grid cell. The constructor throws when either
 * view is missing, and unbind clears both fields, throwing if called again.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class QuestionsGridAdapter$GridViewHolder_ViewBinding implements Unbinder {
    private QuestionsGridAdapter.GridViewHolder target;

    public QuestionsGridAdapter$GridViewHolder_ViewBinding(QuestionsGridAdapter.GridViewHolder gridViewHolder, View view) {
        this.target = gridViewHolder;
        gridViewHolder.textView = Utils.findRequiredViewAsType(view, R.id.list_item_textview, "field 'textView'", TextView.class);
        // findRequiredView does no type check, so any View found under current_question is
        // accepted.
        gridViewHolder.view = Utils.findRequiredView(view, R.id.current_question, "field 'view'");
    }

    public void unbind() {
        QuestionsGridAdapter.GridViewHolder gridViewHolder = this.target;
        if (gridViewHolder != null) {
            this.target = null;
            gridViewHolder.textView = null;
            gridViewHolder.view = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
