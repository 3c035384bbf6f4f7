/*
 * Hosts a camera permission request for the QR scanner inside an almost invisible window. onCreate
 * shrinks the window, then calls requestCameraPermission either directly or after the user
 * confirms a ConfirmDialog. requestCameraPermission builds an AndPermission runtime request. On
 * grant it opens ScanQrCodeActivity, and on permanent denial it shows a hint. Both callbacks
 * finish this activity, so it stays only while a dialog or request is pending.
 */
package com.rallarex.calendar.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.calendar.dialog.ConfirmDialog
import app.util.ToastUtils2
import com.rallarex.calendar.R
import com.rallarex.calendar.ui.setting.ScanQrCodeActivity
import com.hjq.permissions.XXPermissions
import com.yanzhenjie.permission.AndPermission

class RequestScanQrPermissionActivity :AppCompatActivity() {



    fun requestCameraPermission(){

        val request =
        AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.CAMERA)

        //通过
        request.onGranted { grantPermissions->

            startActivity(Intent(this, ScanQrCodeActivity::class.java))

            // Called right after startActivity so the enter animation applies to the scanner
            // opening; 0 means no exit animation for this window.
            overridePendingTransition(
                R.anim.window_capture_anim,
                0
            )
            finish()
        }
        //拒绝
        request.onDenied { deniedPermissions ->
            if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                ToastUtils2.show("请到应用管理打开权限哦～")
            }
            // Runs on every denial, permanent or not, so the invisible host does not linger.
            finish()
        }
        // Both callbacks are attached before start, which launches the system request.
        request.start()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 窗口缩到左上角 2x2 像素，只用来承载权限请求
        window.setGravity(Gravity.TOP or Gravity.START)
        val params = window.attributes
        params.x = 0
        params.y = 0
        params.width = 2
        params.height = 2
        window.setAttributes(params)


        // When XXPermissions.isGranted returns true, the request goes straight out; otherwise a ConfirmDialog
        // explains why the camera is needed first.
        if (XXPermissions.isGranted(this,Manifest.permission.CAMERA)){
             requestCameraPermission()
        }else {
            ConfirmDialog(this)
                .apply {
                    setContent("需要打开相机权限才能使用扫一扫。")
                    setOnConfirmListener { requestCameraPermission() }
                }.show()
        }


    }

}
