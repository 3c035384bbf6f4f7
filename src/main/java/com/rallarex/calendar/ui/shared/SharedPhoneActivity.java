/*
 * Lets the user share a listing with a phone number. The user types a number or picks one from the
 * contacts and can choose an area code from a dialog; the send button then hands the listing id,
 * permission, number and area code to the presenter. A text watcher set up in initView keeps send
 * enabled only while the field has text. Picking a contact goes through an explanation dialog and
 * a runtime permission request, and the contact comes back through onActivityResult. Closing or
 * going back always returns result code 4019 with the isshared flag, which onSendSuccess sets to
 * 1.
 */
package com.rallarex.calendar.ui.shared;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.ShareView;
import app.presenter.SharePresenter;
import app.util.ToastUtils2;
import app.util.AssetReader;
import app.calendar.dialog.ConfirmDialog;
import app.calendar.dialog.CountryCodeDialog;

import java.util.List;

public class SharedPhoneActivity extends RxBaseActivity<SharePresenter> implements ShareView {

    @BindView(R.id.edt_phone_number)
    public EditText mEdtPhoneNumber;

    @BindView(R.id.txt_mobile_area)
    public TextView mTxtMobileArea;

    @BindView(R.id.txt_send)
    public TextView mTxtSend;

    @BindView(R.id.img_clean)
    public ImageView mImgClean;

    /**
     * Permission level from the caller's "permission" extra, default 1; it is sent to the
     * presenter as a decimal string, so 2 becomes "2".
     */
    public int permission;

    /**
     * Starts as the "isshared" extra and becomes 1 after a successful send here; it is handed back
     * to the caller on exit.
     */
    public int isShared;

    public String listingId;

    public CountryCodeDialog areaPicker;
    /**
     * Area code without the plus sign; it stays "86" until the user picks another one.
     */
    public String areaCode = "86";

    /**
     * Callback for the area picker: the label keeps the code as given, while the field keeps only
     * what is left after removing "+", so "+852" is shown as "+852" and sent as "852".
     */
    private void setAreaCode(String code) {
        mTxtMobileArea.setText(code);
        areaCode = code.replace("+", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_phone;
    }

    @Override
    public void initView() {
        setTitleText("手机号共享");

        isShared = getIntent().getIntExtra("isshared", 0);
        permission = getIntent().getIntExtra("permission", 1);
        listingId = getIntent().getStringExtra("proOrListingId");
        // The picker is built once from the country list read from assets and is reused each time
        // the area label is tapped.
        areaPicker = new CountryCodeDialog(this, AssetReader.readCountryCodes(this));
        areaPicker.setListener(this::setAreaCode);
        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the clear icon and enables send in the theme colour. An
                // empty field hides the icon and disables send, and this includes the setText("")
                // calls elsewhere in this class.
                if (s.length() > 0) {
                    mImgClean.setVisibility(View.VISIBLE);
                    mTxtSend.setTextColor(getResources().getColor(R.color.color_theme));
                    mTxtSend.setEnabled(true);
                } else {
                    mImgClean.setVisibility(View.GONE);
                    mTxtSend.setTextColor(getResources().getColor(R.color.color_text_disabled));
                    mTxtSend.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectSharedPhoneActivity(this);
    }


    @OnClick({R.id.iv_close, R.id.txt_send, R.id.img_clean, R.id.txt_mobile_area, R.id.img_contacts})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            returnResultAndFinish();
        } else if (id == R.id.txt_send) {
            if (mEdtPhoneNumber.getText().length() == 0) {
                ToastUtils2.show("请输入手机号");
                return;
            }
            presenter.shareByPhone(listingId, permission + "",
                    mEdtPhoneNumber.getText().toString(), areaCode);
        } else if (id == R.id.img_clean) {
            mEdtPhoneNumber.setText("");
        } else if (id == R.id.txt_mobile_area) {
            areaPicker.show();
        } else if (id == R.id.img_contacts) {
            // When the permission is already held the dialog is skipped, but
            // requestContactPermission still runs, and its granted callback opens the picker.
            if (XXPermissions.isGranted(this, Manifest.permission.READ_CONTACTS)) {
                requestContactPermission();
                return;
            }
            // explain why the contacts permission is needed before asking for it
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setContent("需要打开读取通讯录权限才能选择联系人号码。");
            dialog.setOnConfirm(() -> {
                requestContactPermission();
                return null;
            });
            dialog.show();
        }
    }

    /**
     * Requests READ_CONTACTS and opens the contacts picker from the granted callback; this class
     * handles only the granted case.
     */
    public final void requestContactPermission() {
        XXPermissions request = XXPermissions.with(this);
        request.permission(Manifest.permission.READ_CONTACTS);
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                pickContact();
            }
        });
    }

    public final void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // onActivityResult checks for request code 1231 to recognise the picked contact.
        startActivityForResult(intent, 1231);
    }

    /**
     * Returns {display name, first phone number} for the picked contact, or null when the contact
     * query gives no cursor. The number comes from a second query on the phone table, filtered by
     * the contact's _ID, and only its first row is read.
     */
    public final String[] readContactInfo(Uri contactUri) {
        String[] contact = new String[2];

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(contactUri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();

            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // 取得電話號碼(可能存在多組)
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{String.valueOf(ContactId)}, null);
            if (phones != null) {
                phones.moveToFirst();
                // If reading the number throws, for example because the contact has no phone row,
                // the number becomes an empty string and the pick does not fail.
                try {
                    contact[1] = phones.getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                } catch (Exception e) {
                    contact[1] = "";
                }

            }
            phones.close();
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1231) {
            if (data == null) {
                return;
            }
            Uri contactData = data.getData();
            String[] contact = readContactInfo(contactData);
            // Only the number is used, with spaces removed, so "123 4567" fills the field as
            // "1234567"; the watcher then enables send.
            mEdtPhoneNumber.setText(contact[1].replace(" ", ""));
        }
    }

    @Override
    public void onBackPressed() {
        returnResultAndFinish();
    }

    /**
     * The settings screen matches result code 4019 to refresh its own isShared after this page
     * closes.
     */
    public final void returnResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("isshared", isShared);
        setResult(4019, intent);
        finish();
    }

    @Override
    public void onSendSuccess() {
        // Clearing the field after a send also disables send through the watcher until a new
        // number is typed.
        isShared = 1;
        ToastUtils2.show("发送成功");
        mEdtPhoneNumber.setText("");
    }
}
