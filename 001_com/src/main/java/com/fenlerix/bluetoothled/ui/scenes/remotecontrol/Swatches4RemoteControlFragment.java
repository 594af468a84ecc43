/*
 * Lets the user set a color for a remote-controlled group or device with three linked pairs of
 * seek bar and text field, and hosts two SwatchesDetail4RemoteControlFragment pages under a tab
 * indicator. An edit moves along one path: the seek bar writes its text field, and the text
 * watcher caps the value, moves the seek bar and schedules the shared runnable. The runnable
 * converts h, s and l to an RGB color and, while the fragment is visible, sends them through the
 * app's remote control manager. All listeners share the fields h, s, l, color and lastTime, and
 * the runnable holds back repeated sends that come within 300 ms of the last one. Values also come
 * in through EventBus messages and setPresetValue, and save, clear and search actions are
 * announced to other parts of the app as local broadcasts.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import cn.wandersnail.commons.util.ToastUtils;

import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ViewPagerAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.MessageEvent;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.FragmentSwatchesZBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.db.SwatchesUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

/**
 * desc   : 调色卡
 */
public class Swatches4RemoteControlFragment extends BaseMvvmFragment<FragmentSwatchesZBinding, HSIFViewModel> {
    private static final String TAG = "Swatches4RemoteControlFragment";

    /**
     * Tab entries. They must be added before initViewPager and initMagicIndicator run, because
     * both build one page or title for each entry.
     */
    private List<ToolBean> list = new ArrayList<>();
    /**
     * Main-thread handler created in initView. It queues the delayed send, and onDestroy clears
     * it.
     */
    private Handler handler;
    /**
     * h value shared by the seek bar, the text field and the send path. The text watcher caps it
     * at 360.
     */
    private short h;
    /**
     * s value. Its text watcher caps it at 100 before the byte cast, and setHSItoRGB divides it by
     * 100 before the color conversion.
     */
    private byte s;
    /**
     * l value. It starts at 1 and is capped and scaled like s.
     */
    private byte l = 1;
    /**
     * Last RGB color from setHSItoRGB. Color.rgb sets full alpha, so even black is nonzero. A
     * value of 0 therefore means no conversion has run yet, and the save button relies on this.
     */
    private int color;
    /**
     * Time of the last send or runnable run. Every listener compares the current time against it
     * to decide between sending now and sending later.
     */
    private long lastTime = 0;
    /**
     * EventBus code 45 sets this and code 54 clears it. The clear button opens its confirm dialog
     * only while it is true.
     */
    private boolean isDelete = false;
    /**
     * Copied from setUserVisibleHint. custom, setHSL and setHSItoRGB send nothing while it is
     * false.
     */
    private boolean isVisible;
    private long lastDownTime;
    private String devTypeFunctionId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_swatches_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroy. Without it, onMessageEvent
        // never receives values.
        EventBus.getDefault().register(this);
        handler = new Handler();
        if (getArguments() != null) {
            // The value is kept only when arguments were supplied; otherwise the field stays null.
            devTypeFunctionId = getArguments().getString("devTypeFunctionId");
        }
        // The second argument becomes the "key" argument of the matching page in initViewPager,
        // here 0 and 1.
        list.add(new ToolBean(getString(R.string.swatches_lee), 0));
        list.add(new ToolBean(getString(R.string.swatches_resco), 1));

        // A ViewPager keeps this many pages alive on each side of the current one, so with two
        // pages both stay loaded.
        mDataBinding.viewPage.setOffscreenPageLimit(1);
        initViewPager();
        initMagicIndicator();

