// Stand-in for the chat SDK's (com.meiqia) image view (avatars and pictures of chat rows).
package com.meiqia.meiqiasdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MQImageView extends AppCompatImageView {
    public MQImageView(Context context) {
        super(context);
    }

    public MQImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MQImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
