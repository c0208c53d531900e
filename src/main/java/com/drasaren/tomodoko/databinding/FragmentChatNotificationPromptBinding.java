/*
 * Binds the chat-notification prompt layout to typed fields: an inner agent panel, close and
 * settings controls, three images, a profile picture and three text views. The inflate overloads
 * create the root from the layout and delegate to bind. bind looks up nine children one after
 * another, and only when all are present does it call the private constructor with the root first.
 * The fields are final and non-null after construction, and the root stays private behind getRoot.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

public final class FragmentChatNotificationPromptBinding implements ViewBinding {
    /**
     * An inner ConstraintLayout found by ID under the root, distinct from the root view that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout agentBody;
    /**
     * Bound as a plain ImageView, not a bounce button, so callers get only ImageView behaviour for
     * the close control.
     */
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final BounceTextButton btnSetting;
    @NonNull
    public final ImageView chatIconImageView;
    @NonNull
    public final ImageView markerBackground;
    @NonNull
    public final ProfilePicture profilePicture;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView subtitleTextView;
    @NonNull
    public final TextView title1TextView;
    @NonNull
    public final TextView title2TextView;

    @NonNull
    public static FragmentChatNotificationPromptBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No container is given, so no layout params come from a parent and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentChatNotificationPromptBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the parent shape the layout params while
        // keeping the returned view as the layout root that bind must receive.
        View inflate = layoutInflater.inflate(R.layout.fragment_chat_notification_prompt, viewGroup, false);
        if (attachToParent) {
            // Attachment is manual and happens only on request. A null viewGroup here throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Two ConstraintLayout parameters come first: the first is the root and the second is
     * agent_body. The three ImageView and three TextView parameters are likewise told apart only
     * by position, so bind must pass them in this order.
     */
    private FragmentChatNotificationPromptBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull BounceTextButton bounceTextButton, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ProfilePicture profilePicture, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.agentBody = constraintLayout2;
        this.btnClose = imageView;
        this.btnSetting = bounceTextButton;
        this.chatIconImageView = imageView2;
        this.markerBackground = imageView3;
        this.profilePicture = profilePicture;
        this.subtitleTextView = textView;
        this.title1TextView = textView2;
        this.title2TextView = textView3;
    }

    @NonNull
    public static FragmentChatNotificationPromptBinding bind(@NonNull View view) {
        // missingId tracks the view being sought, in order agent_body, btn_close, btn_setting,
        // chat_icon_image_view, marker_background, profile_picture, subtitle_text_view,
        // title1_text_view, title2_text_view. The first null ends the chain, so the error names
        // only that one view, even if several are absent.
        int missingId = R.id.agent_body;
        // Searches below the root, so the agent_body ID here refers to a child and never to the
        // root view itself.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.agent_body);
        if (constraintLayout != null) {
            missingId = R.id.btn_close;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_close);
            if (imageView != null) {
                missingId = R.id.btn_setting;
                BounceTextButton bounceTextButton = (BounceTextButton) ViewBindings.findChildViewById(view, R.id.btn_setting);
                if (bounceTextButton != null) {
                    missingId = R.id.chat_icon_image_view;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.chat_icon_image_view);
                    if (imageView2 != null) {
                        missingId = R.id.marker_background;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.marker_background);
                        if (imageView3 != null) {
                            missingId = R.id.profile_picture;
                            ProfilePicture profilePicture = (ProfilePicture) ViewBindings.findChildViewById(view, R.id.profile_picture);
                            if (profilePicture != null) {
                                missingId = R.id.subtitle_text_view;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_view);
                                if (textView != null) {
                                    missingId = R.id.title1_text_view;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.title1_text_view);
                                    if (textView2 != null) {
                                        missingId = R.id.title2_text_view;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.title2_text_view);
                                        if (textView3 != null) {
                                            // The root is cast here; a root that is not a
                                            // ConstraintLayout throws ClassCastException even when
                                            // all nine children were found.
                                            return new FragmentChatNotificationPromptBinding((ConstraintLayout) view, constraintLayout, imageView, bounceTextButton, imageView2, imageView3, profilePicture, textView, textView2, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if lookups succeed up to profile_picture and subtitle_text_view is missing,
        // missingId holds subtitle_text_view and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
