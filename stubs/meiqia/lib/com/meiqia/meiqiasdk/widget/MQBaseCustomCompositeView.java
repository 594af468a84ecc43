// Stand-in for the chat SDK's (com.meiqia) base of views built from one layout: it inflates
// getLayoutId() into itself, then runs initView, setListener, the attributes and processLogic.
package com.meiqia.meiqiasdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class MQBaseCustomCompositeView extends RelativeLayout implements View.OnClickListener {

    public MQBaseCustomCompositeView(Context context) {
        this(context, null);
    }

    public MQBaseCustomCompositeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MQBaseCustomCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, getLayoutId(), this);
        initView();
        setListener();
        int[] styleable = getAttrs();
        if (attrs != null && styleable != null && styleable.length > 0) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable);
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                initAttr(typedArray.getIndex(i), typedArray);
            }
            typedArray.recycle();
        }
        processLogic();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void processLogic();

    /** The styleable the view reads from its XML attributes; none by default. */
    protected int[] getAttrs() {
        return null;
    }

    protected void initAttr(int attr, TypedArray typedArray) {
    }

    @SuppressWarnings("unchecked")
    protected <VT extends View> VT getViewById(int id) {
        return (VT) findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
