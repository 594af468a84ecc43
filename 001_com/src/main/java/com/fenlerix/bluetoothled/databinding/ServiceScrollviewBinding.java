/*
 * Wraps an inflated service_scrollview layout and exposes each of its required child views as a
 * typed final field. Callers can inflate the layout through either inflate method or pass an
 * existing view to bind. Both paths end in bind, which looks up every child by ID in a fixed order
 * and stops at the first one it cannot find. Only a complete lookup reaches the private
 * constructor, so a returned binding never holds a null view. The root must be a RelativeLayout,
 * because bind casts it to that type twice.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.scrollview.AutoHScrollView;
import com.fenlerix.bluetoothled.util.view.scrollview.AutoScrollView;
import com.fenlerix.bluetoothled.util.view.scrollview.VerticalTextView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from; a fresh tree needs a new call to bind.
 */
public final class ServiceScrollviewBinding implements ViewBinding {

    /**
     * Both scroll views are custom types from the app's scrollview package; the second is declared
     * as AutoHScrollView, so the two are looked up and cast as different classes.
     */
    public final AutoScrollView autoScrollView;

    public final AutoHScrollView autoScrollViewh;

    public final ImageView imageAutoStart;

    public final ImageView imageBefore;

    public final ImageView imageBig;

    /**
     * Declared as TextView, not ImageView, despite the field name; bind casts the found view to
     * TextView, so code using this field gets text-view methods only.
     */
    public final TextView imageBuff;

    public final ImageView imageClose;

    public final ImageView imageCloseLittle;

    public final ImageView imageHBefore;

    public final ImageView imageHClose;

    public final ImageView imageHLs;

    public final ImageView imageHNext;

    public final ImageView imageHRestart;

    public final ImageView imageHSetting;

    public final ImageView imageHSf;

    public final ImageView imageHStart;

    public final ImageView imageHengXz;

    public final ImageView imageNext;

    public final ImageView imageOpenOther;

    public final ImageView imageOpenOtherH;

    public final ImageView imageRestart;

    public final ImageView imageRotation;

    public final ImageView imageSetting;

    public final ImageView imageSmall;

    public final ImageView imageSuofang;

    /**
     * Not a child lookup: bind assigns the root view itself here, so this field and getRoot return
     * the same object.
     */
    public final RelativeLayout llAll;

    public final LinearLayout llBottom;

    public final LinearLayout llHSetting;

    public final LinearLayout llHTopSetting;

    public final LinearLayout llTitle;

    public final RelativeLayout rlHeng;

    public final RelativeLayout rlLogo;

    public final RelativeLayout rlOther;

    public final RelativeLayout rlOtherH;

    public final RelativeLayout rlShu;

    public final RelativeLayout rlView;

    public final View startLine;

    public final View startLineH;

    public final TextView tvContent;

    public final TextView tvJishou;

    public final TextView tvJishouh;

    public final TextView tvTime;

    public final TextView tvTimeh;

    /**
     * VerticalTextView comes from the app's scrollview package; the lookup's cast fails if the
     * view with this ID is of another class.
     */
    public final VerticalTextView tvVertical;

    public final View viewQukuai;

    public final View viewQukuaiH;

    /**
     * Kept private and exposed through getRoot, as the ViewBinding interface requires.
     */
    private final RelativeLayout rootView;

