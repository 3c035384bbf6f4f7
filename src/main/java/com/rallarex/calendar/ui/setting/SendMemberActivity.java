/*
 * Screen for gifting a membership to a phone number. Price options from the presenter fill a
 * two-column grid, and tapping one marks it chosen, stores its index in selectedPosition and
 * rewrites the SMS preview. A chosen item with num 0 may open BuyCountDialog, whose confirm calls
 * presenter.payOrder; startWxPay sends a PayOrderModel to the WeChat SDK and sets awaitingPay, so
 * the next onResume reloads prices. Sending checks that a phone number and an option are present,
 * then calls presenter.sendVipGift with the area code. A phone number can also come from the
 * contact picker after the READ_CONTACTS permission is granted.
 */
package com.rallarex.calendar.ui.setting;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.ui.setting.adapter.SendMemberTypeAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.XXPermissions;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.SendMemberView;
import app.presenter.VipPresenter;
import app.util.ToastUtils2;
import app.util.AssetReader;
import app.util.UserStore;
import app.calendar.dialog.ConfirmDialog;
import app.calendar.dialog.CountryCodeDialog;
import app.calendar.dialog.BuyCountDialog;

import java.util.List;

import kotlin.Unit;

public class SendMemberActivity extends RxBaseActivity<VipPresenter> implements SendMemberView {

    @BindView(R.id.edt_phone_number)
    public EditText mEdtPhoneNumber;
    @BindView(R.id.txt_mobile_area)
    public TextView mTxtMobileArea;
    @BindView(R.id.txt_send)
    public TextView mTxtSend;
    @BindView(R.id.txt_sms_content)
    public TextView mTxtSmsContent;
    @BindView(R.id.img_clean)
    public ImageView mImgClean;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    public CountryCodeDialog areaDialog;
    public SendMemberTypeAdapter typeAdapter;
    /**
     * Kept without a plus sign, the same form updateAreaCode produces.
     */
    public String areaCode = "86";
    /**
     * -1 means nothing is chosen; every list refresh reapplies the chosen flag by this index, so
     * the choice follows position rather than the item itself.
     */
    public int selectedPosition = -1;
    public BuyCountDialog itemPopup;
    /**
     * Set after a pay request is sent and read once in onResume.
     */
    public boolean awaitingPay = false;

    @Override
    public int getLayoutId() {
        return R.layout.osc_activity_add_member;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder =
                ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectSendMemberActivity(this);
    }

    public IWXAPI wxApi;

