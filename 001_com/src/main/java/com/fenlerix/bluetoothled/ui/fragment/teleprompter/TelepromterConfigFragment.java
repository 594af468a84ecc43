/*
 * Builds the teleprompter settings panel and forwards each choice to the hosting
 * ShowTeleprompterActivity. initView first creates a default bean for each radio group. It then
 * fills six radio groups with buttons whose id is their index and whose tag is a ConfigBean,
 * restores saved selections from EasySP JSON, and only then attaches listeners. Each listener
 * reads the checked button's tag and calls changeTextConfig with one of the type codes declared
 * below; the size seek bar, mirror switch and typeface popup report to the same activity. Every
 * listener casts getActivity() to ShowTeleprompterActivity, so the fragment must be hosted by that
 * activity.
 */
package com.fenlerix.bluetoothled.ui.fragment.teleprompter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.TextFaceAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ConfigBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.FragmentTeleprompterConfigerBinding;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel;
import com.fenlerix.bluetoothled.ui.main.teleprompter.ShowTeleprompterActivity;
import com.fenlerix.bluetoothled.view.seekbar.OnRangeChangedListener;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import skin.support.utils.SkinPreference;

public class TelepromterConfigFragment extends BaseMvvmFragment<FragmentTeleprompterConfigerBinding, MineViewModel> {
    /**
     * Typeface picker popup, built once in initPopupTextFace and opened from the typeface label's
     * click listener.
     */
    private EasyPopup textFacePopup;
    /**
     * Typeface entries for the popup; the list is cleared before it is refilled, so a repeated
     * initPopupTextFace call still yields five entries, not ten.
     */
    private List<ToolBean> textFaceList = new ArrayList<>();
    /**
     * Per-group fallbacks created in initView. setNormalSeeting uses the one for the given radio
     * group when no saved bean exists, so they must be assigned before setHistorySetting runs.
     */
    private ConfigBean FontColorConfigBean, FontBgConfigBean, FontSpaceConfigBean, FontRatioConfigBean, FontGravityConfigBean, FontOrientationConfigBean;
    /**
     * Type codes passed as the first argument of changeTextConfig, so the activity can tell which
     * setting the accompanying ConfigBean describes.
     */
    public static final int FontSize = 1001;
    public static final int FontColor = 1002;
    public static final int FontBg = 1003;
    public static final int FontSpace = 1004;
    public static final int FontGravity = 1005;
    public static final int FontOrientation = 1006;
    public static final int FontRatio = 1007;
    public static final int FontMirror = 1008;

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MineViewModel initViewModel() {
        return new MineViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_teleprompter_configer;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // These must be set before setHistorySetting below, which falls back to them. Each int
        // value equals that of one button in its group; for example, the orientation default 2
        // equals the vertical button at index 1.
        FontColorConfigBean = new ConfigBean("white", R.color.white);
        FontSpaceConfigBean = new ConfigBean(getString(R.string.one_multiple), 1);
        FontBgConfigBean = new ConfigBean("black", R.color.color_101010);
        FontGravityConfigBean = new ConfigBean(getString(R.string.gravity_left), 0);
        FontOrientationConfigBean = new ConfigBean(getString(R.string.vertical_screen), 2);
        FontRatioConfigBean = new ConfigBean("16:9", 1);
        // An empty skin name selects the day progress drawables and any other skin gets the night
        // variants; the radio builders below make the same day/night choice.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekFontSize.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekFontSize.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekFontSize.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekFontSize.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
        // Restores the saved size, or 20 when nothing parses under the FontSize key. The label is
        // set by hand here because the range listener is attached later, in setListener.
        ConfigBean configBean = getSettingConfig("FontSize");
        if (configBean != null) {
            mDataBinding.seekFontSize.setProgress(configBean.getIntValue());
            mDataBinding.tvTextSize.setText(configBean.getIntValue() + "");
        } else {
            mDataBinding.seekFontSize.setProgress(20);
            mDataBinding.tvTextSize.setText("20");
        }
        // Order matters: the groups must hold their buttons before setHistorySetting can check
        // one. setListener comes last, so restoring saved values checks buttons without calling
        // changeTextConfig.
        initPopupTextFace();
        initFontColorGroup();
        initFontSpaceGroup();
        initFontBgGroup();
        initFontGravityGroup();
        initFontOrientationGroup();
        initFontRatioGroup();
        setHistorySetting();
        setListener();
    }

