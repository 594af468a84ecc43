/*
 * Edits a hue, saturation and brightness setting held in one ManualHSIBean and broadcasts changes
 * on the default EventBus as ManualBean events, each with 2 as the first argument. initView loads
 * the bean from the EasySP entry "hsiBean" as Gson JSON, or starts a new one, and posts it once.
 * setUiType then copies the bean into the three range bars and titles, and only after that does
 * setListeners attach the bar callbacks. Each channel is either a single point (mode 0) or a range
 * with one of four arrangement models (1 to 4). setPointType, setSatuType and setBirghtType switch
 * each bar between those layouts, and the EventHsiListener handlers change modes and step values.
 * Bar drags write straight into the shared bean and post through a 200 ms throttle, with a final
 * post when the touch ends.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.manual;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ManualBean;
import com.fenlerix.bluetoothled.bean.ManualHSIBean;
import com.fenlerix.bluetoothled.databinding.FragmentColorHsiZBinding;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

/**
 * HSI颜色模型
 */
public class ColorHSIFragment extends BaseMvvmFragment<FragmentColorHsiZBinding, ColorViewModel> {

    /**
     * Set only from setUserVisibleHint. setPresetValue reads it, together with getView(), to
     * decide whether to redraw.
     */
    private boolean isVisible;//是否可见
    /**
     * Null until initView or setPresetValue fills it. The bar callbacks and EventHsiListener
     * handlers mutate this object in place and dereference it without a null check, and it is the
     * object passed in every post from this fragment.
     */
    private ManualHSIBean hsiBean;
    /**
     * Point/range flags, one per channel, where true means single-point mode. The bar callbacks
     * read them to choose between the "low" and "low–high" title formats. Only setPointType,
     * setSatuType and setBirghtType change them.
     */
    private boolean isPoint = true;
    private boolean isSatu = true;
    private boolean isBirght = true;
    /**
     * Time of the last throttled post. All three bars share it, so a drag on one bar within 200 ms
     * of a throttled post from another bar is also held back. Touch-end posts and button posts do
     * not update it.
     */
    private long lastTime = 0;//防抖处理

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_color_hsi_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public ColorViewModel initViewModel() {
        return new ColorViewModel(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Loads and announces the bean only the first time. A bean handed in earlier by
        // setPresetValue is kept as it is and is not posted here.
        if (hsiBean == null) {
            String hsiStr = EasySP.init(getActivity()).getString("hsiBean");
            // A missing or empty stored string falls back to a new ManualHSIBean with its default
            // field values.
            if (!TextUtils.isEmpty(hsiStr)) {
                hsiBean = new Gson().fromJson(hsiStr, ManualHSIBean.class);
            } else {
                hsiBean = new ManualHSIBean();
            }
            // Announced with code 27, unlike the per-channel codes 4, 5 and 6 used for edits
            // below.
            EventBus.getDefault().post(new ManualBean(2, 27, hsiBean));
        }
        // Must be set before setUiType, which calls getEl() when a channel is in range mode.
        // setListeners replaces it with another instance afterwards.
        mDataBinding.setEl(new EventHsiListener());

        // Runs before setListeners, so the progress it sets on the bars reaches no change callback
        // yet. Exceptions are only printed, so the skin and listener setup still runs.
        try {
            setUiType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSeekBarProgress();
        setListeners();
    }

    private void setSeekBarProgress() {
        // 默认皮肤（皮肤名为空）与夜间皮肤使用不同的进度条背景
        String skinName = SkinPreference.getInstance().getSkinName();
        // Any non-empty skin name selects the night drawables for all three bars, not just one
        // particular skin.
        mDataBinding.sbSingleTem.setProgressDrawableId(skinName.isEmpty() ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleTem.setProgressDefaultDrawableId(skinName.isEmpty() ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);
        mDataBinding.sbSingleSatu.setProgressDrawableId(skinName.isEmpty() ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleSatu.setProgressDefaultDrawableId(skinName.isEmpty() ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);
        mDataBinding.sbSingleBri.setProgressDrawableId(skinName.isEmpty() ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleBri.setProgressDefaultDrawableId(skinName.isEmpty() ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    /**
     * The bean is always replaced, and the views are refreshed whenever they exist, hidden page or
     * not. Without a view, initView draws the new values.
     */
    public void setPresetValue(ManualHSIBean hsiBean) {
        this.hsiBean = hsiBean;
        if (isVisible || getView() != null) {
            try {
                setUiType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws hsiBean into the channels in hue, saturation, brightness order. In mode 0 it sets one
     * thumb at the low value. In any other mode it first repaints the model icons with isClick 1,
     * which neither changes the bean nor posts, and then sets both thumbs. Example: hueM 2, hueL
     * 30, hueH 120 gives the shi1 label followed by "   30–120". Saturation and brightness titles
     * end in "%", hue titles do not. A null bean leaves every view untouched.
     */
    private void setUiType() {
        if (hsiBean != null) {
            if (hsiBean.getHueM() == 0) {
                mDataBinding.sbSingleTem.setProgress(hsiBean.getHueL());
                mDataBinding.tvTitleTmp.setText(getString(R.string.shi1) + "   " + hsiBean.getHueL());
            } else {
                mDataBinding.getEl().setHueModel(hsiBean.getHueM(), 1);
                mDataBinding.sbSingleTem.setProgress(hsiBean.getHueL(), hsiBean.getHueH());
                mDataBinding.tvTitleTmp.setText(getString(R.string.shi1) + "   " + hsiBean.getHueL() + "–" + hsiBean.getHueH());
            }
            // Runs after the progress and title are set and rewrites the same title. It also
            // switches the bar to single or range layout to match the mode.
            setPointType(hsiBean.getHueM() == 0);
            if (hsiBean.getSaM() == 0) {
                mDataBinding.sbSingleSatu.setProgress(hsiBean.getSaL());
                mDataBinding.tvTitleSatu.setText(getString(R.string.shi2) + "   " + hsiBean.getSaL() + "%");
            } else {
                mDataBinding.getEl().setSatuModel(hsiBean.getSaM(), 1);
                mDataBinding.sbSingleSatu.setProgress(hsiBean.getSaL(), hsiBean.getSaH());
                mDataBinding.tvTitleSatu.setText(getString(R.string.shi2) + "   " + hsiBean.getSaL() + "–" + hsiBean.getSaH() + "%");
            }
            setSatuType(hsiBean.getSaM() == 0);
            if (hsiBean.getBirM() == 0) {
                mDataBinding.sbSingleBri.setProgress(hsiBean.getBirL());
                mDataBinding.tvTitleBri.setText(getString(R.string.shi3) + "   " + hsiBean.getBirL() + "%");
            } else {
                mDataBinding.getEl().setBirModel(hsiBean.getBirM(), 1);
                mDataBinding.sbSingleBri.setProgress(hsiBean.getBirL(), hsiBean.getBirH());
                mDataBinding.tvTitleBri.setText(getString(R.string.shi3) + "   " + hsiBean.getBirL() + "–" + hsiBean.getBirH() + "%");
            }
            setBirghtType(hsiBean.getBirM() == 0);
        }
    }

    private void setListeners() {
        mDataBinding.setEl(new EventHsiListener());
        mDataBinding.sbSingleTem.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Thumb values are truncated from float, so 42.7 becomes 42. Both ends are stored
                // even in point mode, where the title shows only the low end.
                int minPro = (int) leftValue;
                int maxPro = (int) rightValue;

                hsiBean.setHueL(minPro);
                hsiBean.setHueH(maxPro);

                mDataBinding.tvTitleTmp.setText(isPoint ? getString(R.string.shi1) + "   " + minPro : getString(R.string.shi1) + "   " + minPro + "–" + maxPro);

                // Only user drags post, and only once at least 200 ms have passed since lastTime.
                // For example, moves at 0, 120 and 250 ms post at 0 and 250 only. Changes made in
                // code still update the bean and the title but send nothing.
                if (isFromUser) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime < 200) {//小于时间不发送
                        return;
                    } else {
                        lastTime = currentTime;
                        EventBus.getDefault().post(new ManualBean(2, 4, hsiBean));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            // Posts without the throttle, so the value where the finger lifts is sent even if the
            // last move fell inside the 200 ms window.
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(2, 4, hsiBean));
            }
        });

        // Same pattern as the hue bar, but it posts code 5, adds "%" to the title, and shares
        // lastTime with the other bars.
        mDataBinding.sbSingleSatu.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int minPro = (int) leftValue;
                int maxPro = (int) rightValue;

                hsiBean.setSaL(minPro);
                hsiBean.setSaH(maxPro);
                mDataBinding.tvTitleSatu.setText(isSatu ? getString(R.string.shi2) + "   " + minPro + "%" : getString(R.string.shi2) + "   " + minPro + "–" + maxPro + "%");

                if (isFromUser) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime < 200) {//小于时间不发送
                        return;
                    } else {
                        lastTime = currentTime;
                        EventBus.getDefault().post(new ManualBean(2, 5, hsiBean));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(2, 5, hsiBean));
            }
        });

        // Brightness counterpart of the hue bar, posting code 6 with a "%" title.
        mDataBinding.sbSingleBri.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int minPro = (int) leftValue;
                int maxPro = (int) rightValue;

                hsiBean.setBirL(minPro);
                hsiBean.setBirH(maxPro);
                mDataBinding.tvTitleBri.setText(isBirght ? getString(R.string.shi3) + "   " + minPro + "%" : getString(R.string.shi3) + "   " + minPro + "–" + maxPro + "%");

                if (isFromUser) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastTime < 200) {//小于时间不发送
                        return;
                    } else {
                        lastTime = currentTime;
                        EventBus.getDefault().post(new ManualBean(2, 6, hsiBean));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(2, 6, hsiBean));
            }
        });
    }

    /**
     * Handlers handed to the layout through setEl. For each channel they switch between point and
     * range and step the left thumb by one. Hue posts use code 4, saturation 5 and brightness 6.
     */
    public class EventHsiListener {
        //色相-点类型
        public void tv_pro_point_tem() {
            // Point mode sets the mode to 0 and posts the low/high values as they stand, before
            // any bar change.
            hsiBean.setHueM(0);
            setPointType(true);
            EventBus.getDefault().post(new ManualBean(2, 4, hsiBean));
        }

        //色相-范围类型
        public void tv_pro_interval_tem() {
            // Defaults to model 1 and posts it from setHueModel before the bar is switched to
            // range mode, so the post carries the HueL/HueH already in the bean.
            setHueModel(1, 0);
            setPointType(false);
        }

        //色相-减
        public void iv_tem_sub() {
            // Reads the left thumb (index 0) and steps it down by one, so 50 becomes 49. No bound
            // check is made here. If setProgress throws, the exception is printed and the post is
            // skipped.
            int progress = (int) mDataBinding.sbSingleTem.getRangeSeekBarState()[0].value - 1;
            try {
                mDataBinding.sbSingleTem.setProgress(progress);
                // Sends whatever hsiBean holds after setProgress. The bean changes only if the
                // bar's change callback has run by then.
                EventBus.getDefault().post(new ManualBean(2, 4, hsiBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //色相-加
        public void tv_tem_add() {
            // Mirror of iv_tem_sub, stepping the left thumb up by one, so 50 becomes 51.
            int progress = (int) mDataBinding.sbSingleTem.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleTem.setProgress(progress);
                EventBus.getDefault().post(new ManualBean(2, 4, hsiBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //饱和度-点类型
        public void tv_pro_point_satu() {
            // Saturation counterpart of the hue point handler: SaM becomes 0 and code 5 is posted.
            hsiBean.setSaM(0);
            setSatuType(true);
            EventBus.getDefault().post(new ManualBean(2, 5, hsiBean));
        }

        //饱和度-范围类型
        public void tv_pro_interval_satu() {
            // Starts saturation ranges on model 1, posted by setSatuModel before the bar switches
            // to range mode.
            setSatuModel(1, 0);
            setSatuType(false);
        }

        //饱和度-减
        public void iv_satu_sub() {
            // Same one-step logic on the saturation bar's left thumb, posting code 5 unless
            // setProgress throws.
            int progress = (int) mDataBinding.sbSingleSatu.getRangeSeekBarState()[0].value - 1;
            try {
                mDataBinding.sbSingleSatu.setProgress(progress);
                EventBus.getDefault().post(new ManualBean(2, 5, hsiBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //饱和度-加
        public void tv_satu_add() {
            int progress = (int) mDataBinding.sbSingleSatu.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleSatu.setProgress(progress);
                EventBus.getDefault().post(new ManualBean(2, 5, hsiBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //亮度-点类型
        public void tv_pro_point_bri() {
            // Brightness point mode: BirM becomes 0 and code 6 is posted.
            hsiBean.setBirM(0);
            setBirghtType(true);
            EventBus.getDefault().post(new ManualBean(2, 6, hsiBean));
        }

        //亮度-范围类型
        public void tv_pro_interval_bri() {
            // Starts brightness ranges on model 1, posted by setBirModel before the layout switch.
            setBirModel(1, 0);
            setBirghtType(false);
        }

        //亮度-减
        public void iv_bri_sub() {
            // One-step decrement on the brightness bar's left thumb, posting code 6.
            int progress = (int) mDataBinding.sbSingleBri.getRangeSeekBarState()[0].value - 1;
            try {
                mDataBinding.sbSingleBri.setProgress(progress);
                EventBus.getDefault().post(new ManualBean(2, 6, hsiBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //亮度-加
        public void tv_bri_add() {
            // One-step increment on the brightness bar's left thumb, posting code 6.
            int progress = (int) mDataBinding.sbSingleBri.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleBri.setProgress(progress);
                EventBus.getDefault().post(new ManualBean(2, 6, hsiBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Highlights one of four hue model icons by giving it the _w image and the others the _g
         * image, and sets the arrangement text. Model 1 lights ivTemPs with text_color7, model 2
         * ivTemRo with text_color8, model 3 ivTemCc with text_color9, and model 4 ivTemRd with
         * text_color10. Any other value leaves the icons and text as they were.
         */
        public void setHueModel(int model, int isClick) {
            if (model == 1) {
                mDataBinding.ivTemPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivTemRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivTemCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivTemRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranTem.setText(getString(R.string.text_color7));
            } else if (model == 2) {
                mDataBinding.ivTemPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivTemRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivTemCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivTemRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranTem.setText(getString(R.string.text_color8));
            } else if (model == 3) {
                mDataBinding.ivTemPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivTemRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivTemCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivTemRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranTem.setText(getString(R.string.text_color9));
            } else if (model == 4) {
                mDataBinding.ivTemPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivTemRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivTemCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivTemRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranTem.setText(getString(R.string.text_color10));
            }
            // isClick 0 means a user choice, so the model is stored in the bean and posted.
            // setUiType passes 1 so that it only repaints, without writing the bean back or
            // posting it.
            if (isClick == 0) {
                hsiBean.setHueM(model);
                EventBus.getDefault().post(new ManualBean(2, 4, hsiBean));
            }
        }

        /**
         * Saturation version of setHueModel. It uses the same model-to-icon and text mapping on
         * the ivSatu views, and stores SaM and posts code 5 when isClick is 0.
         */
        public void setSatuModel(int model, int isClick) {
            if (model == 1) {
                mDataBinding.ivSatuPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivSatuRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivSatuCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivSatuRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranSatu.setText(getString(R.string.text_color7));
            } else if (model == 2) {
                mDataBinding.ivSatuPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivSatuRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivSatuCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivSatuRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranSatu.setText(getString(R.string.text_color8));
            } else if (model == 3) {
                mDataBinding.ivSatuPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivSatuRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivSatuCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivSatuRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranSatu.setText(getString(R.string.text_color9));
            } else if (model == 4) {
                mDataBinding.ivSatuPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivSatuRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivSatuCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivSatuRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranSatu.setText(getString(R.string.text_color10));
            }
            if (isClick == 0) {
                hsiBean.setSaM(model);
                EventBus.getDefault().post(new ManualBean(2, 5, hsiBean));
            }
        }

        /**
         * Brightness version of setHueModel on the ivBri views. It stores BirM and posts code 6
         * when isClick is 0.
         */
        public void setBirModel(int model, int isClick) {
            if (model == 1) {
                mDataBinding.ivBriPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivBriRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivBriCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivBriRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranBri.setText(getString(R.string.text_color7));
            } else if (model == 2) {
                mDataBinding.ivBriPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivBriRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivBriCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivBriRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranBri.setText(getString(R.string.text_color8));
            } else if (model == 3) {
                mDataBinding.ivBriPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivBriRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivBriCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivBriRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranBri.setText(getString(R.string.text_color9));
            } else if (model == 4) {
                mDataBinding.ivBriPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivBriRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivBriCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivBriRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranBri.setText(getString(R.string.text_color10));
            }
            if (isClick == 0) {
                hsiBean.setBirM(model);
                EventBus.getDefault().post(new ManualBean(2, 6, hsiBean));
            }
        }
    }

    /**
     * Stores the hue flag, then redraws everything tied to it: the title from the bean's
     * HueL/HueH, the bar's single or range mode, and the styles of the left (point) and right
     * (range) segment buttons. The model icon row is visible only in range mode.
     */
    private void setPointType(boolean isPoint) {
        this.isPoint = isPoint;
        mDataBinding.tvTitleTmp.setText(this.isPoint ? getString(R.string.shi1) + "   " + hsiBean.getHueL() : getString(R.string.shi1) + "   " + hsiBean.getHueL() + "–" + hsiBean.getHueH());
        mDataBinding.sbSingleTem.setSeekBarMode(this.isPoint ? RangeSeekBar.SEEKBAR_MODE_SINGLE : RangeSeekBar.SEEKBAR_MODE_RANGE);
        mDataBinding.tvProPointTem.setBackgroundResource(this.isPoint ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointTem.setTextAppearance(this.isPoint ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalTem.setBackgroundResource(this.isPoint ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalTem.setTextAppearance(this.isPoint ? R.style.textStyleNormal : R.style.textStyleChoosed);
        mDataBinding.linearModelLineHue.setVisibility(this.isPoint ? View.GONE : View.VISIBLE);
    }

    /**
     * Saturation version of setPointType. Its title adds "%", and it toggles linearModelLineSa.
     */
    private void setSatuType(boolean isPoint) {
        this.isSatu = isPoint;
        mDataBinding.tvTitleSatu.setText(this.isSatu ? getString(R.string.shi2) + "   " + hsiBean.getSaL() + "%" : getString(R.string.shi2) + "   " + hsiBean.getSaL() + "–" + hsiBean.getSaH() + "%");
        mDataBinding.sbSingleSatu.setSeekBarMode(this.isSatu ? RangeSeekBar.SEEKBAR_MODE_SINGLE : RangeSeekBar.SEEKBAR_MODE_RANGE);
        mDataBinding.tvProPointSatu.setBackgroundResource(this.isSatu ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointSatu.setTextAppearance(this.isSatu ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalSatu.setBackgroundResource(this.isSatu ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalSatu.setTextAppearance(this.isSatu ? R.style.textStyleNormal : R.style.textStyleChoosed);
        mDataBinding.linearModelLineSa.setVisibility(this.isSatu ? View.GONE : View.VISIBLE);
    }

    /**
     * Brightness version of setPointType. Its title adds "%", and it toggles linearModelLineBri.
     */
    private void setBirghtType(boolean isPoint) {
        this.isBirght = isPoint;
        mDataBinding.tvTitleBri.setText(this.isBirght ? getString(R.string.shi3) + "   " + hsiBean.getBirL() + "%" : getString(R.string.shi3) + "   " + hsiBean.getBirL() + "–" + hsiBean.getBirH() + "%");
        mDataBinding.sbSingleBri.setSeekBarMode(this.isBirght ? RangeSeekBar.SEEKBAR_MODE_SINGLE : RangeSeekBar.SEEKBAR_MODE_RANGE);
        mDataBinding.tvProPointBri.setBackgroundResource(this.isBirght ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointBri.setTextAppearance(this.isBirght ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalBri.setBackgroundResource(this.isBirght ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalBri.setTextAppearance(this.isBirght ? R.style.textStyleNormal : R.style.textStyleChoosed);
        mDataBinding.linearModelLineBri.setVisibility(this.isBirght ? View.GONE : View.VISIBLE);
    }
}
