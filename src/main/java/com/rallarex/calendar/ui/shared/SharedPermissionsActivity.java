/*
 * Lets the user pick the permission for a shared calendar, edit or view, and returns it to the
 * caller. The current value arrives as the "permission" extra and is marked by a check image on
 * the matching row. Tapping either a row or its label records the choice, sets the result and
 * closes at once.
 */
package com.rallarex.calendar.ui.shared;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;

import com.gyf.immersionbar.ImmersionBar;

public class SharedPermissionsActivity extends BaseActivity {

    @BindView(R.id.img_look_selected)
    public ImageView mImgLookSelected;
    @BindView(R.id.img_eeit_selected)
    public ImageView mImgEeitSelected;


    public int permission=2;//1编辑，2查看


    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_permissions;
    }

    @Override
    public void initView() {
        setTitleText("共享权限设置");
        setBackVisible(true);
        if(isDarkMode(this)){
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(false);
            statusBar.statusBarColor(R.color.statusBarColor);
            statusBar.init();
        }else {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(true);
            statusBar.statusBarColor(R.color.statusBarColor);
            statusBar.init();
        }
        // A missing extra defaults to 1 (edit), not the field's initial 2. A value other than 1 or
        // 2 leaves both check images as the layout defines them.
        permission=  getIntent().getIntExtra("permission",1);
        if(permission==2){
            mImgLookSelected.setVisibility(View.VISIBLE);
            mImgEeitSelected.setVisibility(View.GONE);

        }else if(permission==1){
            mImgLookSelected.setVisibility(View.GONE);
            mImgEeitSelected. setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.view_look, R.id.txt_look, R.id.view_eeit, R.id.txt_eeit})
    public void onClick(View view) {
        int id = view.getId();
        // Either option sends result code 89901 with the numeric permission and its display label
        // ("查看" for 2, "编辑" for 1), then finishes. Leaving with back sets no result in this class.
        Intent data = new Intent();
        if (id == R.id.view_look || id == R.id.txt_look) {
            mImgLookSelected.setVisibility(View.VISIBLE);
            mImgEeitSelected.setVisibility(View.GONE);
            permission=2;
            data.putExtra("permission",permission);
            data.putExtra("permissionsName","查看");
            setResult(89901,data);
            finish();
        } else if (id == R.id.view_eeit || id == R.id.txt_eeit) {
            mImgLookSelected.setVisibility(View.GONE);
            mImgEeitSelected. setVisibility(View.VISIBLE);
            permission=1;
            data.putExtra("permission",permission);
            data.putExtra("permissionsName","编辑");
            setResult(89901,data);
            finish();
        }
    }
}
