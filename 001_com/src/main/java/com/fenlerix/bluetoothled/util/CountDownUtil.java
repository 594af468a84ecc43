/*
 * Runs a once-per-second countdown on a TextView through one shared instance. startTime disables
 * the view and shows the remaining seconds plus a suffix in one color. On completion it restores
 * the finished text, color, bold style and clickability. The subscription is held in a
 * CompositeDisposable, and clearTime disposes it and resets the view to its finished state. As a
 * result, clearTime can also end a countdown early.
 */
package com.fenlerix.bluetoothled.util;

import android.graphics.Typeface;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CountDownUtil {
    /**
     * Created by startTime when null and set back to null by clearTime; clearTime uses this null
     * state to decide whether there is anything to undo.
     */
    private CompositeDisposable mCompositeDisposable;
    private int completeColor;
    private int intermediateColor;
    private TextView tvGetCode;
    private String completeContent;
    private String intermediateContent;

    private CountDownUtil() {

    }

    /**
     * The holder class is loaded on first call, so the single instance is created lazily without
     * explicit locking.
     */
    public static CountDownUtil getInstance() {
        return CountDownUtilHolder.instance;
    }

    private static class CountDownUtilHolder {
        private static CountDownUtil instance = new CountDownUtil();
    }

    public void startTime(TextView textView, int count, int completeColor, String completeContent, int intermediateColor, String intermediateContent) {
        tvGetCode = textView;
        this.completeColor = completeColor;
        this.completeContent = completeContent;
        this.intermediateColor = intermediateColor;
        this.intermediateContent = intermediateContent;
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The extra tick lets the display reach 0: with count 3 the interval emits 0 to 3, which
        // the map turns into 3, 2, 1, 0, starting immediately and one per second.
        final long codeTimes = count + 1;
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(codeTimes)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return codeTimes - (aLong.intValue() + 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> textView.setEnabled(false))//设置倒计时期间按钮无法点击
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the composite is what lets clearTime cancel a
                        // running interval.
                        mCompositeDisposable.add(d);//添加监听
                    }

                    @Override
                    public void onNext(Long along) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置TextView文字样式
                        textView.setTextColor(intermediateColor);//设置倒计时期间按钮文字颜色
                        // Text is the number followed by the suffix, so 59 and "s" show as "59s".
                        textView.setText(along + intermediateContent);//设置倒计时期间按钮显示内容
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtils.log(LogUtils.Type.D, "Test_C->", "完成");
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置TextView文字样式
                        textView.setTextColor(completeColor);//设置完成后按钮文字颜色
                        textView.setEnabled(true);
                        textView.setText(completeContent);//设置完成后按钮显示内容
                        // By this point the view already shows the finished state; clearTime
                        // disposes the completed subscription, nulls the composite, rewrites the
                        // same text, color and enabled state, and resets the stored fields.
                        clearTime();//清除任务和释放内存
                    }
                });
    }

    public void clearTime() {
        if (mCompositeDisposable != null) {
            // clear disposes every subscription, and nulling the composite makes the next
            // startTime build a fresh one and any repeat call skip this block; the view is then
            // restored from the text and color saved by the last startTime, before those fields
            // are reset.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
            // 恢复初始设置
            tvGetCode.setText(completeContent);
            tvGetCode.setTextColor(completeColor);
            tvGetCode.setEnabled(true);
            completeColor = 0;
            intermediateColor = 0;
            completeContent = "";
            intermediateContent = "";
        }
    }
}
