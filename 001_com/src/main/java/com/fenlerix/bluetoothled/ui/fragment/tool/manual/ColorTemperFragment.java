/*
 * Runs a colour-temperature page with three sliders: temperature, green offset and brightness.
 * Each slider works either on a single point or on an interval with one of four models, and all
 * choices live in one ManualCCTBean. initView restores that bean from saved JSON, posts it, draws
 * the UI from it through setUiType, then attaches the slider listeners and the click handler.
 * Slider moves and clicks write into the bean and post ManualBean(1, n, cctBean) on EventBus, with
 * n = 1 for temperature, 2 for green and 3 for brightness. Drags are throttled to one post per 200
 * ms and releasing a thumb always posts. setPresetValue swaps in another bean from outside.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.manual;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ManualBean;
import com.fenlerix.bluetoothled.bean.ManualCCTBean;
import com.fenlerix.bluetoothled.databinding.FragmentColorTemperZBinding;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

public class ColorTemperFragment extends BaseMvvmFragment<FragmentColorTemperZBinding, ColorViewModel> {

    /**
     * True while the temperature bar is in single-thumb mode. Only setPointType sets it, and the
     * temperature listener reads it to show one value or a low–high range; isGreen and isBirght do
     * the same for the other two bars.
     */
    private boolean isPoint = true;
    private boolean isGreen = true;
    private boolean isBirght = true;
    /**
     * Time of the last throttled post, shared by all three bars, so a drag on one bar within 200
     * ms of a post from another bar is skipped as well until the gap passes or the thumb is
     * released.
     */
    private long lastTime = 0;
    /**
     * The one bean that every listener and click writes into and every post sends. It is null
     * until initView or setPresetValue sets it, and the listeners and click cases use it without a
     * null check.
     */
    private ManualCCTBean cctBean;

    /**
     * Last value passed to setUserVisibleHint, false until the first call; setPresetValue reads
     * it.
     */
    private boolean isVisible;

    @Override
    public ColorViewModel initViewModel() {
        return new ColorViewModel(mContext);
    }


    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_color_temper_z;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // A bean already handed in through setPresetValue wins over the saved one, so a preset
        // that arrives before the view is built is what gets drawn here.
        if (cctBean == null) {
            // The saved bean is JSON stored under the key "cctBean"; a null or empty string gives
            // a fresh ManualCCTBean with its default values instead.
            String string = EasySP.init(getActivity()).getString("cctBean");
            if (!TextUtils.isEmpty(string)) {
                cctBean = new Gson().fromJson(string, ManualCCTBean.class);
            } else {
                cctBean = new ManualCCTBean();
            }
        }
        Log.e("TAG", "ColorTemperFragment: =======initView=====" + cctBean);
        // Announces the loaded bean with code 26; every other post from this fragment uses 1, 2 or
        // 3.
        EventBus.getDefault().post(new ManualBean(1, 26, cctBean));
        // setUiType runs before setListeners, so the progress it sets while restoring is not
        // written back into cctBean by the listeners. A failure while drawing is printed and the
        // rest of the setup still runs.
        try {
            setUiType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSeekBarProgress();
        // Hands the click handler to the layout binding; the buttons routed to it all go through
        // EventaTemperListener.onClick.
        mDataBinding.setEl(new EventaTemperListener());
        setListeners();
        setEnTextSize();
    }

    /**
     * When getCurrentLanguage() equals 2 the labels get smaller sizes (12 sp title, 8 or 9 sp
     * model labels). Any other value uses 14 sp for the title and 12 sp for the rest.
     */
    private void setEnTextSize(){
        if(getCurrentLanguage().equals(2)){
            mDataBinding.tvTitleTmp.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

            mDataBinding.tvArranTemtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            mDataBinding.tvArranTem.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
            mDataBinding.tvArranGreen.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
            mDataBinding.tvArranGreentitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);

            mDataBinding.tvArranBri.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
            mDataBinding.tvArranBriTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);

        }else {
            mDataBinding.tvTitleTmp.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            mDataBinding.tvArranTemtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            mDataBinding.tvArranTem.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            mDataBinding.tvArranGreen.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            mDataBinding.tvArranGreentitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            mDataBinding.tvArranBri.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            mDataBinding.tvArranBriTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }
    }

    private void setSeekBarProgress(){
        // An empty skin name selects the default range drawables for all three bars, and any other
        // skin name selects the night ones. The two branches differ only in which drawables they
        // set.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.sbSingleTem.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleTem.setProgressDefaultDrawableId(R.drawable.bg_range_gray);

            mDataBinding.sbSingleGreen.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleGreen.setProgressDefaultDrawableId(R.drawable.bg_range_gray);

            mDataBinding.sbSingleBright.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleBright.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.sbSingleTem.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleTem.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);

            mDataBinding.sbSingleGreen.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleGreen.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);

            mDataBinding.sbSingleBright.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleBright.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    /**
     * This replaces the bean the sliders write into. The UI is refreshed whenever the views exist,
     * hidden page or not; otherwise the new bean is shown the next time initView runs, since
     * initView does not reload a non-null bean.
     */
    public void setPresetValue(ManualCCTBean manualCCTBean){
        this.cctBean = manualCCTBean;
        Log.e("TAG", "ColorTemperFragment: =======setPresetValue=====" + cctBean);
        Log.e("TAG", "ColorTemperFragment: =======setPresetValue==isVisible==" + isVisible);
        // isVisible starts false and changes only through setUserVisibleHint. A preset that
        // arrives before the view exists leaves the UI to initView.
        if(isVisible || getView() != null){
            // Exceptions from redrawing are printed and swallowed, so the new bean stays in place
            // even if drawing it fails.
            try {
                setUiType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Draws all three bars from cctBean. A mode of 0 means a single point; any other value means
     * interval mode with that model, drawn with type 1 so the icons change without writing the
     * bean or posting. Nothing happens when cctBean is null.
     */
    private void setUiType() {
        if (cctBean != null) {
            if (cctBean.getTemM() == 0) {
                setPointType(true);
                // The bar counts in hundreds of kelvin. A temperature under 2500 is shown and set
                // as 2500 while the bean keeps its value: temL 0 gives progress 25 and a title of
                // 2500K, and temL 5630 gives progress 56 and 5630K.
                int temL = cctBean.getTemL();
                Log.e("TAG", "setUiType: ======getTemL========" + temL);
                if (cctBean.getTemL() < 2500) {
                    temL = 2500;
                }
                mDataBinding.sbSingleTem.setProgress(temL / 100);

                mDataBinding.tvTitleTmp.setText(getString(R.string.cct_tempe) + "   " + temL + "K");
            } else {
                setPointType(false);
                setTemModel(cctBean.getTemM(), 1);

                // The thumbs move only when both ends are at least 2500; otherwise the bar keeps
                // its old positions, yet the title below still prints the raw bean values.
                if (cctBean.getTemL() >= 2500 && cctBean.getTemH() >= 2500) {
                    mDataBinding.sbSingleTem.setProgress(cctBean.getTemL() / 100, cctBean.getTemH() / 100);
                }

                mDataBinding.tvTitleTmp.setText(getString(R.string.cct_tempe) + "   " + cctBean.getTemL() + "–" + cctBean.getTemH() + "K");
            }
            if (cctBean.getGreenM() == 0) {
                setGreenType(true);
                mDataBinding.sbSingleGreen.setProgress(cctBean.getGreenL());
                // The green value is shown 10 below what is stored, so a stored 10 reads 0 and a
                // stored 3 reads -7.
                mDataBinding.tvTitleGreen.setText(getString(R.string.temp1) + "   " + (cctBean.getGreenL() - 10));
            } else {
                setGreenType(false);
                setGreenModel(cctBean.getGreenM(), 1);
                // Both thumbs are set straight from the low and high values, with no check on
                // order or range, unlike the temperature branch.
                mDataBinding.sbSingleGreen.setProgress(cctBean.getGreenL(), cctBean.getGreenH());
                mDataBinding.tvTitleGreen.setText(getString(R.string.temp1) + "   " + (cctBean.getGreenL() - 10) + "–" + (cctBean.getGreenH() - 10));
            }
            if (cctBean.getBirM() == 0) {
                setBirghtType(true);
                mDataBinding.sbSingleBright.setProgress(cctBean.getBirL());
                // Brightness is stored and shown as the same number, followed by a percent sign.
                mDataBinding.tvTitleBright.setText(getString(R.string.shi3) + "   " + cctBean.getBirL() + "%");
            } else {
                setBirghtType(false);
                setBirModel(cctBean.getBirM(), 1);
                mDataBinding.sbSingleBright.setProgress(cctBean.getBirL(), cctBean.getBirH());
                mDataBinding.tvTitleBright.setText(getString(R.string.shi3) + "   " + cctBean.getBirL() + "%–" + cctBean.getBirH() + "%");
            }
        }
    }

    /**
     * All three listeners follow one pattern. Each copies both thumb values into the bean, redraws
     * the title in point or range form, and posts only for user drags that pass the 200 ms
     * throttle. onStopTrackingTouch posts without the throttle, so the value at release is sent
     * even when the last drag step was skipped.
     */
    private void setListeners() {
        mDataBinding.sbSingleTem.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The cast comes before the multiplication, so a thumb at 56.7 gives 5600 K. Both
                // ends are written into the bean whichever mode the bar is in.
                int states = (int) min * 100;
                int Hstates = (int) max * 100;

                cctBean.setTemL(states);
                cctBean.setTemH(Hstates);
                if (isPoint) {
                    mDataBinding.tvTitleTmp.setText(getString(R.string.cct_tempe) + "   " + states + "K");
                } else {
                    mDataBinding.tvTitleTmp.setText(getString(R.string.cct_tempe) + "   " + states + "–" + Hstates + "K");
                }
                Log.e("22", "=======isFromUser===色温=======" + isFromUser);

                if (isFromUser) {
                    // send at most one update every 200 ms while dragging
                    long l = System.currentTimeMillis();
                    // A drag step within 200 ms of the last post returns here with the bean and
                    // title already updated; only the post is skipped.
                    if ((l - lastTime) < 200) {
                        return;
                    }
                    lastTime = l;
                    // Posts the bean that was just updated, with code 1 for temperature.
                    EventBus.getDefault().post(new ManualBean(1, 1, cctBean));
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(1, 1, cctBean));
            }
        });
        //绿
        mDataBinding.sbSingleGreen.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Green thumb values go into the bean unscaled; only the title subtracts 10, as in
                // setUiType.
                int states = (int) min;
                int Hstates = (int) max;
                cctBean.setGreenL(states);
                cctBean.setGreenH(Hstates);
                if (isGreen) {
                    mDataBinding.tvTitleGreen.setText(getString(R.string.temp1) + "   " + (states - 10));
                } else {
                    mDataBinding.tvTitleGreen.setText(getString(R.string.temp1) + "   " + (states - 10) + "–" + (Hstates - 10));
                }
                Log.e("22", "=======isFromUser===绿/品=======" + isFromUser);

                if (isFromUser) {
                    long l = System.currentTimeMillis();
                    if ((l - lastTime) < 200) {
                        return;
                    }
                    lastTime = l;
                    EventBus.getDefault().post(new ManualBean(1, 2, cctBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(1, 2, cctBean));
            }
        });
        //亮度
        mDataBinding.sbSingleBright.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Brightness thumb values are stored as they are, in percent.
                int states = (int) min;
                int Hstates = (int) max;
                cctBean.setBirL(states);
                cctBean.setBirH(Hstates);
                if (isBirght) {
                    mDataBinding.tvTitleBright.setText(getString(R.string.shi3) + "   " + states + "%");
                } else {
                    mDataBinding.tvTitleBright.setText(getString(R.string.shi3) + "   " + states + "%–" + Hstates + "%");
                }

                Log.e("22", "=======isFromUser===亮度=======" + isFromUser);

                if (isFromUser) {
                    // This throttle reads and writes the same lastTime as the temperature and
                    // green bars.
                    long l = System.currentTimeMillis();
                    if ((l - lastTime) < 200) {
                        return;
                    }
                    lastTime = l;
                    EventBus.getDefault().post(new ManualBean(1, 3, cctBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(1, 3, cctBean));
            }
        });
    }

    /**
     * Click handler set on the binding in initView. The four model icons of each bar call the
     * matching set...Model method with type 0, which stores the model and posts. The point tab
     * stores mode 0 and posts; the interval tab always starts at model 1.
     */
    public class EventaTemperListener {
        public void onClick(View v) {
            int i1;
            // Ids not listed here fall through the switch and do nothing.
            switch (v.getId()) {
                case R.id.iv_tem_ps:
                    setTemModel(1, 0);
                    break;
                case R.id.iv_tem_ro:
                    setTemModel(2, 0);
                    break;
                case R.id.iv_tem_cc:
                    setTemModel(3, 0);
                    break;
                case R.id.iv_tem_rd:
                    setTemModel(4, 0);
                    break;
                case R.id.iv_green_ps:
                    setGreenModel(1, 0);
                    break;
                case R.id.iv_green_ro:
                    setGreenModel(2, 0);
                    break;
                case R.id.iv_green_cc:
                    setGreenModel(3, 0);
                    break;
                case R.id.iv_green_rd:
                    setGreenModel(4, 0);
                    break;
                case R.id.iv_bri_ps:
                    setBirModel(1, 0);
                    break;
                case R.id.iv_bri_ro:
                    setBirModel(2, 0);
                    break;
                case R.id.iv_bri_cc:
                    setBirModel(3, 0);
                    break;
                case R.id.iv_bri_rd:
                    setBirModel(4, 0);
                    break;

                //色温
                case R.id.tv_pro_point_tem://点
                    // Point mode is stored as 0 before the bar is switched to one thumb, and the
                    // bean is then posted with code 1.
                    cctBean.setTemM(0);
                    setPointType(true);
                    EventBus.getDefault().post(new ManualBean(1, 1, cctBean));
                    break;
                case R.id.tv_pro_interval_tem://区间
                    // Picking the interval tab resets the model to 1 whatever was chosen before.
                    // The post from setTemModel goes out before setPointType switches the bar to
                    // two thumbs.
                    setTemModel(1, 0);
                    setPointType(false);
                    break;
                case R.id.tv_tem_add:
                    // Plus and minus read only the left thumb and move it by one bar unit, which
                    // is 100 K here. setProgress can throw, and the exception is caught so the
                    // click does nothing. The new value reaches cctBean through onRangeChanged
                    // and is posted here, as a change from code posts nothing there.
                    int states = (int) mDataBinding.sbSingleTem.getRangeSeekBarState()[0].value;

                    Log.e("22", "======states===加=====" + states);
                    i1 = states + 1;
                    try {
                        mDataBinding.sbSingleTem.setProgress(i1);
                        EventBus.getDefault().post(new ManualBean(1, 1, cctBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_tem_sub:
                    // Minus mirrors plus: the left thumb moves down one unit, 100 K, and the bean
                    // is posted unless setProgress throws.
                    int statesS = (int) mDataBinding.sbSingleTem.getRangeSeekBarState()[0].value;
                    Log.e("22", "======states===减=====" + statesS);
                    i1 = statesS - 1;
                    try {
                        mDataBinding.sbSingleTem.setProgress(i1);
                        EventBus.getDefault().post(new ManualBean(1, 1, cctBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                //绿
                case R.id.tv_pro_point_green:
                    cctBean.setGreenM(0);
                    setGreenType(true);
                    EventBus.getDefault().post(new ManualBean(1, 2, cctBean));
                    break;
                case R.id.tv_pro_interval_green:
                    setGreenModel(1, 0);
                    setGreenType(false);
                    break;
                case R.id.tv_green_add:
                    // On the green bar one unit is one step of the stored value, so the shown
                    // value also changes by 1. Only the left thumb is read and moved.
                    int states2 = (int) mDataBinding.sbSingleGreen.getRangeSeekBarState()[0].value;

                    int i2 = states2 + 1;
                    try {
                        mDataBinding.sbSingleGreen.setProgress(i2);
                        EventBus.getDefault().post(new ManualBean(1, 2, cctBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_green_sub:
                    int states2S = (int) mDataBinding.sbSingleGreen.getRangeSeekBarState()[0].value;
                    int i2S = states2S - 1;
                    try {
                        mDataBinding.sbSingleGreen.setProgress(i2S);
                        EventBus.getDefault().post(new ManualBean(1, 2, cctBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //亮度
                case R.id.tv_pro_point_bright://点
                    cctBean.setBirM(0);
                    setBirghtType(true);
                    EventBus.getDefault().post(new ManualBean(1, 3, cctBean));
                    break;
                case R.id.tv_pro_interval_bright:
                    setBirModel(1, 0);
                    setBirghtType(false);
                    break;
                case R.id.tv_bright_add:
                    // On the brightness bar one unit is one percent, and again only the left thumb
                    // is read and moved.
                    int states3 = (int) mDataBinding.sbSingleBright.getRangeSeekBarState()[0].value;
                    int i3 = states3 + 1;
                    try {
                        mDataBinding.sbSingleBright.setProgress(i3);
                        EventBus.getDefault().post(new ManualBean(1, 3, cctBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_bright_sub:
                    int states3S = (int) mDataBinding.sbSingleBright.getRangeSeekBarState()[0].value;
                    int i3S = states3S - 1;
                    try {
                        mDataBinding.sbSingleBright.setProgress(i3S);
                        EventBus.getDefault().post(new ManualBean(1, 3, cctBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Switches the temperature bar between one thumb (true) and two (false). It sets isPoint for
     * the listener, redraws the title from cctBean, swaps the selected look between the two tabs
     * and shows the model row only in interval mode. It neither writes the bean nor posts.
     */
    private void setPointType(boolean b) {
        isPoint = b;
        if (b) {
            mDataBinding.tvTitleTmp.setText(getString(R.string.cct_tempe) + "   " + cctBean.getTemL() + "K");
            mDataBinding.sbSingleTem.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE);
            mDataBinding.tvProPointTem.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointTem.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalTem.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalTem.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.linearModelLineTem.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleTmp.setText(getString(R.string.cct_tempe) + "   " + cctBean.getTemL() + "–" + cctBean.getTemH() + "K");
            mDataBinding.sbSingleTem.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE);
            mDataBinding.tvProPointTem.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointTem.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalTem.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalTem.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.linearModelLineTem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same switch for the green bar, with isGreen as the flag and the title shifted down by 10.
     */
    private void setGreenType(boolean b) {
        isGreen = b;
        if (b) {
            mDataBinding.tvTitleGreen.setText(getString(R.string.temp1) + "   " + (cctBean.getGreenL() - 10));
            mDataBinding.sbSingleGreen.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE);
            mDataBinding.tvProPointGreen.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointGreen.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalGreen.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalGreen.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.linearModelLineGreen.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleGreen.setText(getString(R.string.temp1) + "   " + (cctBean.getGreenL() - 10) + "–" + (cctBean.getGreenH() - 10));
            mDataBinding.sbSingleGreen.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE);
            mDataBinding.tvProPointGreen.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointGreen.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalGreen.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalGreen.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.linearModelLineGreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same switch for the brightness bar, with isBirght as the flag and percent values in the
     * title.
     */
    private void setBirghtType(boolean b) {
        isBirght = b;
        if (b) {
            mDataBinding.tvTitleBright.setText(getString(R.string.shi3) + "   " + cctBean.getBirL() + "%");
            mDataBinding.sbSingleBright.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE);
            mDataBinding.tvProPointBright.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointBright.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalBright.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalBright.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.linearModelLineBri.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleBright.setText(getString(R.string.shi3) + "   " + cctBean.getBirL() + "%–" + cctBean.getBirH() + "%");
            mDataBinding.sbSingleBright.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_RANGE);
            mDataBinding.tvProPointBright.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointBright.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalBright.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalBright.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.linearModelLineBri.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights the icon for model 1 to 4, using the _w image on the chosen one and _g on the
     * other three, and shows that model's label; a model outside 1 to 4 changes no icon. With type
     * 0 it also stores the model in cctBean and posts with code 1. Any other type, as setUiType
     * passes, only redraws.
     */
    private void setTemModel(int model, int type) {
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
        if (type == 0) {
            cctBean.setTemM(model);
            EventBus.getDefault().post(new ManualBean(1, 1, cctBean));
        }
    }

    /**
     * Same as setTemModel for the green icons and label, posting with code 2 when type is 0.
     */
    private void setGreenModel(int model, int type) {
        if (model == 1) {
            mDataBinding.ivGreenPs.setImageResource(R.mipmap.icon_ro_w);
            mDataBinding.ivGreenRo.setImageResource(R.mipmap.icon_ps_g);
            mDataBinding.ivGreenCc.setImageResource(R.mipmap.icon_cc_g);
            mDataBinding.ivGreenRd.setImageResource(R.mipmap.icon_rd_g);
            mDataBinding.tvArranGreen.setText(getString(R.string.text_color7));
        } else if (model == 2) {
            mDataBinding.ivGreenPs.setImageResource(R.mipmap.icon_ro_g);
            mDataBinding.ivGreenRo.setImageResource(R.mipmap.icon_ps_w);
            mDataBinding.ivGreenCc.setImageResource(R.mipmap.icon_cc_g);
            mDataBinding.ivGreenRd.setImageResource(R.mipmap.icon_rd_g);
            mDataBinding.tvArranGreen.setText(getString(R.string.text_color8));
        } else if (model == 3) {
            mDataBinding.ivGreenPs.setImageResource(R.mipmap.icon_ro_g);
            mDataBinding.ivGreenRo.setImageResource(R.mipmap.icon_ps_g);
            mDataBinding.ivGreenCc.setImageResource(R.mipmap.icon_cc_w);
            mDataBinding.ivGreenRd.setImageResource(R.mipmap.icon_rd_g);
            mDataBinding.tvArranGreen.setText(getString(R.string.text_color9));
        } else if (model == 4) {
            mDataBinding.ivGreenPs.setImageResource(R.mipmap.icon_ro_g);
            mDataBinding.ivGreenRo.setImageResource(R.mipmap.icon_ps_g);
            mDataBinding.ivGreenCc.setImageResource(R.mipmap.icon_cc_g);
            mDataBinding.ivGreenRd.setImageResource(R.mipmap.icon_rd_w);
            mDataBinding.tvArranGreen.setText(getString(R.string.text_color10));
        }
        if (type == 0) {
            cctBean.setGreenM(model);
            EventBus.getDefault().post(new ManualBean(1, 2, cctBean));
        }
    }

    /**
     * Same as setTemModel for the brightness icons and label, posting with code 3 when type is 0.
     */
    private void setBirModel(int model, int type) {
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
        if (type == 0) {
            cctBean.setBirM(model);
            EventBus.getDefault().post(new ManualBean(1, 3, cctBean));
        }
    }
}
