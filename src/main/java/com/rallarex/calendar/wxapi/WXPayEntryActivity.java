/*
 * Reuses the parent's intent hand-off and finish, and answers only successful pay results. Each
 * one becomes a broadcast to this app's own package, chosen by the stored pay type.
 */
package com.rallarex.calendar.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.util.UserStore;

/**
 * The screen WeChat returns to after a payment request (PayReq). A paid order is announced to the screen
 * that asked for it, by the pay type that screen stored: phone-reminder packs (101) and purchases made from a
 * web page (103) each have a receiver waiting.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Auth responses, other command types and any failed or cancelled payment stop here, so no
        // receiver hears about them.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        if (UserStore.getPayType() == 101) {
            // setPackage keeps the broadcast inside this app; a pay type other than 101 or 103
            // sends nothing.
            sendBroadcast(new Intent("phonenoticebuysuccess").setPackage(getPackageName()));
        } else if (UserStore.getPayType() == 103) {
            sendBroadcast(new Intent("h5activityvipbuystatus").setPackage(getPackageName()));
        }
    }
}
