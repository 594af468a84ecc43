/*
 * Edits one continuous-colour setting, the ManualContinBean held on the view model, across five
 * sections: fade-in, fade-out, cycle and Hz sliders that each switch between a single value and a
 * min–max range, plus a count slider with a point/interval repeat toggle. initView restores or
 * creates the bean, setUiType draws every section from it, and only after that are the slider
 * listeners attached. Each edit, whether from a slider, a step button or a mode button, writes
 * into that one shared bean and posts a ManualBean on the default EventBus. The second argument
 * names the section: 12, 13, 14, 15 or 16. The boolean mode fields mirror each section's mode so
 * that listeners can format titles without reading the bean's mode values.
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
import com.fenlerix.bluetoothled.bean.ManualContinBean;
import com.fenlerix.bluetoothled.databinding.FragmentColorContinZBinding;

import org.greenrobot.eventbus.EventBus;

import skin.support.utils.SkinPreference;

/**
 * Hosts the inner EventHandleListener, which the binding holds as its el variable. setUiType
 * reaches the fade-out, cycle and Hz model and curve helpers through mDataBinding.getEl(), so el
 * must be set before any redraw.
 */
public class ColorContinFragment extends BaseMvvmFragment<FragmentColorContinZBinding, ColorViewModel> {

    /**
     * The mode flags are true for single-value (point) mode and false for range mode. Each starts
     * true and is overwritten by the matching setFadeIn, setFadeOut, setCycle, setHz or setCount
     * call in setUiType. The slider listeners read these flags, not the bean, to choose between an
     * "A" title and an "A–B" title.
     */
    private boolean isVisible, isFadeIn = true, isFadeOut = true, isCycle = true, isHz = true, isCount = true;
    /**
     * Time of the last throttled post, in milliseconds. All five slider listeners share it, so a
     * user change on any slider within 200 ms of a post from another slider is also skipped. It
     * starts at 0, so the first user change always posts.
     */
    private long lastTime = 0;

