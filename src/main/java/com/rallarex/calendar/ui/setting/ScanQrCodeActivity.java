/*
 * Scans a QR code either from the live camera or from an image the user picks, and routes the
 * decoded text. The camera scanner is built in initView and reports decoded frames to
 * onScanResultCallback. A picked image comes back through onActivityResult, is resolved to a file
 * path and decoded on a separate thread, and the result then returns to the UI thread. Both paths
 * end in processResult, which opens a purchase screen, a result screen or a web view, or shows a
 * toast. The scanner is released in onDestroy.
 */
package com.rallarex.calendar.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.Result;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;
import com.rallarex.calendar.ui.shared.ScanResultActivity;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.king.zxing.ViewfinderView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import app.util.FileNameUtils;
import app.util.ToastUtils2;
import app.util.IntentLauncher;
import app.util.DisplayUtil;
import app.calendar.dialog.ConfirmDialog;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.util.CodeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import kotlin.Unit;

public class ScanQrCodeActivity extends BaseActivity implements CameraScan.OnScanResultCallback {
    @BindView(R.id.title_scan)
    public HomeTitleLayout titleScan;
    @BindView(R.id.previewView)
    public PreviewView previewView;
    @BindView(R.id.viewfinderView)
    public ViewfinderView viewfinderView;

    public DefaultCameraScan scanner;

    @Override
    public int getLayoutId() {
        return R.layout.scan_qr_code_activity;
    }

    @Override
    public void initView() {
        setStatusBarColor(false, android.R.color.transparent);
        // The status bar is transparent, so the title bar is pushed down by the status bar height
        // to keep it below the system icons.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleScan.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        titleScan.setLayoutParams(layoutParams);
        titleScan.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Picking an image needs storage access. If it is already granted, the picker
                // opens at once. Otherwise a confirm dialog explains why, and confirming starts a
                // runtime request that opens the picker when granted.
                if (XXPermissions.isGranted(ScanQrCodeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    launchImagePicker();
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(ScanQrCodeActivity.this);
                    confirmDialog.setMessage("需要读取手机存储权限才能选择图片。");
                    confirmDialog.setOnConfirmListener(new kotlin.jvm.functions.Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            PermissionRequest request = AndPermission.with(ScanQrCodeActivity.this).runtime().permission(
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            );
                            request.onGranted(list -> launchImagePicker());
                            // The toast appears only when a permission is denied permanently; an
                            // ordinary denial shows nothing.
                            request.onDenied(list -> {
                                //权限被拒绝时提示需要开启权限
                                if (AndPermission.hasAlwaysDeniedPermission(ScanQrCodeActivity.this, list)) {
                                    ToastUtils2.show("没有权限，请到应用管理打开存储权限");
                                }
                            });
                            request.start();
                            return null;
                        }
                    });
                    confirmDialog.show();
                }
            }
        });
        startCamera();
    }

    public final void launchImagePicker() {
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // Request code 1 is matched in onActivityResult, which routes the picked image to
        // handlePickedImage.
        startActivityForResult(innerIntent, 1);
    }

    /**
     * Decodes the library's default set of formats through a multi-format analyzer, with vibration
     * and auto zoom enabled; the torch is switched on as soon as the camera starts, and each
     * decoded result goes to onScanResultCallback.
     */
    public final void startCamera() {
        DecodeConfig scanConfig = new DecodeConfig();
        scanConfig.setHints(DecodeFormatManager.DEFAULT_HINTS);

        scanner = new DefaultCameraScan(this, previewView);
        scanner.setOnScanResultCallback(this);
        scanner.enableTorch(true);
        scanner.setVibrate(true);
        scanner.setNeedAutoZoom(true);
        scanner.setAnalyzer(new MultiFormatAnalyzer(scanConfig));
        scanner.startCamera();
    }


    @Override
    public boolean onScanResultCallback(Result rawResult) {
        processResult(rawResult);
        return false;
    }

    @Override
    public void onScanResultFailure() {
        CameraScan.OnScanResultCallback.super.onScanResultFailure();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                handlePickedImage(data);
                break;
            default:
                break;
        }
    }

    /**
     * A Uri that cannot be resolved to a path is ignored without a message. Decoding reads a whole
     * image file, so it runs on a new thread rather than the UI thread.
     */
    public final void handlePickedImage(Intent data) {
        Uri imageUri = data.getData();
        String picturePath = FileNameUtils.getInstance().getPathFromUri(this, imageUri);
        if (TextUtils.isEmpty(picturePath)) {
            return;
        }
        runInBackground(() -> decodeQrFromPath(picturePath));
    }

    /**
     * The screen width and height are passed to the decoder as size bounds for loading the image.
     * The result, possibly null, goes back to the UI thread because processResult starts
     * activities and shows toasts.
     */
    private void decodeQrFromPath(String picturePath) {
        final Result result = CodeUtils.parseQRCodeResult(
                picturePath,
                DisplayUtil.getScreenWidth(ScanQrCodeActivity.this),
                DisplayUtil.getScreenHeight(ScanQrCodeActivity.this)
        );
        runOnUiThread(() -> handleResult(result));
    }

    /**
     * Each call starts a new, unpooled thread.
     */
    public final void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    private void handleResult(Result result) {
        processResult(result);
    }

    public final void processResult(Result result) {
        if (result == null || result.getText() == null || TextUtils.isEmpty(result.getText())) {
            ToastUtils2.show("图片中没找到二维码");
            return;
        }
        String text = result.getText();
        if (text.charAt(0) == '{') {
            Gson gson = new Gson();
            // Text that starts with '{' but is not valid JSON is shown as an invalid code.
            SharedQrCodeModel qrCodeModel;
            try {
                qrCodeModel = gson.fromJson(text, SharedQrCodeModel.class);
            } catch (JsonParseException e) {
                ToastUtils2.show("无效的二维码");
                return;
            }
            if (qrCodeModel == null || qrCodeModel.getType() != 3) {
                Intent intent = new Intent(this, ScanResultActivity.class);
                intent.putExtra("scanresult", text);
                startActivity(intent);
                finish();
                return;
            }
            Intent intent = new Intent(this, PTPBuyVIPActivity.class);
            intent.putExtra("sharedToken", qrCodeModel.getToken());
            startActivity(intent);
            finish();
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            IntentLauncher.openWebView(this, "", text);
            finish();
        } else {
            ToastUtils2.show("无效的二维码");
        }
    }

    @Override
    public void onDestroy() {
        // scanner is assigned in initView through startCamera, so releasing it here relies on
        // initView having run.
        super.onDestroy();
        scanner.release();
    }
}
