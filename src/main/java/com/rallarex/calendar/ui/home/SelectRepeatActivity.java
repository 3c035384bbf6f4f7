/*
 * Shows the list of repeat choices parsed from a JSON string resource and returns the chosen
 * RepeatModel to the caller. Every row except the last finishes at once with that row. The last
 * row opens CustomRepeatActivity, passing a readable description of the current rule and the
 * schedule start time. When a non-empty rule comes back, the activity hands it to the adapter and
 * finishes with the last row. repeatRule carries the rule between the incoming model, the custom
 * screen and the adapter.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.RepeatModel;
import com.rallarex.calendar.ui.home.adapter.RepeatAdapter;

import app.calendar.rrule.RRuleUtils;

import java.util.List;
import java.util.Objects;

public class SelectRepeatActivity extends BaseActivity {

    @BindView(R.id.rv_repeat)
    public RecyclerView rvRepeat;

    public RepeatAdapter adapter;

    public String repeatRule = "";

    public long startTime;

    @Override
    public void initView() {
        setStatusBarColor(true, R.color.black);
        setTitleText(getString(R.string.repeat));
        initRecycler();
    }

    private void onRepeatItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the final row is the custom entry; for example, with 5 rows, positions 0 to 3
        // return directly and position 4 opens the custom screen.
        if (position < adapter.getData().size() - 1) {
            finishWithRepeat(position);
        } else {
            Intent intent = new Intent(this, CustomRepeatActivity.class);
            // Here this extra carries a human-readable description, not the rule itself, and it is
            // empty when no rule is set.
            intent.putExtra("param_schedule_string", getRepeatRuleText());
            intent.putExtra("param_schedule_start_time", startTime);
            startActivityForResult(intent, 1);
        }
    }

    public final void finishWithRepeat(int position) {
        Intent intent = new Intent();
        intent.putExtra("result_repeat_info", adapter.selectRepeatAt(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    public final String getRepeatRuleText() {
        if (TextUtils.isEmpty(repeatRule)) {
            return "";
        }
        return RRuleUtils.describe(repeatRule);
    }

    public final void initRecycler() {
        Intent intent = getIntent();
        startTime = intent.getLongExtra("param_schedule_start_time", 0L);
        // The model may be absent, in which case repeatRule stays empty and the adapter receives
        // null.
        RepeatModel data = (RepeatModel) (intent.getSerializableExtra("param_schedule_string"));
        if (data != null) {
            repeatRule = data.getRepeatRule();
        }
        //从json字符串初始化数据
        String json = getString(R.string.repeat_init_data);
        Gson gson = new Gson();
        List<RepeatModel> list = gson.fromJson(json, new TypeToken<List<RepeatModel>>() {
        }.getType());

        //初始化RecyclerView
        Objects.requireNonNull(rvRepeat.getItemAnimator()).setChangeDuration(0);
        rvRepeat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The incoming model goes to the adapter before the list is set.
        adapter = new RepeatAdapter(data);
        rvRepeat.setAdapter(adapter);
        adapter.setList(list);

        adapter.setOnItemClickListener(this::onRepeatItemClick);
    }

    public final void refreshAdapterRule() {
        if (adapter == null) {
            return;
        }
        adapter.setCustomRepeatRule(repeatRule);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result leaves repeatRule and the list untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            String repeatRule1 = data.getStringExtra("result_repeat_rule");
            // Stored before the emptiness check, so an empty result still clears the held rule
            // even though the screen stays open.
            repeatRule = repeatRule1;
            if (TextUtils.isEmpty(repeatRule1)) {
                return;
            }
            refreshAdapterRule();
            // 以最后一项（自定义）返回
            if (adapter != null) {
                // Returns the custom row, which now carries the new rule through
                // refreshAdapterRule.
                finishWithRepeat(adapter.getData().size() - 1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repeat_select;
    }
}