    @Override
    public ColorViewModel initViewModel() {
        return new ColorViewModel(mContext);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must come before setUiType: the fade-out, cycle and Hz branches there call through
        // mDataBinding.getEl(), which returns this handler.
        mDataBinding.setEl(new EventHandleListener());
        // A bean is loaded only when none is set. A bean handed in by setPresetValue before the
        // view existed is therefore kept and drawn as it is, and nothing is posted for it.
        if (mViewModel.continBean == null) {
            // Reads saved JSON stored under the literal key "mViewModel.continBean". An empty or
            // missing string falls through to a fresh default bean instead of parsing.
            String continBeanStr = EasySP.init(getActivity()).getString("mViewModel.continBean");
            if (!TextUtils.isEmpty(continBeanStr)) {
                Gson gson = new Gson();
                mViewModel.continBean = gson.fromJson(continBeanStr, ManualContinBean.class);
            } else {
                mViewModel.continBean = new ManualContinBean();
            }
            // Announces the newly loaded or created bean with second argument 29, distinct from
            // the per-section edit codes 12 to 16. This post happens only on this creation path,
            // not on later redraws.
            EventBus.getDefault().post(new ManualBean(4, 29, mViewModel.continBean));
        }
        // A failure while drawing is printed and then skipped, so skin setup and listener setup
        // below still run; the affected views keep whatever they showed before.
        try {
            setUiType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSeekBarProgress();
        // Listeners go on last, so the setProgress calls made by setUiType above find no listener
        // attached; they can neither write back into the bean nor post.
        setListeners();
    }

    /**
     * 色彩连续滚动条背景切换
     */
    private void setSeekBarProgress() {
        // An empty skin name selects the default drawables, and any other skin name selects the
        // _night variants. The filled track and the unfilled (gray) track of all five sliders
        // follow the same choice.
        boolean isNormal = SkinPreference.getInstance().getSkinName().isEmpty();
        mDataBinding.sbSingleFadeIn.setProgressDrawableId(isNormal ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleFadeIn.setProgressDefaultDrawableId(isNormal ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);

        mDataBinding.sbSingleFadeOut.setProgressDrawableId(isNormal ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleFadeOut.setProgressDefaultDrawableId(isNormal ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);

        mDataBinding.sbSingleCycle.setProgressDrawableId(isNormal ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleCycle.setProgressDefaultDrawableId(isNormal ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);

        mDataBinding.sbSingleHz.setProgressDrawableId(isNormal ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleHz.setProgressDefaultDrawableId(isNormal ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);

        mDataBinding.sbSingleCount.setProgressDrawableId(isNormal ? R.drawable.bg_range_new : R.drawable.bg_range_new_night);
        mDataBinding.sbSingleCount.setProgressDefaultDrawableId(isNormal ? R.drawable.bg_range_gray : R.drawable.bg_range_gray_night);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible changes only here and starts false. Until this hint arrives, setPresetValue
        // redraws only once the view exists.
        isVisible = isVisibleToUser;
    }

    /**
     * Replaces the bean reference, so later slider and button edits change the object passed in.
     * The views are redrawn whenever they exist, hidden page or not; without a view, initView
     * draws the new values.
     */
    public void setPresetValue(ManualContinBean continBean) {
        mViewModel.continBean = continBean;
        if (isVisible || getView() != null) {
            try {
                setUiType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws every section from the bean without posting. The model helpers are called with type 1,
     * which only changes icons and labels. For fade-in, fade-out, cycle and Hz, a mode value of 0
     * gives a single-thumb value A titled "A s"; any other mode value gives the range A–B and also
     * highlights the arrangement icon for that value. Example: fadeInM 2, A 3, B 7 gives the
     * fade-in title text_color1 + "   3–7s" with the second arrangement icon lit. A null bean
     * leaves every view as it was.
     */
    private void setUiType() {
        if (mViewModel.continBean != null) {
            if (mViewModel.continBean.getFadeInM() == 0) {
                mDataBinding.sbSingleFadeIn.setProgress(mViewModel.continBean.getFadeInA());
                mDataBinding.tvTitleFadeIn.setText(getString(R.string.text_color1) + "   " + mViewModel.continBean.getFadeInA() + "s");
            } else {
                setInModel(mViewModel.continBean.getFadeInM(), 1);
                // The two-value setProgress is used only in range mode; in point mode the bar
                // receives A alone and B stays only in the bean.
                mDataBinding.sbSingleFadeIn.setProgress(mViewModel.continBean.getFadeInA(), mViewModel.continBean.getFadeInB());
                mDataBinding.tvTitleFadeIn.setText(getString(R.string.text_color1) + "   " + mViewModel.continBean.getFadeInA() + "–" + mViewModel.continBean.getFadeInB() + "s");
            }
            // The mode is applied after the progress, and setFadeIn rewrites the title from the
            // same bean values. This leaves the title, the thumb count and the mode buttons all
            // matching fadeInM.
            setFadeIn(mViewModel.continBean.getFadeInM() == 0);
            // The curve icons are redrawn in both modes from fadeInCur. A curve value outside 1 to
            // 4 leaves those icons and the curve label unchanged.
            setInCurve(mViewModel.continBean.getFadeInCur(), 1);

            if (mViewModel.continBean.getFadeOutM() == 0) {
                mDataBinding.sbSingleFadeOut.setProgress(mViewModel.continBean.getFadeOutA());
                mDataBinding.tvTitleFadeOut.setText(getString(R.string.text_color2) + "   " + mViewModel.continBean.getFadeOutA() + "s");
            } else {
                // setOutModel is reached through the binding's el, unlike setInModel, which is a
                // method of the fragment itself; it needs setEl from initView to have run.
                mDataBinding.getEl().setOutModel(mViewModel.continBean.getFadeOutM(), 1);
                mDataBinding.sbSingleFadeOut.setProgress(mViewModel.continBean.getFadeOutA(), mViewModel.continBean.getFadeOutB());
                mDataBinding.tvTitleFadeOut.setText(getString(R.string.text_color2) + "   " + mViewModel.continBean.getFadeOutA() + "–" + mViewModel.continBean.getFadeOutB() + "s");
            }
            setFadeOut(mViewModel.continBean.getFadeOutM() == 0);
            mDataBinding.getEl().setOutCurve(mViewModel.continBean.getFadeOutCur(), 1);

            if (mViewModel.continBean.getCycleM() == 0) {
                mDataBinding.sbSingleCycle.setProgress(mViewModel.continBean.getCycleA());
                mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + mViewModel.continBean.getCycleA() + "s");
            } else {
                // Same range-mode handling as fade-in, with the cycle helper also reached through
                // el.
                mDataBinding.getEl().setCycleModel(mViewModel.continBean.getCycleM(), 1);
                mDataBinding.sbSingleCycle.setProgress(mViewModel.continBean.getCycleA(), mViewModel.continBean.getCycleB());
                mDataBinding.tvTitleCycle.setText(getString(R.string.text_color3) + "   " + mViewModel.continBean.getCycleA() + "–" + mViewModel.continBean.getCycleB() + "s");
            }
            setCycle(mViewModel.continBean.getCycleM() == 0);

            if (mViewModel.continBean.getHzM() == 0) {
                mDataBinding.sbSingleHz.setProgress(mViewModel.continBean.getHzA());
                // Hz titles end in "HZ" instead of "s"; otherwise this branch matches the
                // time-based sections.
                mDataBinding.tvTitleHz.setText(getString(R.string.text_color4) + "   " + mViewModel.continBean.getHzA() + "HZ");
            } else {
                mDataBinding.getEl().setHzModel(mViewModel.continBean.getHzM(), 1);
                mDataBinding.sbSingleHz.setProgress(mViewModel.continBean.getHzA(), mViewModel.continBean.getHzB());
                mDataBinding.tvTitleHz.setText(getString(R.string.text_color4) + "   " + mViewModel.continBean.getHzA() + "–" + mViewModel.continBean.getHzB() + "HZ");
            }

            setHz(mViewModel.continBean.getHzM() == 0);
            // Count always uses a single thumb. The repeat value only selects which of the two
            // count buttons looks chosen, with repeat 0 marking the point button.
            setCount(mViewModel.continBean.getRepeat() == 0);

            // The count title puts the text_color6 string after the number, in place of the s or
            // HZ unit used by the other sections.
            mDataBinding.sbSingleCount.setProgress(mViewModel.continBean.getCount());
            mDataBinding.tvTitleCount.setText(getString(R.string.text_color5) + "   " + mViewModel.continBean.getCount() + getString(R.string.text_color6));
        }
    }

    /**
     * All five listeners share one pattern. They truncate the thumb floats to ints (3.9 becomes
     * 3), store them in the bean at once, refresh the title, and post only for user changes that
     * pass the shared 200 ms throttle. onStopTrackingTouch posts unconditionally, so the value a
     * drag ends on is sent even when its last change was throttled.
     */
    private void setListeners() {
        mDataBinding.sbSingleFadeIn.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int min = (int) leftValue, max = (int) rightValue;
                // Both thumb values are stored on every change, in point mode too, so B always
                // follows the bar's right value.
                mViewModel.continBean.setFadeInA(min);
                mViewModel.continBean.setFadeInB(max);
                // The title format comes from isFadeIn, not from the bean's fadeInM, so setFadeIn
                // must keep that flag in step with the bean.
                mDataBinding.tvTitleFadeIn.setText((isFadeIn ? getString(R.string.text_color1) + "   " + min : getString(R.string.text_color1) + "   " + min + "–" + max) + "s");
                if (isFromUser) {
                    long thisTime = System.currentTimeMillis();
                    // Throttle example: a post at 1000 ms sets lastTime to 1000. A change at 1150
                    // ms returns here with the bean already updated but nothing posted. A change
                    // at 1210 ms posts and moves lastTime to 1210.
                    if (thisTime - lastTime < 200) return;
                    lastTime = thisTime;
                    EventBus.getDefault().post(new ManualBean(4, 12, mViewModel.continBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Posts code 12 with the bean as the drag left it, even when the last
                // onRangeChanged call already posted the same values.
                EventBus.getDefault().post(new ManualBean(4, 12, mViewModel.continBean));
            }
        });

        mDataBinding.sbSingleFadeOut.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int min = (int) leftValue, max = (int) rightValue;
                // Same pattern as fade-in, using the fade-out fields, the isFadeOut flag and code
                // 13.
                mViewModel.continBean.setFadeOutA(min);
                mViewModel.continBean.setFadeOutB(max);
                mDataBinding.tvTitleFadeOut.setText((isFadeOut ? getString(R.string.text_color2) + "   " + min : getString(R.string.text_color2) + "   " + min + "–" + max) + "s");
                if (isFromUser) {
                    long thisTime = System.currentTimeMillis();
                    if (thisTime - lastTime < 200) return;
                    lastTime = thisTime;
                    EventBus.getDefault().post(new ManualBean(4, 13, mViewModel.continBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(4, 13, mViewModel.continBean));
            }
        });

        mDataBinding.sbSingleCycle.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int min = (int) leftValue, max = (int) rightValue;
                // Cycle variant of the pattern, using the isCycle flag and code 14.
                mViewModel.continBean.setCycleA(min);
                mViewModel.continBean.setCycleB(max);
                mDataBinding.tvTitleCycle.setText((isCycle ? getString(R.string.text_color3) + "   " + min : getString(R.string.text_color3) + "   " + min + "–" + max) + "s");
                if (isFromUser) {
                    long thisTime = System.currentTimeMillis();
                    if (thisTime - lastTime < 200) return;
                    lastTime = thisTime;
                    EventBus.getDefault().post(new ManualBean(4, 14, mViewModel.continBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(4, 14, mViewModel.continBean));
            }
        });

        mDataBinding.sbSingleHz.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                int min = (int) leftValue, max = (int) rightValue;
                // Hz variant of the pattern, using the isHz flag, the "HZ" unit and code 15.
                mViewModel.continBean.setHzA(min);
                mViewModel.continBean.setHzB(max);
                mDataBinding.tvTitleHz.setText((isHz ? getString(R.string.text_color4) + "   " + min : getString(R.string.text_color4) + "   " + min + "–" + max) + "HZ");
                if (isFromUser) {
                    long thisTime = System.currentTimeMillis();
                    if (thisTime - lastTime < 200) return;
                    lastTime = thisTime;
                    EventBus.getDefault().post(new ManualBean(4, 15, mViewModel.continBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(4, 15, mViewModel.continBean));
            }
        });

        mDataBinding.sbSingleCount.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Count uses only the left value and has no range form. Its title does not depend
                // on isCount, and it posts code 16.
                int min = (int) leftValue;
                mViewModel.continBean.setCount(min);
                mDataBinding.tvTitleCount.setText(getString(R.string.text_color5) + "   " + min + getString(R.string.text_color6));
                if (isFromUser) {
                    long thisTime = System.currentTimeMillis();
                    if (thisTime - lastTime < 200) return;
                    lastTime = thisTime;
                    EventBus.getDefault().post(new ManualBean(4, 16, mViewModel.continBean));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                EventBus.getDefault().post(new ManualBean(4, 16, mViewModel.continBean));
            }
        });
    }

    /**
     * Switches the fade-in section between point mode (true) and interval mode (false) without
     * touching the bean or posting. It rebuilds the title from the stored A and B, swaps the
     * selected and normal backgrounds and text styles on the two mode buttons, and hides the model
     * rows in point mode. Callers that change the mode write fadeInM and post for themselves.
     */
    private void setFadeIn(boolean isFadeIn) {
        this.isFadeIn = isFadeIn;
        mDataBinding.tvTitleFadeIn.setText((this.isFadeIn ? getString(R.string.text_color1) + "   " + mViewModel.continBean.getFadeInA() :
                getString(R.string.text_color1) + "   " + mViewModel.continBean.getFadeInA() + "–" + mViewModel.continBean.getFadeInB()) + "s");
        // 1 = single thumb, 2 = range
        mDataBinding.sbSingleFadeIn.setSeekBarMode(this.isFadeIn ? 1 : 2);
        mDataBinding.tvProPointFadeIn.setBackgroundResource(this.isFadeIn ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointFadeIn.setTextAppearance(this.isFadeIn ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalFadeIn.setBackgroundResource(this.isFadeIn ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalFadeIn.setTextAppearance(this.isFadeIn ? R.style.textStyleNormal : R.style.textStyleChoosed);
        mDataBinding.linearModelLineFadeIn.setVisibility(this.isFadeIn ? View.GONE : View.VISIBLE);
        mDataBinding.linearModelBlockFadeIn.setVisibility(this.isFadeIn ? View.GONE : View.VISIBLE);
    }

    /**
     * Fade-out copy of setFadeIn, reading fadeOutA and fadeOutB; it neither writes the bean nor
     * posts.
     */
    private void setFadeOut(boolean isFadeOut) {
        this.isFadeOut = isFadeOut;
        mDataBinding.tvTitleFadeOut.setText((this.isFadeOut ? getString(R.string.text_color2) + "   " + mViewModel.continBean.getFadeOutA() :
                getString(R.string.text_color2) + "   " + mViewModel.continBean.getFadeOutA() + "–" + mViewModel.continBean.getFadeOutB()) + "s");
        mDataBinding.sbSingleFadeOut.setSeekBarMode(this.isFadeOut ? 1 : 2);
        mDataBinding.tvProPointFadeOut.setBackgroundResource(this.isFadeOut ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointFadeOut.setTextAppearance(this.isFadeOut ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalFadeOut.setBackgroundResource(this.isFadeOut ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalFadeOut.setTextAppearance(this.isFadeOut ? R.style.textStyleNormal : R.style.textStyleChoosed);
        mDataBinding.linearModelLineFadeOut.setVisibility(this.isFadeOut ? View.GONE : View.VISIBLE);
        mDataBinding.linearModelBlockFadeOut.setVisibility(this.isFadeOut ? View.GONE : View.VISIBLE);
    }

    /**
     * Cycle copy of setFadeIn, reading cycleA and cycleB; it neither writes the bean nor posts.
     */
    private void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
        mDataBinding.tvTitleCycle.setText((this.isCycle ? getString(R.string.text_color3) + "   " + mViewModel.continBean.getCycleA() :
                getString(R.string.text_color3) + "   " + mViewModel.continBean.getCycleA() + "–" + mViewModel.continBean.getCycleB()) + "s");
        mDataBinding.sbSingleCycle.setSeekBarMode(this.isCycle ? 1 : 2);
        mDataBinding.tvProPointCycle.setBackgroundResource(this.isCycle ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointCycle.setTextAppearance(this.isCycle ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalCycle.setBackgroundResource(this.isCycle ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalCycle.setTextAppearance(this.isCycle ? R.style.textStyleNormal : R.style.textStyleChoosed);
        mDataBinding.linearModelLineCycle.setVisibility(this.isCycle ? View.GONE : View.VISIBLE);
        mDataBinding.linearModelBlockCycle.setVisibility(this.isCycle ? View.GONE : View.VISIBLE);
    }

    /**
     * Hz copy of setFadeIn with the "HZ" unit; it neither writes the bean nor posts.
     */
    private void setHz(boolean isHz) {
        this.isHz = isHz;
        mDataBinding.tvTitleHz.setText((this.isHz ? getString(R.string.text_color4) + "   " + mViewModel.continBean.getHzA() :
                getString(R.string.text_color4) + "   " + mViewModel.continBean.getHzA() + "–" + mViewModel.continBean.getHzB()) + "HZ");
        mDataBinding.sbSingleHz.setSeekBarMode(this.isHz ? 1 : 2);
        mDataBinding.tvProPointHz.setBackgroundResource(this.isHz ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointHz.setTextAppearance(this.isHz ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalHz.setBackgroundResource(this.isHz ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalHz.setTextAppearance(this.isHz ? R.style.textStyleNormal : R.style.textStyleChoosed);
        mDataBinding.linearModelLineHz.setVisibility(this.isHz ? View.GONE : View.VISIBLE);
        mDataBinding.linearModelBlockHz.setVisibility(this.isHz ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the two count button styles change here. Unlike the other sections there is no seek bar
     * mode switch, no title rewrite and no row visibility change.
     */
    private void setCount(boolean isCount) {
        this.isCount = isCount;
        mDataBinding.tvProPointCount.setBackgroundResource(this.isCount ? R.mipmap.rectangle_left_sel : R.mipmap.rectangle_left_nor);
        mDataBinding.tvProPointCount.setTextAppearance(this.isCount ? R.style.textStyleChoosed : R.style.textStyleNormal);
        mDataBinding.tvProIntervalCount.setBackgroundResource(this.isCount ? R.mipmap.rectangle_right_nor : R.mipmap.rectangle_right_sel);
        mDataBinding.tvProIntervalCount.setTextAppearance(this.isCount ? R.style.textStyleNormal : R.style.textStyleChoosed);
    }

    /**
     * Highlights one of four arrangement choices, m = 1 to 4. The image set for that slot ends in
     * _w, the other three slots get _g images, and tvArranFadeIn gets the matching label,
     * text_color7 to text_color10. A type of 0 marks a user choice: fadeInM is stored and code 12
     * is posted. Any other type only redraws, as in setUiType. An m outside 1 to 4 changes no icon
     * or label, but with type 0 it is still stored and posted.
     */
    private void setInModel(int m, int type) {
        if (m == 1) {
            mDataBinding.ivFadeInPs.setImageResource(R.mipmap.icon_ro_w);
            mDataBinding.ivFadeInRo.setImageResource(R.mipmap.icon_ps_g);
            mDataBinding.ivFadeInCc.setImageResource(R.mipmap.icon_cc_g);
            mDataBinding.ivFadeInRd.setImageResource(R.mipmap.icon_rd_g);
            mDataBinding.tvArranFadeIn.setText(R.string.text_color7);
        } else if (m == 2) {
            mDataBinding.ivFadeInPs.setImageResource(R.mipmap.icon_ro_g);
            mDataBinding.ivFadeInRo.setImageResource(R.mipmap.icon_ps_w);
            mDataBinding.ivFadeInCc.setImageResource(R.mipmap.icon_cc_g);
            mDataBinding.ivFadeInRd.setImageResource(R.mipmap.icon_rd_g);
            mDataBinding.tvArranFadeIn.setText(R.string.text_color8);
        } else if (m == 3) {
            mDataBinding.ivFadeInPs.setImageResource(R.mipmap.icon_ro_g);
            mDataBinding.ivFadeInRo.setImageResource(R.mipmap.icon_ps_g);
            mDataBinding.ivFadeInCc.setImageResource(R.mipmap.icon_cc_w);
            mDataBinding.ivFadeInRd.setImageResource(R.mipmap.icon_rd_g);
            mDataBinding.tvArranFadeIn.setText(R.string.text_color9);
        } else if (m == 4) {
            mDataBinding.ivFadeInPs.setImageResource(R.mipmap.icon_ro_g);
            mDataBinding.ivFadeInRo.setImageResource(R.mipmap.icon_ps_g);
            mDataBinding.ivFadeInCc.setImageResource(R.mipmap.icon_cc_g);
            mDataBinding.ivFadeInRd.setImageResource(R.mipmap.icon_rd_w);
            mDataBinding.tvArranFadeIn.setText(R.string.text_color10);
        }
        if (type == 0) {
            mViewModel.continBean.setFadeInM(m);
            EventBus.getDefault().post(new ManualBean(4, 12, mViewModel.continBean));
        }
    }

    /**
     * Same scheme as setInModel, applied to the fade-in curve. The chosen curve slot gets its _w
     * image, the labels are text_color11 to text_color14, and type 0 stores fadeInCur and posts
     * code 12.
     */
    private void setInCurve(int m, int type) {
        if (m == 1) {
            mDataBinding.ivFadeInCurvePs.setImageResource(R.mipmap.icon_curve_ps_w);
            mDataBinding.ivFadeInCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
            mDataBinding.ivFadeInCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
            mDataBinding.ivFadeInCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
            mDataBinding.tvCurveFadeIn.setText(R.string.text_color11);
        } else if (m == 2) {
            mDataBinding.ivFadeInCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
            mDataBinding.ivFadeInCurveRo.setImageResource(R.mipmap.icon_curve_ro_w);
            mDataBinding.ivFadeInCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
            mDataBinding.ivFadeInCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
            mDataBinding.tvCurveFadeIn.setText(R.string.text_color12);
        } else if (m == 3) {
            mDataBinding.ivFadeInCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
            mDataBinding.ivFadeInCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
            mDataBinding.ivFadeInCurveCc.setImageResource(R.mipmap.icon_curve_cc_w);
            mDataBinding.ivFadeInCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
            mDataBinding.tvCurveFadeIn.setText(R.string.text_color13);
        } else if (m == 4) {
            mDataBinding.ivFadeInCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
            mDataBinding.ivFadeInCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
            mDataBinding.ivFadeInCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
            mDataBinding.ivFadeInCurveRd.setImageResource(R.mipmap.icon_curve_rd_w);
            mDataBinding.tvCurveFadeIn.setText(R.string.text_color14);
        }
        if (type == 0) {
            mViewModel.continBean.setFadeInCur(m);
            EventBus.getDefault().post(new ManualBean(4, 12, mViewModel.continBean));
        }
    }

    /**
     * Click handlers reached through the binding's el variable, which initView sets. Point
     * handlers set the section's mode value to 0; interval handlers pick model 1. Both redraw the
     * section and post its code. The fade-out, cycle and Hz model and curve helpers are public
     * here so that setUiType can call them through getEl().
     */
    public class EventHandleListener {
        /**
         * The order matters: fadeInM is cleared before setFadeIn redraws, and the post comes last
         * so its receivers see mode 0.
         */
        public void tv_pro_point_fade_in() {
            mViewModel.continBean.setFadeInM(0);
            setFadeIn(true);
            EventBus.getDefault().post(new ManualBean(4, 12, mViewModel.continBean));
        }

        public void tv_pro_interval_fade_in() {
            // Interval mode always restarts on model 1, whatever was chosen before. setInModel
            // with type 0 stores that model and posts code 12 before setFadeIn switches the bar to
            // two thumbs, so the post goes out while the UI is still in point mode.
            setInModel(1, 0);
            setFadeIn(false);
        }

        public void iv_fade_in_sub() {
            // Steps the first thumb one below its current value, truncated to int. This method
            // does not write the bean itself; the bean changes only through the range listener, so
            // the post sends whatever the bean holds after setProgress. Any exception from
            // setProgress is printed and the post is skipped.
            int value = (int) mDataBinding.sbSingleFadeIn.getRangeSeekBarState()[0].value - 1;
            try {
                mDataBinding.sbSingleFadeIn.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 12, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void tv_fade_in_add() {
            // Same as iv_fade_in_sub but one step up, with the same post and exception handling.
            int value = (int) mDataBinding.sbSingleFadeIn.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleFadeIn.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 12, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void tv_pro_point_fade_out() {
            // Fade-out counterpart of tv_pro_point_fade_in: it clears fadeOutM, redraws, then
            // posts code 13.
            mViewModel.continBean.setFadeOutM(0);
            setFadeOut(true);
            EventBus.getDefault().post(new ManualBean(4, 13, mViewModel.continBean));
        }

        public void tv_pro_interval_fade_out() {
            // Like tv_pro_interval_fade_in: model 1 is stored and code 13 is posted before the
            // section switches to range mode.
            setOutModel(1, 0);
            setFadeOut(false);
        }

        /**
         * Fade-out copy of setInModel, with the same icon and label scheme; type 0 stores fadeOutM
         * and posts code 13.
         */
        public void setOutModel(int m, int type) {
            if (m == 1) {
                mDataBinding.ivFadeOutPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivFadeOutRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeOutCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeOutRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeOut.setText(R.string.text_color7);
            } else if (m == 2) {
                mDataBinding.ivFadeOutPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeOutRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivFadeOutCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeOutRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeOut.setText(R.string.text_color8);
            } else if (m == 3) {
                mDataBinding.ivFadeOutPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeOutRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeOutCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivFadeOutRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranFadeOut.setText(R.string.text_color9);
            } else if (m == 4) {
                mDataBinding.ivFadeOutPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivFadeOutRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivFadeOutCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivFadeOutRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranFadeOut.setText(R.string.text_color10);
            }
            if (type == 0) {
                mViewModel.continBean.setFadeOutM(m);
                EventBus.getDefault().post(new ManualBean(4, 13, mViewModel.continBean));
            }
        }

        /**
         * Fade-out copy of setInCurve; type 0 stores fadeOutCur and posts code 13.
         */
        public void setOutCurve(int m, int type) {
            if (m == 1) {
                mDataBinding.ivFadeOutCurvePs.setImageResource(R.mipmap.icon_curve_ps_w);
                mDataBinding.ivFadeOutCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeOutCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeOutCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeOut.setText(R.string.text_color11);
            } else if (m == 2) {
                mDataBinding.ivFadeOutCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeOutCurveRo.setImageResource(R.mipmap.icon_curve_ro_w);
                mDataBinding.ivFadeOutCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeOutCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeOut.setText(R.string.text_color12);
            } else if (m == 3) {
                mDataBinding.ivFadeOutCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeOutCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeOutCurveCc.setImageResource(R.mipmap.icon_curve_cc_w);
                mDataBinding.ivFadeOutCurveRd.setImageResource(R.mipmap.icon_curve_rd_g);
                mDataBinding.tvCurveFadeOut.setText(R.string.text_color13);
            } else if (m == 4) {
                mDataBinding.ivFadeOutCurvePs.setImageResource(R.mipmap.icon_curve_ps_g);
                mDataBinding.ivFadeOutCurveRo.setImageResource(R.mipmap.icon_curve_ro_g);
                mDataBinding.ivFadeOutCurveCc.setImageResource(R.mipmap.icon_curve_cc_g);
                mDataBinding.ivFadeOutCurveRd.setImageResource(R.mipmap.icon_curve_rd_w);
                mDataBinding.tvCurveFadeOut.setText(R.string.text_color14);
            }
            if (type == 0) {
                mViewModel.continBean.setFadeOutCur(m);
                EventBus.getDefault().post(new ManualBean(4, 13, mViewModel.continBean));
            }
        }

        public void iv_fade_out_sub() {
            // Same ±1 step scheme as fade-in, applied to the fade-out bar with code 13.
            int value = (int) mDataBinding.sbSingleFadeOut.getRangeSeekBarState()[0].value - 1;
            try {
                mDataBinding.sbSingleFadeOut.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 13, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void tv_fade_out_add() {
            int value = (int) mDataBinding.sbSingleFadeOut.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleFadeOut.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 13, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Cycle point handler: it clears cycleM, redraws, then posts code 14.
         */
        public void tv_pro_point_cycle() {
            mViewModel.continBean.setCycleM(0);
            setCycle(true);
            EventBus.getDefault().post(new ManualBean(4, 14, mViewModel.continBean));
        }

        public void tv_pro_interval_cycle() {
            // Stores model 1 and posts code 14 before setCycle switches the section to range mode.
            setCycleModel(1, 0);
            setCycle(false);
        }

        /**
         * Cycle copy of the arrangement scheme; type 0 stores cycleM and posts code 14. The cycle
         * section has no curve helper.
         */
        public void setCycleModel(int m, int type) {
            if (m == 1) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(R.string.text_color7);
            } else if (m == 2) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(R.string.text_color8);
            } else if (m == 3) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranCycle.setText(R.string.text_color9);
            } else if (m == 4) {
                mDataBinding.ivCyclePs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivCycleRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivCycleCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivCycleRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranCycle.setText(R.string.text_color10);
            }
            if (type == 0) {
                mViewModel.continBean.setCycleM(m);
                EventBus.getDefault().post(new ManualBean(4, 14, mViewModel.continBean));
            }
        }

        public void iv_cycle_sub() {
            // Same ±1 step scheme, applied to the cycle bar with code 14.
            int value = (int) mDataBinding.sbSingleCycle.getRangeSeekBarState()[0].value - 1;
            try {
                mDataBinding.sbSingleCycle.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 14, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void tv_cycle_add() {
            int value = (int) mDataBinding.sbSingleCycle.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleCycle.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 14, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hz point handler: it clears hzM, redraws, then posts code 15.
         */
        public void tv_pro_point_hz() {
            mViewModel.continBean.setHzM(0);
            setHz(true);
            EventBus.getDefault().post(new ManualBean(4, 15, mViewModel.continBean));
        }

        public void tv_pro_interval_hz() {
            // Stores model 1 and posts code 15 before setHz switches the section to range mode.
            setHzModel(1, 0);
            setHz(false);
        }

        /**
         * Hz copy of the arrangement scheme; type 0 stores hzM and posts code 15.
         */
        public void setHzModel(int m, int type) {
            if (m == 1) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_w);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(R.string.text_color7);
            } else if (m == 2) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_w);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(R.string.text_color8);
            } else if (m == 3) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_w);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_g);
                mDataBinding.tvArranHz.setText(R.string.text_color9);
            } else if (m == 4) {
                mDataBinding.ivHzPs.setImageResource(R.mipmap.icon_ro_g);
                mDataBinding.ivHzRo.setImageResource(R.mipmap.icon_ps_g);
                mDataBinding.ivHzCc.setImageResource(R.mipmap.icon_cc_g);
                mDataBinding.ivHzRd.setImageResource(R.mipmap.icon_rd_w);
                mDataBinding.tvArranHz.setText(R.string.text_color10);
            }
            if (type == 0) {
                mViewModel.continBean.setHzM(m);
                EventBus.getDefault().post(new ManualBean(4, 15, mViewModel.continBean));
            }
        }

        public void iv_hz_sub() {
            // Same ±1 step scheme, applied to the Hz bar with code 15.
            int value = (int) mDataBinding.sbSingleHz.getRangeSeekBarState()[0].value - 1;
            try {
                mDataBinding.sbSingleHz.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 15, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void tv_hz_add() {
            int value = (int) mDataBinding.sbSingleHz.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleHz.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 15, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Repeat 0 selects the point button. The slider itself is left unchanged; only the bean
         * flag and the button styles move before code 16 is posted.
         */
        public void tv_pro_point_count() {
            mViewModel.continBean.setRepeat(0);
            setCount(true);
            EventBus.getDefault().post(new ManualBean(4, 16, mViewModel.continBean));
        }

        /**
         * Sets repeat to 1 directly, with no model helper, then posts code 16.
         */
        public void tv_pro_interval_count() {
            mViewModel.continBean.setRepeat(1);
            setCount(false);
            EventBus.getDefault().post(new ManualBean(4, 16, mViewModel.continBean));
        }

        public void iv_count_sub() {
            // Count step buttons use the same ±1 scheme with code 16.
            int value = (int) mDataBinding.sbSingleCount.getRangeSeekBarState()[0].value - 1;
            try {
                mDataBinding.sbSingleCount.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 16, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void tv_count_add() {
            int value = (int) mDataBinding.sbSingleCount.getRangeSeekBarState()[0].value + 1;
            try {
                mDataBinding.sbSingleCount.setProgress(value);
                EventBus.getDefault().post(new ManualBean(4, 16, mViewModel.continBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int initLayoutId() {
        // Layout inflated by the base fragment. By data binding naming, fragment_color_contin_z
        // generates the FragmentColorContinZBinding class used as this fragment's binding type.
        return R.layout.fragment_color_contin_z;
    }

    @Override
    public int initVariableId() {
        // data binding variable id
        return 2;
    }
}
