/*
 * Shows a live camera scan view and returns the first decoded code value to the activity that
 * started it. onCreate inflates the binding, styles the status bar, reads the "type" extra, then
 * builds the RemoteView and adds it to the layout; every lifecycle callback after that is
 * forwarded to the view. A result comes either from the live view callback or from an album image,
 * which is picked only after the permission request is granted and is decoded in parsePhoto. Both
 * paths end in setResult(String), which returns the content and the original type with result code
 * 10001 and finishes.
 */
package com.fenlerix.bluetoothled.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.language.MultiLanguages;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.databinding.ActivityHmsScanCaptureActivityBinding;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.permission.PermissionConstant;
import com.fenlerix.bluetoothled.util.permission.PermissionUtils;

import java.util.List;

public class HMSScanCaptureActivityActivity extends AppCompatActivity {

    /**
     * 扫码
     */
    private RemoteView remoteView;
    /**
     * Copied from the launching intent and put back unchanged in the result intent; it stays null
     * if the extra is absent.
     */
    private String type;

    /**
     * Must be set before setInitStatusBar and initEventCallback run, because both read its child
     * views.
     */
    private ActivityHmsScanCaptureActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHmsScanCaptureActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setInitStatusBar(false, R.color.colorTransparent);
        binding.child.tvTitle.setText(R.string.text_scan);
        type = getIntent().getStringExtra("type");
        // Runs after setContentView because initScanLayout looks up R.id.frame in the inflated
        // layout.
        initScanLayout(savedInstanceState);
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    /**
     * 设置状态栏
     *
     * @param isDark 状态栏是否深色字体
     */
    public void setInitStatusBar(boolean isDark, int colorId) {
        // The title view is passed so its layout is adjusted for the status bar; none of these
        // settings apply until init() is called last.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.child.titleView);
        immersionBar.statusBarDarkFont(isDark, 0.2f);
        immersionBar.statusBarColor(colorId);
        immersionBar.init();
    }

    private void initScanLayout(Bundle savedInstanceState) {
        FrameLayout frameLayout = findViewById(R.id.frame);
        // 1.获取屏幕尺寸
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int margin = DisplayUtil.dip2px(this, 40);

        Rect rect = new Rect();
        rect.left = 0;
        rect.right = screenWidth;
        // The box is a full-width square centred vertically; on a 1080x2340 screen top is
        // 1170-540=630 and bottom is 1170+540=1710.
        rect.top = screenHeight / 2 - screenWidth / 2;
        rect.bottom = screenHeight / 2 + screenWidth / 2;
        /* 2.
         初始化RemoteView并设置识别区域。
         为调用接口性能及识别效果考虑，请您根据实际情况将识别区域设置在屏幕中心位置，并尽可能缩小识别区域。
         设置识别区域的具体代码如下。 */
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE, 8191).build();
        // The saved state is passed before the view is attached, so it is ready before onStart
        // forwards the later lifecycle calls.
        remoteView.onCreate(savedInstanceState);
        //将创建的RemoteView添加到当前的View中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT makes the preview fill the frame; the bounding box limits only the
        // recognition area, not the preview.
        frameLayout.addView(remoteView, params);
        //扫描结果回调。
        initEventCallback();
    }

    /**
     * 设置可点击事件和资源
     */
    private void initEventCallback() {
        /* 4.
         自定义扫描结果回调。
         当图像识别完毕后，会在onResult()中返回识别结果数据。*/

        //设置返回事件
        binding.child.ivLeftView.setOnClickListener((view -> {
            finish();
        }));

        //设置从相册页面选择图片
        binding.child.llRightChildViewAlbumIv.setVisibility(View.VISIBLE);
        binding.child.llRightChildViewAlbumIv.setOnClickListener((view -> {
            // The album opens only from onGrant; onDenied is empty, so a denial leaves the user on
            // the live scan.
            applyPermissions();
        }));

        //扫一扫选择
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                //判断是否识别到结果
                if (result != null && result.length > 0) {
                    // Only the first decoded code is used; a null or empty array is ignored and
                    // scanning continues.
                    String content = result[0].getOriginalValue();
                    setResult(content);
                }
            }
        });
    }

    /**
     * @param content 结果
     */
    private void setResult(String content) {
        //选择成功后把结果返回上个页面
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", content);
        intent.putExtra("type", type);
        // Code 10001 is returned instead of RESULT_OK, so the caller must check for 10001 to read
        // SCAN_RESULT and type.
        setResult(10001, intent);

        // Finishing right after setResult hands the intent back; because the page closes, later
        // decodes are not delivered.
        finish();
    }

    @Override
    protected void onStart() {
        // Each forwarding call comes after super so the scan view follows the activity's own
        // state.
        super.onStart();
        // 5.
        // 将activity的声明周期和RemoteView的生命周期关联
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    private void applyPermissions() {
        //请求权限（如果需要请求多组权限需要重新定义CODE）
        PermissionUtils permissionUtils = new PermissionUtils(this);
        permissionUtils.setCallBack(new PermissionUtils.CallBack() {
            @Override
            public void onGrant() {
                startPhotoCode();
            }

            @Override
            public void onDenied(List<String> deniedPermissionList) {

            }
        });
        // Only the second flag is true; the same flag set is used by the other permission requests
        // here.
        permissionUtils.setPermission(PermissionConstant.getPermissionList(
                false, true,
                false, false, false));
    }

    /**
     * 选取图片进行扫码
     */
    private void startPhotoCode() {
        Intent intentCode = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        //开启相册
        intentCode.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 10002 is the one onActivityResult checks before decoding the image.
        startActivityForResult(intentCode, 10002);
    }

    //相册返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or a missing result intent ends here, and the scan page stays open.
        if (resultCode != RESULT_OK || intent == null) {
            return;
        }

        //选择
        if (requestCode == 10002) {
            parsePhoto(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets resources resolve in the language chosen through
        // MultiLanguages.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    /**
     * 解析二维码或条形码
     */
    private void parsePhoto(Intent data) {
        try {
            // The full image is loaded on the calling thread; a bad URI or a decode error throws
            // and is caught below, leaving the page open.
            Bitmap bitmap = MediaStore.Images.Media
                    .getBitmap(this.getContentResolver(), data.getData()); //可以选择图片

            //设置识别参数，可以设置识别的类型，如条形码，二维码
            HmsScanAnalyzerOptions options =
                    //场景枚举类
                    new HmsScanAnalyzerOptions.Creator()
                            //decodeType 目标识别码制，如果需要指定一种或者多种可传一个或多个目标识别码制。
                            //如果不指定此参数，默认为识别所有支持的码制
                            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, 8191, HmsScan.CODE128_SCAN_TYPE)
                            //设置单码识别，如果选择true，则不支持多码识别，如设置为true，则默认识别条形码
                            .setPhotoMode(true)
                            .create();
            //直接解析bitmap图片
            HmsScan[] result = ScanUtil.decodeWithBitmap(this, bitmap, options);

            //切换到主线程处理结果
            this.runOnUiThread(() -> {
                // parsePhoto is reached from onActivityResult on the main thread, so runOnUiThread
                // runs this block at once.
                if (result != null && result.length > 0) {
                    LogUtils.log(LogUtils.Type.D, "Test->", result[0].getOriginalValue());
                    //选择成功后把结果返回上个页面
                    setResult(result[0].getOriginalValue());
                }
            });
        } catch (Exception anE) {
            // Any failure is only printed, so the user sees nothing and can pick again or keep
            // scanning.
            anE.printStackTrace();
        }

    }

}
