/*
 * Shows one teleprompter script in two modes: an in-page board that scrolls after a tap and a
 * countdown, and a floating-window mode that passes the text to FloatingScrollViewService.
 * initView reads the intent extras, builds the settings dialog, wires the touch and button
 * handlers, loads the script through setData, and selects board mode through changeCheckstatus.
 * changeCheckstatus then replays the stored display settings through setHistorySetting into
 * changeTextConfig. changeTextConfig applies each setting to both text views, saves it in EasySP
 * and posts it as a sticky MessageEvent for the floating service. The state shared across these
 * paths is checkType, isPlay, the delayTime countdown and the "serviceShow" flag in EasySP, with
 * page-view tracking running beside each mode switch.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.wandersnail.commons.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.ConfigBean;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.ActivityShowTelepromterBinding;
import com.fenlerix.bluetoothled.service.prompt.FloatingScrollViewService;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.MathUtils;
import com.fenlerix.bluetoothled.util.MessageEvent;
import com.fenlerix.bluetoothled.util.StartScrollEvent;
import com.fenlerix.bluetoothled.view.TeleSettingDialog;
import com.fenlerix.bluetoothled.view.textview.ScrollTextView;
import com.fenlerix.bluetoothled.view.textview.SizeUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PageId("提词器-具体脚本-提词板")
public class ShowTeleprompterActivity extends BaseMvvmActivity<ActivityShowTelepromterBinding, AddTeleprompterViewModel> {

    /**
     * Selected mode: 0 is the floating window and 1 is the board. It starts at 1 to match the
     * initial changeCheckstatus call. changeTextConfig reads this field, not a parameter, to
     * decide which view a background, orientation or mirror setting targets.
     */
    private int checkType = 1;
    /**
     * Seconds left before the board starts scrolling. The countdown runnable lowers it once per
     * second. While it is above 0, taps and the back button cannot toggle play. It is reloaded
     * from "xfcShoot" (default 3) when a scroll finishes, and from setting 2002 only while the
     * text is not auto-scrolling.
     */
    private int delayTime = 3;
    /**
     * Set by background setting 1003 when the chosen colour name is "black"; changePlayStatus uses
     * it to pick the white back icon while playing.
     */
    private boolean isBlackBg;
    private String archiveId;
    /**
     * Raw screen Y at ACTION_DOWN and ACTION_UP on the board; a difference under 5 px counts
     * toward a tap rather than a drag.
     */
    private int yStart;
    private int yEnd;
    /**
     * Script text that startFloatingButtonService sends to the service as "content". setData and
     * changeText fill it, with setData falling back to an empty string.
     */
    private String currentText;
    /**
     * Raw screen X at ACTION_DOWN, compared with the X at ACTION_UP to tell a tap from a
     * horizontal move.
     */
    private int xStart = 0;
    /**
     * True while the board is in its playing layout, with the tabs, start button and settings icon
     * hidden.
     */
    private boolean isPlay;
    /**
     * Set when the floating start button is pressed. While it is true, the back button and onPause
     * leave FloatingScrollViewService running. Choosing the floating tab again clears it.
     */
    private boolean clickPopStart;
    /**
     * Snapshot of the board text taken when either start button is pressed.
     */
    private String myCurrentText;
    int floatTime;
    /**
     * Tracking id of the page that opened this one; uploadTrackPointPage picks its page names by
     * which of the two markers this id contains.
     */
    String parentPageId;

    /**
     * Settings sheet, created once by getDialogView and reused; its arguments are refreshed on
     * each open so they carry the current checkType.
     */
    TeleSettingDialog settingDialog;

    /**
     * Script being shown. It comes from the "telepromter" extra in setData or from changeText, and
     * its id is sent to the dialog as "scriptId" when not null.
     */
    TeleprompterListBean.DataBean.TeleprompterBean teleprompterListBean;
    RelativeLayout rl_pop_menu, rl_teleprompter_menu;
    View popChecked, teleprompterChecked;
    TextView id_pop_name, id_teleprompter_name;
    /**
     * Created during construction on the main thread, so it posts to the main looper; it drives
     * the countdown runnable.
     */
    Handler handler = new Handler();

    /**
     * Chooses the board variant of the tracking page id from whichever marker the CLASS_NAME extra
     * contains, before super.onStart runs. If neither marker is present, the page id stays
     * unchanged.
     */
    @Override
    protected void onStart() {
        if (getIntent().getExtras() != null){
            String pagePackage = getIntent().getExtras().getString("CLASS_NAME");
            if (pagePackage.contains("首页")){
                TrackTools.setPageId(this, "首页-提词器-具体脚本-提词板");
            }else if (pagePackage.contains("场景")){
                TrackTools.setPageId(this, "场景详情-提词器-具体脚本-提词板");
            }
        }
        super.onStart();
    }

    /**
     * One countdown tick, posted one second after a start. With delayTime 3, the start shows "3";
     * the ticks then show "2" and "1"; the third tick reaches 0, hides the counter and calls
     * startRun. Scrolling therefore begins about three seconds after the tap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            delayTime--;
            if (delayTime > 0) {
                // Reposts itself for the next second before updating the counter; with no repost
                // the countdown would stop on the current number.
                handler.postDelayed(this, 1000);
                mDataBinding.tvShowCount.setVisibility(View.VISIBLE);
                mDataBinding.tvShowCount.setText(delayTime + "");
            } else {
                // The else branch is also reached when delayTime was already 0 and drops to -1, as
                // happens for the immediate post from the board start button.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDataBinding.tvShowCount.setVisibility(View.GONE);
                        mDataBinding.tvText.startRun();
                    }
                });

            }
        }
    };

    @Override
    protected void initData() {

    }

    public static final String FLOATTAG = "floatText";

    @Override
    protected int initLayoutId() {
        return R.layout.activity_show_telepromter;
    }


    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public AddTeleprompterViewModel initViewModel() {
        return new AddTeleprompterViewModel(mContext);
    }

    /**
     * archiveId and parentPageId must be read before getDialogView, which copies them into the
     * dialog arguments. setTopBarView must run before changeCheckstatus, because that method and
     * changePlayStatus use the tab views it looks up. setData runs before changeCheckstatus, so
     * the settings replayed by setHistorySetting apply to loaded content.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        archiveId = getIntent().getStringExtra("archiveId");
        parentPageId = getIntent().getStringExtra("parentPageId");

        // While playing, a press during the countdown is ignored and any later press only returns
        // to the idle layout. When idle, the page closes, and the floating service is stopped
        // first unless the floating start button was pressed.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlay) {
                    if (delayTime > 0) {
                        return;
                    }
                    changePlayStatus(false);
                } else {
                    if (!clickPopStart) {
                        Intent intent = new Intent(mContext, FloatingScrollViewService.class);
                        stopService(intent);
                    }
                    finish();
                }
            }
        });

        // This runs before setData, so teleprompterListBean is still null and the first bundle has
        // no "scriptId"; the settings click rebuilds the arguments once the script is loaded.
        getDialogView();

        ImageView view = (ImageView) View.inflate(this, R.layout.layout_icon_right, null);
        view.setImageResource(R.mipmap.icon_set_light);
        // Each open closes the current mode's page record (onlyClick true), refreshes the dialog
        // arguments, shows the sheet, and records the settings page with a start time; the dismiss
        // listener in getDialogView records its end.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShowTeleprompterActivity.this), "提词器-提词界面-设置按钮",false);
                uploadTrackPointPage(checkType, true, false);

                if (settingDialog == null) {
                    getDialogView();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("archiveId", archiveId);
                    if (teleprompterListBean != null) {
                        bundle.putString("scriptId", teleprompterListBean.getId());
                    }
                    bundle.putString("parentPageId", parentPageId);
                    bundle.putInt("checkType", checkType);
                    settingDialog.setArguments(bundle);
                }
                // showNow commits the fragment transaction synchronously, so the sheet is attached
                // before the tracking below is uploaded.
                settingDialog.showNow(getSupportFragmentManager(), "dialog_fragment");

                String pageId = "首页-提词器-设置界面";
                // The settings page name follows the same CLASS_NAME markers as onStart and
                // defaults to the first variant when neither matches.
                if (getIntent().getExtras() != null){
                    String pagePackage = getIntent().getExtras().getString("CLASS_NAME");
                    if (pagePackage.contains("首页")){
                        pageId = "首页-提词器-设置界面";
                    }else if (pagePackage.contains("场景")){
                        pageId = "场景详情-提词器-设置界面";
                    }
                }
                TrackPointBean trackPointBean = TrackingHelper.getInstance(mContext).getUploadPageBean(TrackTools.getPageId(ShowTeleprompterActivity.this), pageId, null);
                if (TrackingHelper.getInstance(mContext).getCurrentId() != null) {
                    trackPointBean.setRelevanceId(TrackingHelper.getInstance(mContext).getCurrentId());
                }
                trackPointBean.setStartTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(mContext).uploadPageBean(trackPointBean);
            }
        });
        llRight.addView(view);

        if (isNight()){
            mDataBinding.child.titleView.setBackgroundResource(R.drawable.main_bg_bitmap);
        }else {
            mDataBinding.child.titleView.setBackgroundResource(R.color.color_eff0f2);
        }


        setTopBarView();
        mDataBinding.tvTextPop.setResumeOffset(65);
        setData();
        setListener();
        // Measures the title bar with UNSPECIFIED specs to get its natural height before any
        // layout pass. The board is then padded by that height plus 25 px so the first line starts
        // below the bar. A 120 px bar gives a top padding of 145.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mDataBinding.child.titleView.measure(w, h);
        int height = mDataBinding.child.titleView.getMeasuredHeight() + 25;
        mDataBinding.rlTextview.setPadding(mDataBinding.rlTextview.getPaddingLeft(), height, mDataBinding.rlTextview.getPaddingRight(), mDataBinding.rlTextview.getPaddingBottom());
        // Starts in board mode with isFirst true and tracking off; this call also replays the
        // stored settings.
        changeCheckstatus(1, true, false);
        // Only board mode interprets touches. ACTION_DOWN records the start point, and every event
        // except a recognised tap is forwarded to the scroll text view. An ACTION_UP counts as a
        // tap when X and Y each moved less than 5 px. Down at (100,500) and up at (102,503) is a
        // tap. Up at (100,540) has no X change, is not a tap, and is still consumed without being
        // forwarded.
        mDataBinding.rlTextview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (checkType == 1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        xStart = (int) event.getRawX();
                        yStart = (int) event.getRawY();
                        Log.i("xxx", "xStart---" + xStart);
                        return mDataBinding.tvText.onTouchEvent(event);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        int changeX = (int) event.getRawX();
                        int xChange = changeX - xStart;
                        Log.i("xxx", "xChange---" + xChange);
                        if (xChange == 0) {
                            yEnd = (int) event.getRawY();
                            Log.i("xxx", "xEnd---" + yEnd);
                            if (Math.abs(yEnd - yStart) < 5) {
                                // The first tap, with a countdown pending and the counter hidden,
                                // enters play and starts the countdown. Later taps while delayTime
                                // is above 0 are swallowed so the countdown cannot be interrupted.
                                // Once it has run out, a tap toggles play.
                                if (delayTime > 0 && mDataBinding.tvShowCount.getVisibility() == View.GONE) {
                                    changePlayStatus(true);
                                    mDataBinding.tvShowCount.setTextColor(mDataBinding.tvText.getHighLightColor());
                                    mDataBinding.tvShowCount.setText(delayTime + "");
                                    mDataBinding.tvShowCount.setVisibility(View.VISIBLE);
                                    handler.postDelayed(runnable, 1000);
                                    return true;
                                } else if (delayTime > 0) {
                                    return true;
                                }
                                changePlayStatus(!isPlay);
                            }
                            return true;
                        } else {
                            yEnd = (int) event.getRawY();
                            if (Math.abs(yEnd - yStart) < 5 && Math.abs(xChange) < 5) {
                                if (delayTime > 0 && mDataBinding.tvShowCount.getVisibility() == View.GONE) {
                                    changePlayStatus(true);
                                    mDataBinding.tvShowCount.setTextColor(mDataBinding.tvText.getHighLightColor());
                                    mDataBinding.tvShowCount.setText(delayTime + "");
                                    mDataBinding.tvShowCount.setVisibility(View.VISIBLE);
                                    handler.postDelayed(runnable, 1000);
                                    return true;
                                } else if (delayTime > 0) {
                                    return true;
                                }
                                changePlayStatus(!isPlay);
                                return true;
                            }
                        }
                        return mDataBinding.tvText.onTouchEvent(event);
                    }
                    return mDataBinding.tvText.onTouchEvent(event);
                } else {
                    return mDataBinding.tvText.onTouchEvent(event);
                }
            }
        });

        // No-op click listener; registering it makes the view clickable
        mDataBinding.rlTextview.setOnClickListener(v -> {


        });
        // Floating start: if the service is already shown, it is told to scroll through a
        // StartScrollEvent; otherwise the service is started, which may first ask for the overlay
        // permission.
        mDataBinding.tvSave.setOnClickListener(v -> {

            //埋点
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShowTeleprompterActivity.this), "提词器-提词界面-开始按钮",false);
            // Set before anything else so that leaving for the permission screen does not stop the
            // service in onPause.
            clickPopStart = true;
            this.myCurrentText = mDataBinding.tvText.getText().toString();
            if (EasySP.init(this).getBoolean("serviceShow")) {
                StartScrollEvent event = new StartScrollEvent();
                EventBus.getDefault().post(event);
            } else {
                startFloatingButtonService();
            }
        });

        // Board start is refused with a toast while the floating service is shown. Otherwise it
        // enters play and, unless the text is already auto-scrolling, starts the countdown. When
        // delayTime is already 0, the runnable is posted with no delay and starts the scroll on
        // its first tick.
        mDataBinding.tvSaveTextShow.setOnClickListener(v -> {
            //埋点
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShowTeleprompterActivity.this), "提词器-提词界面-开始按钮",false);
            if (EasySP.init(this).getBoolean("serviceShow")) {
                ToastUitl.showShort(getString(R.string.tele_float_close_hint));
                return;
            }
            this.myCurrentText = mDataBinding.tvText.getText().toString();
            changePlayStatus(true);
            boolean autoScroll = mDataBinding.tvText.isAutoScroll();
            if (autoScroll) {
                return;
            }
            if (delayTime > 0) {
                mDataBinding.tvShowCount.setTextColor(mDataBinding.tvText.getHighLightColor());
                mDataBinding.tvShowCount.setText(delayTime + "");
                mDataBinding.tvShowCount.setVisibility(View.VISIBLE);
                handler.postDelayed(runnable, 1000);
            } else {
                mDataBinding.tvShowCount.setTextColor(mDataBinding.tvText.getHighLightColor());
                handler.postDelayed(runnable, 0);
            }
        });
    }

    /**
     * Builds the settings dialog with the current ids and mode. Its dismiss listener records
     * leaving the settings page and then reopens the page record of whichever mode checkType holds
     * at dismissal. That call passes isFirst true, so no record of the other mode is closed.
     */
    private void getDialogView() {
        settingDialog = new TeleSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("archiveId", archiveId);
        bundle.putString("parentPageId", parentPageId);
        if (teleprompterListBean != null) {
            bundle.putString("scriptId", teleprompterListBean.getId());
        }
        bundle.putInt("checkType", checkType);
        settingDialog.setArguments(bundle);
        settingDialog.setDismissListener(new TeleSettingDialog.DismissListener() {
            @Override
            public void onDismiss() {
                String pageId = "首页-提词器-设置界面";
                if (getIntent().getExtras() != null){
                    String pagePackage = getIntent().getExtras().getString("CLASS_NAME");
                    if (pagePackage.contains("首页")){
                        pageId = "首页-提词器-设置界面";
                    }else if (pagePackage.contains("场景")){
                        pageId = "场景详情-提词器-设置界面";
                    }
                }

                TrackPointBean trackPointBean = TrackingHelper.getInstance(mContext).getUploadPageBean(TrackTools.getPageId(ShowTeleprompterActivity.this), pageId, null);
                if (TrackingHelper.getInstance(mContext).getCurrentId() != null) {
                    trackPointBean.setRelevanceId(TrackingHelper.getInstance(mContext).getCurrentId());
                }
                trackPointBean.setEndTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(mContext).uploadQuitPageBean(trackPointBean);
                uploadTrackPointPage(checkType, false, true);
            }
        });
    }

    /**
     * Looks up the tab views and wires the two tabs; a click on the tab already selected does
     * nothing.
     */
    private void setTopBarView() {
        rl_pop_menu = findViewById(R.id.rl_pop_menu);
        rl_teleprompter_menu = findViewById(R.id.rl_teleprompter_menu);
        popChecked = findViewById(R.id.popChecked);
        teleprompterChecked = findViewById(R.id.teleprompterChecked);
        id_pop_name = findViewById(R.id.id_pop_name);
        id_teleprompter_name = findViewById(R.id.id_teleprompter_name);
        rl_pop_menu.setOnClickListener(v -> {
            if (checkType != 0) {
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShowTeleprompterActivity.this), "提词器-提词界面-悬浮窗按钮",false);
                // The field is set before changeCheckstatus because the settings replay inside it
                // reads the field to decide which view to style.
                checkType = 0;
                clickPopStart = false;
                // Tracking is on with isFirst false, so uploadTrackPointPage starts the floating
                // page record and closes the board's.
                changeCheckstatus(0, false, true);
            }
        });

        rl_teleprompter_menu.setOnClickListener(v -> {
            if (checkType != 1) {
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ShowTeleprompterActivity.this), "提词器-提词界面-提词板按钮",false);
                checkType = 1;
                changeCheckstatus(1, false, true);
            }
        });
    }

    /**
     * The parameter shadows the checkType field and only selects the branch; callers set the field
     * first. Floating mode shows tvSave, the pop text view and its marker line, and hides the
     * board. Board mode does the reverse. Both branches restyle the tabs for the theme, then
     * optionally upload tracking and always replay the stored settings.
     */
    private void changeCheckstatus(int checkType, boolean isFirst, boolean canTrack) {
        if (checkType == 0) {
            if (getIntent().getExtras() != null){
                String pagePackage = getIntent().getExtras().getString("CLASS_NAME");
                if (pagePackage.contains("首页")){
                    TrackTools.setPageId(this, "首页-提词器-具体脚本-悬浮窗");
                }else if (pagePackage.contains("场景")){
                    TrackTools.setPageId(this, "场景详情-提词器-具体脚本-悬浮窗");
                }
            }
            TrackTools.setTag(mDataBinding.child.ivLeftView,"提词器-提词界面-返回");


            mDataBinding.tvSave.setVisibility(View.VISIBLE);
            mDataBinding.tvSaveTextShow.setVisibility(View.GONE);
            mDataBinding.tcqLineView.setVisibility(View.VISIBLE);
            mDataBinding.tcqTextLineView.setVisibility(View.GONE);
            mDataBinding.tcqHonLineView.setVisibility(View.GONE);
            // The background is cast before the theme check, so tvSave's background must be a
            // GradientDrawable even in night mode, where it is then replaced by a resource.
            GradientDrawable drawable = (GradientDrawable) mDataBinding.tvSave.getBackground();

            if (isNight()){
                mDataBinding.tvSave.setTextColor(getResources().getColor(R.color.white));
                mDataBinding.tvSave.setBackgroundResource(R.drawable.shape_btn_bottom_add);
                id_pop_name.setTextColor(getResources().getColor(R.color.white));
                id_teleprompter_name.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            }else {
                // In day mode the existing shape drawable is recoloured and set back, which keeps
                // its shape and corners.
                drawable.setColor(getResources().getColor(R.color.color_101010));
                mDataBinding.tvSave.setBackground(drawable);
                mDataBinding.tvSave.setTextColor(getResources().getColor(R.color.white));
                id_teleprompter_name.setTextColor(getResources().getColor(R.color.color_596066));
                id_pop_name.setTextColor(getResources().getColor(R.color.color_101010));
            }

            popChecked.setBackgroundResource(R.drawable.shape_c8000a_cor4);
            teleprompterChecked.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            id_pop_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//粗体
            id_teleprompter_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mDataBinding.rlTextRl.setVisibility(View.VISIBLE);
            mDataBinding.tvTextPop.setVisibility(View.VISIBLE);
            mDataBinding.rlTextview.setVisibility(View.GONE);
            // When the service was already shown, it is restarted by startFloatingButtonService,
            // which stops any running instance before starting a new one with the current text.
            if (EasySP.init(mContext).getBoolean("serviceShow")) {
                startFloatingButtonService();
            }
        } else {
            if (getIntent().getExtras() != null){
                String pagePackage = getIntent().getExtras().getString("CLASS_NAME");
                if (pagePackage.contains("首页")){
                    TrackTools.setPageId(this, "首页-提词器-具体脚本-提词板");
                }else if (pagePackage.contains("场景")){
                    TrackTools.setPageId(this, "场景详情-提词器-具体脚本-提词板");
                }
            }
            TrackTools.setTag(mDataBinding.child.ivLeftView,"提词器-提词界面-返回");
            mDataBinding.tvTextPop.setVisibility(View.GONE);
            mDataBinding.rlTextview.setVisibility(View.VISIBLE);
            // The same precondition holds here: tvSaveTextShow's background must be a
            // GradientDrawable for this cast.
            GradientDrawable drawable = (GradientDrawable) mDataBinding.tvSaveTextShow.getBackground();
            mDataBinding.tvSaveTextShow.setVisibility(View.VISIBLE);
            mDataBinding.tvSave.setVisibility(View.GONE);

            mDataBinding.tcqTextLineView.setVisibility(View.VISIBLE);
            mDataBinding.tcqLineView.setVisibility(View.GONE);

            if (isNight()){
                mDataBinding.tvSaveTextShow.setTextColor(getResources().getColor(R.color.white));
                mDataBinding.tvSaveTextShow.setBackgroundResource(R.drawable.shape_btn_bottom_add);
                id_teleprompter_name.setTextColor(getResources().getColor(R.color.white));
                id_pop_name.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            }else {
                drawable.setColor(getResources().getColor(R.color.white));
                mDataBinding.tvSaveTextShow.setTextColor(getResources().getColor(R.color.color_101010));
                mDataBinding.tvSaveTextShow.setBackground(drawable);
                id_teleprompter_name.setTextColor(getResources().getColor(R.color.color_101010));
                id_pop_name.setTextColor(getResources().getColor(R.color.color_596066));
            }


            popChecked.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            teleprompterChecked.setBackgroundResource(R.drawable.shape_c8000a_cor4);
            id_pop_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            id_teleprompter_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Returning to the board stops a shown floating service; the "serviceShow" flag itself
            // is not changed here.
            if (EasySP.init(mContext).getBoolean("serviceShow")) {
                stopService(new Intent(mContext, FloatingScrollViewService.class));
            }
        }

        if (canTrack) {
            uploadTrackPointPage(checkType, false, isFirst);
        }

        // The replay runs after the visibility changes and the mode field update, so
        // mode-dependent settings (background, orientation, mirror) land on the view that is now
        // visible.
        setHistorySetting();
    }

    /**
     * Uploads page-view records for the given mode, named under whichever marker parentPageId
     * contains, and links them to TrackingHelper's current id when there is one. With onlyClick
     * true, it only closes the mode's page with an end time, as when the settings open. Otherwise
     * it opens the mode's page with a start time. Unless isFirst is true, it also closes the other
     * mode's page, so switching from board to floating yields a floating start and a board end.
     */
    public void uploadTrackPointPage(int checkType, boolean onlyClick, boolean isFirst) {
        if (checkType == 0) {
            TrackPointBean trackPointBean = null;
            TrackPointBean trackPointBean2 = null;
            if (parentPageId.contains("首页")) {
                trackPointBean = TrackingHelper.getInstance(this).getUploadPageBean(parentPageId, "首页-提词器-具体脚本-悬浮窗", null);
            } else if (parentPageId.contains("场景")) {
                trackPointBean = TrackingHelper.getInstance(this).getUploadPageBean(parentPageId, "场景详情-提词器-具体脚本-悬浮窗", null);
            }

            if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                trackPointBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
            }
            if (onlyClick) {
                trackPointBean.setEndTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(this).uploadQuitPageBean(trackPointBean);
            } else {
                trackPointBean.setStartTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(this).uploadPageBean(trackPointBean);

                // The second bean is always the opposite mode's page, the one being left on a tab
                // switch.
                if (!isFirst) {
                    if (parentPageId.contains("首页")) {
                        trackPointBean2 = TrackingHelper.getInstance(this).getUploadPageBean(parentPageId, "首页-提词器-具体脚本-提词板", null);
                    } else if (parentPageId.contains("场景")) {
                        trackPointBean2 = TrackingHelper.getInstance(this).getUploadPageBean(parentPageId, "场景详情-提词器-具体脚本-提词板", null);
                    }

                    if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                        trackPointBean2.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
                    }
                    trackPointBean2.setEndTime(Calendar.getInstance().getTimeInMillis());
                    TrackingHelper.getInstance(this).uploadQuitPageBean(trackPointBean2);
                }
            }
        } else {
            TrackPointBean trackPointBean = null;
            TrackPointBean trackPointBean2 = null;
            if (parentPageId.contains("首页")) {
                trackPointBean = TrackingHelper.getInstance(this).getUploadPageBean(parentPageId, "首页-提词器-具体脚本-提词板", null);
            } else if (parentPageId.contains("场景")) {
                trackPointBean = TrackingHelper.getInstance(this).getUploadPageBean(parentPageId, "场景详情-提词器-具体脚本-提词板", null);
            }
            if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                trackPointBean.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
            }
            if (onlyClick) {
                trackPointBean.setEndTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(this).uploadQuitPageBean(trackPointBean);
            } else {
                trackPointBean.setStartTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(this).uploadPageBean(trackPointBean);

                // Mirror of the floating branch: opening the board page closes the floating one
                // unless this is a first entry.
                if (!isFirst) {
                    if (parentPageId.contains("首页")) {
                        trackPointBean2 = TrackingHelper.getInstance(this).getUploadPageBean(parentPageId, "首页-提词器-具体脚本-悬浮窗", null);
                    } else if (parentPageId.contains("场景")) {
                        trackPointBean2 = TrackingHelper.getInstance(this).getUploadPageBean(parentPageId, "场景详情-提词器-具体脚本-悬浮窗", null);
                    }
                    if (TrackingHelper.getInstance(this).getCurrentId() != null) {
                        trackPointBean2.setRelevanceId(TrackingHelper.getInstance(this).getCurrentId());
                    }
                    trackPointBean2.setEndTime(Calendar.getInstance().getTimeInMillis());
                    TrackingHelper.getInstance(this).uploadQuitPageBean(trackPointBean2);
                }
            }
        }
    }

    /**
     * When the board reaches the end of the text, it rewinds to the start and resets the button
     * label. It reloads the countdown from "xfcShoot" so the next start counts down again, and
     * leaves the playing layout.
     */
    private void setListener() {
        mDataBinding.tvText.setOnFinishScrollListener(new ScrollTextView.OnFinishScrollListener() {
            @Override
            public void onFinish() {
                mDataBinding.tvText.startToMinOffset();
                mDataBinding.tvSaveTextShow.setText(R.string.start_string);
                delayTime = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
                changePlayStatus(false);
            }
        });
    }

    /**
     * Loads the script from the "telepromter" extra into both text views. A missing extra leaves
     * the bean null, so reading content throws and the catch falls back to empty text.
     */
    private void setData() {
        teleprompterListBean = getIntent().getParcelableExtra("telepromter");
        mDataBinding.rlTextRl.setVisibility(View.VISIBLE);


        try {
            currentText = teleprompterListBean.content;
        } catch (Exception e) {
            e.printStackTrace();
            currentText = "";
        }
        // The callback places the pop view's marker line one text line below the top, plus the
        // magnitude of the minimum top offset. A 60 px line and an offset of -40 give a top margin
        // of 100.
        mDataBinding.tvTextPop.setContentText(currentText, 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                float lineHeight = mDataBinding.tvTextPop.getLineHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.tcqLineView.getLayoutParams();
                layoutParams.topMargin = (int) lineHeight + Math.abs(mDataBinding.tvTextPop.minTopOffset());
                mDataBinding.tcqLineView.setLayoutParams(layoutParams);
                return null;
            }
        });
        mDataBinding.rlTextview.setVisibility(View.VISIBLE);
        // The board view needs no follow-up, so its callback only returns.
        mDataBinding.tvText.setContentText(currentText, 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });

    }


    /**
     * Stops any running instance first so the new one starts from fresh extras. Without the
     * overlay permission, it opens the system permission screen with request code 0, and
     * onActivityResult tries again. With the permission, it sets "serviceShow", passes the text
     * and the window size, and hides the in-page pop container because the service now shows the
     * text.
     */
    public void startFloatingButtonService() {
        Log.e("xfc onCreate", "stopService");
        stopService(new Intent(ShowTeleprompterActivity.this, FloatingScrollViewService.class));
        if (!Settings.canDrawOverlays(ShowTeleprompterActivity.this)) {
            Uri uri = Uri.parse("package:" + getPackageName());
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), 0);
            Log.e("xfc onCreate", "startFloatingButtonService");
        } else {
            Log.e("xfc onCreate", "startFloatingButtonService");
            EasySP.init(ShowTeleprompterActivity.this).putBoolean("serviceShow", true);
            Intent intent = new Intent(ShowTeleprompterActivity.this, FloatingScrollViewService.class);
            intent.putExtra("content", currentText);
            intent.putExtra("id", 1);
            intent.putExtra("wordId", 1);

            intent.putExtra("width", DisplayUtil.getWindowsWidth(ShowTeleprompterActivity.this));
            intent.putExtra("height", DisplayUtil.getWindowsHeight(ShowTeleprompterActivity.this));
            try {
                // From API 26 a background-started service must be started as a foreground
                // service, so startForegroundService is used there; any start failure is only
                // printed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDataBinding.rlTextRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Switches the board between its playing and idle layouts. Playing hides the tabs, start
     * button and settings icon, relabels the button "continue" and makes the title bar
     * transparent. Only when delayTime is exactly 0 is the text left running here. Any other value
     * starts and at once pauses it, leaving the countdown runnable to call startRun. Idle pauses
     * the text and restores the icon and title background.
     */
    private void changePlayStatus(boolean isPlay) {
        this.isPlay = isPlay;
        rl_pop_menu.setVisibility(isPlay ? View.INVISIBLE : View.VISIBLE);
        rl_teleprompter_menu.setVisibility(isPlay ? View.INVISIBLE : View.VISIBLE);
        mDataBinding.tvSaveTextShow.setVisibility(isPlay ? View.INVISIBLE : View.VISIBLE);
        llRight.setVisibility(!isPlay ? View.VISIBLE : View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.rlTextview.getLayoutParams();
        if (isPlay) {
            mDataBinding.tvSaveTextShow.setText(R.string.continue_text);
            layoutParams.topMargin = 0;

            if (isBlackBg){
                mDataBinding.child.ivLeftView.setImageResource(R.mipmap.icon_left_white);
            }else {
                mDataBinding.child.ivLeftView.setImageResource(R.mipmap.icon_left);
            }

            if (delayTime == 0) {
                mDataBinding.tvText.startRun();
            } else {
                mDataBinding.tvText.startRun();
                mDataBinding.tvText.pause();
            }

            mDataBinding.child.titleView.setBackgroundResource(R.color.transparent);



        } else {
            mDataBinding.tvText.pause();
            mDataBinding.child.ivLeftView.setImageResource(R.mipmap.icon_left);

            if (isNight()){
                mDataBinding.child.titleView.setBackgroundResource(R.drawable.main_bg_bitmap);
            }else {
                mDataBinding.child.titleView.setBackgroundResource(R.color.color_eff0f2);
            }

        }
    }

    /**
     * Applies one display setting, chosen by an index code, to both text views. It also saves the
     * setting as JSON under its key, and some cases add a numeric key. Each setting except the
     * countdown is posted as a sticky MessageEvent for the floating service. EventBus keeps only
     * the latest sticky event per class, so during a full replay only the last posted setting
     * stays sticky. A null config is ignored, which is how settings with no stored value and no
     * default are skipped.
     */
    public void changeTextConfig(int index, ConfigBean configBean) {
        if (configBean==null)return;
        EventBus eventBus = EventBus.getDefault();
        MessageEvent event = new MessageEvent();
        Gson gson = new Gson();
        switch (index) {
            case 1001://字体大小
                EasySP.init(this).putString("FontSize", gson.toJson(configBean));
                EasySP.init(this).putInt("xfTvSize", configBean.getIntValue());
                mDataBinding.tvTextPop.setContentSize(configBean.getIntValue());
                mDataBinding.tvText.setContentSize(configBean.getIntValue());
                event.setTvSize(configBean.getIntValue());
                EventBus.getDefault().postSticky(event);
                break;
            case 1002://字体色彩
                EasySP.init(this).putString("FontColor", gson.toJson(configBean));
                EasySP.init(this).putInt("xfTvClr", configBean.getIntValue());
                // For colours, the config's int value is a colour resource id, resolved here
                // through getResources().
                mDataBinding.tvTextPop.setTextColor(getResources().getColor(configBean.getIntValue()));
                mDataBinding.tvText.setTextColor(getResources().getColor(configBean.getIntValue()));
                event.setTvcrl(configBean.getIntValue());
                eventBus.postSticky(event);
                break;
            case 1003://字体背景
                EasySP.init(this).putString("FontBg", gson.toJson(configBean));

                // The board shows the paper bitmap directly, while the floating view gets it
                // through Glide, rounded to 20 dp corners once the bitmap loads.
                if (configBean.getConfigName().equals("black")){
                    isBlackBg = true;
                }else {
                    isBlackBg = false;
                }
                if (configBean.getConfigName().equals("yellow")) {
                    if (checkType == 1) {
                        mDataBinding.rlTextview.setBackgroundResource(R.mipmap.bg_paper);
                    } else {
                        Glide.with(mContext).asBitmap().load(R.mipmap.bg_paper).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                roundedBitmapDrawable.setCornerRadius(SizeUtil.INSTANCE.dp2px(mContext, 20));
                                mDataBinding.tvTextPop.setBackground(roundedBitmapDrawable);
                            }
                        });
                    }
                } else {
                    if (checkType == 1) {
                        mDataBinding.rlTextview.setBackgroundColor(getResources().getColor(configBean.getIntValue()));
                    } else {
                        // A plain colour recolours the floating view's shape background. If that
                        // background is not a GradientDrawable, for example the rounded paper
                        // bitmap set for "yellow", the cast throws and a fresh shape drawable is
                        // used.
                        GradientDrawable drawable = null;
                        try {
                            drawable = (GradientDrawable) mDataBinding.tvTextPop.getBackground();
                        } catch (Exception e) {
                            drawable = (GradientDrawable) getDrawable(R.drawable.shape_000000_50_cor16);
                        }
                        drawable.setColor(getResources().getColor(configBean.getIntValue()));
                        mDataBinding.tvTextPop.setBackground(drawable);
                    }
                }
                event.setBgRawable(configBean);
                EventBus.getDefault().postSticky(event);
                break;
            case 1004://调整行距
                mDataBinding.tvTextPop.setContentLineSpace(configBean.getIntValue());
                mDataBinding.tvText.setContentLineSpace(configBean.getIntValue());
                EasySP.init(this).putString("FontSpace", gson.toJson(configBean));
                event.setFontSpace(configBean.getIntValue());
                EventBus.getDefault().postSticky(event);
                break;
            case 1005://对齐
                EasySP.init(this).putString("FontGravity", gson.toJson(configBean));
                Log.e("222", "------------------" + configBean.getIntValue());
                event.setGravity(configBean.getIntValue());
                EventBus.getDefault().postSticky(event);
                // Values 0, 1 and 2 map to left, centre and right; any other value leaves the
                // gravity as it was. The board then rewinds to its start offset so it reflows from
                // the top.
                switch (configBean.getIntValue()) {
                    case 0:
                        mDataBinding.tvTextPop.setTextGravity(Gravity.LEFT);
                        mDataBinding.tvText.setTextGravity(Gravity.LEFT);
                        break;
                    case 1:
                        mDataBinding.tvTextPop.setTextGravity(Gravity.CENTER_HORIZONTAL);
                        mDataBinding.tvText.setTextGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    case 2:
                        mDataBinding.tvTextPop.setTextGravity(Gravity.RIGHT);
                        mDataBinding.tvText.setTextGravity(Gravity.RIGHT);
                        break;
                }
                mDataBinding.tvText.startToMinOffset();
                break;
            case 1006://竖屏功能
                EasySP.init(this).putString("FontOrientation", gson.toJson(configBean));
                event.setRatation(configBean.getIntValue());
                EventBus.getDefault().postSticky(event);


                if (configBean.getIntValue() == 1) {//横屏
                    // Board mode rotates the text and the countdown by -90 degrees and, once laid
                    // out, swaps the measured width and height, so the text runs across the long side.
                    if (checkType == 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.tvSaveTextShow.getLayoutParams();
                        // The rotation check keeps a repeated replay from swapping the width and
                        // height twice.
                        if (mDataBinding.tvText.getRotation() != -90) {
                            mDataBinding.tvText.setRotate(true);
                            mDataBinding.tvText.setRotation(-90);
                            mDataBinding.tvShowCount.setRotation(-90);
                            mDataBinding.tcqHonLineView.setVisibility(View.VISIBLE);
                            mDataBinding.tcqTextLineView.setVisibility(View.GONE);
                            mDataBinding.tvText.post(() -> {
                                // Posted so the swap uses the measured size from the next layout
                                // pass instead of a size that is not yet current.
                                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mDataBinding.tvText.getLayoutParams();
                                layoutParams2.height = mDataBinding.tvText.getMeasuredWidth();
                                layoutParams2.width = mDataBinding.tvText.getMeasuredHeight();
                                mDataBinding.tvText.setLayoutParams(layoutParams2);
                            });
                        }
                    } else {
                        // Floating mode instead centres the pop container in its parent and
                        // rotates the whole container by -90 degrees.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.rlTextRl.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                        mDataBinding.rlTextRl.setLayoutParams(layoutParams);
                        mDataBinding.rlTextRl.setRotation(-90);
                    }
                } else {
                    if (checkType == 1) {
                        // Undoes landscape only if it is applied, restoring the swapped width and
                        // height from the current measurements before turning the text back to 0
                        // degrees.
                        if (mDataBinding.tvText.getRotation() == -90) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.tvText.getLayoutParams();
                            layoutParams.height = mDataBinding.tvText.getMeasuredWidth();
                            layoutParams.width = mDataBinding.tvText.getMeasuredHeight();
                            mDataBinding.tvText.setLayoutParams(layoutParams);
                            mDataBinding.tvText.setRotate(false);
                            mDataBinding.tvText.setRotation(0);
                            mDataBinding.tvShowCount.setRotation(0);
                            mDataBinding.tcqHonLineView.setVisibility(View.GONE);
                            mDataBinding.tcqTextLineView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mDataBinding.rlTextRl.getRotation() == -90) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.rlTextRl.getLayoutParams();
                            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                            mDataBinding.rlTextRl.setLayoutParams(layoutParams);
                            mDataBinding.rlTextRl.setRotation(0);
                        }
                    }
                }
                break;
            case 1007://画幅比例
                EasySP.init(this).putString("FontRatio", gson.toJson(configBean));
                // The pop view is as wide as the screen minus 20 dp, and its height follows the
                // ratio code: 1 is 16:9, 2 is 4:3, 3 is square, and any other code gives 0. A 1080
                // px screen at density 3 gives 1020 px wide and, at 16:9, 1020*9/16 = 573 px with
                // integer division.
                int dpToPx = QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dpToPx(20);
                int height = 0;
                if (configBean.getIntValue() == 1) {
                    height = dpToPx * 9 / 16;
                } else if (configBean.getIntValue() == 2) {
                    height = dpToPx * 3 / 4;
                } else if (configBean.getIntValue() == 3) {
                    height = dpToPx;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.tvTextPop.getLayoutParams();
                layoutParams.width = dpToPx;
                layoutParams.height = height;
                mDataBinding.tvTextPop.setLayoutParams(layoutParams);
                event.setWidthAndHeight(new int[]{dpToPx, height});

                EventBus.getDefault().postSticky(event);
                break;
            case 1008://镜面
                EasySP.init(this).putString("FontMirror", gson.toJson(configBean));
                Log.e("xxx", gson.toJson(configBean));
                // Value 2, or floating mode, clears the mirror; any other value flips both
                // containers by -180 degrees. The axis depends on rlTextRl's rotation: X when it
                // is turned by -90 for floating landscape, otherwise Y. Board landscape rotates
                // tvText instead, so the board always uses Y.
                if (configBean.getIntValue() == 2 || checkType == 0) {
                    if (mDataBinding.rlTextRl.getRotation() == -90) {
                        mDataBinding.rlTextview.setRotationX(0);
                        mDataBinding.rlTextRl.setRotationX(0);
                    } else {
                        mDataBinding.rlTextview.setRotationY(0);
                        mDataBinding.rlTextRl.setRotationY(0);
                    }

                } else {
                    if (mDataBinding.rlTextRl.getRotation() == -90) {
                        mDataBinding.rlTextview.setRotationX(-180);
                        mDataBinding.rlTextRl.setRotationX(-180);
                    } else {
                        mDataBinding.rlTextview.setRotationY(-180);
                        mDataBinding.rlTextRl.setRotationY(-180);
                    }
                }

                event.setFontMirror(configBean.getIntValue());
                EventBus.getDefault().postSticky(event);
                break;
            case 2001://滚屏速度
                int progress = configBean.getIntValue();
                EasySP.init(getApplicationContext()).putInt("xfSpeedProgress", progress);
                double xfSpeed;
                // Maps slider progress to a speed value. Below 20, the speed is 100 minus the
                // progress, so 10 gives 90. From 20, it is 20 minus the quotient MathUtils.div
                // returns for progress and 5.0, rounded to two decimals and never below 1. The
                // event carries the raw progress, not the computed speed.
                if (configBean.getIntValue()<20){
                    xfSpeed=100-progress;
                }else {
                    xfSpeed=20-MathUtils.div( progress,5.0 ,2);
                    xfSpeed=new BigDecimal(xfSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  // 四舍五入
                    if (xfSpeed<1)xfSpeed=1;
                }
                mDataBinding.tvTextPop.setSpeed(Math.round(xfSpeed));
                mDataBinding.tvText.setSpeed(Math.round(xfSpeed));
                EasySP.init(this).putString("FontSpeed", gson.toJson(configBean));
                event.setSpeed(configBean.getIntValue());
                EventBus.getDefault().postSticky(event);
                break;
            case 2002://开始倒计时
                // A new countdown only replaces delayTime when the board is not scrolling, so a
                // run in progress keeps its state. It is always stored in "xfcShoot", which is
                // read back when a scroll finishes.
                if (!mDataBinding.tvText.isAutoScroll())
                    delayTime = configBean.getIntValue();
                EasySP.init(this).putString("FontShowTime", gson.toJson(configBean));
                EasySP.init(getApplicationContext()).putInt("xfcShoot", configBean.getIntValue());
                break;
        }
    }

    /**
     * Parallel arrays indexed by colour name: the same position gives the text colour and the
     * background resource for that name. "yellow" maps to the paper mipmap as a background.
     */
    private static final String[] COLOR_NAMES = {"white", "yellow", "gray", "green", "black"};
    private static final int[] TEXT_COLORS = {R.color.white, R.color.color_FFB93C, R.color.color_666666, R.color.color_3BD697, R.color.color_101010};
    private static final int[] BG_COLORS = {R.color.white, R.mipmap.color_paper, R.color.color_666666, R.color.color_3BD697, R.color.color_101010};

    /**
     * Reads a stored setting as JSON. Parse failures are swallowed and treated as missing. A
     * missing setting falls back to setNormalSeeting, which has defaults only for some keys, so
     * "FontSize", "FontShowTime" and "FontMirror" can still come back null. A stored "yellow"
     * background is remapped through index 1 to the paper mipmap, while an unknown name keeps its
     * stored value.
     */
    private ConfigBean getChangeSettingConfig(String key) {
        Gson gson = new Gson();
        ConfigBean configBean = null;
        try {
            configBean = gson.fromJson(EasySP.init(this).getString(key, null), ConfigBean.class);
        } catch (Exception e) {
        }
        // A colour is stored with the resource id of the build that saved it, and ids move between
        // builds: its name gives this build's id, from the lists of the settings sheet.
        if (configBean != null && (key.equals("FontColor") || key.equals("FontBg"))) {
            int i = Arrays.asList(COLOR_NAMES).indexOf(configBean.getConfigName());
            if (i >= 0) configBean.setConfigValue((key.equals("FontBg") ? BG_COLORS : TEXT_COLORS)[i]);
        }
        if (configBean == null) {
            configBean = setNormalSeeting(key);
        }
        return configBean;
    }

    /**
     * Defaults used when nothing usable is stored: a paper background with white text, speed
     * progress 30, single line spacing, left alignment, portrait (value 2) and a 16:9 frame.
     */
    private ConfigBean setNormalSeeting(String key) {
        ConfigBean configBean = null;
        switch (key) {
            case "FontBg":
                configBean = new ConfigBean("yellow", R.mipmap.color_paper);
                break;
            case "FontColor":
                configBean = new ConfigBean("white", R.color.white);
                break;
            case "FontSpeed":
                configBean = new ConfigBean(getString(R.string.speech_rate_text), 30);
                break;
            case "FontSpace":
                configBean = new ConfigBean(getString(R.string.one_multiple), 1);
                break;
            case "FontGravity":
                configBean = new ConfigBean(getString(R.string.gravity_left), 0);
                break;
            case "FontOrientation":
                configBean = new ConfigBean(getString(R.string.vertical_screen), 2);
                break;
            case "FontRatio":
                configBean = new ConfigBean("16:9", 1);
                break;

        }
        return configBean;
    }

    /**
     * Replays every stored setting after a mode change. The size falls back to 20 when none is
     * stored. Orientation (1006) runs before mirror (1008) because the mirror branch reads the
     * rotation that orientation sets. The countdown (2002) is applied before the speed. Null
     * settings make changeTextConfig return at once.
     */
    private void setHistorySetting() {

        if (getChangeSettingConfig("FontSize") == null) {
            changeTextConfig(1001, new ConfigBean("size", 20));
        } else {
            changeTextConfig(1001, getChangeSettingConfig("FontSize"));
        }
        changeTextConfig(1002, getChangeSettingConfig("FontColor"));
        changeTextConfig(1003, getChangeSettingConfig("FontBg"));
        changeTextConfig(1004, getChangeSettingConfig("FontSpace"));
        changeTextConfig(1005, getChangeSettingConfig("FontGravity"));
        changeTextConfig(1006, getChangeSettingConfig("FontOrientation"));
        changeTextConfig(1007, getChangeSettingConfig("FontRatio"));
        changeTextConfig(2002, getChangeSettingConfig("FontShowTime"));
        changeTextConfig(2001, getChangeSettingConfig("FontSpeed"));
        changeTextConfig(1008, getChangeSettingConfig("FontMirror"));
        changeTextConfig(1008, getChangeSettingConfig("FontMirror"));
        changeTextConfig(2001, getChangeSettingConfig("FontSpeed"));
    }

    /**
     * Replaces the shown script: the new text is posted as a sticky event for the floating service
     * and loaded into both views, with the pop marker line placed as in setData. The bean must not
     * be null, since its content is read directly.
     */
    public void changeText(TeleprompterListBean.DataBean.TeleprompterBean teleprompterListBean) {
        this.teleprompterListBean = teleprompterListBean;
        currentText = teleprompterListBean.content;
        MessageEvent event = new MessageEvent();
        event.setChangeContent(teleprompterListBean.content);
        EventBus.getDefault().postSticky(event);
        mDataBinding.tvTextPop.setContentText(teleprompterListBean.content, 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                float lineHeight = mDataBinding.tvTextPop.getLineHeight();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDataBinding.tcqLineView.getLayoutParams();

                layoutParams.topMargin = (int) lineHeight + Math.abs(mDataBinding.tvTextPop.minTopOffset());
                mDataBinding.tcqLineView.setLayoutParams(layoutParams);
                return null;
            }
        });
        mDataBinding.tvText.setContentText(teleprompterListBean.content, 0, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });

    }

    /**
     * The value is a font file name under assets/fonts without the .ttf extension, except for the
     * one default label, which selects Typeface.DEFAULT. The choice is applied to both views and
     * posted as a sticky event.
     */
    public void changeTypeFace(String val) {
        Typeface typeface;
        if (!val.equals("系统默认")) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/" + val + ".ttf");
            mDataBinding.tvTextPop.setTypeface(typeface);
            mDataBinding.tvText.setTypeface(typeface);
        } else {
            mDataBinding.tvTextPop.setTypeface(Typeface.DEFAULT);
            mDataBinding.tvText.setTypeface(Typeface.DEFAULT);
        }
        MessageEvent event = new MessageEvent();
        event.setTypeFace(val);
        EventBus.getDefault().postSticky(event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        EasySP.init(ShowTeleprompterActivity.this).getBoolean("serviceShow");

    }

    /**
     * Receives sticky MessageEvents on the posting thread and acts only while the floating service
     * is not shown. If the window is hidden, the activity is started again with an intent that
     * carries no extras. Outside board mode, it shows the pop container that
     * startFloatingButtonService had hidden.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMoonStickyEvent(MessageEvent event) {
        if (!EasySP.init(this).getBoolean("serviceShow")) {
            if (getWindow().getDecorView().getVisibility() != View.VISIBLE) {
                startActivity(new Intent(mContext, ShowTeleprompterActivity.class));
            }
            if (checkType != 1) {
                mDataBinding.rlTextRl.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the overlay permission screen opened by startFloatingButtonService.
        // The permission is checked again one second later on a main-thread Handler, and the
        // service starts only if it was granted.
        if (requestCode == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Settings.canDrawOverlays(mContext)) {
                        ToastUtils.showShort(R.string.tele_permmsion_toast);
                    } else {
                        startFloatingButtonService();
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unless the floating start button was pressed, leaving the page stops the service, clears
        // "serviceShow" so the floating tab will not auto-start it, and posts a sticky close
        // event.
        if (!clickPopStart) {
            stopService(new Intent(mContext, FloatingScrollViewService.class));

            EasySP.init(getApplicationContext()).putBoolean("serviceShow", false);

            MessageEvent event = new MessageEvent();
            event.setClose(false);
            EventBus.getDefault().postSticky(event);
        }
    }
}
