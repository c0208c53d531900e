/*
 * Gives typed access to the agent_marker_info layout: a ConstraintLayout root holding a
 * LinearLayout and two TextViews. inflate builds the tree and hands its root to bind. bind looks
 * up the three children in a fixed order. It either returns a binding whose fields are all
 * non-null or throws NullPointerException naming the first id it could not find.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AgentMarkerInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView mainInfoTextView;

    @NonNull
    public final TextView subInfoTextView;

    private AgentMarkerInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout content, @NonNull TextView mainInfoTextView,
            @NonNull TextView subInfoTextView) {
        this.rootView = rootView;
        this.content = content;
        this.mainInfoTextView = mainInfoTextView;
        this.subInfoTextView = subInfoTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AgentMarkerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgentMarkerInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view. A given parent still sets the
        // root's layout params, and attaching happens separately below.
        View root = inflater.inflate(R.layout.agent_marker_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgentMarkerInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Example: if main_info_text_view and sub_info_text_view are both absent, the break comes
        // at the first of them, so id and the message name main_info_text_view.
        missingId: {
            id = R.id.content;
            // findChildViewById searches rootView's children and their subtrees, never rootView
            // itself. Its generic result is cast on assignment, so a content view that is not a
            // LinearLayout throws ClassCastException here instead of taking the missing-view path.
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.main_info_text_view;
            TextView mainInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (mainInfoTextView == null) {
                break missingId;
            }

            id = R.id.sub_info_text_view;
            TextView subInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (subInfoTextView == null) {
                break missingId;
            }

            return new AgentMarkerInfoBinding((ConstraintLayout) rootView, content, mainInfoTextView,
                    subInfoTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
