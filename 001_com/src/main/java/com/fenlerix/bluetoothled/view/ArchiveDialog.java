/*
 * Shows a modal dialog where the user picks either the normal archive group or one named custom
 * archive from a wheel, and reports the choice through OnClickBottomListener. Callers set texts,
 * flags and the custom list with chaining setters. onCreate finds the views, applies those
 * settings and wires the click handlers, and each later show() applies the settings again.
 * checkType and the wheel's last selected text are the shared state that the positive button hands
 * to the listener.
 */
package com.fenlerix.bluetoothled.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.ArchiveBean;
import com.fenlerix.bluetoothled.util.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatTextView;

public class ArchiveDialog extends Dialog{
    private LinearLayout llArchiveNormal;  //普通分组
    private LinearLayout llArchiveCustom; //自定义分组
    private WheelView pickerScrollView;  //选择自定义分组
    private ImageView iv_close;

    private Button negtiveBn;
    private Button positiveBn;
    private TextView titleMess;
    private View columnLineView; //列线条

    /**
     * Custom archives offered in the wheel. After setMyCustomList it is never empty, because it
     * holds one placeholder with id "-1" when the caller passed none.
     */
    private List<ArchiveBean.DataBean.Archive> myCustomList;
    private String title;
    private String message;
    private String positive;
    private String negtive;
    private boolean isShow = false;//是否显示
    private boolean isSingle = false;//是否单选

    private int checkType; //0表示普通模式，1表示自定义
    /**
     * Stays null until the wheel reports a selection or the custom row is tapped. It is not
     * cleared when the normal row is chosen again.
     */
    private String selectData; //选择自定义模式的数据


    public ArchiveDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * A null or empty list is replaced by a one-item list whose placeholder has id "-1" and a name
     * made of the custom_archiv_name string plus "01". A non-empty list is stored as given, not
     * copied.
     */
    public void setMyCustomList(List<ArchiveBean.DataBean.Archive> myCustomList) {
        this.myCustomList = myCustomList;
        if (myCustomList==null || myCustomList.size()==0){
            this.myCustomList = new ArrayList<>();
            ArchiveBean.DataBean.Archive archive = new ArchiveBean.DataBean.Archive();
            archive.setId("-1");
            archive.setName(getContext().getString(R.string.custom_archiv_name) + "01");
            this.myCustomList.add(archive);
        }
    }

    /**
     * Counts real archives by discounting the placeholder, which is checked only at index 0. For
     * example, the placeholder-only list gives 1 - 1 = 0, and three caller entries give 3.
     */
    public int getMyCustomListSize(){
        if (myCustomList==null || myCustomList.size()==0){
            return 0;
        }
        return  myCustomList.size() - (myCustomList.get(0).id.equals("-1") ? 1 : 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archive_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        pickerScrollView.setOnWheelViewListener(new WheelView.OnWheelViewListener(){
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectData = item;
            }
        });
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    // If no selection was ever made, the listener gets (0, ""). Otherwise it gets
                    // checkType with the last selected text, so a wheel pick followed by a tap on
                    // the normal row still delivers that text with type 0.
                    if(selectData!=null){
                        onClickBottomListener.onPositiveClick(checkType,selectData);
                    }else{
                        onClickBottomListener.onPositiveClick(0,"");
                    }
                }
            }
        });

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        llArchiveNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every child of both rows must be a TextView, or these casts throw.
                checkType = 0;
                pickerScrollView.setVisibility(View.GONE);
                llArchiveCustom.setBackgroundResource(R.drawable.shape_archive_not_choose);
                for (int i = 0; i <llArchiveCustom.getChildCount(); i++) {
                    TextView textView = (TextView) llArchiveCustom.getChildAt(i);
                    textView.setEnabled(false);
                }
                llArchiveNormal.setBackgroundResource(R.drawable.shape_archive_normal);
                for (int i = 0; i <llArchiveNormal.getChildCount(); i++) {
                    TextView textView = (TextView) llArchiveNormal.getChildAt(i);
                    textView.setEnabled(true);
                }
            }
        });
        llArchiveCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null list means setMyCustomList was never called, so a hint toast is shown
                // instead.
                if(myCustomList!= null && myCustomList.size()>0 ){
                    checkType = 1;
                    pickerScrollView.setVisibility(View.VISIBLE);
                    // The wheel is refilled from index 0 on every tap, and selectData is read back
                    // from it right away instead of waiting for a scroll callback.
                    pickerScrollView.setItems(myCustomList, 0);
                    selectData = pickerScrollView.getSeletedItem();

                    llArchiveCustom.setBackgroundResource(R.drawable.shape_archive_custom);
                    for (int i = 0; i <llArchiveCustom.getChildCount(); i++) {
                        SkinCompatTextView textView = (SkinCompatTextView)llArchiveCustom.getChildAt(i);
                        textView.setEnabled(true);
                    }
                    llArchiveNormal.setBackgroundResource(R.drawable.shape_archive_not_choose);
                    for (int i = 0; i <llArchiveNormal.getChildCount(); i++) {
                        SkinCompatTextView textView = (SkinCompatTextView)llArchiveNormal.getChildAt(i);
                        textView.setEnabled(false);
                    }
                }else{
                    ToastUitl.showLong(getContext().getString(R.string.no_archive_hint));
                }

            }
        });
    }

    /**
     * Empty button texts fall back to the dialog_que and dialog_cancel strings. This must only run
     * after initView, which onCreate and show() ensure.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {

        } else {

        }
        if (!TextUtils.isEmpty(message)) {
            titleMess.setVisibility(View.VISIBLE);
            titleMess.setText(message);
        } else {
            titleMess.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText(getContext().getResources().getString(R.string.dialog_que));
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText(getContext().getResources().getString(R.string.dialog_cancel));
        }
        // The close icon dismisses the dialog without calling the listener.
        if (isShow) {
            iv_close.setVisibility(View.VISIBLE);
        } else
            iv_close.setVisibility(View.GONE);
        // Single mode leaves only the positive button, hiding the negative button and the line
        // between the buttons.
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * super.show() runs onCreate on first use, so refreshView sees the views. Setter changes made
     * after that appear on the next show().
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        titleMess = findViewById(R.id.mess_age);
        columnLineView = findViewById(R.id.column_line);
        iv_close = findViewById(R.id.iv_close);
        llArchiveNormal = findViewById(R.id.ll_archive_normal);
        llArchiveCustom = findViewById(R.id.ll_archive_custom);
        pickerScrollView = findViewById(R.id.pickerScrollView);
    }


    /**
     * May be null; each button handler checks for null before calling it.
     */
    public OnClickBottomListener onClickBottomListener;

    public ArchiveDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {

        /**
         * 积极
         */
        void onPositiveClick(int checkType,String data);

        /**
         * 消极
         */
        void onNegtiveClick();
    }

    public String getTitle() {
        return title;
    }

    public ArchiveDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ArchiveDialog setMessage(String message) {
        this.message = message;
        return this;
    }




    public String getPositive() {
        return positive;
    }

    public ArchiveDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public ArchiveDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public ArchiveDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public ArchiveDialog setShow(boolean show) {
        isShow = show;
        return this;
    }
}
