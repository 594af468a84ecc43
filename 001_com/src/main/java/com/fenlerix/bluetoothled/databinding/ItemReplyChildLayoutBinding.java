/*
 * Binds the views of a reply item with two stacked child-reply rows, each row having an avatar,
 * nickname, time and content text, inflated from item_reply_child_layout or bound from an existing
 * root. The second row also has a show-all text view, and the first has a divider view. bind looks
 * up the twelve child views by ID, takes the root LinearLayout by cast, and builds the binding
 * only when every lookup succeeded; otherwise it throws naming the first missing ID. The fields
 * are final and public, so callers read them directly after inflate or bind and cannot replace
 * them.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meiqia.meiqiasdk.widget.MQImageView;
import com.fenlerix.bluetoothled.R;

public final class ItemReplyChildLayoutBinding implements ViewBinding {
    /**
     * Root LinearLayout; itemReplyChildLayout refers to this same instance.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The two avatar fields use an imported image view class, so the views with these IDs in the
     * layout must be that class for the fields to hold them without a ClassCastException.
     */
    @NonNull
    public final MQImageView itemReplyChild1AvatarIv;

    @NonNull
    public final TextView itemReplyChild1ContentText;

    /**
     * Typed as plain View; only the first row has such a divider field, and the second row has no
     * counterpart here.
     */
    @NonNull
    public final View itemReplyChild1LineView;

    @NonNull
    public final TextView itemReplyChild1NickNameTv;

    @NonNull
    public final TextView itemReplyChild1TimeTv;

    @NonNull
    public final MQImageView itemReplyChild2AvatarIv;

    @NonNull
    public final TextView itemReplyChild2ContentText;

    @NonNull
    public final TextView itemReplyChild2NickNameTv;

    /**
     * Exists only for the second row; the first row has no show-all field.
     */
    @NonNull
    public final TextView itemReplyChild2ShowAllTv;

    @NonNull
    public final TextView itemReplyChild2TimeTv;

    /**
     * Not a child view: bind fills it from the cast root, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout itemReplyChildLayout;

    /**
     * The two RelativeLayout fields are looked up independently of the row fields; the binding
     * does not record which container each row's views sit in.
     */
    @NonNull
    public final RelativeLayout itemReplyChildLayout1;

    @NonNull
    public final RelativeLayout itemReplyChildLayout2;

    /**
     * Private, so only bind creates instances, after all thirteen view references are known to be
     * non-null.
     */
    private ItemReplyChildLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull MQImageView itemReplyChild1AvatarIv,
            @NonNull TextView itemReplyChild1ContentText, @NonNull View itemReplyChild1LineView,
            @NonNull TextView itemReplyChild1NickNameTv, @NonNull TextView itemReplyChild1TimeTv,
            @NonNull MQImageView itemReplyChild2AvatarIv,
            @NonNull TextView itemReplyChild2ContentText,
            @NonNull TextView itemReplyChild2NickNameTv, @NonNull TextView itemReplyChild2ShowAllTv,
            @NonNull TextView itemReplyChild2TimeTv, @NonNull LinearLayout itemReplyChildLayout,
            @NonNull RelativeLayout itemReplyChildLayout1,
            @NonNull RelativeLayout itemReplyChildLayout2) {
        this.rootView = rootView;
        this.itemReplyChild1AvatarIv = itemReplyChild1AvatarIv;
        this.itemReplyChild1ContentText = itemReplyChild1ContentText;
        this.itemReplyChild1LineView = itemReplyChild1LineView;
        this.itemReplyChild1NickNameTv = itemReplyChild1NickNameTv;
        this.itemReplyChild1TimeTv = itemReplyChild1TimeTv;
        this.itemReplyChild2AvatarIv = itemReplyChild2AvatarIv;
        this.itemReplyChild2ContentText = itemReplyChild2ContentText;
        this.itemReplyChild2NickNameTv = itemReplyChild2NickNameTv;
        this.itemReplyChild2ShowAllTv = itemReplyChild2ShowAllTv;
        this.itemReplyChild2TimeTv = itemReplyChild2TimeTv;
        this.itemReplyChildLayout = itemReplyChildLayout;
        this.itemReplyChildLayout1 = itemReplyChildLayout1;
        this.itemReplyChildLayout2 = itemReplyChildLayout2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplyChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are ignored and the returned root
        // carries no layout parameters from the XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplyChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned view is the item
        // root that bind expects; adding it happens just after.
        View root = inflater.inflate(R.layout.item_reply_child_layout, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplyChildLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Holds all lookups; a null result breaks out with id still set to the failed ID, while
        // success returns from inside.
        missingId: {
            id = R.id.itemReplyChild1AvatarIv;
            MQImageView itemReplyChild1AvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild1AvatarIv == null) {
                break missingId;
            }

            id = R.id.itemReplyChild1ContentText;
            TextView itemReplyChild1ContentText = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild1ContentText == null) {
                break missingId;
            }

            id = R.id.itemReplyChild1LineView;
            View itemReplyChild1LineView = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild1LineView == null) {
                break missingId;
            }

            id = R.id.itemReplyChild1NickNameTv;
            TextView itemReplyChild1NickNameTv = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild1NickNameTv == null) {
                break missingId;
            }

            id = R.id.itemReplyChild1TimeTv;
            TextView itemReplyChild1TimeTv = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild1TimeTv == null) {
                break missingId;
            }

            id = R.id.itemReplyChild2AvatarIv;
            MQImageView itemReplyChild2AvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild2AvatarIv == null) {
                break missingId;
            }

            id = R.id.itemReplyChild2ContentText;
            TextView itemReplyChild2ContentText = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild2ContentText == null) {
                break missingId;
            }

            id = R.id.itemReplyChild2NickNameTv;
            TextView itemReplyChild2NickNameTv = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild2NickNameTv == null) {
                break missingId;
            }

            id = R.id.itemReplyChild2ShowAllTv;
            TextView itemReplyChild2ShowAllTv = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild2ShowAllTv == null) {
                break missingId;
            }

            id = R.id.itemReplyChild2TimeTv;
            TextView itemReplyChild2TimeTv = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChild2TimeTv == null) {
                break missingId;
            }

            // Needs no null check, because the root is the view being bound; if it is not a
            // LinearLayout the cast throws ClassCastException instead of reaching the missing-ID
            // path.
            LinearLayout itemReplyChildLayout = (LinearLayout) rootView;

            id = R.id.itemReplyChildLayout1;
            RelativeLayout itemReplyChildLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChildLayout1 == null) {
                break missingId;
            }

            id = R.id.itemReplyChildLayout2;
            RelativeLayout itemReplyChildLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (itemReplyChildLayout2 == null) {
                break missingId;
            }

            // The cast root is passed twice, once as the root and once as itemReplyChildLayout.
            return new ItemReplyChildLayoutBinding((LinearLayout) rootView, itemReplyChild1AvatarIv,
                    itemReplyChild1ContentText, itemReplyChild1LineView, itemReplyChild1NickNameTv,
                    itemReplyChild1TimeTv, itemReplyChild2AvatarIv, itemReplyChild2ContentText,
                    itemReplyChild2NickNameTv, itemReplyChild2ShowAllTv, itemReplyChild2TimeTv,
                    itemReplyChildLayout, itemReplyChildLayout1, itemReplyChildLayout2);
        }
        // With itemReplyChild2ShowAllTv absent, id holds its ID here and the message ends in
        // ":id/itemReplyChild2ShowAllTv"; a view missing further down the order is not reported in
        // the same exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
