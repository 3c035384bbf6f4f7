/*
 * Receives the results WeChat sends back. The API object made in onCreate parses the incoming
 * intent and calls onResp on this screen, which then finishes at once without showing anything.
 * onNewIntent repeats this hand-off when an instance is reused, and WXPayEntryActivity inherits
 * the whole path, replacing only onResp.
 */
package com.rallarex.calendar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.UserStore;

/**
 * The screen WeChat returns to after an auth request (SendAuth.Req). It stores the auth code where
 * the waiting screen reads it on resume: the sign-in and WeChat binding screens read the login
 * code, the cash-out binding reads the auth code. A cancelled or failed auth stores an empty code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate and used again in onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : "";
            // Even a successful response may carry a null code, so it becomes the empty string
            // before both stores get the same value.
            UserStore.setWxLoginCode(code == null ? "" : code);
            UserStore.setWxAuth(code == null ? "" : code);
        }
    }
}
