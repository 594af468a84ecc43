/*
 * Wraps one inflated show_all_child_reply_item_layout view, whose root must be a LinearLayout, and
 * exposes its five required children as typed final fields. The inflate methods create the view
 * and hand it to bind, and a caller that already has the view calls bind directly. bind looks up
 * the children in a fixed order and throws on the first missing ID, so a returned binding never
 * holds a null field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meiqia.meiqiasdk.widget.MQImageView;
import com.fenlerix.bluetoothled.R;

public final class ShowAllChildReplyItemLayoutBinding implements ViewBinding {
    
    private final LinearLayout rootView;
    
    /**
     * MQImageView is a widget type from an imported library; the lookup in bind casts the found
     * view to it.
     */
    public final MQImageView itemShowChildReplyAvatarIv;
    
    public final TextView itemShowChildReplyContentText;
    
    /**
     * Typed only as View, so any view class with this ID passes the lookup.
     */
    public final View itemShowChildReplyLineView;
    
    public final TextView itemShowChildReplyNickNameTv;
    
    public final TextView itemShowChildReplyTimeTv;
    
    /**
     * Reached only from bind, after all five lookups succeed.
     */
    private ShowAllChildReplyItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull MQImageView itemShowChildReplyAvatarIv,
            @NonNull TextView itemShowChildReplyContentText,
            @NonNull View itemShowChildReplyLineView,
            @NonNull TextView itemShowChildReplyNickNameTv,
            @NonNull TextView itemShowChildReplyTimeTv) {
        this.rootView = rootView;
        this.itemShowChildReplyAvatarIv = itemShowChildReplyAvatarIv;
        this.itemShowChildReplyContentText = itemShowChildReplyContentText;
        this.itemShowChildReplyLineView = itemShowChildReplyLineView;
        this.itemShowChildReplyNickNameTv = itemShowChildReplyNickNameTv;
        this.itemShowChildReplyTimeTv = itemShowChildReplyTimeTv;
    }
    
    @Override
    public @NonNull
    LinearLayout getRoot() {
        return rootView;
    }
    
    public static ShowAllChildReplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * With attachToParent true, parent must be non-null, since addView is called on it. Inflating
     * with false and adding afterwards makes the binding wrap the item root rather than the
     * parent.
     */
    public static ShowAllChildReplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.show_all_child_reply_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Example: the item view lacks itemShowChildReplyNickNameTv. The first three lookups succeed,
     * id is left at R.id.itemShowChildReplyNickNameTv, and the break skips the constructor. The
     * exception then names that ID, and the time view is never looked up.
     */
    public static ShowAllChildReplyItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.itemShowChildReplyAvatarIv;
            MQImageView itemShowChildReplyAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (itemShowChildReplyAvatarIv == null) {
                break missingId;
            }
            
            id = R.id.itemShowChildReplyContentText;
            TextView itemShowChildReplyContentText = ViewBindings.findChildViewById(rootView, id);
            if (itemShowChildReplyContentText == null) {
                break missingId;
            }
            
            id = R.id.itemShowChildReplyLineView;
            View itemShowChildReplyLineView = ViewBindings.findChildViewById(rootView, id);
            if (itemShowChildReplyLineView == null) {
                break missingId;
            }
            
            id = R.id.itemShowChildReplyNickNameTv;
            TextView itemShowChildReplyNickNameTv = ViewBindings.findChildViewById(rootView, id);
            if (itemShowChildReplyNickNameTv == null) {
                break missingId;
            }
            
            id = R.id.itemShowChildReplyTimeTv;
            TextView itemShowChildReplyTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (itemShowChildReplyTimeTv == null) {
                break missingId;
            }
            
            // The root cast throws ClassCastException if the item's root is not a LinearLayout,
            // even when all five children were found.
            return new ShowAllChildReplyItemLayoutBinding((LinearLayout) rootView,
                    itemShowChildReplyAvatarIv, itemShowChildReplyContentText,
                    itemShowChildReplyLineView, itemShowChildReplyNickNameTv,
                    itemShowChildReplyTimeTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