    private void setListener() {
        mDataBinding.tvChooseTypeFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textFacePopup.showAtAnchorView(mDataBinding.tvChooseTypeFace, 2, 0);
            }
        });
        // Only onRangeChanged acts; each thumb move updates the label and sends the new size to
        // the activity.
        mDataBinding.seekFontSize.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // leftValue is truncated, so 23.8 is shown and sent as 23; only the left thumb's
                // value is used.
                mDataBinding.tvTextSize.setText((int) leftValue + "");
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontSize, new ConfigBean("size", (int) leftValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Radio button ids equal their index in the group
        mDataBinding.fontColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                // The tag holds the ConfigBean given to the builder for this position, and it is
                // passed unchanged to the activity.
                ConfigBean configBean = (ConfigBean) radioButton.getTag();
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontColor, configBean);
            }
        });
        mDataBinding.fontSpaceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                ConfigBean configBean = (ConfigBean) radioButton.getTag();
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontSpace, configBean);
            }
        });
        mDataBinding.fontGravityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                ConfigBean configBean = (ConfigBean) radioButton.getTag();
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontGravity, configBean);
            }
        });
        mDataBinding.fontBgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                ConfigBean configBean = (ConfigBean) radioButton.getTag();
                // A background choice also forces a contrasting text color. Yellow or white
                // backgrounds check color child 4 (black), black or gray check child 0 (white),
                // and green checks child 2 (gray). Checking fires the color group's listener, so
                // the activity receives the FontColor change before the FontBg change below.
                switch (configBean.getConfigName()) {
                    case "yellow":
                    case "white":
                        mDataBinding.fontColorGroup.check(mDataBinding.fontColorGroup.getChildAt(4).getId());
                        break;
                    case "black":
                    case "gray":
                        mDataBinding.fontColorGroup.check(mDataBinding.fontColorGroup.getChildAt(0).getId());
                        break;
                    case "green":
                        mDataBinding.fontColorGroup.check(mDataBinding.fontColorGroup.getChildAt(2).getId());
                        break;
                }
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontBg, configBean);
            }
        });
        mDataBinding.fontOrientationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                ConfigBean configBean = (ConfigBean) radioButton.getTag();
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontOrientation, configBean);
            }
        });
        mDataBinding.fontRatioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.getChildAt(checkedId);
                ConfigBean configBean = (ConfigBean) radioButton.getTag();
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontRatio, configBean);
            }
        });
        // Reports mirror changes to the activity unless the fragment's arguments forbid mirror
        // mode.
        mDataBinding.switchMirrorMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without arguments the switch is never blocked. With them, a checkType of 0
                // blocks mirror mode, and any other value (default 1) lets the change through.
                if (getArguments() != null) {
                    int checkType = getArguments().getInt("checkType", 1);
                    if (checkType == 0) {
                        // Mirror mode not allowed: revert the switch without re-triggering this listener
                        ToastUtils.showShort(R.string.tele_mirror_toast);
                        mDataBinding.switchMirrorMode.setOnCheckedChangeListener(null);
                        mDataBinding.switchMirrorMode.setChecked(!isChecked);
                        // this is the anonymous listener itself, so the same handler is reattached
                        // after the silent revert.
                        mDataBinding.switchMirrorMode.setOnCheckedChangeListener(this);
                        return;
                    }
                }
                ((ShowTeleprompterActivity) getActivity()).changeTextConfig(FontMirror, new ConfigBean("mirror", isChecked ? 1 : 2));
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void initPopupTextFace() {
        // Inflated without a parent because the popup, not a view hierarchy, holds this content
        // view.
        @SuppressLint("InflateParams") View contentView = getLayoutInflater().inflate(R.layout.pop_text_face_z, null);
        // The popup takes focus and reacts to outside touches, and while it is shown the screen
        // behind is dimmed with black at 0.6.
        textFacePopup = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setDimColor(Color.BLACK)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                    }
                }).apply();
        textFacePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The list lives inside the popup's content view, so it is looked up there rather than
        // through the fragment binding.
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        TextFaceAdapter adapter = new TextFaceAdapter(getActivity(), R.layout.item_text_face_item, 1);
        // A one-column grid, so the entries stack as a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ToolBean item, Object object) {
                // Updates the label, tells the activity which typeface id to apply, marks the
                // tapped row as selected, then closes the popup.
                mDataBinding.tvChooseTypeFace.setText(item.getName());
                ((ShowTeleprompterActivity) getActivity()).changeTypeFace(item.getDevTypeFunctionId());
                adapter.setSelectPosition(position);
                textFacePopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ToolBean item, Object object) {
            }
        });
        // Each ToolBean gets a localized label, an int from 0 to 4 and a fixed second string; the
        // adapter receives the finished list in one refresh.
        textFaceList.clear();
        textFaceList.add(new ToolBean(getString(R.string.system_default_typeface), 0, "系统默认"));
        textFaceList.add(new ToolBean(getString(R.string.siyuanheiti_typeface), 1, "思源黑体"));
        textFaceList.add(new ToolBean(getString(R.string.siyuansong_typeface), 2, "思源宋体"));
        textFaceList.add(new ToolBean(getString(R.string.pingfang_typeface), 3, "苹方"));
        textFaceList.add(new ToolBean(getString(R.string.weiruanyahei_typeface), 4, "微软雅黑"));
        adapter.refreshAdapter(textFaceList);
    }

    private void initFontColorGroup() {
        // List order sets button ids 0 to 4. The background listener relies on white at 0, gray at
        // 2 and black at 4.
        List<ConfigBean> mDateList = new ArrayList<>();
        mDateList.add(new ConfigBean("white", R.color.white));
        mDateList.add(new ConfigBean("yellow", R.color.color_FFB93C));
        mDateList.add(new ConfigBean("gray", R.color.color_666666));
        mDateList.add(new ConfigBean("green", R.color.color_3BD697));
        mDateList.add(new ConfigBean("black", R.color.color_101010));
        for (int i = 0; i < mDateList.size(); i++) {
            addColorChooseRadio(mDataBinding.fontColorGroup, i, mDateList.get(i));
        }
    }

    /**
     * Multiples 1 to 4 sit at ids 0 to 3; the default bean's value 1 matches the first button.
     */
    private void initFontSpaceGroup() {
        List<ConfigBean> mDateList = new ArrayList<>();
        mDateList.add(new ConfigBean(getString(R.string.one_multiple), 1));
        mDateList.add(new ConfigBean(getString(R.string.two_multiple), 2));
        mDateList.add(new ConfigBean(getString(R.string.three_multiple), 3));
        mDateList.add(new ConfigBean(getString(R.string.four_multiple), 4));
        for (int i = 0; i < mDateList.size(); i++) {
            addTextChooseRadio(mDataBinding.fontSpaceGroup, i, mDateList.get(i));
        }
    }

    /**
     * Left, center and right get ids 0, 1 and 2. addGravityChooseRadio picks its icon from that
     * same id, so reordering this list would pair labels with the wrong icons.
     */
    private void initFontGravityGroup() {
        List<ConfigBean> mDateList = new ArrayList<>();
        mDateList.add(new ConfigBean(getString(R.string.gravity_left), 0));
        mDateList.add(new ConfigBean(getString(R.string.gravity_center), 1));
        mDateList.add(new ConfigBean(getString(R.string.gravity_right), 2));
        for (int i = 0; i < mDateList.size(); i++) {
            addGravityChooseRadio(mDataBinding.fontGravityGroup, i, mDateList.get(i));
        }
    }

    /**
     * Same names and order as the text color list, but yellow uses an image resource. The
     * background listener switches on these names, not on positions.
     */
    private void initFontBgGroup() {
        List<ConfigBean> mDateList = new ArrayList<>();
        mDateList.add(new ConfigBean("white", R.color.white));
        mDateList.add(new ConfigBean("yellow", R.mipmap.color_paper));
        mDateList.add(new ConfigBean("gray", R.color.color_666666));
        mDateList.add(new ConfigBean("green", R.color.color_3BD697));
        mDateList.add(new ConfigBean("black", R.color.color_101010));
        for (int i = 0; i < mDateList.size(); i++) {
            addBgColorChooseRadio(mDataBinding.fontBgGroup, i, mDateList.get(i));
        }
    }

    /**
     * Horizontal carries value 1 and vertical carries 2, so the vertical default matches the
     * button at index 1.
     */
    private void initFontOrientationGroup() {
        List<ConfigBean> mDateList = new ArrayList<>();
        mDateList.add(new ConfigBean(getString(R.string.horizontal_screen), 1));
        mDateList.add(new ConfigBean(getString(R.string.vertical_screen), 2));
        for (int i = 0; i < mDateList.size(); i++) {
            addTextChooseRadio(mDataBinding.fontOrientationGroup, i, mDateList.get(i));
        }
    }

    /**
     * Ratios carry values 1 to 3, so the 16:9 default (1) matches index 0.
     */
    private void initFontRatioGroup() {
        List<ConfigBean> mDateList = new ArrayList<>();
        mDateList.add(new ConfigBean("16:9", 1));
        mDateList.add(new ConfigBean("4:3", 2));
        mDateList.add(new ConfigBean("1:1", 3));
        for (int i = 0; i < mDateList.size(); i++) {
            addTextChooseRadio(mDataBinding.fontRatioGroup, i, mDateList.get(i));
        }
    }

    /**
     * Builds a round 25dp swatch button. The margins are raw pixels (50 on the right), not dp.
     */
    private void addBgColorChooseRadio(RadioGroup radioGroup, int id, ConfigBean colorInfo) {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 50, 0);
        radioButton.setId(id);
        radioButton.setTextSize(10);
        // The "yellow" background is an image resource, the others are plain colors
        if (colorInfo.getConfigName().equals("yellow")) {
            // Here getIntValue is a mipmap id, so it goes straight to setBackgroundResource
            // instead of through getColor.
            radioButton.setBackgroundResource(colorInfo.getIntValue());
        } else {
            GradientDrawable colorTabUnSelect = new GradientDrawable();
            colorTabUnSelect.setColor(getResources().getColor(colorInfo.getIntValue()));
            colorTabUnSelect.setShape(GradientDrawable.OVAL);
            colorTabUnSelect.setSize(QMUIDisplayHelper.dp2px(getContext(), 25), QMUIDisplayHelper.dp2px(getContext(), 25));
            radioButton.setBackground(colorTabUnSelect);
        }
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(R.drawable.color_choosed);
        radioButton.setChecked(false);
        // The change listeners and setNormalSeeting read this tag back, so every button must carry
        // one.
        radioButton.setTag(colorInfo);
        radioGroup.addView(radioButton, params);
    }

    /**
     * Same swatch as addBgColorChooseRadio without the image case. Every entry's int must be a
     * color resource id because it goes through getColor.
     */
    private void addColorChooseRadio(RadioGroup radioGroup, int id, ConfigBean colorInfo) {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 50, 0);
        radioButton.setId(id);
        radioButton.setTextSize(10);
        GradientDrawable colorTabUnSelect = new GradientDrawable();
        colorTabUnSelect.setColor(getResources().getColor(colorInfo.getIntValue()));
        colorTabUnSelect.setShape(GradientDrawable.OVAL);
        colorTabUnSelect.setSize(QMUIDisplayHelper.dp2px(getContext(), 25), QMUIDisplayHelper.dp2px(getContext(), 25));
        radioButton.setBackground(colorTabUnSelect);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(R.drawable.color_choosed);
        radioButton.setChecked(false);
        radioButton.setTag(colorInfo);
        radioGroup.addView(radioButton, params);
    }

    /**
     * Builds a text-only pill 25dp high with 8dp horizontal padding and a raw 1px vertical
     * padding. setButtonDrawable(null) hides the radio circle, so only the label and background
     * show.
     */
    private void addTextChooseRadio(RadioGroup radioGroup, int id, ConfigBean colorInfo) {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, QMUIDisplayHelper.dpToPx(25));
        params.setMargins(0, 0, 30, 0);
        radioButton.setId(id);
        radioButton.setPadding(QMUIDisplayHelper.dpToPx(8), 1, QMUIDisplayHelper.dpToPx(8), 1);
        radioButton.setText(colorInfo.getConfigName());
        radioButton.setTag(colorInfo);
        radioButton.setTextSize(10);
        // The text color comes from a color state list, so the checked button's text takes that
        // list's checked-state color.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            radioButton.setTextColor(getResources().getColorStateList(R.color.select_config_radio_checked));
            radioButton.setBackgroundResource(R.drawable.et_shape_e3e6e8_cor12);
        } else {
            radioButton.setTextColor(getResources().getColorStateList(R.color.select_config_radio_checked_night));
            radioButton.setBackgroundResource(R.drawable.et_shape_e3e6e8_cor12_night);
        }
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(null);
        radioButton.setChecked(false);
        radioGroup.addView(radioButton, params);
    }

    /**
     * Like addTextChooseRadio, plus a left-side icon chosen by id; ids other than 0, 1 or 2 get no
     * icon.
     */
    private void addGravityChooseRadio(RadioGroup radioGroup, int id, ConfigBean colorInfo) {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, QMUIDisplayHelper.dpToPx(25));
        params.setMargins(0, 0, 30, 0);
        radioButton.setId(id);
        radioButton.setPadding(QMUIDisplayHelper.dpToPx(8), 3, QMUIDisplayHelper.dpToPx(8), 3);
        radioButton.setText(colorInfo.getConfigName());
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            radioButton.setTextColor(getResources().getColorStateList(R.color.select_config_radio_checked));
            radioButton.setBackgroundResource(R.drawable.et_shape_e3e6e8_cor12);
        } else {
            radioButton.setTextColor(getResources().getColorStateList(R.color.select_config_radio_checked_night));
            radioButton.setBackgroundResource(R.drawable.et_shape_e3e6e8_cor12_night);
        }
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTag(colorInfo);
        radioButton.setTextSize(10);
        radioButton.setButtonDrawable(null);
        radioButton.setCompoundDrawablePadding(8);
        radioButton.setChecked(false);
        switch (id) {
            case 0:
                Drawable drawableLeft;
                if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                    drawableLeft = getResources().getDrawable(R.drawable.select_icon_left);
                } else {
                    drawableLeft = getResources().getDrawable(R.drawable.select_icon_left_night);
                }
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; without this step the icon would have zero size.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                radioButton.setCompoundDrawables(drawableLeft, null, null, null);
                break;
            case 1:
                Drawable drawableCenter;
                if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                    drawableCenter = getResources().getDrawable(R.drawable.select_icon_center);
                } else {
                    drawableCenter = getResources().getDrawable(R.drawable.select_icon_center_night);
                }
                drawableCenter.setBounds(0, 0, drawableCenter.getMinimumWidth(), drawableCenter.getMinimumHeight());
                radioButton.setCompoundDrawables(drawableCenter, null, null, null);
                break;
            case 2:
                Drawable drawableRight;
                if (SkinPreference.getInstance().getSkinName().isEmpty()) {
                    drawableRight = getResources().getDrawable(R.drawable.select_icon_right);
                } else {
                    drawableRight = getResources().getDrawable(R.drawable.select_icon_right_night);
                }
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                radioButton.setCompoundDrawables(drawableRight, null, null, null);
                break;
        }
        radioGroup.addView(radioButton, params);
    }

    /**
     * Reads the JSON string stored under configType and parses it into a ConfigBean. A missing key
     * gives a null string, which Gson turns into null. A parse failure or any other exception is
     * swallowed, so callers see null in both cases.
     */
    private ConfigBean getSettingConfig(String configType) {
        ConfigBean configBean = null;
        String configValue = "";
        Gson gson = new Gson();
        try {
            configValue = EasySP.init(getActivity()).getString(configType, null);
            configBean = gson.fromJson(configValue, ConfigBean.class);
        } catch (Exception e) {
        }
        return configBean;
    }

    /**
     * Listeners are not attached yet, so these checks only update the UI. The color choice is
     * restored from its own saved value, not through the background listener's contrast rule.
     */
    private void setHistorySetting() {
        setNormalSeeting(mDataBinding.fontBgGroup, getSettingConfig("FontBg"));
        setNormalSeeting(mDataBinding.fontColorGroup, getSettingConfig("FontColor"));
        setNormalSeeting(mDataBinding.fontSpaceGroup, getSettingConfig("FontSpace"));
        setNormalSeeting(mDataBinding.fontGravityGroup, getSettingConfig("FontGravity"));
        setNormalSeeting(mDataBinding.fontOrientationGroup, getSettingConfig("FontOrientation"));
        setNormalSeeting(mDataBinding.fontRatioGroup, getSettingConfig("FontRatio"));
        // Mirror is restored only when arguments exist and checkType is 1; otherwise the switch
        // keeps its state from the layout.
        ConfigBean mirrorConfig = getSettingConfig("FontMirror");
        if (mirrorConfig != null) {
            if (getArguments() != null) {
                int checkType = getArguments().getInt("checkType", 1);
                if (checkType == 1) {
                    mDataBinding.switchMirrorMode.setChecked(mirrorConfig.getIntValue() == 1);
                }
            }
        }
    }

    /**
     * Checks the first button whose tag matches: by string value when the bean has a config value,
     * otherwise by int value. For example, a saved FontRatio bean with int 2 and no config value
     * checks the 4:3 button at index 1. If nothing matches, no button is checked.
     */
    private void setNormalSeeting(RadioGroup radioGroup, ConfigBean configBean) {
        // Fall back to the group's default when nothing was saved
        if (configBean == null) {
            if (mDataBinding.fontColorGroup == radioGroup) {
                configBean = FontColorConfigBean;
            }
            if (mDataBinding.fontBgGroup == radioGroup) {
                configBean = FontBgConfigBean;
            }
            if (mDataBinding.fontSpaceGroup == radioGroup) {
                configBean = FontSpaceConfigBean;
            }
            if (mDataBinding.fontGravityGroup == radioGroup) {
                configBean = FontGravityConfigBean;
            }
            if (mDataBinding.fontOrientationGroup == radioGroup) {
                configBean = FontOrientationConfigBean;
            }
            if (mDataBinding.fontRatioGroup == radioGroup) {
                configBean = FontRatioConfigBean;
            }
        }
        // The loop stops at the first match, so when values repeat only the earlier button is
        // checked.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            ConfigBean configBean2 = (ConfigBean) radioButton.getTag();
            Log.e("Tele", configBean2.getConfigName() + "============" + configBean.getConfigName());
            if (configBean.getConfigValue() == null) {
                if (configBean2.getIntValue() == configBean.getIntValue()) {
                    radioButton.setChecked(true);
                    break;
                }
            } else {
                if (configBean2.getConfigValue().equals(configBean.getConfigValue())) {
                    radioButton.setChecked(true);
                    break;
                }
            }
        }
    }
}
