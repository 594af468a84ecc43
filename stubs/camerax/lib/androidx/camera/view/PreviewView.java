// Stand-in for CameraX's PreviewView (androidx.camera:camera-view, whose resources don't link
// with the build's aapt): the view the colour-picking layouts hold for the camera preview. It has
// only what inflating those layouts needs.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
