/*
 * Shows a centered consent dialog whose body text gets two tappable bracketed titles, each opening
 * a web page through IntentLauncher.openWebView. onCreate inflates the layout, sizes the window,
 * then styles the text it finds there, so setupAgreementText depends on agreementText already
 * being looked up. The agree and quit buttons only forward to the ChooseListener set by
 * setOnChooseClickListener. Nothing here dismisses the dialog, so closing it is left to that
 * listener.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rallarex.calendar.R;

import app.calendar.DensityUtils;
import app.util.IntentLauncher;

public class AgreementDialog extends Dialog {
    public Activity activity;
    public TextView agreementText;
    public ChooseListener chooseListener;
    /**
     * Filled by configureWindow with the display size in pixels; only its width is used.
     */
    public Point screenSize;

    public interface ChooseListener {
        void onAgree();

        void onDisagree();
    }

    public AgreementDialog(@NonNull Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.activity = activity;
        this.screenSize = new Point();
        // With both flags off, neither the back key nor a touch outside closes the dialog, so the
        // user has to pick one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 初始化可点击的协议文本
     */
    public final void setupAgreementText() {
        // The text needs at least one 《…》 pair: the first pair becomes the agreement link and the
        // last pair the privacy link. For "read 《A》 and 《B》", indexOf gives 5 and 7, so the first
        // span covers [5, 8), and lastIndexOf gives 13 and 15, so the second covers [13, 16). With
        // a single pair both spans land on the same range. With no 《 at all, indexOf yields -1 and
        // setSpan throws.
        String fullText = agreementText.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);

        // 创建协议点击事件
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentLauncher.openWebView(activity, "用户协议", "https://www.calendar.example/vip.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the linked title in the theme color with no underline or shadow, replacing
                // the default link look of link color plus underline.
                ds.setColor(getContext().getColor(R.color.color_theme));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // 创建隐私政策点击事件
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentLauncher.openWebView(activity, "隐私条款", "https://www.calendar.example/privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getContext().getColor(R.color.color_theme));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // 设置协议文本样式
        spannableStringBuilder.setSpan(
                protocolSpan,
                fullText.indexOf("《"),
                fullText.indexOf("》") + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        // 设置隐私政策样式
        spannableStringBuilder.setSpan(
                privacySpan,
                fullText.lastIndexOf("《"),
                fullText.lastIndexOf("》") + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        // 移除点击时的高亮效果
        agreementText.setHighlightColor(ContextCompat.getColor(
                activity,
                android.R.color.transparent
        ));

        // 应用可点击样式
        agreementText.setText(spannableStringBuilder);
        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // spans only change color and ignore clicks.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 配置弹窗窗口样式
     */
    public final void configureWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // 设置弹窗位置为屏幕中央
        window.setGravity(Gravity.CENTER);

        // 设置弹窗背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 配置窗口布局参数
        WindowManager windowManager = window.getWindowManager();
        // getSize fills screenSize with the display size in pixels. For example, if dp2px turns 40
        // dp into 120 px, a 1080-px-wide screen gives a 960-px-wide dialog.
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // 获取屏幕尺寸
        display.getSize(screenSize);

        // 设置弹窗宽度为屏幕宽度减去边距
        layoutParams.width = screenSize.x - DensityUtils.dp2px(activity, 40.0F);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById below only finds the text and buttons once this layout is set, so it must
        // come first.
        setContentView(R.layout.dialog_appused);

        // 配置弹窗窗口
        configureWindow();

        // 初始化控件
        agreementText = findViewById(R.id.dialog_appused_content);

        // 设置协议文本
        setupAgreementText();

        // 设置取消按钮点击事件
        findViewById(R.id.dialog_appused_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. With none set the buttons do nothing, and since the
                // dialog cannot be cancelled it then stays open.
                if (chooseListener != null) {
                    chooseListener.onDisagree();
                }
            }
        });

        // 设置确认按钮点击事件
        findViewById(R.id.dialog_appused_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    chooseListener.onAgree();
                }
            }
        });
    }

    /**
     * 设置选择监听器
     */
    public void setOnChooseClickListener(ChooseListener listener) {
        this.chooseListener = listener;
    }
}
