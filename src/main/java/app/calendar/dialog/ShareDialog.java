/*
 * Bottom sheet for sharing an event. applyShareContent builds the title, description and body text
 * from string resources and the user's nickname. The buttons send these to a chat or to moments
 * through WeChatShare.shareWebpage, or copy the body text to the clipboard. onCreate loads a
 * default bitmap from the app logo into image, which is passed with every share. Until
 * applyShareContent runs, shareText is null and the title and description hold their placeholder
 * values.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import com.rallarex.calendar.R;

import app.util.ToastUtils2;
import app.util.UserStore;
import app.util.WeChatShare;

public class ShareDialog extends Dialog implements View.OnClickListener {

    public String shareText;
    public String shareTitle = "title";
    public String shareDesc="des";
    public Bitmap image;

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public final void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // ClipData.newPlainText stores shareText under a fixed label; the toast appears only when
        // the clipboard service was found.
        ClipData clip = ClipData.newPlainText("Label", shareText);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            ToastUtils2.showToast("复制成功！");
        }
    }

    public final void bindListeners() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_share_wx).setOnClickListener(this);
        findViewById(R.id.tv_share_wx_moment).setOnClickListener(this);
        findViewById(R.id.tv_copy_link).setOnClickListener(this);
    }

    public final void configureWindow() {
        // A local Point is enough here, since the display size is used only for the width below.
        Point point = new Point();
        Window window = getWindow();
        if (null == window) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        display.getSize(point);
        layoutParams.width = point.x;
        window.setAttributes(layoutParams);
    }

    public void setShareContent(String title, String text, String url) {
        // Passing an empty summary means applyShareContent always falls back to the default
        // description.
        applyShareContent(title, "", text, url);
    }

    public void applyShareContent(String title, String summary, String images, String url) {

        // UserStore supplies the nickname that fills the title template together with the event
        // title.
        String nickName=UserStore.getNickname();

        this.shareDesc = summary;
        this.shareTitle = this.getContext().getString(R.string.share_event_title, nickName,title);

        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // default description.
        if (TextUtils.isEmpty(shareDesc)) {
            this.shareDesc = this.getContext().getString(R.string.share_event_desc);
        }

        // With a URL, the body uses the template that takes both images and url; otherwise the URL
        // is left out.
        if (!TextUtils.isEmpty(url)) {
            this.shareText = this.getContext().getString(R.string.share_event_text_url, images, url);
        } else {
            this.shareText = this.getContext().getString(R.string.share_event_text, images);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_share_wx:
                // shareToSession picks the target: true for a chat, false for moments.
                WeChatShare.shareWebpage(getContext(), shareTitle, shareDesc, shareText, true,image);
                break;
            case R.id.tv_share_wx_moment:
                WeChatShare.shareWebpage(getContext(), shareTitle, shareDesc, shareText, false,image);
                break;
            case R.id.tv_copy_link:
                copyToClipboard();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons exist only after setContentView, so bindListeners has to follow it.
        setContentView(R.layout.dialog_share_event);
        configureWindow();
        bindListeners();

        //加载一个默认分享图标
        this.image = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_notification_applogo, null);
    }
}
