/*
 * Edits one flash parameter set, a ManualFlashBean, through five controls: unit time, vacan time,
 * cycle time, frequency and run count. Each control has a seek bar, step buttons and a pair of
 * single/range buttons. Every change is written into the one shared flashBean and posted on the
 * default EventBus as a ManualBean whose first argument is 3. The second argument marks the
 * control: 7 unit, 8 vacan, 9 cycle, 10 frequency, 11 count. initView obtains the bean, redraws it
 * with setUiType (which stores and posts nothing itself), then attaches the bar listeners. Layout
 * clicks reach EventFlashleListener through the binding variable set in initView.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.manual;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ManualBean;
import com.fenlerix.bluetoothled.bean.ManualFlashBean;
import com.fenlerix.bluetoothled.databinding.FragmentColorFlashZBinding;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

public class ColorFlashFragment extends BaseMvvmFragment<FragmentColorFlashZBinding, ColorViewModel> {
    /**
     * The one parameter set that all controls read and write. Listeners change it in place and
     * every post sends this same instance. It is null until initView or setPresetValue assigns it.
     * The type setters below dereference it, so they must not run before then.
     */
    private ManualFlashBean flashBean;
    /**
     * Each flag is true while its control is in single-value mode, and the range listeners pick
     * their title format from it. They start true, so titles show one value until setUiType sets
     * the flags from the stored modes.
     */
    private boolean isUnit = true, isVacan = true, isCycle = true, isHz = true, isCount = true;
    /**
     * Time of the last throttled post. All five bar listeners share it, so a drag on one bar
     * within 200 ms of a post from another bar is also skipped.
     */
    private long lastTime = 0;

    /**
     * Click handlers bound into the layout by setEl in initView. As an inner class they write the
     * fragment's flashBean and mDataBinding directly. setUiType also calls the four set*Model
     * methods with send 1, so it redraws without saving.
     */
    public class EventFlashleListener {
        /**
         * 单位时间 点动切换
         */
        public void tv_pro_point_unit() {
            // Redraws in single mode first, then clears the stored mode to 0 so the posted bean
            // reads as single-value. The bar values A and B are left as they were.
            setUnitType(true);
            flashBean.setUnitTimeM(0);
            EventBus.getDefault().post(new ManualBean(3, 7, flashBean));
        }

        /**
         * 单位时间 区间切换
         */
        public void tv_pro_interval_unit() {
            // Entering range mode always resets the choice to model 1. With send 0, setUtModel
            // stores model 1 and posts before setUnitType switches the bar to range mode, so the
            // event goes out ahead of the UI change.
            setUtModel(1, 0);
            setUnitType(false);
        }

        /**
         * 单位时间 减
         */
        public void iv_unit_sub() {
            // Only the left thumb is read, and the cast truncates the float, so 3.7 becomes 3 and
            // the step lands on 2. This method never writes flashBean itself; values reach it only
            // through the range listener from setListeners. An exception from setProgress is
            // printed and skips the post.
            int fx = (int) mDataBinding.sbSingleUnit.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleUnit.setProgress(fx - 1);
                // This post bypasses the 200 ms throttle the listeners use, so each tap sends an
                // event no matter how fast the taps come.
                EventBus.getDefault().post(new ManualBean(3, 7, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 单位时间 加
         */
        public void tv_unit_add() {
            // Same as iv_unit_sub with a step of +1. No upper bound is checked here, so any limit
            // comes from the seek bar.
            int fx = (int) mDataBinding.sbSingleUnit.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleUnit.setProgress(fx + 1);
                EventBus.getDefault().post(new ManualBean(3, 7, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 空档时间 点动切换
         */
        public void tv_pro_point_vacan() {
            // Mirrors tv_pro_point_unit for vacan time: redraw, store mode 0, post with 8.
            setVacanType(true);
            flashBean.setVacUnitM(0);
            EventBus.getDefault().post(new ManualBean(3, 8, flashBean));
        }

        /**
         * 空档时间 区间切换
         */
        public void tv_pro_interval_vacan() {
            // Resets vacan time to model 1, which setVcModel stores and posts with 8, then
            // switches the bar to range mode.
            setVcModel(1, 0);
            setVacanType(false);
        }

        /**
         * 空档时间 减
         */
        public void iv_vacan_sub() {
            // Steps the left vacan value down by one after truncation, e.g. 5.0 becomes 4. The
            // post carries whatever the bean holds at that moment.
            int fx = (int) mDataBinding.sbSingleVacan.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleVacan.setProgress(fx - 1);
                EventBus.getDefault().post(new ManualBean(3, 8, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 空档时间 加
         */
        public void tv_vacan_add() {
            // Adds 1 before the try instead of inside setProgress as the other steppers do. The
            // result is the same: 4.2 truncates to 4 and becomes 5.
            int fx = (int) mDataBinding.sbSingleVacan.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleVacan.setProgress(fx);
                EventBus.getDefault().post(new ManualBean(3, 8, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 周期时间 点动切换
         */
        public void tv_pro_point_cycle() {
            // Single mode for cycle time: the title and bar are redrawn, the mode is stored as 0
            // and posted with 9.
            setCycleType(true);
            flashBean.setCycleM(0);
            EventBus.getDefault().post(new ManualBean(3, 9, flashBean));
        }

        /**
         * 周期时间 区间切换
         */
        public void tv_pro_interval_cycle() {
            // Range mode for cycle time starts at model 1, which setCyModel stores and posts with
            // 9.
            setCyModel(1, 0);
            setCycleType(false);
        }

        /**
         * 周期时间 减
         */
        public void iv_cycle_sub() {
            // Steps the cycle bar's left value down by one. Like the other steppers, an exception
            // here is only printed and nothing is posted.
            int fx = (int) mDataBinding.sbSingleCycle.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleCycle.setProgress(fx - 1);
                EventBus.getDefault().post(new ManualBean(3, 9, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 周期时间 加
         */
        public void tv_cycle_add() {
            // Steps the cycle bar up by one, e.g. 9.9 truncates to 9 and becomes 10.
            int fx = (int) mDataBinding.sbSingleCycle.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleCycle.setProgress(fx + 1);
                EventBus.getDefault().post(new ManualBean(3, 9, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 频率HZ 点动切换
         */
        public void tv_pro_point_hz() {
            // The mode is cleared before the redraw, the reverse order of the other point
            // handlers. setHzType reads only A and B, so the order does not change the result.
            flashBean.setHzM(0);
            setHzType(true);
            EventBus.getDefault().post(new ManualBean(3, 10, flashBean));
        }

        /**
         * 频率HZ 区间切换
         */
        public void tv_pro_interval_hz() {
            // Range mode for frequency starts at model 1, which setHzModel stores and posts with
            // 10.
            setHzModel(1, 0);
            setHzType(false);
        }

        /**
         * 频率HZ 减
         */
        public void iv_hz_sub() {
            // Frequency steps use the same truncate-then-step rule, e.g. 12.5 gives 12 and then
            // 11.
            int fx = (int) mDataBinding.sbSingleHz.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleHz.setProgress(fx - 1);
                EventBus.getDefault().post(new ManualBean(3, 10, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 频率HZ 加
         */
        public void tv_hz_add() {
            // Raises frequency by one from the truncated left value and posts with 10.
            int fx = (int) mDataBinding.sbSingleHz.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleHz.setProgress(fx + 1);
                EventBus.getDefault().post(new ManualBean(3, 10, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 运行次数 点动切换
         */
        public void tv_pro_point_count() {
            // Run count has no model rows. Single and range differ only in the repeat flag, 0 here
            // and 1 in the interval handler, and the count keeps its value.
            flashBean.setRepeat(0);
            setCountType(true);
            EventBus.getDefault().post(new ManualBean(3, 11, flashBean));
        }

        /**
         * 运行次数 区间切换
         */
        public void tv_pro_interval_count() {
            // Unlike the other four interval handlers, this stores its mode and posts directly
            // because there is no model choice to reset.
            flashBean.setRepeat(1);
            setCountType(false);
            EventBus.getDefault().post(new ManualBean(3, 11, flashBean));
        }

        /**
         * 运行次数 减
         */
        public void iv_count_sub() {
            // Lowers the run count by one from the truncated bar value and posts with 11.
            int fx = (int) mDataBinding.sbSingleCount.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleCount.setProgress(fx - 1);
                EventBus.getDefault().post(new ManualBean(3, 11, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 运行次数 加
         */
        public void tv_count_add() {
            // Raises the run count by one from the truncated bar value and posts with 11.
            int fx = (int) mDataBinding.sbSingleCount.getRangeSeekBarState()[0].value;
            try {
                mDataBinding.sbSingleCount.setProgress(fx + 1);
                EventBus.getDefault().post(new ManualBean(3, 11, flashBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置单位时间 区间模式
         *
         * @param model 区间模式 1-4
         * @param send  为0时保存并发送
         */
        public void setUtModel(int model, int send) {
            // Each branch gives exactly one of the four icons its white variant and the rest grey,
            // and picks the matching label. A model outside 1 to 4 leaves icons and label
            // unchanged but is still stored when send is 0.
            if (model == 1) {
                mDataBinding.ivUnitPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivUnitRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivUnitCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivUnitRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranUnit.setText(getString(R.string.text_color7));
            } else if (model == 2) {
                mDataBinding.ivUnitPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivUnitRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivUnitCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivUnitRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranUnit.setText(getString(R.string.text_color8));
            } else if (model == 3) {
                mDataBinding.ivUnitPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivUnitRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivUnitCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivUnitRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranUnit.setText(getString(R.string.text_color9));
            } else if (model == 4) {
                mDataBinding.ivUnitPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivUnitRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivUnitCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivUnitRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranUnit.setText(getString(R.string.text_color10));
            }
            // User clicks pass send 0, which saves and posts. setUiType passes 1 so that redrawing
            // a loaded bean does not post it back onto the bus.
            if (send == 0) {
                flashBean.setUnitTimeM(model);
                EventBus.getDefault().post(new ManualBean(3, 7, flashBean));
            }
        }

        /**
         * 设置空挡时间 区间模式
         *
         * @param model 区间模式 1-4
         * @param send  为0时保存并发送
         */
        public void setVcModel(int model, int send) {
            // Same four-way highlight as setUtModel, applied to the vacan icons and label.
            if (model == 1) {
                mDataBinding.ivVacanPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivVacanRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivVacanCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivVacanRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranVacan.setText(getString(R.string.text_color7));
            } else if (model == 2) {
                mDataBinding.ivVacanPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivVacanRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivVacanCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivVacanRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranVacan.setText(getString(R.string.text_color8));
            } else if (model == 3) {
                mDataBinding.ivVacanPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivVacanRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivVacanCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivVacanRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranVacan.setText(getString(R.string.text_color9));
            } else if (model == 4) {
                mDataBinding.ivVacanPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivVacanRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivVacanCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivVacanRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranVacan.setText(getString(R.string.text_color10));
            }
            // Stores the vacan model and posts with 8 only for user-driven calls.
            if (send == 0) {
                flashBean.setVacUnitM(model);
                EventBus.getDefault().post(new ManualBean(3, 8, flashBean));
            }
        }

        /**
         * 设置周期时间 区间模式
         *
         * @param model 区间模式 1-4
         * @param send  为0时保存并发送
         */
        public void setCyModel(int model, int send) {
            // Same four-way highlight, applied to the cycle row.
            if (model == 1) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(getString(R.string.text_color7));
            } else if (model == 2) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(getString(R.string.text_color8));
            } else if (model == 3) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(getString(R.string.text_color9));
            } else if (model == 4) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranCycle.setText(getString(R.string.text_color10));
            }
            Log.e("22", "=====model=======" + model);
            // Stores the cycle model and posts with 9 only when send is 0.
            if (send == 0) {
                flashBean.setCycleM(model);
                EventBus.getDefault().post(new ManualBean(3, 9, flashBean));
            }
        }

        /**
         * 设置频率 区间模式
         *
         * @param model 区间模式 1-4
         * @param send  为0时保存并发送
         */
        public void setHzModel(int model, int send) {
            // Same four-way highlight, applied to the frequency row.
            if (model == 1) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(getString(R.string.text_color7));
            } else if (model == 2) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(getString(R.string.text_color8));
            } else if (model == 3) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(getString(R.string.text_color9));
            } else if (model == 4) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranHz.setText(getString(R.string.text_color10));
            }
            // Stores the frequency model and posts with 10 only when send is 0.
            if (send == 0) {
                flashBean.setHzM(model);
                EventBus.getDefault().post(new ManualBean(3, 10, flashBean));
            }
        }
    }

    @Override
    public ColorViewModel initViewModel() {
        // Builds the view model with the fragment's context.
        return new ColorViewModel(mContext);
    }

    @Override
    protected void initData() {
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_color_flash_z;
    }

    @Override
    protected void initView() {
        // This must come first. setUiType reaches the model setters through mDataBinding.getEl(),
        // which has no handler until this binding is set.
        mDataBinding.setEl(new EventFlashleListener());
        // A bean that setPresetValue supplied before the view existed is kept. Only a null bean
        // triggers the load.
        if (flashBean == null) {
            EasySP easySP = EasySP.init(getActivity());
            // The saved bean is stored as JSON under the MAINFRAG key. An empty or null string
            // gives a default ManualFlashBean instead.
            String mfStringM = easySP.getString("MAINFRAG");
            if (!TextUtils.isEmpty(mfStringM)) {
                flashBean = new Gson().fromJson(mfStringM, ManualFlashBean.class);
            } else {
                flashBean = new ManualFlashBean();
            }
            // The bean is posted once with 28, only on this load path and not when a preset bean
            // was already present.
            EventBus.getDefault().post(new ManualBean(3, 28, flashBean));
        }
        // A failure while redrawing is printed and does not stop the bar styling and listener
        // setup below.
        try {
            setUiType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSeekBarProgress();
        // Listeners are attached after setUiType within this method. On a fresh binding, the
        // setProgress calls in setUiType run with no listener attached.
        setListeners();
    }

    /**
     * 设置滚动条的背景颜色
     */
    private void setSeekBarProgress() {
        // An empty skin name is treated as the default skin and gets the plain drawables. Any
        // other skin gets the night drawables.
        String currentSkin = SkinPreference.getInstance().getSkinName();
        boolean isDefaultSkin = currentSkin.isEmpty();
        mDataBinding.sbSingleUnit.setProgressDrawableId(isDefaultSkin ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleUnit.setProgressDefaultDrawableId(isDefaultSkin ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);
        mDataBinding.sbSingleVacan.setProgressDrawableId(isDefaultSkin ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleVacan.setProgressDefaultDrawableId(isDefaultSkin ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);
        mDataBinding.sbSingleCycle.setProgressDrawableId(isDefaultSkin ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleCycle.setProgressDefaultDrawableId(isDefaultSkin ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);
        mDataBinding.sbSingleHz.setProgressDrawableId(isDefaultSkin ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleHz.setProgressDefaultDrawableId(isDefaultSkin ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);
        // The count bar writes the same choice with the condition negated, so all five bars end up
        // styled alike.
        mDataBinding.sbSingleCount.setProgressDrawableId(!isDefaultSkin ? R.drawable.bg_range_new_night : R.drawable.bg_range_new);
        mDataBinding.sbSingleCount.setProgressDefaultDrawableId(!isDefaultSkin ? R.drawable.bg_range_gray_night : R.drawable.bg_range_gray);
    }

    /**
     * Set by setUserVisibleHint and read only by setPresetValue.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    /**
     * 同步预设
     *
     * @param mfBean 预设的闪烁参数
     */
    public void setPresetValue(ManualFlashBean mfBean) {
        // The caller's bean replaces the reference outright, so later edits on this screen change
        // that same object. Nothing is posted here.
        flashBean = mfBean;
        // The views are redrawn whenever they exist, hidden tab or not. Without a view only the
        // bean is replaced, and initView draws it.
        if (isVisible || getView() != null) {
            try {
                setUiType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setUiType() {
        // A null bean leaves every view as it is.
        if (flashBean != null) {
            /**
             * 单位时间 UI更新
             */
            if (flashBean.getUnitTimeM() == 0) {
                //点动
                mDataBinding.sbSingleUnit.setProgress(flashBean.getUnitTimeA());
                // Mode 0 is single-value: the bar takes A alone and the title shows one value,
                // e.g. A = 3 ends the title with 3s.
                mDataBinding.tvTitleUnitTime.setText(getString(R.string.flash1) + "   " + flashBean.getUnitTimeA() + "s");
            } else {
                //区间
                mDataBinding.getEl().setUtModel(flashBean.getUnitTimeM(), 1);
                // Any nonzero mode is a range. The model row is redrawn with send 1, so nothing is
                // posted, then the bar takes A and B. For mode 2, A = 1 and B = 5, the second icon
                // is highlighted and the title ends with 1–5s.
                mDataBinding.sbSingleUnit.setProgress(flashBean.getUnitTimeA(), flashBean.getUnitTimeB());
                mDataBinding.tvTitleUnitTime.setText(getString(R.string.flash1) + "   " + flashBean.getUnitTimeA() + "–"
                        + flashBean.getUnitTimeB() + "s");
            }
            // Sets isUnit, the bar mode and the button styling from the stored mode. It also
            // rewrites the title from A and B, so the text written just above is replaced with the
            // same text.
            setUnitType(flashBean.getUnitTimeM() == 0);

            /**
             * 空挡时间 UI更新
             */
            if (flashBean.getVacUnitM() == 0) {
                //点动
                mDataBinding.sbSingleVacan.setProgress(flashBean.getVacUnitA());
                // Single-value vacan: one value in the title, e.g. A = 2 ends it with 2s.
                mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + flashBean.getVacUnitA() + "s");
            } else {
                //区间
                mDataBinding.getEl().setVcModel(flashBean.getVacUnitM(), 1);
                // Range vacan redraws the model row without posting, then sets both thumbs.
                mDataBinding.sbSingleVacan.setProgress(flashBean.getVacUnitA(), flashBean.getVacUnitB());
                mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + flashBean.getVacUnitA() + "–"
                        + flashBean.getVacUnitB() + "s");
            }
            // Syncs isVacan, bar mode and buttons with the stored vacan mode.
            setVacanType(flashBean.getVacUnitM() == 0);


            /**
             * 周期时间 UI更新
             */
            if (flashBean.getCycleM() == 0) {
                //点动
                mDataBinding.sbSingleCycle.setProgress(flashBean.getCycleA());
                // Single-value cycle: the bar and title take A only.
                mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + flashBean.getCycleA() + "s");
            } else {
                //区间
                mDataBinding.getEl().setCyModel(flashBean.getCycleM(), 1);
                // Range cycle redraws the model row with send 1, then sets both thumbs from A and
                // B.
                mDataBinding.sbSingleCycle.setProgress(flashBean.getCycleA(), flashBean.getCycleB());
                mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + flashBean.getCycleA() + "–"
                        + flashBean.getCycleB() + "s");
            }
            // Syncs isCycle, bar mode and buttons with the stored cycle mode.
            setCycleType(flashBean.getCycleM() == 0);


            /**
             * 频率HZ时间 UI更新
             */
            if (flashBean.getHzM() == 0) {
                //点动
                mDataBinding.sbSingleHz.setProgress(flashBean.getHzA());
                // Single-value frequency, with the title ending in HZ instead of s.
                mDataBinding.tvTitleHz.setText(getString(R.string.text_color4) + "   " + flashBean.getHzA() + "HZ");
            } else {
                //区间
                mDataBinding.getEl().setHzModel(flashBean.getHzM(), 1);
                // Range frequency redraws the model row without posting, then sets both thumbs.
                mDataBinding.sbSingleHz.setProgress(flashBean.getHzA(), flashBean.getHzB());
                mDataBinding.tvTitleHz.setText(getString(R.string.text_color4) + "   " + flashBean.getHzA() + "–"
                        + flashBean.getHzB() + "HZ");
            }
            // Syncs isHz, bar mode and buttons with the stored frequency mode.
            setHzType(flashBean.getHzM() == 0);


            /**
             * 运行次数  UI更新
             */
            setCountType(flashBean.getRepeat() == 0);
            // Count always uses the single bar value. repeat only restyles the two buttons, and
            // the title appends the count unit string.
            mDataBinding.sbSingleCount.setProgress(flashBean.getCount());
            mDataBinding.tvTitleCount.setText(getString(R.string.text_color5) + "   " + flashBean.getCount() + getString(R.string.text_color6));
        }
    }

    /**
     * Registers one range listener per bar. Each listener copies the truncated thumb values into
     * flashBean and rewrites the title on every change. It posts only for user drags, throttled by
     * the shared lastTime, and posts again unconditionally when a drag ends.
     */
    private void setListeners() {
        /**
         * 单位时间 滚动条
         */
        mDataBinding.sbSingleUnit.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Both thumbs are truncated and stored even in single mode, where B simply follows
                // whatever right value the bar reports.
                int floorLeftValue = (int) leftValue;
                int floorRightValue = (int) rightValue;
                flashBean.setUnitTimeA(floorLeftValue);
                flashBean.setUnitTimeB(floorRightValue);
                // The title format follows isUnit, which setUnitType keeps in step with the bar
                // mode.
                if (isUnit) {
                    mDataBinding.tvTitleUnitTime.setText(getString(R.string.flash1) + "   " + floorLeftValue + "s");
                } else {
                    mDataBinding.tvTitleUnitTime.setText(getString(R.string.flash1) + "   " + floorLeftValue + "–" + floorRightValue + "s");
                }
                // Throttle example: a post at 1000 ms, then a change at 1150 ms is dropped, and
                // one at 1210 ms posts and moves lastTime. Dropped changes are already in
                // flashBean, so the next post carries them.
                if (isFromUser) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastTime < 200) {
                        return;
                    }
                    lastTime = currentTimeMillis;
                    EventBus.getDefault().post(new ManualBean(3, 7, flashBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Every drag end posts, so the final position is sent even if the last moves fell
                // inside the 200 ms window. lastTime is left untouched here.
                EventBus.getDefault().post(new ManualBean(3, 7, flashBean));
            }
        });

        /**
         * 空挡时间 滚动条
         */
        mDataBinding.sbSingleVacan.setOnRangeChangedListener(new OnRangeChangedListener() {

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Vacan thumbs are truncated and both stored, as for unit time.
                int floorLeftValue = (int) leftValue;
                int floorRightValue = (int) rightValue;
                flashBean.setVacUnitA(floorLeftValue);
                flashBean.setVacUnitB(floorRightValue);
                // The title format is chosen by isVacan.
                if (isVacan) {
                    mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + floorLeftValue + "s");
                } else {
                    mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + floorLeftValue + "–" + floorRightValue + "s");
                }
                // Same 200 ms throttle, sharing lastTime with the other bars.
                if (isFromUser) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastTime < 200) {
                        return;
                    }
                    lastTime = currentTimeMillis;
                    EventBus.getDefault().post(new ManualBean(3, 8, flashBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Unthrottled post with 8 at the end of every drag.
                EventBus.getDefault().post(new ManualBean(3, 8, flashBean));

            }
        });

        /**
         * 周期时间 滚动条
         */
        mDataBinding.sbSingleCycle.setOnRangeChangedListener(new OnRangeChangedListener() {

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Cycle thumbs are truncated and both stored.
                int floorLeftValue = (int) leftValue;
                int floorRightValue = (int) rightValue;
                flashBean.setCycleA(floorLeftValue);
                flashBean.setCycleB(floorRightValue);
                // The title format is chosen by isCycle.
                if (isCycle) {
                    mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + floorLeftValue + "s");
                } else {
                    mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + floorLeftValue + "–" + floorRightValue + "s");
                }
                // Throttled post with 9, sharing lastTime with the other bars.
                if (isFromUser) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastTime < 200) {
                        return;
                    }
                    lastTime = currentTimeMillis;
                    EventBus.getDefault().post(new ManualBean(3, 9, flashBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Unthrottled post with 9 at the end of every drag.
                EventBus.getDefault().post(new ManualBean(3, 9, flashBean));

            }
        });
        /**
         * 频率 滚动条
         */
        mDataBinding.sbSingleHz.setOnRangeChangedListener(new OnRangeChangedListener() {

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Frequency thumbs are truncated and both stored.
                int floorLeftValue = (int) leftValue;
                int floorRightValue = (int) rightValue;
                flashBean.setHzA(floorLeftValue);
                flashBean.setHzB(floorRightValue);
                // The title format is chosen by isHz, ending in HZ.
                if (isHz) {
                    mDataBinding.tvTitleHz.setText(getString(R.string.text_color4) + "   " + floorLeftValue + "HZ");
                } else {
                    mDataBinding.tvTitleHz.setText(getString(R.string.text_color4) + "   " + floorLeftValue + "–" + floorRightValue + "HZ");
                }
                // Throttled post with 10, sharing lastTime with the other bars.
                if (isFromUser) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastTime < 200) {
                        return;
                    }
                    lastTime = currentTimeMillis;
                    EventBus.getDefault().post(new ManualBean(3, 10, flashBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Unthrottled post with 10 at the end of every drag.
                EventBus.getDefault().post(new ManualBean(3, 10, flashBean));
            }
        });
        /**
         * 运行次数 滚动条
         */
        mDataBinding.sbSingleCount.setOnRangeChangedListener(new OnRangeChangedListener() {

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left value matters for count; the right thumb value is ignored.
                int floorLeftValue = (int) leftValue;
                flashBean.setCount(floorLeftValue);
                mDataBinding.tvTitleCount.setText(getString(R.string.text_color5) + "   " + floorLeftValue + getString(R.string.text_color6));
                // Throttled post with 11, sharing lastTime with the other bars.
                if (isFromUser) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastTime < 200) {
                        return;
                    }
                    lastTime = currentTimeMillis;
                    EventBus.getDefault().post(new ManualBean(3, 11, flashBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Unthrottled post with 11 at the end of every drag.
                EventBus.getDefault().post(new ManualBean(3, 11, flashBean));
            }
        });

    }

    /**
     * 单位时间 确定点动还是区间
     *
     * @param isType true 点动
     */
    private void setUnitType(boolean isType) {
        // Keeps isUnit in sync for the listener titles, then redraws the title, bar mode and
        // buttons from it.
        isUnit = isType;
        // The title comes from the bean. In range mode, A = 2 and B = 6 give a title ending in
        // 2–6s; single mode shows only A.
        mDataBinding.tvTitleUnitTime.setText((isUnit ? getString(R.string.flash1) + "   " + flashBean.getUnitTimeA() :
                getString(R.string.flash1) + "   " + flashBean.getUnitTimeA() + "–" + flashBean.getUnitTimeB())
                        + "s");

        // The bar gets mode 1 when single and 2 when range.
        mDataBinding.sbSingleUnit.setSeekBarMode(isUnit ? 1 : 2);
        mDataBinding.tvProPointUnit.setBackgroundResource(isUnit ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointUnit.setTextAppearance(isUnit ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalUnit.setBackgroundResource(isUnit ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalUnit.setTextAppearance(isUnit ? R.style.textStyleNormal : R.style.textStyleChoosed);
        // The model icon line and block are shown only in range mode.
        mDataBinding.linearModelLineUnit.setVisibility(isUnit ? View.GONE : View.VISIBLE);
        mDataBinding.linearModelBlockUnit.setVisibility(isUnit ? View.GONE : View.VISIBLE);
    }

    /**
     * 空挡时间 确定点动还是区间
     *
     * @param isType true 点动
     */
    private void setVacanType(boolean isType) {
        // Keeps isVacan in sync, then redraws the vacan title, bar mode and buttons.
        isVacan = isType;
        mDataBinding.tvTitleVacanTime.setText((isVacan ? getString(R.string.flash2) + "   " + flashBean.getVacUnitA() :
                getString(R.string.flash2) + "   " + flashBean.getVacUnitA() + "–" + flashBean.getVacUnitB())
                        + "s");

        // The vacan bar gets mode 1 when single and 2 when range.
        mDataBinding.sbSingleVacan.setSeekBarMode(isVacan ? 1 : 2);
        mDataBinding.tvProPointVacan.setBackgroundResource(isVacan ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointVacan.setTextAppearance(isVacan ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalVacan.setBackgroundResource(isVacan ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalVacan.setTextAppearance(isVacan ? R.style.textStyleNormal : R.style.textStyleChoosed);
        // The vacan model rows are shown only in range mode.
        mDataBinding.linearModelLineVacan.setVisibility(isVacan ? View.GONE : View.VISIBLE);
        mDataBinding.linearModelBlockVacan.setVisibility(isVacan ? View.GONE : View.VISIBLE);
    }

    /**
     * 周期时间 确定点动还是区间
     *
     * @param isType true 点动
     */
    private void setCycleType(boolean isType) {
        // Keeps isCycle in sync, then redraws the cycle title, bar mode and buttons.
        isCycle = isType;
        mDataBinding.tvTitleCycle.setText((isCycle ? getString(R.string.text_color3) + "   " + flashBean.getCycleA() :
                getString(R.string.text_color3) + "   " + flashBean.getCycleA() + "–" + flashBean.getCycleB())
                        + "s");

        // The cycle bar gets mode 1 when single and 2 when range.
        mDataBinding.sbSingleCycle.setSeekBarMode(isCycle ? 1 : 2);
        mDataBinding.tvProPointCycle.setBackgroundResource(isCycle ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointCycle.setTextAppearance(isCycle ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalCycle.setBackgroundResource(isCycle ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalCycle.setTextAppearance(isCycle ? R.style.textStyleNormal : R.style.textStyleChoosed);
        // The cycle model rows are shown only in range mode.
        mDataBinding.linearModelLineCycle.setVisibility(isCycle ? View.GONE : View.VISIBLE);
        mDataBinding.linearModelBlockCycle.setVisibility(isCycle ? View.GONE : View.VISIBLE);
    }

    /**
     * 频率 确定点动还是区间
     *
     * @param isType true 点动
     */
    private void setHzType(boolean isType) {
        // Keeps isHz in sync, then redraws the frequency title, bar mode and buttons.
        isHz = isType;
        mDataBinding.tvTitleHz.setText((isHz ? getString(R.string.text_color4) + "   " + flashBean.getHzA() :
                getString(R.string.text_color4) + "   " + flashBean.getHzA() + "–" + flashBean.getHzB())
                        + "HZ");
        // The frequency bar gets mode 1 when single and 2 when range.
        mDataBinding.sbSingleHz.setSeekBarMode(isHz ? 1 : 2);
        mDataBinding.tvProPointHz.setBackgroundResource(isHz ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointHz.setTextAppearance(isHz ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalHz.setBackgroundResource(isHz ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalHz.setTextAppearance(isHz ? R.style.textStyleNormal : R.style.textStyleChoosed);
        // The frequency model rows are shown only in range mode.
        mDataBinding.linearModelLineHz.setVisibility(isHz ? View.GONE : View.VISIBLE);
        mDataBinding.linearModelBlockHz.setVisibility(isHz ? View.GONE : View.VISIBLE);
    }

    /**
     * 运行次数 确定点动还是区间
     *
     * @param isType true 点动
     */
    private void setCountType(boolean isType) {
        // Count only toggles button styling. Unlike the other four type setters, it leaves its bar
        // mode and title untouched and has no model rows.
        isCount = isType;
        mDataBinding.tvProPointCount.setBackgroundResource(isCount ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointCount.setTextAppearance(isCount ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalCount.setBackgroundResource(isCount ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalCount.setTextAppearance(isCount ? R.style.textStyleNormal : R.style.textStyleChoosed);
    }
}
