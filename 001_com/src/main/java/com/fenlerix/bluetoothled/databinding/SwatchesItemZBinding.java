/*
 * Binds the swatch list item layout R.layout.swatches_item_z to typed fields, so callers can reach
 * its color view and two SelectableTextView labels without looking them up again. Callers either
 * use inflate, which builds the views and hands them to bind, or call bind on a view that is
 * already inflated. bind looks up each child id in turn and throws a NullPointerException naming
 * the first one it cannot find, so the layout and this class must keep the same ids.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

public final class SwatchesItemZBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View ivColor;

    @NonNull
    public final RelativeLayout relativeFun;

    @NonNull
    public final SelectableTextView tvName;

    @NonNull
    public final SelectableTextView tvNum;

    /**
     * Only the static bind method constructs instances, and only after every required view has
     * been found non-null.
     */
    private SwatchesItemZBinding(@NonNull RelativeLayout rootView, @NonNull View ivColor,
                                 @NonNull RelativeLayout relativeFun, @NonNull SelectableTextView tvName,
                                 @NonNull SelectableTextView tvNum) {
        this.rootView = rootView;
        this.ivColor = ivColor;
        this.relativeFun = relativeFun;
        this.tvName = tvName;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwatchesItemZBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwatchesItemZBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params, while false keeps the
        // root detached; when attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.swatches_item_z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwatchesItemZBinding bind(@NonNull View rootView) {
        // The root view itself serves as relativeFun.
        int id;
        // id is set before each lookup, so after any break it still holds the id that failed; for
        // example, a layout without tv_name leaves id equal to R.id.tv_name for the message below.
        missingId:
        {
            id = R.id.iv_color;
            View ivColor = ViewBindings.findChildViewById(rootView, id);
            if (ivColor == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the inflated root is not a RelativeLayout.
            RelativeLayout relativeFun = (RelativeLayout) rootView;

            id = R.id.tv_name;
            SelectableTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_num;
            SelectableTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            return new SwatchesItemZBinding((RelativeLayout) rootView, ivColor, relativeFun, tvName, tvNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