    /**
     * Private, so bind is the only way to build an instance; bind passes values only after
     * checking each one for null, which is what makes the NonNull annotations hold.
     */
    private ServiceScrollviewBinding(@NonNull RelativeLayout rootView,
            @NonNull AutoScrollView autoScrollView, @NonNull AutoHScrollView autoScrollViewh,
            @NonNull ImageView imageAutoStart, @NonNull ImageView imageBefore,
            @NonNull ImageView imageBig, @NonNull TextView imageBuff, @NonNull ImageView imageClose,
            @NonNull ImageView imageCloseLittle, @NonNull ImageView imageHBefore,
            @NonNull ImageView imageHClose, @NonNull ImageView imageHLs,
            @NonNull ImageView imageHNext, @NonNull ImageView imageHRestart,
            @NonNull ImageView imageHSetting, @NonNull ImageView imageHSf,
            @NonNull ImageView imageHStart, @NonNull ImageView imageHengXz,
            @NonNull ImageView imageNext, @NonNull ImageView imageOpenOther,
            @NonNull ImageView imageOpenOtherH, @NonNull ImageView imageRestart,
            @NonNull ImageView imageRotation, @NonNull ImageView imageSetting,
            @NonNull ImageView imageSmall, @NonNull ImageView imageSuofang,
            @NonNull RelativeLayout llAll, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llHSetting, @NonNull LinearLayout llHTopSetting,
            @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlHeng,
            @NonNull RelativeLayout rlLogo, @NonNull RelativeLayout rlOther,
            @NonNull RelativeLayout rlOtherH, @NonNull RelativeLayout rlShu,
            @NonNull RelativeLayout rlView, @NonNull View startLine, @NonNull View startLineH,
            @NonNull TextView tvContent, @NonNull TextView tvJishou, @NonNull TextView tvJishouh,
            @NonNull TextView tvTime, @NonNull TextView tvTimeh,
            @NonNull VerticalTextView tvVertical, @NonNull View viewQukuai,
            @NonNull View viewQukuaiH) {
        // Plain assignments with no checks of their own; the constructor relies on the null checks
        // already done in bind.
        this.rootView = rootView;
        this.autoScrollView = autoScrollView;
        this.autoScrollViewh = autoScrollViewh;
        this.imageAutoStart = imageAutoStart;
        this.imageBefore = imageBefore;
        this.imageBig = imageBig;
        this.imageBuff = imageBuff;
        this.imageClose = imageClose;
        this.imageCloseLittle = imageCloseLittle;
        this.imageHBefore = imageHBefore;
        this.imageHClose = imageHClose;
        this.imageHLs = imageHLs;
        this.imageHNext = imageHNext;
        this.imageHRestart = imageHRestart;
        this.imageHSetting = imageHSetting;
        this.imageHSf = imageHSf;
        this.imageHStart = imageHStart;
        this.imageHengXz = imageHengXz;
        this.imageNext = imageNext;
        this.imageOpenOther = imageOpenOther;
        this.imageOpenOtherH = imageOpenOtherH;
        this.imageRestart = imageRestart;
        this.imageRotation = imageRotation;
        this.imageSetting = imageSetting;
        this.imageSmall = imageSmall;
        this.imageSuofang = imageSuofang;
        this.llAll = llAll;
        this.llBottom = llBottom;
        this.llHSetting = llHSetting;
        this.llHTopSetting = llHTopSetting;
        this.llTitle = llTitle;
        this.rlHeng = rlHeng;
        this.rlLogo = rlLogo;
        this.rlOther = rlOther;
        this.rlOtherH = rlOtherH;
        this.rlShu = rlShu;
        this.rlView = rlView;
        this.startLine = startLine;
        this.startLineH = startLineH;
        this.tvContent = tvContent;
        this.tvJishou = tvJishou;
        this.tvJishouh = tvJishouh;
        this.tvTime = tvTime;
        this.tvTimeh = tvTimeh;
        this.tvVertical = tvVertical;
        this.viewQukuai = viewQukuai;
        this.viewQukuaiH = viewQukuaiH;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received, typed more narrowly than the
        // interface's View.
        return rootView;
    }

    /**
     * Inflates without a parent, so the layout root gets no LayoutParams from a container, and the
     * caller must add it to a view tree itself.
     */
    public static ServiceScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ServiceScrollviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToRoot is always false here. The inflater can then build
        // LayoutParams for the root from the parent, while still returning the inflated root
        // rather than the parent.
        View root = inflater.inflate(R.layout.service_scrollview, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly; with false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated tree lacks any required ID, so a changed layout file fails
        // here rather than later at a field access.
        return bind(root);
    }

