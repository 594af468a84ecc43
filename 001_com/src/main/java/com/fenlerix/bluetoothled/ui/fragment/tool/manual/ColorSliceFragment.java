/*
 * Edits one LightUnitBean whose values are shown in seconds, HZ, percent and a count, using nine
 * seek bars, and posts changes on the EventBus as ManualBean objects carrying that same bean.
 * initView loads the bean from a stored JSON string or builds a default, and posts it with code
 * 30. It then draws the bean with setUiType before attaching the slider listeners, so drawing the
 * loaded values posts nothing. Slider moves write their thumb values into the shared unitBean
 * field and post with a per-slider code from 17 to 25, throttled through the shared lastTime
 * field. EventaSliceListener handles clicks that switch a parameter between one value and a range
 * and that pick one of four arrangement icons. setUiType reuses its set*Model methods to redraw
 * without posting.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.manual;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.LightUnitBean;
import com.fenlerix.bluetoothled.bean.ManualBean;
import com.fenlerix.bluetoothled.databinding.FragmentColorSliceZBinding;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

/**
 * The generic arguments give the base class the generated binding and ColorViewModel types. Every
 * view in this class is reached through mDataBinding, which is inherited from the base class. Each
 * method that touches views therefore depends on that binding being set before it runs.
 */
public class ColorSliceFragment extends BaseMvvmFragment<FragmentColorSliceZBinding, ColorViewModel> {
    /**
     * Each flag down to isRatio is true while its parameter is in point mode (one thumb) and false
     * in range mode. Only the matching set*Type method writes it, and that parameter's slider
     * listener reads it to choose between a title like "2s" and "2–5s". All start true, so a
     * listener firing before setUiType formats its title in the single-value form.
     */
    private boolean isUnit = true;
    private boolean isFadeIn = true;
    private boolean isFadeOut = true;
    private boolean isVacan = true;
    private boolean isCycle = true;
    private boolean isHz = true;
    private boolean isChance = true;
    private boolean isRatio = true;
    /**
     * Written by setCountType. The count title has no range form, so the count listener has no
     * flag to consult.
     */
    private boolean isCount = true;
    /**
     * The single bean that every listener and click handler changes in place and then posts. The
     * listeners and handlers read this field each time they run rather than holding their own
     * copy. After setPresetValue replaces it, later moves and clicks therefore edit and send the
     * new object.
     */
    private LightUnitBean unitBean;
    /**
     * Holds the last value passed to setUserVisibleHint; setPresetValue is its only reader.
     */
    private boolean isVisible;
    /**
     * Wall-clock milliseconds of the last throttled post from any of the nine slider listeners. It
     * starts at 0, so the first user move always posts. Thumb releases and button clicks neither
     * check nor update it.
     */
    private long lastTime = 0;

