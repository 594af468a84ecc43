/*
 * Shows a bottom sheet with three tabs (style, speed and script switch), whose pages come from
 * ConfigToolAdapter in a ViewPager driven by a scrolling indicator. The arguments supply archiveId
 * and scriptId, read in onCreate, and an optional checkType; all three are handed to the adapter
 * once the view exists. onStart stretches the sheet to full height and, after layout, sets the
 * peek height to half the screen and registers a callback that forces the sheet back to collapsed
 * as soon as a drag starts. Dismissal, by the close icon or otherwise, is passed to an optional
 * DismissListener.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ConfigToolAdapter;
import com.fenlerix.bluetoothled.bean.ConfigTitleBean;
import com.fenlerix.bluetoothled.tabHost.view.indicator.Indicator;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView;
import com.fenlerix.bluetoothled.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TeleSettingDialog extends BottomSheetDialogFragment {
    /**
     * Tab titles paired with their indexes; cleared and rebuilt every time the view is created.
     */
    private List<ConfigTitleBean> list = new ArrayList<>();

    ScrollIndicatorView indicatorTool;
    ImageView ivCloseConfig;
    ViewPager viewPage;

    private IndicatorViewPager indicatorViewPager;
    private ConfigToolAdapter configToolAdapter;
    /**
     * Taken from the sheet container in onStart and replaced, after layout, with the behaviour
     * from the fragment view parent's CoordinatorLayout params; it is null before onStart.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    public BottomSheetBehavior getmBottomSheetBehavior() {
        return mBottomSheetBehavior;
    }

    /**
     * Takes effect only if called before onStart's posted runnable runs, since that is where the
     * callback is registered; a replacement also drops the default drag-to-collapse rule.
     */
    public void setmBottomSheetBehaviorCallback(BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback) {
        this.mBottomSheetBehaviorCallback = mBottomSheetBehaviorCallback;
    }

    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private String archiveId;
    private String scriptId;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, so the dialog framework decides where the view is placed.
        View view = inflater.inflate(R.layout.dialog_setting, container, false);
        indicatorTool = view.findViewById(R.id.indicator_tool);
        ivCloseConfig = view.findViewById(R.id.ivCloseConfig);
        viewPage = view.findViewById(R.id.view_page);
        ivCloseConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Gives the root full width and content height through LinearLayout params.
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tabs are built here rather than in onCreateView, so the indicator and ViewPager
        // already exist and the adapter can use the child fragment manager.
        initSettingView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // For a BottomSheetDialog, this sets a separately inflated copy of the layout as content,
        // clears the sheet container's background and sets a first peek height of 460 dp; onStart
        // later sets its own peek height.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            View view = View.inflate(getContext(), R.layout.dialog_setting, null);
            dialog.setContentView(view);
            dialog.getWindow().findViewById(com.qmuiteam.qmui.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior.from((View) view.getParent()).setPeekHeight(DisplayUtil.dip2px(getContext(), 460.f));
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        mBottomSheetBehavior = (BottomSheetBehavior) BottomSheetBehavior.from(
                getDialog().findViewById(com.qmuiteam.qmui.R.id.design_bottom_sheet));
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(com.qmuiteam.qmui.R.id.design_bottom_sheet);
            // Full height here does not show the whole sheet at once; the peek height still
            // decides how much is visible while collapsed.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = getView(); // a view in the your fragment
        // Posted so that the fragment view is attached to its CoordinatorLayout parent, and has
        // layout params, before they are read.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
                // On a display 2400 pixels tall, for example, the peek height becomes 1200 pixels.
                int heightPix = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                int halfheight = heightPix / 2;
                mBottomSheetBehavior.setPeekHeight(halfheight);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used directly, so the fragment must be given a Bundle before it is
        // created; missing keys leave the ids null, and initSettingView then skips passing them to
        // the adapter.
        archiveId = getArguments().getString("archiveId");
        scriptId = getArguments().getString("scriptId");
    }

    private void init(View view) {
        int heightPix = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int halfheight = heightPix / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }


    /**
     * Selected tab, kept on the fragment instance, so a recreated view gets the same tab through
     * initSettingView.
     */
    private int currentIndex = 0;

    private void initSettingView() {
        list.clear();
        list.add(new ConfigTitleBean(getString(R.string.config_style), 0));
        list.add(new ConfigTitleBean(getString(R.string.speed_string), 1));
        list.add(new ConfigTitleBean(getString(R.string.script_switch), 2));
        indicatorTool.setSplitAuto(true);
        // A click on a tab updates the adapter's selected position and currentIndex, then
        // refreshes the adapter so the pages see the new selection.
        indicatorTool.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                Log.i("xxx", position + "setOnIndicatorItemClickListener");
                configToolAdapter.setSelectedPosition(position);
                currentIndex = position;
                configToolAdapter.notifyDataSetChanged();
                return false;
            }
        });
        Log.i("xxx", currentIndex + "---------currentIndex");
        indicatorViewPager = new IndicatorViewPager(indicatorTool, viewPage);
        configToolAdapter = new ConfigToolAdapter(getChildFragmentManager(), getContext(), list);
        if (null != getArguments()) {
            // When checkType is absent from the arguments, the adapter gets 1.
            configToolAdapter.setCheckType(getArguments().getInt("checkType", 1));
        }
        indicatorViewPager.setAdapter(configToolAdapter);
        if (null != archiveId) {
            configToolAdapter.setArchiveId(archiveId);
        }
        if (null != scriptId) {
            configToolAdapter.setScriptId(scriptId);
        }
        // Keeps all three pages alive, so switching tabs does not recreate them.
        viewPage.setOffscreenPageLimit(list.size());
        if (null != configToolAdapter) {
            // Reapplies the remembered tab to the newly built adapter.
            configToolAdapter.setSelectedPosition(currentIndex);
            configToolAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        super.showNow(manager, tag);
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is told after the fragment's own dismissal handling has run.
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }


    /**
     * Default callback: whenever a drag starts, the state is forced to collapsed, so the user
     * cannot drag the sheet up to expand it or down to hide it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                //不允许下拉的时候 变成折叠状态
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

}