        // An empty skin name selects the day drawables, and any other skin selects the night set.
        // Only seekI gets its own progress drawable; all three bars get the gray background.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.bg_range_gray);
        } else {
            mDataBinding.seekI.setProgressDrawableId(R.drawable.bg_range_new_night);
            mDataBinding.seekI.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekH.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
            mDataBinding.seekS.setProgressDefaultDrawableId(R.drawable.bg_range_gray_night);
        }

        // Registered after the pager and indicator exist, because the page listener and the
        // watchers touch views that initViewPager and the binding provide.
        setListeners();

        mDataBinding.ivSave.setOnClickListener(v -> {
            // color stays 0 until the runnable has run at least once, so saving is refused with a
            // toast before any value has been converted.
            if (color != 0) {
                setRename(getString(R.string.pop_save_swatches), "");
            } else {
                ToastUitl.showShort(getString(R.string.toast_no_color));
            }
        });

        mDataBinding.ivClear.setOnClickListener(v -> {
            // isDelete comes only from EventBus codes 45 and 54, so the prompt appears only after
            // code 45 has arrived.
            if (isDelete) {
                setDialog(getString(R.string.pop_delete_swatches));
            } else {
                ToastUitl.showShort(getString(R.string.toast_delete_swatches));
            }
        });
    }

    @Override
    protected void initData() {

        // Any emission shows the success toast; the emitted value is ignored.
        mViewModel.addPresetLiveData.observe(this, isAdd -> {
            ToastUitl.showShort(getString(R.string.save_succ));
        });
        mViewModel.netErre.observe(this, info -> {
            // On code 5 the stored login fields are blanked, LoginActivity is started and the host
            // activity is finished, so the user must sign in again.
            if (info == 5) {
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");
                startActivity(LoginActivity.class);
                requireActivity().finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the views can be changed here.
        // For code 1 the setText calls fire the text watchers, which cap the value and schedule a
        // send just as a typed edit would.
        switch (event.getCode()) {
            case 1:
                h = event.getH();
                s = event.getS();
                l = event.getL();
                // If updating a view throws, the exception is printed and h, s and l keep the new
                // values.
                try {
                    mDataBinding.seekH.setProgress(h);
                    mDataBinding.editH.setText(String.valueOf(h));
                    mDataBinding.seekS.setProgress(s);
                    mDataBinding.editS.setText(String.valueOf(s));
                    mDataBinding.seekI.setProgress(l);
                    mDataBinding.editI.setText(String.valueOf(l));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 45:
                isDelete = true;
                break;
            case 54:
                isDelete = false;
                break;
            default:
                break;
        }
    }

    /**
     * Receives the current values before each send. When it is set through setPresetValue, it is
     * the caller's own ItemHSI object, so later sends write into that same object.
     */
    private ItemHSI itemHSI4Preset;

    /**
     * Stamps the preset with the current time, copies its values into h, s and l with narrowing
     * casts, and then goes through setDefault, which may send the values and refresh the controls.
     */
    public void setPresetValue(ItemHSI itemHSI) {
        itemHSI4Preset = itemHSI;
        itemHSI.setTime(System.currentTimeMillis());
        h = (short) itemHSI.getHUE();
        s = (byte) itemHSI.getSAT();
        l = (byte) itemHSI.getINT();
        setDefault();
    }

    /**
     * Does nothing while DeviceTool4RemoteControlActivity.isSwitch is false. When synch is 1 and
     * fristLoad is set, the call only clears fristLoad and returns, so that one call neither sends
     * nor refreshes the controls. Later calls send through custom first and then push the values
     * into the bars and text fields.
     */
    public void setDefault() {
        if (!DeviceTool4RemoteControlActivity.isSwitch) {
            return;
        }
        if (DeviceTool4RemoteControlActivity.synch == 1) {
            if (DeviceTool4RemoteControlActivity.fristLoad) {
                DeviceTool4RemoteControlActivity.fristLoad = false;
                return;
            }
        }
        custom();
        try {
            mDataBinding.seekH.setProgress(h);
            mDataBinding.seekS.setProgress(s);
            mDataBinding.seekI.setProgress(l);
            // Setting the text fires each watcher, which schedules a further throttled send
            // through the runnable.
            mDataBinding.editH.setText(String.valueOf(h));
            mDataBinding.editS.setText(String.valueOf(s));
            mDataBinding.editI.setText(String.valueOf(l));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only when DevicesToolActivity.groupType is not 99 and the fragment is visible.
     */
    private void custom() {
        Log.e("22", "======custom=======");

        if (DevicesToolActivity.groupType == 99) {
            return;
        }
        if (!isVisible) {
            return;
        } else {
            setHSL();
        }
    }

    /**
     * The pager can call this before the binding exists, hence the null checks. When the fragment
     * is shown, it reopens the tab saved under rgb_switch_index (default 0) and resends the
     * current values through custom.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "===色卡===VisibleHint===11111====" + isVisibleToUser);
        isVisible = isVisibleToUser;
        if (mDataBinding != null && isVisible && mDataBinding.viewPage != null) {
            int index = EasySP.init(getActivity()).getInt("rgb_switch_index", 0);
            mDataBinding.viewPage.setCurrentItem(index);
            custom();
        }
    }

    /**
     * Confirm dialog for the clear button. On confirm it broadcasts AD_DOWNLOAD_ACTION with
     * resource "0202" through LocalBroadcastManager, which reaches only receivers inside this app
     * process, and then dismisses.
     */
    private void setDialog(String title) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setSingle(false).setTitle(title).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                intent.putExtra("resource", "0202");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Name prompt used to store the current color as a swatch through SwatchesUtils.
     */
    private void setRename(String title, String tipsHint) {
        RenameDialog dialog = new RenameDialog(getActivity());
        dialog.setSingle(false).setType(1).setTitle(title).setMessage(tipsHint).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String text) {
                Log.e(TAG, "===setRename====name=====" + text);
                Log.e(TAG, "===setRename====color=====" + color);
                // An empty name returns before dismiss, so the dialog stays open for another try.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort(getString(R.string.toast_color_name));
                    return;
                }
                if (color != 0) {
                    SwatchesBean bean = new SwatchesBean(text, 1);
                    bean.setColorInt(color);
                    SwatchesUtils utils = new SwatchesUtils(getActivity());
                    // A false result is reported with the name-repeat toast. A true result
                    // broadcasts AD_DOWNLOAD_ACTION with resource "0101" and shows the success
                    // toast.
                    boolean is = utils.insertSwatches(bean);
                    Log.e(TAG, "===setRename====is=====" + is);
                    if (is) {
                        Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                        intent.putExtra("resource", "0101");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        ToastUitl.showShort(getString(R.string.save_succ));
                    } else
                        ToastUitl.showShort(getString(R.string.toast_name_repeat));
                } else
                    ToastUitl.showShort(getString(R.string.toast_no_color));
                // Reached for every non-empty name, so the dialog closes after the save attempt
                // whatever its outcome.
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows list, so the titles match the pages built in initViewPager one
                // for one.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(list.get(index).getName());
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (isNight()) {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_80FFFFFF));
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_596066)); // 596066
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_101010)); // 101010
                }
                // Tapping a title selects the page with the same index. The bind call below keeps
                // the indicator in step with swipes.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDataBinding.viewPage.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(QMUIDisplayHelper.dp2px(getActivity(), 4));
                indicator.setLineHeight(QMUIDisplayHelper.dp2px(getActivity(), 4));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(16);
                indicator.setGradient(true);//设置渐变
                indicator.setRoundRadius((float) QMUIDisplayHelper.dp2px(getActivity(), 4));
                // At night the gradient runs between two fixed colors. In day mode the same
                // resource color is used at both ends, so the line shows one solid color.
                if (isNight()) {
                    indicator.setColors(Color.parseColor("#FFFF988E"), Color.parseColor("#FFFF4769"));
                } else {
                    indicator.setColors(ContextCompat.getColor(context, R.color.color_C8000A),
                            ContextCompat.getColor(context, R.color.color_C8000A));
                }
                return indicator;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(mDataBinding.magicIndicator, mDataBinding.viewPage);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Builds one page per tab entry, passing that entry's type under "key".
        List<Fragment> pageList = new ArrayList<>();
        for (ToolBean toolBean : list) {
            SwatchesDetail4RemoteControlFragment fragment = new SwatchesDetail4RemoteControlFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key", toolBean.getType());
            fragment.setArguments(bundle);
            pageList.add(fragment);
        }
        // The child fragment manager ties the pages' lifecycle to this fragment.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), pageList);
        mDataBinding.viewPage.setAdapter(viewPagerAdapter);
    }

    private void setListeners() {
        mDataBinding.viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected page is saved so that setUserVisibleHint can reopen it the next
                // time the fragment is shown.
                EasySP.init(getActivity()).putInt("rgb_switch_index", position);
                if (position == 2) {
                    mDataBinding.ivClear.setVisibility(View.VISIBLE);
                } else {
                    mDataBinding.ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mDataBinding.seekH.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only changes flagged as coming from the user update h. The cast truncates, so
                // 123.7 becomes 123. The text written here fires the watcher, which does the
                // capping and the scheduling.
                if (isFromUser) {
                    h = (short) min;
                    mDataBinding.editH.setText(String.valueOf(h));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Cancels a queued send only when fewer than 200 ms have passed since
                // lastDownTime.
                if (System.currentTimeMillis() - lastDownTime < 200) {//防连点
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Any queued send is dropped first. If the last send was under 300 ms ago, a new
                // one is posted 300 ms later; otherwise the values go out now. Example: after a
                // send at t=1000, a release at t=1100 is posted for 1400, and a change at t=1200
                // cancels that and reposts for 1500, so only the final values are sent.
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });

        mDataBinding.editH.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself, which holds the same text as s.
                String trim = mDataBinding.editH.getText().toString().trim();
                // An empty field becomes "0". The append runs this watcher again with "0", which
                // then sets h to 0 and schedules a send.
                if (TextUtils.isEmpty(trim)) {
                    s.append("0");
                } else {
                    // Strips one leading zero per pass, so "045" becomes "45". The deletion runs
                    // this watcher again, and returning here keeps the value from being handled
                    // twice.
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                        return;
                    }
                    short parseShort = Short.parseShort(trim);
                    // Example: "400" sets h to 360 and rewrites the text. The rewrite runs the
                    // watcher again with "360", which is within range, so the loop stops there.
                    if (parseShort > 360) {
                        h = 360;
                        mDataBinding.editH.setText("360");
                    } else {
                        h = parseShort;
                    }
                    try {
                        mDataBinding.seekH.setProgress(h);
                        // Keeps the cursor at the end after a programmatic text change.
                        mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Uses the same throttle as onStopTrackingTouch.
                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
            }
        });
        mDataBinding.seekS.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    // The cast truncates the bar value in the same way as for h.
                    s = (byte) min;
                    mDataBinding.editS.setText(String.valueOf(s));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String trim = mDataBinding.editS.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    editable.append("0");
                } else {
                    if (editable.length() > 1 && editable.toString().startsWith("0")) {
                        editable.delete(0, 1);
                        return;
                    }
                    // Capping at 100 before the byte cast keeps s within byte range; "150" gives s
                    // = 100 and rewrites the field.
                    int parseInt = Integer.parseInt(trim);
                    if (parseInt > 100) {
                        s = 100;
                        mDataBinding.editS.setText("100");
                    } else {
                        s = (byte) parseInt;
                    }
                    try {
                        mDataBinding.seekS.setProgress(s);
                        mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
            }
        });
        mDataBinding.seekI.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    // The cast truncates the bar value in the same way as for h and s.
                    l = (byte) min;
                    mDataBinding.editI.setText(String.valueOf(l));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (System.currentTimeMillis() - lastDownTime < 200) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    s.append("0");
                } else {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                        return;
                    }

                    // Same cap as s: "250" gives l = 100 and rewrites the field, which runs the
                    // watcher again with "100".
                    int parseInt = Integer.parseInt(trim);
                    if (parseInt > 100) {
                        l = 100;
                        mDataBinding.editI.setText("100");
                    } else {
                        l = (byte) parseInt;
                    }
                    try {
                        mDataBinding.seekI.setProgress(l);
                        mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
            }
        });
        // Focus gain moves the cursor to the end. Focus loss fills an empty field with "0" and
        // sends through the throttle, so the last typed value reaches the device.
        mDataBinding.editH.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mDataBinding.editH.setSelection(mDataBinding.editH.getText().toString().length());
            } else {
                String trim = mDataBinding.editH.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    mDataBinding.editH.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editS.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                mDataBinding.editS.setSelection(mDataBinding.editS.getText().toString().length());
            else {
                String trim = mDataBinding.editS.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    mDataBinding.editS.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        mDataBinding.editI.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                mDataBinding.editI.setSelection(mDataBinding.editI.getText().toString().length());
            else {
                String trim = mDataBinding.editI.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    mDataBinding.editI.setText("0");
                }
                handler.removeCallbacks(runnable);
                if (System.currentTimeMillis() - lastTime < 300) {
                    handler.postDelayed(runnable, 300);
                } else {
                    runnable.run();
                }
            }
        });
        // The send action on editI also schedules a throttled send. Returning false lets the
        // default editor action still run.
        mDataBinding.editI.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    handler.removeCallbacks(runnable);
                    if (System.currentTimeMillis() - lastTime < 300) {
                        handler.postDelayed(runnable, 300);
                    } else {
                        runnable.run();
                    }
                }
                return false;
            }
        });

        // Clearing the search text hides the keyboard and broadcasts resource "0303" with an empty
        // editStr inside a Bundle extra named "Bundle".
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editStr = s.toString().trim();
                if (TextUtils.isEmpty(editStr)) {
                    Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                    Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                    intent.putExtra("resource", "0303");
                    Bundle bundle = new Bundle();
                    bundle.putString("editStr", "");
                    intent.putExtra("Bundle", bundle);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        });

        // The search action broadcasts the trimmed text the same way. Returning false leaves the
        // default handling in place.
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                String editStr = mDataBinding.etSearch.getText().toString().trim();
                Intent intent = new Intent("AD_DOWNLOAD_ACTION");
                intent.putExtra("resource", "0303");
                Bundle bundle = new Bundle();
                bundle.putString("editStr", editStr);
                intent.putExtra("Bundle", bundle);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
            return false;
        });
    }

    /**
     * All listeners share this one instance, so removeCallbacks can cancel whichever send is
     * queued. It stamps lastTime before converting, so any change within the next 300 ms is
     * deferred.
     */
    private Runnable runnable = () -> {
        lastTime = System.currentTimeMillis();
        setHSItoRGB();
    };

    /**
     * Returns while hidden. Otherwise it creates itemHSI4Preset if needed and fills it with h, s,
     * l and the current time. It serializes the object with Gson as the value of an "hsi" command
     * addressed to the activity's groupId and groupName, records lastTime, and hands the command
     * to the remote control manager with TAG as the sender.
     */
    private void setHSL() {
        if (!isVisible) {
            return;
        } else {
            if (itemHSI4Preset == null) {
                itemHSI4Preset = new ItemHSI();
            }
            itemHSI4Preset.setHUE(h);
            itemHSI4Preset.setSAT(s);
            itemHSI4Preset.setINT(l);
            itemHSI4Preset.setTime(System.currentTimeMillis());
            RemoteControlCommandBean bean = new RemoteControlCommandBean();
            bean.type = DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
            bean.groupOrDeviceId = DeviceTool4RemoteControlActivity.groupId;
            bean.groupOrDeviceName = DeviceTool4RemoteControlActivity.groupName;
            bean.command = "hsi";
            bean.value = new Gson().toJson(itemHSI4Preset);
            lastTime = System.currentTimeMillis();
            LogUtils.log(LogUtils.Type.D, "Test->", "远程控制-hsi_3>" + bean.toString());
            MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, bean);
        }
    }

    /**
     * s and l are divided by 100 to give fractions; h=120, s=50, l=80 calls hsb2rgb(120, 0.5,
     * 0.8). color is updated before the visibility check, so a save uses the latest values even
     * while hidden, but the send happens only when the fragment is visible.
     */
    private void setHSItoRGB() {
        try {
            int[] rgb = ColorUtil.hsb2rgb(h, s / 100.0f, l / 100.0f);
            int r = rgb[0];
            int g = rgb[1];
            int b = rgb[2];
            Log.e(TAG, "======h=======" + h);
            Log.e(TAG, "======s=======" + s);
            Log.e(TAG, "======l=======" + l);
            color = Color.rgb(r, g, b);
            if (!isVisible) {
                return;
            }
            Log.e(TAG, "======color=======" + color);

            setHSL();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the callbacks keeps a queued send from running after the fragment is destroyed. The
     * unregister pairs with the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        EventBus.getDefault().unregister(this);
    }
}