    @Override
    protected int initLayoutId() {
        // Layout whose generated binding class is FragmentColorSliceZBinding, the type every
        // mDataBinding access here relies on.
        return R.layout.fragment_color_slice_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public ColorViewModel initViewModel() {
        // Each call builds a fresh ColorViewModel from mContext, a field inherited from the base
        // class.
        return new ColorViewModel(mContext);
    }

    /**
     * Left empty; loading the stored bean and wiring every view happen in initView instead.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The listener must be bound before setUiType runs, because setUiType reaches it through
        // getEl() to light the arrangement and curve icons. With no listener bound, that call
        // would throw. The try below would catch it, but every parameter after the failing one
        // would stay undrawn.
        mDataBinding.setEl(new EventaSliceListener());
        // Reads the saved bean as a JSON string under the key unitBean, through EasySP initialised
        // with the host activity.
        String color = EasySP.init(getActivity()).getString("unitBean");
        // TextUtils.isEmpty treats both null and a zero-length string as missing, so either case
        // falls through to a freshly built bean.
        if (!TextUtils.isEmpty(color)) {
            // Gson maps the JSON fields onto a new LightUnitBean. This parse sits outside the try
            // below, so malformed JSON throws out of initView instead of being printed.
            unitBean = new Gson().fromJson(color, LightUnitBean.class);
        } else {
            // Built by the no-argument constructor, so it carries whatever field defaults
            // LightUnitBean declares.
            unitBean = new LightUnitBean();
        }
        // Announces the loaded bean once with code 30 before any view is drawn. Slider and click
        // posts use codes 17 to 25 instead.
        EventBus.getDefault().post(new ManualBean(5, 30, unitBean));
        // A failure while drawing is printed and swallowed. The skin drawables, listeners and text
        // sizes below are still applied even if some parameters stay undrawn.
        try {
            setUiType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setSeekBarProgress has no other caller, so the skin-based drawables are chosen once per
        // initView. A skin change afterwards leaves them as they were set here.
        setSeekBarProgress();
        // Listeners are attached only after setUiType, so the setProgress calls made while drawing
        // run with no listener set. Loading a saved bean therefore neither rewrites it from the
        // seek bars nor posts it.
        setListeners();
        setEnTextSize();
    }

    /**
     * Sets twelve text sizes: the chance and ratio titles and ten tvArran* views. The smaller set
     * (10, 8 and 7 sp) applies when the base class's getCurrentLanguage() equals 2; the larger set
     * (14 and 10 sp) applies otherwise. Both branches write the same twelve views, so a second
     * call fully overwrites the first.
     */
    private void setEnTextSize() {
        // The literal 2 is autoboxed to an Integer for this equals call, so only a return value
        // equal to Integer 2 selects the smaller sizes.
        if (getCurrentLanguage().equals(2)) {
            mDataBinding.tvTitleChance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvTitleRatio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            // Sizes are given in sp through COMPLEX_UNIT_SP, so they still scale with the system
            // font-size setting. The chance and ratio captions further down go as low as 7sp.
            mDataBinding.tvArranFadeIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            mDataBinding.tvArranFadeIntitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            mDataBinding.tvArranFadeOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            mDataBinding.tvArranFadeOuttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            mDataBinding.tvArranHz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            mDataBinding.tvArranHztitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            mDataBinding.tvArranChancetitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            mDataBinding.tvArranChance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            mDataBinding.tvArranRatiotitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            mDataBinding.tvArranRatio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
        } else {
            // Default sizes: 14sp for the two titles and 10sp for all ten tvArran* views,
            // including the chance and ratio captions that drop to 7sp in the other branch.
            mDataBinding.tvTitleChance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mDataBinding.tvTitleRatio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            mDataBinding.tvArranFadeIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranFadeIntitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranFadeOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranFadeOuttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranHz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranHztitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranChancetitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranChance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranRatiotitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mDataBinding.tvArranRatio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }

    /**
     * Gives all nine seek bars a progress drawable and a default drawable. An empty name from the
     * skin-support SkinPreference selects bg_range_new and bg_range_gray; any other name selects
     * the matching _night pair.
     */
    private void setSeekBarProgress() {
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.sbSingleUnit.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleUnit.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.sbSingleFadeIn.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleFadeIn.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.sbSingleFadeOut.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleFadeOut.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.sbSingleVacan.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleVacan.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.sbSingleCycle.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleCycle.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.sbSingleHz.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleHz.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.sbSingleChance.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleChance.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.sbSingleRatio.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleRatio.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.sbSingleCount.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.sbSingleCount.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.sbSingleUnit.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleUnit.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.sbSingleFadeIn.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleFadeIn.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.sbSingleFadeOut.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleFadeOut.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.sbSingleVacan.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleVacan.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.sbSingleCycle.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleCycle.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.sbSingleHz.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleHz.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.sbSingleChance.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleChance.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.sbSingleRatio.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleRatio.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.sbSingleCount.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.sbSingleCount.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }
    }

    /**
     * Passes the hint to the base Fragment first, then keeps a copy in isVisible for
     * setPresetValue's redraw check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    /**
     * Replaces the bean in every case. The sliders and titles are redrawn whenever the views
     * exist, hidden page or not; without a view, initView draws the new bean. Redraw errors are
     * only logged, like in initView.
     */
    public void setPresetValue(LightUnitBean unitBean) {
        // No post is made here, unlike initView's code-30 announcement. Receivers only see the new
        // bean once a slider move, release or click sends it.
        this.unitBean = unitBean;
        // Inside setUiType, each set*Type call runs before its setProgress, and the listeners stay
        // attached during a redraw. Any listener callback fired by those setProgress calls
        // therefore formats titles with the new modes. Such a callback posts only when the change
        // is flagged as from the user.
        if (isVisible || getView() != null) {
            try {
                setUiType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the whole bean. For each parameter, a mode field of 0 selects point mode with its A
     * value on one thumb. Any other mode value selects range mode: it lights arrangement icon M
     * through the listener with i = 1 (redraw only) and places A and B on two thumbs. Fade curves
     * and the overlap arrangement are drawn in every case, and count always uses one thumb. A null
     * bean leaves every view unchanged.
     */
    private void setUiType() {
        if (unitBean != null) {
            // Worked example: unitTimeM 3, unitTimeA 2 and unitTimeB 5 select range mode. ivUnitCc
            // gets icon_cc_w and tvArranUnit the text_color9 caption. The thumbs sit at 2 and 5,
            // and the title reads the flash1 text, three spaces, then 2–5s.
            if (unitBean.getUnitTimeM() == 0) {
                // setUnitType runs first so that isUnit, the seek-bar mode and the tab styles
                // match the bean before any progress value is applied.
                setUnitType(true);
                mDataBinding.sbSingleUnit.setProgress(unitBean.getUnitTimeA());
                mDataBinding.tvTitleUnit.setText(getString(R.string.flash1) + "   " + unitBean.getUnitTimeA() + "s");
            } else {
                setUnitType(false);
                // Passing 1 as the second argument makes setUtModel only redraw. With 0 it would
                // write unitTimeM back and post code 17 in the middle of a redraw. An M outside 1
                // to 4 lights no icon and leaves the caption as it was.
                mDataBinding.getEl().setUtModel(unitBean.getUnitTimeM(), 1);
                // The two-value setProgress follows setSeekBarMode(2), the library's range mode,
                // which setUnitType(false) has just applied. In single mode (1) only one thumb is
                // shown.
                mDataBinding.sbSingleUnit.setProgress(unitBean.getUnitTimeA(), unitBean.getUnitTimeB());
                mDataBinding.tvTitleUnit.setText(getString(R.string.flash1) + "   " + unitBean.getUnitTimeA() + "–" + unitBean.getUnitTimeB() + "s");
            }
            if (unitBean.getFadeInM() == 0) {
                setFadeIn(true);
                mDataBinding.sbSingleFadeIn.setProgress(unitBean.getFadeInA());
                mDataBinding.tvTitleFadeIn.setText(getString(R.string.text_color1) + "   " + unitBean.getFadeInA() + "s");
            } else {
                setFadeIn(false);
                mDataBinding.getEl().setInModel(unitBean.getFadeInM(), 1);
                mDataBinding.sbSingleFadeIn.setProgress(unitBean.getFadeInA(), unitBean.getFadeInB());
                mDataBinding.tvTitleFadeIn.setText(getString(R.string.text_color1) + "   " + unitBean.getFadeInA() + "–" + unitBean.getFadeInB() + "s");
            }
            // The fade-in curve is drawn whether fade-in is a single value or a range. A fadeInCur
            // outside 1 to 4 leaves the previously lit curve icon and caption in place.
            mDataBinding.getEl().setInCurve(unitBean.getFadeInCur(), 1);
            if (unitBean.getFadeOutM() == 0) {
                setFadeOut(true);
                mDataBinding.sbSingleFadeOut.setProgress(unitBean.getFadeOutA());
                mDataBinding.tvTitleFadeOut.setText(getString(R.string.text_color2) + "   " + unitBean.getFadeOutA() + "s");
            } else {
                setFadeOut(false);
                mDataBinding.getEl().setOutModel(unitBean.getFadeOutM(), 1);
                mDataBinding.sbSingleFadeOut.setProgress(unitBean.getFadeOutA(), unitBean.getFadeOutB());
                mDataBinding.tvTitleFadeOut.setText(getString(R.string.text_color2) + "   " + unitBean.getFadeOutA() + "–" + unitBean.getFadeOutB() + "s");
            }
            // Like the fade-in curve, this runs in both modes. With i = 1, setOutCurve leaves
            // fadeOutCur and the bus untouched.
            mDataBinding.getEl().setOutCurve(unitBean.getFadeOutCur(), 1);
            if (unitBean.getVacUnitM() == 0) {
                setVacanType(true);
                mDataBinding.sbSingleVacan.setProgress(unitBean.getVacUnitA());
                mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + unitBean.getVacUnitA() + "s");
            } else {
                setVacanType(false);
                mDataBinding.getEl().setVcModel(unitBean.getVacUnitM(), 1);
                mDataBinding.sbSingleVacan.setProgress(unitBean.getVacUnitA(), unitBean.getVacUnitB());
                mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + unitBean.getVacUnitA() + "–" + unitBean.getVacUnitB() + "s");
            }
            if (unitBean.getCycleM() == 0) {
                setCycle(true);
                mDataBinding.sbSingleCycle.setProgress(unitBean.getCycleA());
                mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + unitBean.getCycleA() + "s");
            } else {
                setCycle(false);
                mDataBinding.getEl().setCyModel(unitBean.getCycleM(), 1);
                mDataBinding.sbSingleCycle.setProgress(unitBean.getCycleA(), unitBean.getCycleB());
                mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + unitBean.getCycleA() + "–" + unitBean.getCycleB() + "s");
            }
            if (unitBean.getHzM() == 0) {
                setHz(true);
                mDataBinding.sbSingleHz.setProgress(unitBean.getHzA());
                mDataBinding.tvTitleHz.setText(getString(R.string.slide1) + "   " + unitBean.getHzA() + "HZ");
            } else {
                setHz(false);
                mDataBinding.getEl().setHzModel(unitBean.getHzM(), 1);
                mDataBinding.sbSingleHz.setProgress(unitBean.getHzA(), unitBean.getHzB());
                mDataBinding.tvTitleHz.setText(getString(R.string.slide1) + "   " + unitBean.getHzA() + "–" + unitBean.getHzB() + "HZ");
            }
            // The overlap arrangement has no mode tab or slider of its own and is redrawn from
            // overlapM every time. setCoiModel lights icons only for 1 to 4, so an overlapM of 0
            // keeps whatever icons were already showing.
            mDataBinding.getEl().setCoiModel(unitBean.getOverlapM(), 1);
            if (unitBean.getProbM() == 0) {
                setChanceType(true);
                mDataBinding.sbSingleChance.setProgress(unitBean.getProbA());
                mDataBinding.tvTitleChance.setText(getString(R.string.slide2) + "   " + unitBean.getProbA() + "%");
            } else {
                setChanceType(false);
                mDataBinding.getEl().setChanceModel(unitBean.getProbM(), 1);
                mDataBinding.sbSingleChance.setProgress(unitBean.getProbA(), unitBean.getProbB());
                mDataBinding.tvTitleChance.setText(getString(R.string.slide2) + "   " + unitBean.getProbA() + "–" + unitBean.getProbB() + "%");
            }
            if (unitBean.getRatioM() == 0) {
                setRatioType(true);
                mDataBinding.sbSingleRatio.setProgress(unitBean.getRatioA());
                mDataBinding.tvTitleRatio.setText(getString(R.string.slide3) + "   " + unitBean.getRatioA() + "%");
            } else {
                setRatioType(false);
                mDataBinding.getEl().setRatioModel(unitBean.getRatioM(), 1);
                mDataBinding.sbSingleRatio.setProgress(unitBean.getRatioA(), unitBean.getRatioB());
                mDataBinding.tvTitleRatio.setText(getString(R.string.slide3) + "   " + unitBean.getRatioA() + "–" + unitBean.getRatioB() + "%");
            }
            // Count has no range slider. repeat only decides which of the two count tabs looks
            // selected.
            if (unitBean.getRepeat() == 0) {
                setCountType(true);
            } else {
                setCountType(false);
            }
            // count is drawn in both repeat cases. The title is the text_color5 string, three
            // spaces, the count, then the text_color6 string, whatever repeat holds.
            mDataBinding.sbSingleCount.setProgress(unitBean.getCount());
            mDataBinding.tvTitleCount.setText(getString(R.string.text_color5) + "   " + unitBean.getCount() + getString(R.string.text_color6));
        }
    }

