/*
 * Builds a share card and offers it either as an image or as a link. initViews inflates a card
 * layout that is never attached to the window, and showShare fills it, adds a QR code of the share
 * text and renders it to a bitmap shown as the preview. The theme switch flips localMode, which
 * decides whether the buttons save and send that bitmap or copy the text and send a webpage.
 * onCreate, which runs setupWindow and then initViews, must happen before showShare.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.SwitchThemeView;

import app.util.DebugLog;
import app.util.PhotoSaver;
import app.util.ToastUtils2;
import app.util.UserStore;
import app.util.WeChatShare;

import com.king.zxing.util.CodeUtils;

public class ShareDialog2 extends Dialog implements View.OnClickListener {
    /**
     * True means image mode, the state the switch's left side restores; because it starts true,
     * the dialog opens in image mode.
     */
    public boolean localMode = true;
    /**
     * setupWindow fills this and captureView reads both dimensions from it, so both are 0 until
     * setupWindow runs.
     */
    public Point screenSize = new Point();

    public interface ShareActionListener {
    }

    public ShareDialog2(@NonNull Context context) {
        super(context);

        // The field initialiser has already read the avatar URL when this runs; Glide starts
        // fetching it now, and initViews later loads the same URL into logoView with a circle
        // crop.
        Glide.with(context).load(imageUrl)
                .preload();
    }

    /**
     * Image mode saves snapshot, which stays null until showShare has run. Link mode puts
     * shareText on the clipboard, and the toast appears only when the clipboard service was found.
     */
    public final void copyContent() {
        if (localMode) {
            PhotoSaver.saveBitmapChecked(getContext(), snapshot);
        } else {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", shareText);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                ToastUtils2.show("复制成功！");
            }
        }
    }


    /**
     * The two share methods pass the same arguments except this boolean, which is true here and
     * false in shareToMoments.
     */
    public final void shareToFriends() {
        if (localMode) {
            WeChatShare.shareImageToWeChat(getContext(), true, snapshot);
        } else {
            WeChatShare.shareWebpage(getContext(), shareSubject, shareTitle, shareText, true, defaultBitmap);
        }
    }

    public final void shareToMoments() {
        if (localMode) {
            WeChatShare.shareImageToWeChat(getContext(), false, snapshot);
        } else {
            WeChatShare.shareWebpage(getContext(), shareSubject, shareTitle, shareText, false, defaultBitmap);
        }
    }

    public String imageUrl = UserStore.getHeadImgUrl();

    public Bitmap defaultBitmap;
    public Bitmap snapshot;
    public View contentView;

    public ImageView previewView;
    public TextView actionView;

    public SwitchThemeView themeSwitch;

    /**
     * Renders a view that is not on screen. The view is measured with the screen size as an upper
     * bound, laid out at its measured size and drawn onto a new RGB_565 bitmap, which keeps no
     * alpha. On a 1080-wide screen, a card asking for 1200 pixels is held to 1080 when its
     * measurement honours AT_MOST. A measured size of 0 makes createBitmap throw.
     */
    public Bitmap captureView(View view) {


        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        DebugLog.errorWithTrace("--screenWidth-" + screenWidth);
        DebugLog.errorWithTrace("--screenHeight-" + screenHeight);


        DebugLog.errorWithTrace("--screenHeight-" + screenHeight);

        view.measure(
                View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565); //使用 createBitmap 创建图片
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * This must run after setContentView, because the buttons, preview and switch come from the
     * dialog's own layout while the card views come from the separately inflated contentView.
     */
    public final void initViews() {
        defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.share_default_icon, null);

        findViewById(R.id.share_btn_close).setOnClickListener(this);
        findViewById(R.id.btn_share_3).setOnClickListener(this);
        findViewById(R.id.btn_share_1).setOnClickListener(this);
        findViewById(R.id.btn_share_2).setOnClickListener(this);
        findViewById(R.id.share_btn_cancel).setOnClickListener(this);
        previewView = findViewById(R.id.image_preview);

        actionView = findViewById(R.id.text_ok);

        previewView.setOnClickListener(this);
        actionView.setOnClickListener(this);

        themeSwitch = findViewById(R.id.view_theme_switch);
        // The right side switches to link mode and hides the preview, and the left side restores
        // image mode; each also swaps the action button's text and top drawable. copyContent and
        // both share methods read localMode at click time.
        themeSwitch.setOnSwitchListener(new SwitchThemeView.SwitchListener() {
            @Override
            public void onRightClicked() {
                localMode = false;

                previewView.setVisibility(View.INVISIBLE);
                actionView.setText("复制链接");
                actionView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.half_shadow), null, null);
            }

            @Override
            public void onLeftClicked() {
                localMode = true;

                previewView.setVisibility(View.VISIBLE);
                actionView.setText("保存本地");
                actionView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.confirm_shadow), null, null);

            }
        });


        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The card is inflated with no parent, so it stays off screen and is only drawn by
        // captureView.
        contentView = inflater.inflate(R.layout.view_share, null);

        titleView = contentView.findViewById(R.id.text_title);
        qrView = contentView.findViewById(R.id.image_qr);
        messageView = contentView.findViewById(R.id.text_message);
        descView = contentView.findViewById(R.id.text_desc);
        extraView = contentView.findViewById(R.id.text_extra);
        logoView = contentView.findViewById(R.id.image_logo);
        dateView = contentView.findViewById(R.id.text_date);
        String nickname = UserStore.getNickname();
        dateView.setText(nickname);

        Glide.with(getContext()).load(imageUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(logoView);

    }

    public final void setupWindow() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layout = window.getAttributes();
            defaultDisplay.getSize(screenSize);
            layout.width = screenSize.x;
            // Unlike the other dialogs here, the height is also set to the full display height.
            layout.height = screenSize.y;
            window.setAttributes(layout);
        }
    }


    public TextView titleView;
    public TextView messageView;
    public TextView descView;
    public TextView extraView;
    public ImageView qrView;
    public ImageView logoView;
    public TextView dateView;


    public String shareTitle;
    public String shareText;
    public String shareSubject;

    /**
     * Each call rebuilds the subject and text and re-renders the snapshot, so the preview and the
     * saved image follow the latest arguments.
     */
    public void showShare(String title, String content, String message, String extra, String repeatDate) {
        String nickname = UserStore.getNickname();
        shareSubject = getContext().getString(R.string.share_subject_template, nickname, title);
        // The default title is applied only when shareTitle is empty, so a title set before this
        // call is kept.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getContext().getString(R.string.share_default_title);
        }
        if (!TextUtils.isEmpty(repeatDate)) {
            // The two-argument template is used only when repeatDate is not empty.
            shareText = getContext().getString(R.string.share_text_template2, content, repeatDate);
        } else {
            shareText = getContext().getString(R.string.share_text_template, content);
        }
        titleView.setText(title);
        Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.share_logo);
        // Encodes shareText, not the title, into a 600-pixel QR code and passes the share logo
        // bitmap to be drawn with it.
        Bitmap qrBitmap = CodeUtils.createQRCode(shareText, 600, logo, 0.25f);
        qrView.setImageBitmap(qrBitmap);
        messageView.setText(message);
        // An empty or null extra hides both the description and the extra line with GONE, so they
        // take no space in the rendered card.
        if (TextUtils.isEmpty(extra)) {
            descView.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
            extraView.setText(extra);
        }
        // The card is captured last, after all its views are filled, because the bitmap is a
        // one-time drawing that later text changes would not reach.
        snapshot = captureView(contentView);
        this.previewView.setImageBitmap(snapshot);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.share_btn_close:
            case R.id.btn_share_3:
            case R.id.share_btn_cancel:
                dismiss();
                break;


            case R.id.btn_share_1:
                shareToFriends();
                break;

            case R.id.btn_share_2:

                shareToMoments();
                break;


            case R.id.text_ok:
                copyContent();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setupWindow();
        initViews();
    }

    public void setOnChooseItemClickListener(ShareActionListener listener) {
    }

}
