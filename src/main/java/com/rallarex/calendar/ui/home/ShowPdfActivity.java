package com.rallarex.calendar.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ScheduleImageModel;
import com.rallarex.calendar.widget.HomeTitleLayout;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import app.picture.util.FileStore;
import app.calendar.dialog.ProgressDialog;

import java.io.File;

public class ShowPdfActivity extends BaseActivity implements DownloadFile.Listener {

    /**
     * Spacer view, sized in initView to the status bar height.
     */
    @BindView(R.id.title_height_view) public View titleHeightView;
    @BindView(R.id.pdf_title) public HomeTitleLayout pdfTitle;
    @BindView(R.id.pdf_container) public FrameLayout pdfContainer;
    public PDFPagerAdapter pdfAdapter;

    public ProgressDialog progressDialog;

    public RemotePDFViewPager remotePdfPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_pdf;
    }

    @Override
    public void initView() {
        // Sizes the spacer to the status bar so the title sits below it.
        ViewGroup.LayoutParams layoutParams = titleHeightView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        titleHeightView.setLayoutParams(layoutParams);
        pdfTitle.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        ScheduleImageModel previewModel = (ScheduleImageModel) getIntent().getSerializableExtra("intent_preview_model");

        // With no model in the intent, nothing is loaded and the container stays empty.
        if (previewModel != null){
            pdfTitle.setTitle(previewModel.getFileName());
            String url = FileStore.getInstance().resolveUrl(previewModel.getFileUrl());
            if (url.contains("https://")) {
                // Passing this as the listener routes download progress, success and failure into
                // the methods below.
                remotePdfPager = new RemotePDFViewPager(this, url, this);
            } else {
                File file = new File(url);
                PDFViewPager remotePdfPager = new PDFViewPager(this, file.getAbsolutePath());
                pdfContainer.addView(remotePdfPager);
            }
        }

        // Created after the download has started, and used later by onProgressUpdate and
        // onSuccess.
        if (progressDialog == null) {
            progressDialog = new  ProgressDialog(this);
        }
    }

    public final int getStatusBarHeight() {
        // Looks up the platform's "status_bar_height" dimension by name, then reads its size in
        // pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void onProgressUpdate(int currentpage, int maxpages) {
        progressDialog.setProgress(currentpage);
    }

    @Override
    public void onSuccess(String urlString, String filename) {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            // The adapter gets only the part after the last '/', so "files/plan.pdf" becomes
            // "plan.pdf".
            pdfAdapter = new PDFPagerAdapter(this, urlString.substring(urlString.lastIndexOf('/') + 1));
            remotePdfPager.setAdapter(pdfAdapter);
            // The pager is added to the screen only once the file is ready. If building or
            // attaching fails, the screen closes.
            pdfContainer.addView(remotePdfPager);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onFailure(Exception ex) {
        // A failed download is only logged; the screen stays open with no pages shown.
        ex.printStackTrace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // pdfAdapter is set only on a successful remote load, so on other paths there is nothing
        // to close.
        if (pdfAdapter != null) {
            pdfAdapter.close();
        }
    }
}