    /**
     * Attaches one listener per slider. Each copies the thumb values into unitBean and refreshes
     * its title on every reported change. It posts only for user moves, and at most once per 200
     * ms across all sliders. Releasing a thumb always posts, so the final position reaches the bus
     * even when the last move was throttled. Codes: unit 17, fade-in 18, fade-out 19, vacan 20,
     * cycle 21, hz 22, chance 23, ratio 24, count 25.
     */
    private void setListeners() {
        mDataBinding.sbSingleUnit.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The casts truncate toward zero, so a thumb reported at 3.8 stores 3. B is stored
                // from max in both modes, but the title shows it only in range mode.
                int a = (int) min;
                int b = (int) max;
                unitBean.setUnitTimeA(a);
                unitBean.setUnitTimeB(b);
                // The title is rewritten before the throttle check, so the text follows every move
                // even when the post is dropped.
                if (isUnit)
                    mDataBinding.tvTitleUnit.setText(getString(R.string.flash1) + "   " + a + "s");
                else
                    mDataBinding.tvTitleUnit.setText(getString(R.string.flash1) + "   " + a + "–" + b + "s");
                // Changes not flagged as coming from the user skip posting, but have already
                // updated the bean and the title above.
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    // Worked example: after a post at 1000 ms, a move at 1150 (gap 150) is
                    // dropped, and one at 1210 (gap 210) posts and becomes the new lastTime.
                    // Because lastTime is shared, a move on this slider within 200 ms of any other
                    // slider's post is dropped too.
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    // Stamped only when a post actually goes out. The 200 ms gap is therefore
                    // measured from the last sent move, not the last seen one.
                    lastTime = nowTime;
                    EventBus.getDefault().post(new ManualBean(5, 17, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Sent on every release with no throttle check and no lastTime update, so a
                // release right after a throttled post still reaches the bus.
                EventBus.getDefault().post(new ManualBean(5, 17, unitBean));
            }
        });
        // Vacan slider, same pattern as the unit slider: it writes vacUnitA and vacUnitB, formats
        // seconds according to isVacan into tvTitleVacanTime, and posts code 20.
        mDataBinding.sbSingleVacan.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int a = (int) min;
                int b = (int) max;
                unitBean.setVacUnitA(a);
                unitBean.setVacUnitB(b);
                if (isVacan)
                    mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + a + "s");
                else
                    mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + a + "–" + b + "s");
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    lastTime = nowTime;
                    // Shares lastTime with the other eight listeners, so dragging vacan right
                    // after another slider posted can drop this move.
                    EventBus.getDefault().post(new ManualBean(5, 20, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(5, 20, unitBean));
            }
        });
        // Chance slider: it writes probA and probB, shows percent, and posts code 23. setCoiModel
        // also posts code 23 after writing overlapM, so both kinds of change arrive with the same
        // code.
        mDataBinding.sbSingleChance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int a = (int) min;
                int b = (int) max;
                unitBean.setProbA(a);
                unitBean.setProbB(b);
                if (isChance)
                    mDataBinding.tvTitleChance.setText(getString(R.string.slide2) + "   " + a + "%");
                else
                    mDataBinding.tvTitleChance.setText(getString(R.string.slide2) + "   " + a + "–" + b + "%");
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    lastTime = nowTime;
                    EventBus.getDefault().post(new ManualBean(5, 23, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(5, 23, unitBean));
            }
        });
        // Ratio slider: it writes ratioA and ratioB, shows percent according to isRatio, and posts
        // code 24.
        mDataBinding.sbSingleRatio.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int a = (int) min;
                int b = (int) max;
                unitBean.setRatioA(a);
                unitBean.setRatioB(b);
                if (isRatio)
                    mDataBinding.tvTitleRatio.setText(getString(R.string.slide3) + "   " + a + "%");
                else
                    mDataBinding.tvTitleRatio.setText(getString(R.string.slide3) + "   " + a + "–" + b + "%");
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    lastTime = nowTime;
                    EventBus.getDefault().post(new ManualBean(5, 24, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(5, 24, unitBean));
            }
        });
        // Fade-in slider: it writes fadeInA and fadeInB and posts code 18. The fade-in arrangement
        // and curve clicks post the same code.
        mDataBinding.sbSingleFadeIn.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int a = (int) min;
                int b = (int) max;
                unitBean.setFadeInA(a);
                unitBean.setFadeInB(b);
                if (isFadeIn)
                    mDataBinding.tvTitleFadeIn.setText(getString(R.string.text_color1) + "   " + a + "s");
                else
                    mDataBinding.tvTitleFadeIn.setText(getString(R.string.text_color1) + "   " + a + "–" + b + "s");
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    lastTime = nowTime;
                    EventBus.getDefault().post(new ManualBean(5, 18, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(5, 18, unitBean));
            }
        });
        // Fade-out slider: it writes fadeOutA and fadeOutB and posts code 19, the code shared with
        // the fade-out arrangement and curve clicks.
        mDataBinding.sbSingleFadeOut.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int a = (int) min;
                int b = (int) max;
                unitBean.setFadeOutA(a);
                unitBean.setFadeOutB(b);
                if (isFadeOut)
                    mDataBinding.tvTitleFadeOut.setText(getString(R.string.text_color2) + "   " + a + "s");
                else
                    mDataBinding.tvTitleFadeOut.setText(getString(R.string.text_color2) + "   " + a + "–" + b + "s");
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    lastTime = nowTime;
                    EventBus.getDefault().post(new ManualBean(5, 19, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(5, 19, unitBean));
            }
        });
        // Cycle slider: it writes cycleA and cycleB in seconds according to isCycle and posts code
        // 21.
        mDataBinding.sbSingleCycle.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int a = (int) min;
                int b = (int) max;
                unitBean.setCycleA(a);
                unitBean.setCycleB(b);
                if (isCycle)
                    mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + a + "s");
                else
                    mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + a + "–" + b + "s");
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    lastTime = nowTime;
                    EventBus.getDefault().post(new ManualBean(5, 21, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(5, 21, unitBean));
            }
        });
        // Hz slider: it writes hzA and hzB, uses an HZ suffix where the others use s, and posts
        // code 22.
        mDataBinding.sbSingleHz.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                int a = (int) min;
                int b = (int) max;
                unitBean.setHzA(a);
                unitBean.setHzB(b);
                if (isHz)
                    mDataBinding.tvTitleHz.setText(getString(R.string.slide1) + "   " + a + "HZ");
                else
                    mDataBinding.tvTitleHz.setText(getString(R.string.slide1) + "   " + a + "–" + b + "HZ");
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    lastTime = nowTime;
                    EventBus.getDefault().post(new ManualBean(5, 22, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(5, 22, unitBean));
            }
        });
        // Count slider: it reads only min and ignores max. It sets count from min, rebuilds the
        // title with text_color6 after the number, and posts code 25 under the same shared
        // throttle.
        mDataBinding.sbSingleCount.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Truncated like the other sliders, so a thumb at 4.9 stores a count of 4.
                int a = (int) min;
                unitBean.setCount(a);
                mDataBinding.tvTitleCount.setText(getString(R.string.text_color5) + "   " + a + getString(R.string.text_color6));
                if (isFromUser) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - lastTime < 200) {
                        return;
                    }
                    lastTime = nowTime;
                    EventBus.getDefault().post(new ManualBean(5, 25, unitBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(5, 25, unitBean));
            }
        });
    }

    /**
     * Switches the unit slider between point and range. It sets isUnit, seek-bar mode 1 or 2, the
     * selected look of the two tabs, and the visibility of linearModelLineUnit and
     * linearModelBlockUnit, and rebuilds the title from the bean. It never writes unitTimeM;
     * callers store or post that themselves.
     */
    private void setUnitType(boolean isUnit) {
        this.isUnit = isUnit;
        if (isUnit) {
            mDataBinding.tvTitleUnit.setText(getString(R.string.flash1) + "   " + unitBean.getUnitTimeA() + "s");
            // Mode 1 is the library's single-thumb mode. In it, only the left value drives the
            // title and the bean's A.
            mDataBinding.sbSingleUnit.setSeekBarMode(1);
            mDataBinding.tvProPointUnit.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointUnit.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalUnit.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalUnit.setTextAppearance(R.style.textStyleNormal);

            // Both containers are hidden in point mode and shown in range mode. Only this method
            // changes their visibility.
            mDataBinding.linearModelLineUnit.setVisibility(View.GONE);
            mDataBinding.linearModelBlockUnit.setVisibility(View.GONE);
        } else {
            // In this branch the mode is set before the title, while the point branch sets the
            // title first. Neither step reads what the other writes, so the order has no effect.
            mDataBinding.sbSingleUnit.setSeekBarMode(2);
            mDataBinding.tvProPointUnit.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointUnit.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalUnit.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalUnit.setTextAppearance(R.style.textStyleChoosed);

            // unitTimeB comes straight from the bean. The unit listener keeps writing it from max
            // even in point mode, so it holds the last reported right value.
            mDataBinding.tvTitleUnit.setText(getString(R.string.flash1) + "   " + unitBean.getUnitTimeA() + "–" + unitBean.getUnitTimeB() + "s");
            mDataBinding.linearModelLineUnit.setVisibility(View.VISIBLE);
            mDataBinding.linearModelBlockUnit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fade-in mode switch, using isFadeIn, sbSingleFadeIn and the FadeIn tabs and containers.
     * fadeInM is left to the caller, and the fade-in curve icons are untouched by a mode change.
     */
    private void setFadeIn(boolean isFadeIn) {
        this.isFadeIn = isFadeIn;
        if (isFadeIn) {
            mDataBinding.tvTitleFadeIn.setText(getString(R.string.text_color1) + "   " + unitBean.getFadeInA() + "s");
            mDataBinding.sbSingleFadeIn.setSeekBarMode(1);
            mDataBinding.tvProPointFadeIn.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointFadeIn.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalFadeIn.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalFadeIn.setTextAppearance(R.style.textStyleNormal);

            mDataBinding.linearModelLineFadeIn.setVisibility(View.GONE);
            mDataBinding.linearModelBlockFadeIn.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleFadeIn.setText(getString(R.string.text_color1) + "   " + unitBean.getFadeInA() + "–" + unitBean.getFadeInB() + "s");
            mDataBinding.sbSingleFadeIn.setSeekBarMode(2);
            mDataBinding.tvProPointFadeIn.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointFadeIn.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalFadeIn.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalFadeIn.setTextAppearance(R.style.textStyleChoosed);

            mDataBinding.linearModelLineFadeIn.setVisibility(View.VISIBLE);
            mDataBinding.linearModelBlockFadeIn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fade-out counterpart of setFadeIn. Switching to point mode does not reset fadeOutCur, so the
     * curve choice survives a mode change.
     */
    private void setFadeOut(boolean isFadeOut) {
        this.isFadeOut = isFadeOut;
        if (isFadeOut) {
            mDataBinding.tvTitleFadeOut.setText(getString(R.string.text_color2) + "   " + unitBean.getFadeOutA() + "s");
            mDataBinding.sbSingleFadeOut.setSeekBarMode(1);
            mDataBinding.tvProPointFadeOut.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointFadeOut.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalFadeOut.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalFadeOut.setTextAppearance(R.style.textStyleNormal);

            mDataBinding.linearModelLineFadeOut.setVisibility(View.GONE);
            mDataBinding.linearModelBlockFadeOut.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleFadeOut.setText(getString(R.string.text_color2) + "   " + unitBean.getFadeOutA() + "–" + unitBean.getFadeOutB() + "s");
            mDataBinding.sbSingleFadeOut.setSeekBarMode(2);
            mDataBinding.tvProPointFadeOut.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointFadeOut.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalFadeOut.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalFadeOut.setTextAppearance(R.style.textStyleChoosed);

            mDataBinding.linearModelLineFadeOut.setVisibility(View.VISIBLE);
            mDataBinding.linearModelBlockFadeOut.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Cycle mode switch: the title shows cycleA or cycleA–cycleB in seconds, plus seek-bar mode 1
     * or 2, tab styles and the Cycle containers. cycleM itself is written only by the click
     * handlers.
     */
    private void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
        if (isCycle) {
            mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + unitBean.getCycleA() + "s");
            mDataBinding.sbSingleCycle.setSeekBarMode(1);
            mDataBinding.tvProPointCycle.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointCycle.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalCycle.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalCycle.setTextAppearance(R.style.textStyleNormal);

            mDataBinding.linearModelLineCycle.setVisibility(View.GONE);
            mDataBinding.linearModelBlockCycle.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + unitBean.getCycleA() + "–" + unitBean.getCycleB() + "s");
            mDataBinding.sbSingleCycle.setSeekBarMode(2);
            mDataBinding.tvProPointCycle.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointCycle.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalCycle.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalCycle.setTextAppearance(R.style.textStyleChoosed);

            mDataBinding.linearModelLineCycle.setVisibility(View.VISIBLE);
            mDataBinding.linearModelBlockCycle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hz mode switch, formatting with HZ. setUiType calls it with false only when hzM is non-zero.
     * The interval tab calls it with false after setHzModel has already stored and posted hzM = 1.
     */
    private void setHz(boolean isHz) {
        this.isHz = isHz;
        if (isHz) {
            mDataBinding.tvTitleHz.setText(getString(R.string.slide1) + "   " + unitBean.getHzA() + "HZ");
            mDataBinding.sbSingleHz.setSeekBarMode(1);
            mDataBinding.tvProPointHz.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointHz.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalHz.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalHz.setTextAppearance(R.style.textStyleNormal);

            mDataBinding.linearModelLineHz.setVisibility(View.GONE);
            mDataBinding.linearModelBlockHz.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleHz.setText(getString(R.string.slide1) + "   " + unitBean.getHzA() + "–" + unitBean.getHzB() + "HZ");
            mDataBinding.sbSingleHz.setSeekBarMode(2);
            mDataBinding.tvProPointHz.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointHz.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalHz.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalHz.setTextAppearance(R.style.textStyleChoosed);

            mDataBinding.linearModelLineHz.setVisibility(View.VISIBLE);
            mDataBinding.linearModelBlockHz.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Vacan mode switch. Its title view is tvTitleVacanTime, so any new title update for this
     * parameter must target that view to stay consistent with the listener.
     */
    private void setVacanType(boolean isVacan) {
        this.isVacan = isVacan;
        if (isVacan) {
            mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + unitBean.getVacUnitA() + "s");
            mDataBinding.sbSingleVacan.setSeekBarMode(1);
            mDataBinding.tvProPointVacan.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointVacan.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalVacan.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalVacan.setTextAppearance(R.style.textStyleNormal);

            mDataBinding.linearModelLineVacan.setVisibility(View.GONE);
            mDataBinding.linearModelBlockVacan.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleVacanTime.setText(getString(R.string.flash2) + "   " + unitBean.getVacUnitA() + "–" + unitBean.getVacUnitB() + "s");
            mDataBinding.sbSingleVacan.setSeekBarMode(2);
            mDataBinding.tvProPointVacan.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointVacan.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalVacan.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalVacan.setTextAppearance(R.style.textStyleChoosed);

            mDataBinding.linearModelLineVacan.setVisibility(View.VISIBLE);
            mDataBinding.linearModelBlockVacan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chance mode switch with percent titles. It leaves overlapM and the Coi icons alone, even
     * though they share post code 23 with chance.
     */
    private void setChanceType(boolean isChance) {
        this.isChance = isChance;
        if (isChance) {
            mDataBinding.tvTitleChance.setText(getString(R.string.slide2) + "   " + unitBean.getProbA() + "%");
            mDataBinding.sbSingleChance.setSeekBarMode(1);
            mDataBinding.tvProPointChance.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointChance.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalChance.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalChance.setTextAppearance(R.style.textStyleNormal);

            mDataBinding.linearModelLineChance.setVisibility(View.GONE);
            mDataBinding.linearModelBlockChance.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleChance.setText(getString(R.string.slide2) + "   " + unitBean.getProbA() + "–" + unitBean.getProbB() + "%");
            mDataBinding.sbSingleChance.setSeekBarMode(2);
            mDataBinding.tvProPointChance.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointChance.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalChance.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalChance.setTextAppearance(R.style.textStyleChoosed);

            mDataBinding.linearModelLineChance.setVisibility(View.VISIBLE);
            mDataBinding.linearModelBlockChance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ratio mode switch. In point mode the title shows only ratioA, although ratioB stays in the
     * bean and goes out with every ratio post.
     */
    private void setRatioType(boolean isRatio) {
        this.isRatio = isRatio;
        if (isRatio) {
            mDataBinding.tvTitleRatio.setText(getString(R.string.slide3) + "   " + unitBean.getRatioA() + "%");
            mDataBinding.sbSingleRatio.setSeekBarMode(1);
            mDataBinding.tvProPointRatio.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointRatio.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalRatio.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalRatio.setTextAppearance(R.style.textStyleNormal);

            mDataBinding.linearModelLineRatio.setVisibility(View.GONE);
            mDataBinding.linearModelBlockRatio.setVisibility(View.GONE);
        } else {
            mDataBinding.tvTitleRatio.setText(getString(R.string.slide3) + "   " + unitBean.getRatioA() + "–" + unitBean.getRatioB() + "%");
            mDataBinding.sbSingleRatio.setSeekBarMode(2);
            mDataBinding.tvProPointRatio.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointRatio.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalRatio.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalRatio.setTextAppearance(R.style.textStyleChoosed);

            mDataBinding.linearModelLineRatio.setVisibility(View.VISIBLE);
            mDataBinding.linearModelBlockRatio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles only the two count tabs. Unlike the other set*Type methods, it changes no seek-bar
     * mode, container or title, and the repeat value is written by the click handlers around it.
     */
    private void setCountType(boolean isCount) {
        this.isCount = isCount;
        if (isCount) {
            mDataBinding.tvProPointCount.setBackgroundResource(R.mipmap.rectangle_left_sel);
            mDataBinding.tvProPointCount.setTextAppearance(R.style.textStyleChoosed);
            mDataBinding.tvProIntervalCount.setBackgroundResource(R.mipmap.rectangle_right_nor);
            mDataBinding.tvProIntervalCount.setTextAppearance(R.style.textStyleNormal);
        } else {
            mDataBinding.tvProPointCount.setBackgroundResource(R.mipmap.rectangle_left_nor);
            mDataBinding.tvProPointCount.setTextAppearance(R.style.textStyleNormal);
            mDataBinding.tvProIntervalCount.setBackgroundResource(R.mipmap.rectangle_right_sel);
            mDataBinding.tvProIntervalCount.setTextAppearance(R.style.textStyleChoosed);
        }
    }

    /**
     * Set as the binding's el variable in initView; its onClick dispatches on the clicked view's
     * id. As an inner class it reads and writes the fragment's unitBean and mDataBinding directly.
     * Each set*Model method lights one of four icons and sets a caption for values 1 to 4. A
     * second argument of 0 also stores the value in unitBean and posts; any other value only
     * redraws.
     */
    public class EventaSliceListener {
        /**
         * Per parameter, the handlers form three groups. Add and sub buttons step the left thumb
         * by one. The point tab stores mode 0 and posts before switching the UI. The interval tab
         * and the four icons call the set*Model method with 0, which stores and posts. Ids that
         * match no branch are ignored.
         */
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_unit_add) {
                // Only the left thumb (state index 0) is read, even in range mode. The float is
                // truncated by the cast before adding 1, so 2.6 steps to 3.
                float progress = mDataBinding.sbSingleUnit.getRangeSeekBarState()[0].value;
                try {
                    // This handler never writes unitBean; the post sends the bean as the slider's
                    // listener left it. If setProgress throws, the post is skipped and the error
                    // only printed.
                    mDataBinding.sbSingleUnit.setProgress((int) progress + 1);
                    // Click posts skip the 200 ms throttle and leave lastTime unchanged, so rapid
                    // taps each post.
                    EventBus.getDefault().post(new ManualBean(5, 17, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_unit_sub) {
                float progress = mDataBinding.sbSingleUnit.getRangeSeekBarState()[0].value;
                try {
                    // Stepping below the slider's lower end is handed straight to setProgress, and
                    // the try keeps any failure from escaping the click.
                    mDataBinding.sbSingleUnit.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 17, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_unit) {
                // Mode 0 is stored and posted before the tabs and slider change. The post carries
                // mode 0 along with whatever A and B values the bean already holds.
                unitBean.setUnitTimeM(0);
                EventBus.getDefault().post(new ManualBean(5, 17, unitBean));
                setUnitType(true);
            } else if (id == R.id.tv_pro_interval_unit) {
                // The interval tab always restarts the arrangement at 1 and posts it, instead of
                // restoring an earlier choice. setUnitType(false) then shows the range UI.
                // Example: a bean at unitTimeM 3, switched to point and back, returns with
                // unitTimeM 1.
                setUtModel(1, 0);
                setUnitType(false);
            } else if (id == R.id.iv_unit_ps) {
                // Icon clicks store unitTimeM through setUtModel and post code 17. They do not
                // call setUnitType, so the slider mode stays as it is.
                setUtModel(1, 0);
            } else if (id == R.id.iv_unit_ro) {
                setUtModel(2, 0);
            } else if (id == R.id.iv_unit_cc) {
                setUtModel(3, 0);
            } else if (id == R.id.iv_unit_rd) {
                setUtModel(4, 0);
            } else if (id == R.id.tv_vacan_add) {
                float progress = mDataBinding.sbSingleVacan.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleVacan.setProgress((int) progress + 1);
                    EventBus.getDefault().post(new ManualBean(5, 20, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_vacan_sub) {
                float progress = mDataBinding.sbSingleVacan.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleVacan.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 20, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_vacan) {
                // Same order as the unit point tab: vacUnitM becomes 0, code 20 is posted, then
                // the point UI is shown.
                unitBean.setVacUnitM(0);
                EventBus.getDefault().post(new ManualBean(5, 20, unitBean));
                setVacanType(true);
            } else if (id == R.id.tv_pro_interval_vacan) {
                // As with the unit tab, vacUnitM restarts at 1 on every switch to range.
                setVcModel(1, 0);
                setVacanType(false);
            } else if (id == R.id.iv_vacan_ps) {
                setVcModel(1, 0);
            } else if (id == R.id.iv_vacan_ro) {
                setVcModel(2, 0);
            } else if (id == R.id.iv_vacan_cc) {
                setVcModel(3, 0);
            } else if (id == R.id.iv_vacan_rd) {
                setVcModel(4, 0);
            } else if (id == R.id.tv_chance_add) {
                float progress = mDataBinding.sbSingleChance.getRangeSeekBarState()[0].value;
                try {
                    // Stepping the chance slider sends code 23 with probA as the chance listener
                    // stored it.
                    mDataBinding.sbSingleChance.setProgress((int) progress + 1);
                    EventBus.getDefault().post(new ManualBean(5, 23, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_chance_sub) {
                float progress = mDataBinding.sbSingleChance.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleChance.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 23, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_chance) {
                // Only probM resets to 0; overlapM keeps its value and still travels in the same
                // bean with code 23.
                unitBean.setProbM(0);
                EventBus.getDefault().post(new ManualBean(5, 23, unitBean));
                setChanceType(true);
            } else if (id == R.id.tv_pro_interval_chance) {
                setChanceModel(1, 0);
                setChanceType(false);
            } else if (id == R.id.iv_chance_ps) {
                setChanceModel(1, 0);
            } else if (id == R.id.iv_chance_ro) {
                setChanceModel(2, 0);
            } else if (id == R.id.iv_chance_cc) {
                setChanceModel(3, 0);
            } else if (id == R.id.iv_chance_rd) {
                setChanceModel(4, 0);
            } else if (id == R.id.iv_coi_ps) {
                // Overlap icons go through setCoiModel, which stores overlapM and posts code 23.
                // The handler has no tab or slider for this value.
                setCoiModel(1, 0);
            } else if (id == R.id.iv_coi_ro) {
                setCoiModel(2, 0);
            } else if (id == R.id.iv_coi_cc) {
                setCoiModel(3, 0);
            } else if (id == R.id.iv_coi_rd) {
                setCoiModel(4, 0);
            } else if (id == R.id.tv_ratio_add) {
                float progress = mDataBinding.sbSingleRatio.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleRatio.setProgress((int) progress + 1);
                    EventBus.getDefault().post(new ManualBean(5, 24, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_ratio_sub) {
                float progress = mDataBinding.sbSingleRatio.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleRatio.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 24, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_ratio) {
                // ratioM becomes 0 and code 24 is posted before setRatioType restyles the tabs.
                unitBean.setRatioM(0);
                EventBus.getDefault().post(new ManualBean(5, 24, unitBean));
                setRatioType(true);
            } else if (id == R.id.tv_pro_interval_ratio) {
                // ratioM restarts at 1 on each switch to range, posted by setRatioModel before the
                // UI changes.
                setRatioModel(1, 0);
                setRatioType(false);
            } else if (id == R.id.iv_ratio_ps) {
                setRatioModel(1, 0);
            } else if (id == R.id.iv_ratio_ro) {
                setRatioModel(2, 0);
            } else if (id == R.id.iv_ratio_cc) {
                setRatioModel(3, 0);
            } else if (id == R.id.iv_ratio_rd) {
                setRatioModel(4, 0);
            } else if (id == R.id.tv_fade_in_add) {
                float progress = mDataBinding.sbSingleFadeIn.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleFadeIn.setProgress((int) progress + 1);
                    EventBus.getDefault().post(new ManualBean(5, 18, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_fade_in_sub) {
                float progress = mDataBinding.sbSingleFadeIn.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleFadeIn.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 18, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_fade_in) {
                // fadeInM becomes 0 but fadeInCur is untouched, so a later switch back to range
                // keeps the same curve.
                unitBean.setFadeInM(0);
                EventBus.getDefault().post(new ManualBean(5, 18, unitBean));
                setFadeIn(true);
            } else if (id == R.id.tv_pro_interval_fade_in) {
                // The interval tab posts fadeInM = 1 through setInModel, then setFadeIn(false)
                // shows the range containers.
                setInModel(1, 0);
                setFadeIn(false);
            } else if (id == R.id.iv_fade_in_ps) {
                setInModel(1, 0);
            } else if (id == R.id.iv_fade_in_ro) {
                setInModel(2, 0);
            } else if (id == R.id.iv_fade_in_cc) {
                setInModel(3, 0);
            } else if (id == R.id.iv_fade_in_rd) {
                setInModel(4, 0);
            } else if (id == R.id.iv_fade_in_curve_ps) {
                // Curve icons store fadeInCur and post code 18, independent of whether fade-in is
                // in point or range mode.
                setInCurve(1, 0);
            } else if (id == R.id.iv_fade_in_curve_ro) {
                setInCurve(2, 0);
            } else if (id == R.id.iv_fade_in_curve_cc) {
                setInCurve(3, 0);
            } else if (id == R.id.iv_fade_in_curve_rd) {
                setInCurve(4, 0);
            } else if (id == R.id.tv_fade_out_add) {
                float progress = mDataBinding.sbSingleFadeOut.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleFadeOut.setProgress((int) progress + 1);
                    EventBus.getDefault().post(new ManualBean(5, 19, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_fade_out_sub) {
                float progress = mDataBinding.sbSingleFadeOut.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleFadeOut.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 19, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_fade_out) {
                // fadeOutM becomes 0 and code 19 is posted, leaving fadeOutCur and its lit curve
                // icon as they were.
                unitBean.setFadeOutM(0);
                EventBus.getDefault().post(new ManualBean(5, 19, unitBean));
                setFadeOut(true);
            } else if (id == R.id.tv_pro_interval_fade_out) {
                setOutModel(1, 0);
                setFadeOut(false);
            } else if (id == R.id.iv_fade_out_ps) {
                setOutModel(1, 0);
            } else if (id == R.id.iv_fade_out_ro) {
                setOutModel(2, 0);
            } else if (id == R.id.iv_fade_out_cc) {
                setOutModel(3, 0);
            } else if (id == R.id.iv_fade_out_rd) {
                setOutModel(4, 0);
            } else if (id == R.id.iv_fade_out_curve_ps) {
                // Fade-out curve icons store fadeOutCur and post code 19, the same code as the
                // fade-out slider.
                setOutCurve(1, 0);
            } else if (id == R.id.iv_fade_out_curve_ro) {
                setOutCurve(2, 0);
            } else if (id == R.id.iv_fade_out_curve_cc) {
                setOutCurve(3, 0);
            } else if (id == R.id.iv_fade_out_curve_rd) {
                setOutCurve(4, 0);
            } else if (id == R.id.tv_count_add) {
                float progress = mDataBinding.sbSingleCount.getRangeSeekBarState()[0].value;
                try {
                    // Count steps by one from the truncated left value. The bean's count changes
                    // only through the count slider's listener.
                    mDataBinding.sbSingleCount.setProgress((int) progress + 1);
                    EventBus.getDefault().post(new ManualBean(5, 25, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_count_sub) {
                float progress = mDataBinding.sbSingleCount.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleCount.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 25, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_count) {
                // Setting count to point mode sets repeat to 0 before posting.
                setCountType(true);
                unitBean.setRepeat(0);
                EventBus.getDefault().post(new ManualBean(5, 25, unitBean));
            } else if (id == R.id.tv_pro_interval_count) {
                // Unlike the other interval tabs, this stores repeat = 1 directly, posts, and only
                // then restyles the tabs. The count slider keeps one thumb.
                unitBean.setRepeat(1);
                EventBus.getDefault().post(new ManualBean(5, 25, unitBean));
                setCountType(false);
            } else if (id == R.id.tv_cycle_add) {
                float progress = mDataBinding.sbSingleCycle.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleCycle.setProgress((int) progress + 1);
                    EventBus.getDefault().post(new ManualBean(5, 21, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_cycle_sub) {
                float progress = mDataBinding.sbSingleCycle.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleCycle.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 21, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_cycle) {
                // cycleM becomes 0 and code 21 is posted before the point UI replaces the range
                // containers.
                unitBean.setCycleM(0);
                EventBus.getDefault().post(new ManualBean(5, 21, unitBean));
                setCycle(true);
            } else if (id == R.id.tv_pro_interval_cycle) {
                // cycleM restarts at 1 on each switch to range, posted with code 21 by setCyModel.
                setCyModel(1, 0);
                setCycle(false);
            } else if (id == R.id.iv_cycle_ps) {
                setCyModel(1, 0);
            } else if (id == R.id.iv_cycle_ro) {
                setCyModel(2, 0);
            } else if (id == R.id.iv_cycle_cc) {
                setCyModel(3, 0);
            } else if (id == R.id.iv_cycle_rd) {
                setCyModel(4, 0);
            } else if (id == R.id.tv_hz_add) {
                float progress = mDataBinding.sbSingleHz.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleHz.setProgress((int) progress + 1);
                    EventBus.getDefault().post(new ManualBean(5, 22, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_hz_sub) {
                float progress = mDataBinding.sbSingleHz.getRangeSeekBarState()[0].value;
                try {
                    mDataBinding.sbSingleHz.setProgress((int) progress - 1);
                    EventBus.getDefault().post(new ManualBean(5, 22, unitBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_pro_point_hz) {
                // hzM becomes 0 and code 22 is posted, then setHz(true) returns the slider to one
                // thumb.
                unitBean.setHzM(0);
                EventBus.getDefault().post(new ManualBean(5, 22, unitBean));
                setHz(true);
            } else if (id == R.id.tv_pro_interval_hz) {
                // Posts hzM = 1 through setHzModel before setHz(false) switches the slider to
                // range mode.
                setHzModel(1, 0);
                setHz(false);
            } else if (id == R.id.iv_hz_ps) {
                setHzModel(1, 0);
            } else if (id == R.id.iv_hz_ro) {
                setHzModel(2, 0);
            } else if (id == R.id.iv_hz_cc) {
                setHzModel(3, 0);
            } else if (id == R.id.iv_hz_rd) {
                setHzModel(4, 0);
            }
        }

        /**
         * Lights the unit arrangement icon for values 1 to 4: the chosen view gets a _w image and
         * the others _g. tvArranUnit gets text_color7 to text_color10 in the same order. With i ==
         * 0, unit is then stored in unitTimeM and code 17 is posted. A unit outside 1 to 4 changes
         * no icon or caption, yet with i == 0 it is still stored and posted.
         */
        public void setUtModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivUnitPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivUnitRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivUnitCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivUnitRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranUnit.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivUnitPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivUnitRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivUnitCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivUnitRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranUnit.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivUnitPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivUnitRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivUnitCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivUnitRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranUnit.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivUnitPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivUnitRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivUnitCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivUnitRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranUnit.setText(getString(R.string.text_color10));
            }
            // Every caller in this class that passes 0 is a click handler, and every caller that
            // passes 1 is setUiType. Only clicks therefore change the bean and post through this
            // path.
            if (i == 0) {
                unitBean.setUnitTimeM(unit);
                EventBus.getDefault().post(new ManualBean(5, 17, unitBean));
            }
        }

        /**
         * Same mapping for vacan: the Vacan icons and tvArranVacan. With i == 0 it stores vacUnitM
         * and posts code 20.
         */
        public void setVcModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivVacanPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivVacanRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivVacanCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivVacanRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranVacan.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivVacanPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivVacanRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivVacanCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivVacanRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranVacan.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivVacanPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivVacanRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivVacanCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivVacanRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranVacan.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivVacanPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivVacanRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivVacanCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivVacanRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranVacan.setText(getString(R.string.text_color10));
            }
            if (i == 0) {
                unitBean.setVacUnitM(unit);
                EventBus.getDefault().post(new ManualBean(5, 20, unitBean));
            }
        }

        /**
         * Same mapping for cycle: the Cycle icons and tvArranCycle. With i == 0 it stores cycleM
         * and posts code 21.
         */
        public void setCyModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranCycle.setText(getString(R.string.text_color10));
            }
            if (i == 0) {
                unitBean.setCycleM(unit);
                EventBus.getDefault().post(new ManualBean(5, 21, unitBean));
            }
        }

        /**
         * Same mapping for hz: the Hz icons and tvArranHz, whose text size setEnTextSize also
         * sets. With i == 0 it stores hzM and posts code 22.
         */
        public void setHzModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranHz.setText(getString(R.string.text_color10));
            }
            if (i == 0) {
                unitBean.setHzM(unit);
                EventBus.getDefault().post(new ManualBean(5, 22, unitBean));
            }
        }

        /**
         * Same mapping for the fade-in arrangement: the FadeIn icons and tvArranFadeIn. With i ==
         * 0 it stores fadeInM and posts code 18.
         */
        public void setInModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivFadeInPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivFadeInRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeInCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeInRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeIn.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivFadeInPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeInRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivFadeInCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeInRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeIn.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivFadeInPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeInRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeInCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivFadeInRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeIn.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivFadeInPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeInRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeInCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeInRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranFadeIn.setText(getString(R.string.text_color10));
            }
            if (i == 0) {
                unitBean.setFadeInM(unit);
                EventBus.getDefault().post(new ManualBean(5, 18, unitBean));
            }
        }

        /**
         * Fade-in curve picker. It uses the icon_curve_* images and captions text_color11 to
         * text_color14 in place of the arrangement set. With i == 0 it stores fadeInCur and posts
         * code 18, the code also used for fade-in values and arrangement.
         */
        public void setInCurve(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivFadeInCurvePs.setImageResource(R.mipmap.icon_curve_ps_w);
                mDataBinding.ivFadeInCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeInCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeInCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeIn.setText(getString(R.string.text_color11));
            } else if (unit == 2) {
                mDataBinding.ivFadeInCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeInCurveRo.setImageResource(R.mipmap.icon_curve_ro_w);
                mDataBinding.ivFadeInCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeInCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeIn.setText(getString(R.string.text_color12));
            } else if (unit == 3) {
                mDataBinding.ivFadeInCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeInCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeInCurveCc.setImageResource(R.mipmap.icon_curve_cc_w);
                mDataBinding.ivFadeInCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeIn.setText(getString(R.string.text_color13));
            } else if (unit == 4) {
                mDataBinding.ivFadeInCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeInCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeInCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeInCurveRd.setImageResource(R.mipmap.icon_curve_rd_w);
                mDataBinding.tvCurveFadeIn.setText(getString(R.string.text_color14));
            }
            // The curve is stored separately from fadeInM, so neither the point tab nor the
            // interval tab of fade-in resets it.
            if (i == 0) {
                unitBean.setFadeInCur(unit);
                EventBus.getDefault().post(new ManualBean(5, 18, unitBean));
            }
        }

        /**
         * Fade-out curve picker: the same images and captions as the fade-in curve, on
         * tvCurveFadeOut. With i == 0 it stores fadeOutCur and posts code 19.
         */
        public void setOutCurve(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivFadeOutCurvePs.setImageResource(R.mipmap.icon_curve_ps_w);
                mDataBinding.ivFadeOutCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeOutCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeOutCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeOut.setText(getString(R.string.text_color11));
            } else if (unit == 2) {
                mDataBinding.ivFadeOutCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeOutCurveRo.setImageResource(R.mipmap.icon_curve_ro_w);
                mDataBinding.ivFadeOutCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeOutCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeOut.setText(getString(R.string.text_color12));
            } else if (unit == 3) {
                mDataBinding.ivFadeOutCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeOutCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeOutCurveCc.setImageResource(R.mipmap.icon_curve_cc_w);
                mDataBinding.ivFadeOutCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeOut.setText(getString(R.string.text_color13));
            } else if (unit == 4) {
                mDataBinding.ivFadeOutCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeOutCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeOutCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeOutCurveRd.setImageResource(R.mipmap.icon_curve_rd_w);
                mDataBinding.tvCurveFadeOut.setText(getString(R.string.text_color14));
            }
            if (i == 0) {
                unitBean.setFadeOutCur(unit);
                EventBus.getDefault().post(new ManualBean(5, 19, unitBean));
            }
        }

        /**
         * Same mapping for the fade-out arrangement: the FadeOut icons and tvArranFadeOut. With i
         * == 0 it stores fadeOutM and posts code 19.
         */
        public void setOutModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivFadeOutPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivFadeOutRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeOutCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeOutRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeOut.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivFadeOutPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeOutRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivFadeOutCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeOutRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeOut.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivFadeOutPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeOutRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeOutCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivFadeOutRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeOut.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivFadeOutPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeOutRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeOutCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeOutRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranFadeOut.setText(getString(R.string.text_color10));
            }
            if (i == 0) {
                unitBean.setFadeOutM(unit);
                EventBus.getDefault().post(new ManualBean(5, 19, unitBean));
            }
        }

        /**
         * Overlap arrangement mapping on the Coi icons and tvArranCoi. setUiType always redraws it
         * from overlapM, and clicks with i == 0 store overlapM.
         */
        public void setCoiModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivCoiPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivCoiRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCoiCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCoiRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCoi.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivCoiPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCoiRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivCoiCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCoiRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCoi.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivCoiPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCoiRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCoiCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivCoiRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCoi.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivCoiPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCoiRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCoiCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCoiRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranCoi.setText(getString(R.string.text_color10));
            }
            if (i == 0) {
                unitBean.setOverlapM(unit);
                // Posted with code 23, the chance slider's code. The bean's overlapM and probM
                // fields are all that distinguish the two kinds of change.
                EventBus.getDefault().post(new ManualBean(5, 23, unitBean));
            }
        }

        /**
         * Same mapping for chance: the Chance icons and tvArranChance. With i == 0 it stores probM
         * and posts code 23.
         */
        public void setChanceModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivChancePs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivChanceRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivChanceCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivChanceRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranChance.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivChancePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivChanceRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivChanceCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivChanceRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranChance.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivChancePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivChanceRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivChanceCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivChanceRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranChance.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivChancePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivChanceRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivChanceCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivChanceRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranChance.setText(getString(R.string.text_color10));
            }
            if (i == 0) {
                unitBean.setProbM(unit);
                EventBus.getDefault().post(new ManualBean(5, 23, unitBean));
            }
        }

        /**
         * Same mapping for ratio: the Ratio icons and tvArranRatio. With i == 0 it stores ratioM
         * and posts code 24.
         */
        public void setRatioModel(int unit, int i) {
            if (unit == 1) {
                mDataBinding.ivRatioPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivRatioRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivRatioCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivRatioRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranRatio.setText(getString(R.string.text_color7));
            } else if (unit == 2) {
                mDataBinding.ivRatioPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivRatioRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivRatioCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivRatioRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranRatio.setText(getString(R.string.text_color8));
            } else if (unit == 3) {
                mDataBinding.ivRatioPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivRatioRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivRatioCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivRatioRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranRatio.setText(getString(R.string.text_color9));
            } else if (unit == 4) {
                mDataBinding.ivRatioPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivRatioRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivRatioCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivRatioRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranRatio.setText(getString(R.string.text_color10));
            }
            // As in every set*Model method, i == 0 is the only path here that changes the bean or
            // posts.
            if (i == 0) {
                unitBean.setRatioM(unit);
                EventBus.getDefault().post(new ManualBean(5, 24, unitBean));
            }
        }
    }


}
