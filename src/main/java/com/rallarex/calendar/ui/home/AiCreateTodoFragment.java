/*
 * Runs on AiChatPresenter, which answers through the AiChatView methods below. On start it asks
 * only for the example questions. Sending trims and checks the text, hides any old refusal and
 * hands the text to the presenter. While showChatLoading is in effect the send button stays
 * disabled. A successful answer opens AiListingActivity, and a refusal fills errorText. Both
 * outcomes may update tipUrl, which keeps its value across requests.
 */
package com.rallarex.calendar.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.AiProblemModel;
import com.rallarex.calendar.model.ChatDataModel;
import com.rallarex.calendar.ui.home.adapter.ProblemAdapter;

import app.activity.provider.FragmentModule;
import app.calendar.view.AiChatView;
import app.di.AppComponentHolder;
import app.di.activity.FragmentComponentImpl;
import app.presenter.AiChatPresenter;
import app.util.ToastUtils2;

/**
 * The AI chat of AiCreateTodoActivity: the user describes the plans (or taps an example question), the
 * text goes to the AI, and a proposed schedule opens in AiListingActivity; a refusal is shown in place.
 */
public class AiCreateTodoFragment extends RxBaseFragment<AiChatPresenter> implements AiChatView {
    private EditText contentEdit;
    private TextView sendButton;
    private TextView errorText;
    private ProgressBar loading;
    /**
     * Created together with the fragment, so it already exists when initView attaches it and
     * whenever showProblem fills it.
     */
    private final ProblemAdapter problemAdapter = new ProblemAdapter();
    /** The link of the last answer, opened from the page's tip ("one to one" help). */
    private String tipUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_create_todo;
    }

    @Override
    protected void initInjector() {
        FragmentComponentImpl.builder()
                .setAppComponent(AppComponentHolder.getInstance())
                .setFragmentModule(new FragmentModule(this))
                .build()
                .injectAiCreateTodoFragment(this);
    }

    @Override
    protected void initView(View root) {
        contentEdit = root.findViewById(R.id.ai_chat_edt);
        sendButton = root.findViewById(R.id.ai_chat_send);
        errorText = root.findViewById(R.id.ai_chat_error);
        loading = root.findViewById(R.id.ai_chat_loading);
        RecyclerView problems = root.findViewById(R.id.ai_chat_problem_recycler);
        problems.setLayoutManager(new LinearLayoutManager(getContext()));
        problems.setAdapter(problemAdapter);
        // Tapping an example copies its text into the box and sends it at once, so it goes through
        // the same empty check and send path as typed text.
        problemAdapter.setOnItemClickListener((adapter, view, position) -> {
            contentEdit.setText(problemAdapter.getData().get(position));
            send();
        });
        sendButton.setOnClickListener(v -> send());
    }

    @Override
    protected void initData() {
        // Only the example questions load here; nothing is sent until the user types or taps.
        presenter.loadProblem();
    }

    private void send() {
        // The text is trimmed, so whitespace-only input counts as empty and shows the toast
        // instead of starting a request.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showToast("请输入您的日程安排");
            return;
        }
        // Hides the previous refusal before the new request, so an old message does not stay on
        // screen while the new answer is pending.
        errorText.setVisibility(View.GONE);
        presenter.sendMessage(content);
    }

    /**
     * Returns "" until some answer has carried a non-empty link, and after that the latest such
     * link.
     */
    public String getTipUrl() {
        return tipUrl;
    }

    @Override
    public void showChatLoading() {
        // Disabling the button blocks a second send while one is in progress; hideChatLoading
        // enables it again.
        loading.setVisibility(View.VISIBLE);
        sendButton.setEnabled(false);
    }

    @Override
    public void hideChatLoading() {
        loading.setVisibility(View.GONE);
        sendButton.setEnabled(true);
    }

    @Override
    public void showChatSuccess(ChatDataModel modelData) {
        // A null answer is ignored: no screen opens and tipUrl is unchanged.
        if (modelData == null) {
            return;
        }
        // An empty link keeps the previous tipUrl instead of clearing it, so a link from an
        // earlier answer is still passed on.
        if (!TextUtils.isEmpty(modelData.getLink())) {
            tipUrl = modelData.getLink();
        }
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the answer arrives.
        AiListingActivity.Companion.start(requireContext(), modelData, tipUrl);
    }

    @Override
    public void showChatFailure(ChatDataModel modelData) {
        // As on success, an empty link leaves the earlier tipUrl in place.
        if (!TextUtils.isEmpty(modelData.getLink())) {
            tipUrl = modelData.getLink();
        }
        // Null parts become empty strings, so they never show as "null".
        String title = modelData.getError_title() == null ? "" : modelData.getError_title();
        String msg = modelData.getError_msg() == null ? "" : modelData.getError_msg();
        // With title "T" and message "M" this shows "T\nM"; with no title it shows just "M". If
        // both are empty the text view is shown empty.
        errorText.setText(TextUtils.isEmpty(title) ? msg : title + "\n" + msg);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProblem(AiProblemModel modelData) {
        // A missing model or list keeps whatever examples are already displayed.
        if (modelData != null && modelData.getList() != null) {
            problemAdapter.setList(modelData.getList());
        }
    }
}
