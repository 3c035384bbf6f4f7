/*
 * Shows an introduction to importing schedules: a list topped by a header view, a title bar whose
 * actions are forwarded to TitleActionHelper, and an import button. The button copies a bundled
 * spreadsheet template to Downloads and shares the copy via WeChatShare. If storage read/write
 * permission is missing, a confirm dialog explains why and, on confirm, asks for the permissions
 * and runs the same copy-and-share once they are granted.
 */
package com.rallarex.calendar.ui.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ImportIntroduceModel;
import com.rallarex.calendar.ui.setting.adapter.ImportIntroduceAdapter;
import com.rallarex.calendar.widget.HomeTitleLayout;

import app.util.WeChatShare;
import app.util.AssetReader;
import app.util.AppUtils;
import app.picker.TitleActionHelper;
import app.calendar.dialog.ConfirmDialog;
import com.hjq.permissions.XXPermissions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ImportIntroduceActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.iv_top_layout_img_top_bg)
    public ImageView ivTopLayoutImgTopBg;
    @BindView(R.id.home_title_layout)
    public HomeTitleLayout homeTitleLayout;

    public static void start(Context context) {
        // Starts the screen with a plain intent and no extras.
        context.startActivity(new Intent(context, ImportIntroduceActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_import_introduce;
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        setTitleText("导入日程");
        ivTopLayoutImgTopBg.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // No list data is given to the adapter here; only the header is added.
        BaseQuickAdapter<ImportIntroduceModel, BaseViewHolder> mAdapter = new ImportIntroduceAdapter();

        // Inflating with a null parent means the header root's layout params from XML are not
        // applied.
        View headView = getLayoutInflater().inflate(R.layout.header_import_introduce, null);
        // Index 0 places the header above any list items.
        mAdapter.addHeaderView(headView, 0);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // Inside this anonymous listener, `this` is the listener itself, not the activity, and
        // that is what each TitleActionHelper call receives. Only the left click is handled
        // locally, by finishing.
        homeTitleLayout.setOnHomeTitleClickListener(new HomeTitleLayout.OnHomeTitleClickListener() {
            @Override
            public void onRightClick() {
                TitleActionHelper.handleRightClick(this);
            }

            @Override
            public void onROneIvClick() {
                TitleActionHelper.handleROneClick(this);
            }

            @Override
            public void onRight0IvClick() {
                TitleActionHelper.handleRight0Click(this);
            }

            @Override
            public void onLeft3IvClick(ImageView view) {
                TitleActionHelper.handleLeft3Click(this, view);
            }

            @Override
            public void onLeft2IvClick(ImageView view) {
                TitleActionHelper.handleLeft2Click(this, view);
            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                TitleActionHelper.handleTitleClick(this);
            }
        });
    }

    @OnClick(R.id.btn_import)
    public void onClick() {

        // Rejected taps return at once, so quick repeated presses do not start several exports.
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        // Both storage permissions must be granted for the direct path; otherwise the dialog route
        // is taken.
        boolean hasPermissions = XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermissions) {
            // The file name must match a bundled asset; the returned path is what gets shared.
            String filePath = AssetReader.copyAssetToDownloads(this, "日历导入模板.xlsx");
            WeChatShare.shareFileToWeChat(this, "日历导入模板.xlsx", filePath);
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage("需要打开读写手机存储权限才能保存文件到本地并且发送。");
            confirmDialog.setOnConfirm(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PermissionRequest permissionRequest = AndPermission.with(ImportIntroduceActivity.this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Here `this` is the Function0 object, which is why exportTemplate is declared
                    // inside it. No denial handler is set, so a refusal does nothing.
                    permissionRequest.onGranted(this::exportTemplate);
                    permissionRequest.start();
                    // Returning null satisfies the Kotlin Function0<Unit> signature from Java.
                    return null;
                }


                // Ignores the granted list and repeats the direct path, using the outer activity
                // as context.
                private void exportTemplate(List<String> granted) {
                    String filePath = AssetReader.copyAssetToDownloads(ImportIntroduceActivity.this, "日历导入模板.xlsx");
                    WeChatShare.shareFileToWeChat(ImportIntroduceActivity.this, "日历导入模板.xlsx", filePath);
                }
            });
            confirmDialog.show();
        }

    }
}
