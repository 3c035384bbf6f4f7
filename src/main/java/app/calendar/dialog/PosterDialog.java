/*
 * Bottom-sheet dialog that lets the user pick one poster from a three-column grid, then share or
 * save it. It can also switch to a link mode that shows a single image and shares a web page
 * instead. A SwitchThemeView toggles the two modes through onLeftClicked and onRightClicked, which
 * flip isListShown and the visibility of the grid, the image and the download button. onClick
 * reads isListShown and selectedIndex to decide what to share or save. onCreate sets the layout
 * before setupWindow and initViews, which look up the views.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ActivityPosterModel;
import com.rallarex.calendar.model.BgModel;
import com.rallarex.calendar.widget.SwitchThemeView;
import com.rallarex.calendar.widget.dialog.adapter.ActivityPosterAdapter;

import app.util.PhotoSaver;
import app.util.WeChatShare;

import java.util.List;

public class PosterDialog extends Dialog implements View.OnClickListener, SwitchThemeView.SwitchListener {
    public BgModel bgModel;
    public Point screenSize;
    public boolean isPosterShown = true;
    public TextView saveText;
    public List<ActivityPosterModel> posters;
    /**
     * Index into posters of the chosen item; it starts at 0 and is updated by the grid's item
     * click listener.
     */
    public int selectedIndex = 0;
    /**
     * True in grid mode and false in link mode; it decides whether sharing sends the selected
     * poster's bitmap or a web page.
     */
    public boolean isListShown = true;
    public String shareTitle;
    public String shareDesc;
    public Context context;
    public Bitmap posterBitmap;
    public String shareLink;
    public RecyclerView posterList;
    public ImageView posterImage;
    public String imageUrl;
    public SwitchThemeView switchTheme;
    public ActivityPosterAdapter posterAdapter;
    public interface BgChangeListener {
    }
    public BgChangeListener bgChangeListener;

    public void setOnBgChangeListener(BgChangeListener listener) {
        this.bgChangeListener = listener;
    }

    public PosterDialog(@NonNull Context context, List<ActivityPosterModel> posters, String shareTitle, String shareDesc, Bitmap posterBitmap, String shareLink, String imageUrl) {
        super(context);
        this.context = context;
        this.screenSize = new Point();
        this.posters = posters;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.posterBitmap = posterBitmap;
        this.shareLink = shareLink;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onRightClicked() {
        // posterAdapter is non-null only after initViews, so this guard keeps the views from being
        // touched before they are found. INVISIBLE keeps the grid's space in the layout while the
        // image is shown.
        if (posterAdapter != null) {
            isListShown = false;
            posterImage.setVisibility(View.VISIBLE);
            posterList.setVisibility(View.INVISIBLE);
            saveText.setVisibility(View.GONE);
        }
        // Reloads the image from imageUrl each time link mode is entered.
        if (posterImage != null)
            Glide.with(context).load(imageUrl).into(posterImage);
    }
    @Override
    public void onLeftClicked() {
        if (posterAdapter != null) {
            isListShown = true;
            posterImage.setVisibility(View.GONE);
            posterList.setVisibility(View.VISIBLE);
            saveText.setVisibility(View.VISIBLE);
        }
    }
    public final void initViews() {
        switchTheme = findViewById(R.id.switchTheme);
        TextView linkText = findViewById(R.id.share_link);
        saveText = findViewById(R.id.download);
        posterImage = findViewById(R.id.poster_image);
        posterList = findViewById(R.id.posters_list);
        // Loads the link-mode image up front, even though the image view starts out hidden.
        Glide.with(context).load(imageUrl).into(posterImage);
        posterAdapter = new ActivityPosterAdapter(posters);
        posterList.setLayoutManager(new GridLayoutManager(context, 3));
        // A zero change duration removes the change animation, so toggling the chosen mark through
        // notifyItemChanged does not flicker.
        posterList.getItemAnimator().setChangeDuration(0);
        posterList.setAdapter(posterAdapter);
        posterAdapter.setList(posters);
        // Clears the mark on the old index before setting it on the new one. Tapping the item that
        // is already chosen clears and then re-marks it, so it stays chosen. Each change is
        // refreshed with notifyItemChanged.
        posterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ((ActivityPosterModel) adapter.getData().get(selectedIndex)).setChoose(false);
                adapter.notifyItemChanged(selectedIndex);
                ((ActivityPosterModel) adapter.getData().get(position)).setChoose(true);
                adapter.notifyItemChanged(position);
                selectedIndex = position;
            }
        });
        linkText.setOnClickListener(this);
        switchTheme.setrightTxt("链接");
        switchTheme.setOnSwitchListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        saveText.setOnClickListener(this);
        findViewById(R.id.share_moments).setOnClickListener(this);
    }

    public final void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            display.getSize(screenSize);
            lp.width = screenSize.x;
            window.setAttributes(lp);
        }
    }

    /**
     * Passes every share field plus the constructor's bitmap; isNativeLink is true for the
     * share_wechat button and false for the share_moments button.
     */
    public final void shareImage(boolean isNativeLink) {
        WeChatShare.shareWebpage(context, shareTitle, shareDesc, shareLink, isNativeLink, posterBitmap);
    }

    @Override
    public void onClick(View view) {
        if (bgChangeListener != null && bgModel != null) {
            bgModel.isCheck();
        }
        int id = view.getId();
        if (id == R.id.share_wechat) {
            // In link mode a web page is shared. In list mode the bitmap of the selected poster is
            // shared instead, when there is one.
            if (!isListShown) {
                shareImage(true);
            } else if (!posters.isEmpty()) {
                WeChatShare.shareImageToWeChat(context, true, posters.get(selectedIndex).getBitmap());
            }
        } else if (id == R.id.download) {
            // The download button is hidden in link mode, so it saves only in grid mode; an empty
            // list saves nothing.
            if (!posters.isEmpty()) PhotoSaver.saveBitmapChecked(context, posters.get(selectedIndex).getBitmap());
        } else if (id == R.id.share_moments) {
            // Same rule as share_wechat, passing false instead of true to the same calls.
            if (!isListShown) {
                shareImage(false);
            } else if (!posters.isEmpty()) {
                WeChatShare.shareImageToWeChat(context, false, posters.get(selectedIndex).getBitmap());
            }
        } else if (id == R.id.share_link) {
            // The link text only closes the dialog.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_poster);
        setupWindow();
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isPosterShown) {
        }
    }
}
