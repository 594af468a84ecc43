/*
 * A bottom-sheet fragment with three tabbed pages (style, speed, script switch) in a ViewPager,
 * driven by a scrolling indicator strip. The lifecycle order matters. onCreate reads archiveId and
 * scriptId from the arguments, onCreateDialog prepares the sheet container, onCreateView inflates
 * and binds views, and onViewCreated builds the pages and passes the ids and checkType to
 * ConfigToolAdapter. onStart then stretches the sheet edge-to-edge and, after a post, attaches the
 * state callback to the sheet's behavior. A drag is snapped back to collapsed, and closing
 * notifies the optional DismissListener.
 */
package com.fenlerix.bluetoothled.util.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.fenlerix.bluetoothled.common.adapter.ConfigToolAdapter;
import com.fenlerix.bluetoothled.common.bean.ConfigTitleBean;
import com.fenlerix.bluetoothled.tabHost.view.indicator.Indicator;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.ui.tabHost.view.indicator.ScrollIndicatorView;
import com.fenlerix.bluetoothled.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TeleSettingDialog extends BottomSheetDialogFragment {

    /**
     * Tab titles, rebuilt from scratch in initSettingView each time the view is created.
     */
    private List<ConfigTitleBean> list = new ArrayList<>();
    private String archiveId;
    private String scriptId;

    private BottomSheetBehavior mBottomSheetBehavior;
    private View maskingView;
    private IndicatorViewPager indicatorViewPager;
    private ConfigToolAdapter configToolAdapter;
    /**
     * Selected tab; it is kept in the field so a rebuilt view reselects the last tab the user
     * chose.
     */
    private int currentIndex = 0;
    ScrollIndicatorView indicatorTool;
    ImageView ivCloseConfig;
    ViewPager viewPage;

    /**
     * Null until onStart has run; after its posted runnable it is the behavior read from the
     * sheet's layout params.
     */
    public BottomSheetBehavior getmBottomSheetBehavior() {
        return mBottomSheetBehavior;
    }

    /**
     * Turns any drag into a return to the collapsed state, which keeps the sheet at its peek
     * height and stops the user resizing it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            //拖拽时恢复为折叠状态，禁止用户拖拽修改
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Must be set before onStart's posted runnable runs, because that runnable registers whichever
     * callback this field holds at that moment.
     */
    public void setmBottomSheetBehaviorCallback(BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback) {
        this.mBottomSheetBehaviorCallback = mBottomSheetBehaviorCallback;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private DismissListener dismissListener;

    /**
     * Android recreates fragments through the public no-argument constructor, so data is passed in
     * arguments rather than constructor parameters.
     */
    public TeleSettingDialog() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting, container, false);
        maskingView = view.findViewById(R.id.maskingView);
        indicatorTool = view.findViewById(R.id.indicator_tool);
        ivCloseConfig = view.findViewById(R.id.ivCloseConfig);
        viewPage = view.findViewById(R.id.view_page);
        ivCloseConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Replaces the root's layout params with full width and content height.
        init(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSettingView();
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            // Sets a fresh inflation of dialog_setting as content so the material
            // design_bottom_sheet container exists. That container is then made transparent and
            // given a 425dp peek height.
            View view = View.inflate(getContext(), R.layout.dialog_setting, null);
            dialog.setContentView(view);
            dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent); // 设置透明，形状交给父布局来弄吧
            BottomSheetBehavior.from((View) view.getParent()).setPeekHeight(DisplayUtil.dip2px(getContext(), 425f)); // 设置默认显示的高度
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Looked up before the null check on dialog; the posted runnable below replaces this
        // value.
        mBottomSheetBehavior = BottomSheetBehavior.from(getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet));

        if (dialog != null) {
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // Lets the expanded sheet fill the whole window height.
            bottomSheet.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT; // 这里设置高度
            Window window = dialog.getWindow();
            if (window != null) {
                //让布局延伸到系统栏下方（全面屏的手势）
                window.getAttributes();
                // With FLAG_LAYOUT_NO_LIMITS and the layout flags below, the window is drawn under
                // the status and navigation bars. Both bars are made transparent so the sheet
                // shows through them.
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                View decorView = window.getDecorView();
                final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
                window.setNavigationBarColor(Color.TRANSPARENT);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        final View view = getView();
        // Posted so that it runs once the view is attached and its parent, the sheet container,
        // holds CoordinatorLayout params carrying the behavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids stay null when no arguments are given; initSettingView forwards them only when
        // non-null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            archiveId = arguments.getString("archiveId");
            scriptId = arguments.getString("scriptId");
        }
    }

    private void init(View dialogView) {
        //底部View 所需屏幕高度的一半
        int dialogHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
        //拿到dialogView
        dialogView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置遮罩View有无
     */
    public void setMaskingViewVisibility(boolean isVisibility) {
        // Valid only after onCreateView has run, because maskingView is assigned there.
        if (isVisibility) {
            maskingView.setVisibility(View.VISIBLE);
        } else {
            maskingView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化配置弹窗的页面
     */
    private void initSettingView() {
        // Cleared first so a recreated view does not add the three titles a second time; the
        // second argument numbers each page 0 to 2.
        list.clear();
        list.add(new ConfigTitleBean(getString(R.string.config_style), 0));
        list.add(new ConfigTitleBean(getString(R.string.speed_string), 1));
        list.add(new ConfigTitleBean(getString(R.string.script_switch), 2));
        indicatorTool.setSplitAuto(true);
        indicatorTool.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                Log.i("xxx", position + "setOnIndicatorItemClickListener");
                // Keeps the adapter's selection and currentIndex in step with the tapped tab, then
                // redraws the tabs.
                configToolAdapter.setSelectedPosition(position);
                currentIndex = position;
                configToolAdapter.notifyDataSetChanged();
                return false;
            }
        });

        Log.i("xxx", currentIndex + "---------currentIndex");
        indicatorViewPager = new IndicatorViewPager(indicatorTool, viewPage);
        configToolAdapter = new ConfigToolAdapter(getChildFragmentManager(), getContext(), list);

        //默认页
        if (getArguments() != null) {
            // Uses 1 when the arguments lack checkType; without any arguments the adapter keeps
            // its own default.
            configToolAdapter.setCheckType(getArguments().getInt("checkType", 1));
        }
        indicatorViewPager.setAdapter(configToolAdapter);

        if (archiveId != null) {
            configToolAdapter.setArchiveId(archiveId);
        }
        if (scriptId != null) {
            configToolAdapter.setScriptId(scriptId);
        }
        // A limit equal to the page count, 3, keeps all three pages alive while switching tabs.
        viewPage.setOffscreenPageLimit(list.size());

        if (configToolAdapter != null) {
            // Restores the saved tab after the adapter is rebuilt; on first creation this is tab
            // 0.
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

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismiss handling, whether the sheet was closed with the
        // close icon or by the system.
        if (dismissListener != null) {

            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();

    }

}