    /**
     * Looks up each required child by ID, in field order, inside the labeled block; any null
     * result breaks out to the error path below. Example: the layout has autoScrollView through
     * image_buff but not image_close. When the break runs, id still holds R.id.image_close, and
     * the exception names that entry. Only the first missing ID is reported.
     */
    public static ServiceScrollviewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        // A break to this label skips the constructor call and falls through to the exception
        // below; the normal path leaves only by returning.
        missingId:
        {
            id = R.id.autoScrollView;
            // findChildViewById searches the views beneath rootView, not rootView itself, and
            // returns null when rootView is not a ViewGroup or nothing matches. The generic result
            // is cast to the declared type at this assignment, so a view of the wrong class throws
            // ClassCastException instead of breaking.
            AutoScrollView autoScrollView = ViewBindings.findChildViewById(rootView, id);
            if (autoScrollView == null) {
                break missingId;
            }

            // Each following block repeats the pattern: set id, look up, break on null. Dropping
            // an id assignment would make the error name the previous view instead.
            id = R.id.autoScrollViewh;
            AutoHScrollView autoScrollViewh = ViewBindings.findChildViewById(rootView, id);
            if (autoScrollViewh == null) {
                break missingId;
            }

            id = R.id.image_auto_start;
            ImageView imageAutoStart = ViewBindings.findChildViewById(rootView, id);
            if (imageAutoStart == null) {
                break missingId;
            }

            id = R.id.image_before;
            ImageView imageBefore = ViewBindings.findChildViewById(rootView, id);
            if (imageBefore == null) {
                break missingId;
            }

            id = R.id.image_big;
            ImageView imageBig = ViewBindings.findChildViewById(rootView, id);
            if (imageBig == null) {
                break missingId;
            }

            id = R.id.image_buff;
            TextView imageBuff = ViewBindings.findChildViewById(rootView, id);
            if (imageBuff == null) {
                break missingId;
            }

            id = R.id.image_close;
            ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
            if (imageClose == null) {
                break missingId;
            }

            id = R.id.image_close_little;
            ImageView imageCloseLittle = ViewBindings.findChildViewById(rootView, id);
            if (imageCloseLittle == null) {
                break missingId;
            }

            id = R.id.image_h_before;
            ImageView imageHBefore = ViewBindings.findChildViewById(rootView, id);
            if (imageHBefore == null) {
                break missingId;
            }

            id = R.id.image_h_close;
            ImageView imageHClose = ViewBindings.findChildViewById(rootView, id);
            if (imageHClose == null) {
                break missingId;
            }

            id = R.id.image_h_ls;
            ImageView imageHLs = ViewBindings.findChildViewById(rootView, id);
            if (imageHLs == null) {
                break missingId;
            }

            id = R.id.image_h_next;
            ImageView imageHNext = ViewBindings.findChildViewById(rootView, id);
            if (imageHNext == null) {
                break missingId;
            }

            id = R.id.image_h_restart;
            ImageView imageHRestart = ViewBindings.findChildViewById(rootView, id);
            if (imageHRestart == null) {
                break missingId;
            }

            id = R.id.image_h_setting;
            ImageView imageHSetting = ViewBindings.findChildViewById(rootView, id);
            if (imageHSetting == null) {
                break missingId;
            }

            id = R.id.image_h_sf;
            ImageView imageHSf = ViewBindings.findChildViewById(rootView, id);
            if (imageHSf == null) {
                break missingId;
            }

            id = R.id.image_h_start;
            ImageView imageHStart = ViewBindings.findChildViewById(rootView, id);
            if (imageHStart == null) {
                break missingId;
            }

            id = R.id.image_heng_xz;
            ImageView imageHengXz = ViewBindings.findChildViewById(rootView, id);
            if (imageHengXz == null) {
                break missingId;
            }

            id = R.id.image_next;
            ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
            if (imageNext == null) {
                break missingId;
            }

            id = R.id.image_open_other;
            ImageView imageOpenOther = ViewBindings.findChildViewById(rootView, id);
            if (imageOpenOther == null) {
                break missingId;
            }

            id = R.id.image_open_other_h;
            ImageView imageOpenOtherH = ViewBindings.findChildViewById(rootView, id);
            if (imageOpenOtherH == null) {
                break missingId;
            }

            id = R.id.image_restart;
            ImageView imageRestart = ViewBindings.findChildViewById(rootView, id);
            if (imageRestart == null) {
                break missingId;
            }

            id = R.id.image_rotation;
            ImageView imageRotation = ViewBindings.findChildViewById(rootView, id);
            if (imageRotation == null) {
                break missingId;
            }

            id = R.id.image_setting;
            ImageView imageSetting = ViewBindings.findChildViewById(rootView, id);
            if (imageSetting == null) {
                break missingId;
            }

            id = R.id.image_small;
            ImageView imageSmall = ViewBindings.findChildViewById(rootView, id);
            if (imageSmall == null) {
                break missingId;
            }

            id = R.id.image_suofang;
            ImageView imageSuofang = ViewBindings.findChildViewById(rootView, id);
            if (imageSuofang == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so this throws ClassCastException if the
            // root is not a RelativeLayout, before the remaining IDs are checked.
            RelativeLayout llAll = (RelativeLayout) rootView;

            // Lookups resume after llAll; this and the next three containers are cast to
            // LinearLayout on assignment.
            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_h_setting;
            LinearLayout llHSetting = ViewBindings.findChildViewById(rootView, id);
            if (llHSetting == null) {
                break missingId;
            }

            id = R.id.ll_h_top_setting;
            LinearLayout llHTopSetting = ViewBindings.findChildViewById(rootView, id);
            if (llHTopSetting == null) {
                break missingId;
            }

            id = R.id.llTitle;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            // The six rl_ containers that follow are each cast to RelativeLayout on assignment,
            // like the root.
            id = R.id.rl_heng;
            RelativeLayout rlHeng = ViewBindings.findChildViewById(rootView, id);
            if (rlHeng == null) {
                break missingId;
            }

            id = R.id.rl_logo;
            RelativeLayout rlLogo = ViewBindings.findChildViewById(rootView, id);
            if (rlLogo == null) {
                break missingId;
            }

            id = R.id.rl_other;
            RelativeLayout rlOther = ViewBindings.findChildViewById(rootView, id);
            if (rlOther == null) {
                break missingId;
            }

            id = R.id.rl_other_h;
            RelativeLayout rlOtherH = ViewBindings.findChildViewById(rootView, id);
            if (rlOtherH == null) {
                break missingId;
            }

            id = R.id.rl_shu;
            RelativeLayout rlShu = ViewBindings.findChildViewById(rootView, id);
            if (rlShu == null) {
                break missingId;
            }

            id = R.id.rl_view;
            RelativeLayout rlView = ViewBindings.findChildViewById(rootView, id);
            if (rlView == null) {
                break missingId;
            }

            // start_line, start_line_h and the two view_qukuai IDs are typed only as View, so any
            // view class satisfies these casts.
            id = R.id.start_line;
            View startLine = ViewBindings.findChildViewById(rootView, id);
            if (startLine == null) {
                break missingId;
            }

            id = R.id.start_line_h;
            View startLineH = ViewBindings.findChildViewById(rootView, id);
            if (startLineH == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_jishou;
            TextView tvJishou = ViewBindings.findChildViewById(rootView, id);
            if (tvJishou == null) {
                break missingId;
            }

            id = R.id.tv_jishouh;
            TextView tvJishouh = ViewBindings.findChildViewById(rootView, id);
            if (tvJishouh == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_timeh;
            TextView tvTimeh = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeh == null) {
                break missingId;
            }

            id = R.id.tv_vertical;
            VerticalTextView tvVertical = ViewBindings.findChildViewById(rootView, id);
            if (tvVertical == null) {
                break missingId;
            }

            id = R.id.view_qukuai;
            View viewQukuai = ViewBindings.findChildViewById(rootView, id);
            if (viewQukuai == null) {
                break missingId;
            }

            // Last required lookup; once it succeeds, every field value is known to be non-null.
            id = R.id.view_qukuai_h;
            View viewQukuaiH = ViewBindings.findChildViewById(rootView, id);
            if (viewQukuaiH == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as llAll, so both fields refer
            // to one object.
            return new ServiceScrollviewBinding((RelativeLayout) rootView, autoScrollView,
                    autoScrollViewh, imageAutoStart, imageBefore, imageBig, imageBuff, imageClose,
                    imageCloseLittle, imageHBefore, imageHClose, imageHLs, imageHNext,
                    imageHRestart, imageHSetting, imageHSf, imageHStart, imageHengXz, imageNext,
                    imageOpenOther, imageOpenOtherH, imageRestart, imageRotation, imageSetting,
                    imageSmall, imageSuofang, llAll, llBottom, llHSetting, llHTopSetting, llTitle,
                    rlHeng, rlLogo, rlOther, rlOtherH, rlShu, rlView, startLine, startLineH,
                    tvContent, tvJishou, tvJishouh, tvTime, tvTimeh, tvVertical, viewQukuai,
                    viewQukuaiH);
        }
        // getResourceName turns the numeric ID into its full name in package:type/entry form, so
        // the message shows a readable ID rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message is the fixed prefix
        // followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