    @Override
    public void initView() {
        setTitleBarColor(R.color.transparent);
        setTitleText("赠送会员");

        // The API is created and registered here so that wxApi is ready before startWxPay calls
        // sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");


        // The preview starts with a generic membership word until an option is picked.
        fillSmsContent("会员");
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        typeAdapter = new SendMemberTypeAdapter();
        mRecycler.setAdapter(typeAdapter);
        // The result arrives asynchronously through showVipPrices.
        presenter.loadVipPrices();
        itemPopup = new BuyCountDialog(this);
        itemPopup.setOnItemClickListener(new BuyCountDialog.BuyCountClickListener() {
            @Override
            public void onConfirm(String num, String type) {
                // num and type come back from the dialog as strings and are passed on unchanged.
                presenter.payOrder(num, type);
            }

            @Override
            public void onCancel() {

            }
        });

        typeAdapter.setGridSpanSizeLookup(new com.chad.library.adapter.base.listener.GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Position 0 takes both grid columns and the rest take one each, so with 5 items
                // the rows hold item 0, then items 1–2, then items 3–4.
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BuyVipPriceModel item = (BuyVipPriceModel) adapter.getData().get(position);
                // Clearing the old flag first keeps at most one item chosen.
                if (selectedPosition != -1) {
                    typeAdapter.getData().get(selectedPosition).setChoosed(false);
                }
                typeAdapter.getData().get(position).setChoosed(true);
                // A full refresh is used because two rows change, the old choice and the new one.
                typeAdapter.notifyDataSetChanged();
                selectedPosition = position;
                fillSmsContent("" + item.getRemark());

                // Only items with num 0 lead to the count dialog; other items are just selected.
                if (item.getNum() == 0) {
                    //判断是不是终身会员
                    if (item.getRemark().contains("终身") && !UserStore.isLifelongOnBuy()) {
                        return;
                    }
                    itemPopup.bindModel(item, position);
                }
            }
        });

        areaDialog = new CountryCodeDialog(this, AssetReader.readCountryCodes(this));
        areaDialog.setListener(code -> updateAreaCode(code));

        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled and the clear icon shown only while the field has text, so
                // clearing the field from anywhere disables Send again.
                if (s.length() > 0) {
                    mImgClean.setVisibility(View.VISIBLE);
                    mTxtSend.setTextColor(getResources().getColor(R.color.color_239efe));
                    mTxtSend.setEnabled(true);
                } else {
                    mImgClean.setVisibility(View.GONE);
                    mTxtSend.setTextColor(getResources().getColor(R.color.color_4e4d52));
                    mTxtSend.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void showVipPrices(List<BuyVipPriceModel> result) {
        if (selectedPosition != -1) {
            // The index is applied to the new list before it goes to the adapter, so the chosen
            // item survives a reload.
            result.get(selectedPosition).setChoosed(true);
        }
        typeAdapter.setList(result);
    }

    private void updateAreaCode(String code) {
        mTxtMobileArea.setText(code);
        // For example, "+852" is shown as is, while areaCode becomes "852".
        areaCode = code.replace("+", "");
    }


    /**
     * Puts the UserStore nickname and the given type text into a fixed Chinese template and shows
     * it; the type is the generic word at start-up, then the remark of each tapped option.
     */
    public final void fillSmsContent(String contentType) {
        String simpleName = UserStore.getNickname();
        String smsContent = "您好，" + simpleName + "送您1CalendarS" + contentType + "，请尽快安装并登录1CalendarS，开启高效生活。下载指导：在各应用市场/AppStore" + "搜索“1CalendarS”即可下载安装。";
        mTxtSmsContent.setText(smsContent);
    }

    @Override
    public void onSendSuccess(List<BuyVipPriceModel> result) {
        // Emptying the field also triggers the watcher, which hides the clear icon and disables
        // Send.
        mEdtPhoneNumber.setText("");
        ToastUtils2.show("赠送成功！");
        if (selectedPosition != -1) {
            result.get(selectedPosition).setChoosed(true);
        }
        typeAdapter.setList(result);
    }

    @Override
    public void startWxPay(PayOrderModel model) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        // The app id, merchant id, prepay id, nonce, timestamp and signature all come from the
        // server's order model.
        request.appId = model.getAppid();
        request.partnerId = model.getMch_id();
        request.prepayId = model.getPrepay_id();
        // The WeChat app-pay package field takes this fixed literal.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.getNonce_str();
        request.timeStamp = model.getTimestamp();
        request.sign = model.getSign();
        wxApi.sendReq(request);
        // The pay result is not read here; returning to this screen simply reloads prices.
        awaitingPay = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared so later resumes do not reload again.
        if (awaitingPay) {
            presenter.loadVipPrices();
            awaitingPay = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns with no data, so nothing changes.
        if (requestCode == REQUEST_CODE_SELECT_CONTACT) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String[] contact = readContact(uri);
            // Index 1 holds the number; spaces and hyphens are removed, so "138 0013-8000" becomes
            // "13800138000".
            mEdtPhoneNumber.setText(contact[1].replace(" ", "").replace("-", ""));
        }
    }

    /**
     * Links the picker launched in launchContactPicker to the branch in onActivityResult.
     */
    private final static int REQUEST_CODE_SELECT_CONTACT = 1231;

    @OnClick({R.id.txt_send, R.id.img_clean, R.id.txt_mobile_area, R.id.contact_click})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clean:
                mEdtPhoneNumber.setText("");
                break;
            case R.id.txt_mobile_area:
                areaDialog.show();
                break;
            case R.id.txt_send:
                // The phone number is checked before the selection, so an empty field is reported
                // first.
                if (mEdtPhoneNumber.getText().length() == 0) {
                    ToastUtils2.show("请输入手机号");
                    return;
                }
                if (selectedPosition == -1) {
                    ToastUtils2.show("请选择赠送会员类型");
                    return;
                }
                // Sends the typed number, the area code without its plus sign and the type of the
                // option at selectedPosition.
                presenter.sendVipGift(mEdtPhoneNumber.getText().toString(), areaCode, typeAdapter.getData().get(selectedPosition).getType());
                break;
            case R.id.contact_click:
                // With the permission already granted, the request goes through XXPermissions
                // straight to onGranted and the picker; otherwise an explanatory dialog comes
                // first and its confirm starts the same request.
                if (XXPermissions.isGranted(this, Manifest.permission.READ_CONTACTS)) {
                    requestContactsPermission();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setContent("需要打开读取通讯录权限才能选择联系人号码。");
                    dialog.setOnConfirmListener(new kotlin.jvm.functions.Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            requestContactsPermission();
                            // The confirm listener's return value is not used here.
                            return null;
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    public final void launchContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The picked contact's URI comes back in onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_CODE_SELECT_CONTACT);
    }

    /**
     * Returns {displayName, number}, or null if the first query yields no cursor. The display name
     * and _ID come from the picked contact's row, then the phone table is queried by CONTACT_ID
     * and only its first row's number is used.
     */
    public final String[] readContact(Uri uri) {
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            String contact = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract
                    .Contacts._ID));
            Cursor phone = cr.query(Phone.CONTENT_URI, null, Phone
            .CONTACT_ID + "=?", new String[]{ContactId}, null);
            String mobile = "";
            if (phone != null) {
                phone.moveToFirst();
                try {
                    // If the contact has no phone rows, moveToFirst leaves the cursor before the
                    // first row, getString throws, and mobile stays "".
                    mobile = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                } catch (Exception exception) {

                }

            }
            phone.close();
            cursor.close();

            return new String[]{contact, mobile};
        } else {
            return null;
        }
    }

    /**
     * Only a grant opens the picker; a denial falls through to the callback's default handling.
     */
    public final void requestContactsPermission() {
        XXPermissions request = XXPermissions.with(this);
        request.permission(Manifest.permission.READ_CONTACTS);
        request.request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean isAll) {
                launchContactPicker();
            }

            @Override
            public void onDenied(List deniedPermissions, boolean isNeverAsk) {
                com.hjq.permissions.OnPermissionCallback.super.onDenied(deniedPermissions, isNeverAsk);
            }
        });
    }
}
