/*
 * Shows a list of ringtone models in a bottom sheet built on BaseSheetDialog, which asks it for a
 * subtitle, a layout, a height ratio and then initContent. initContent hides the base's buttons
 * and title. Each row binds the model's name and shows the tick image only when the model reports
 * itself selected. A row tap passes its position and the model at that position to the listener,
 * then dismisses.
 */
package app.calendar.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.PersonalizationSingleSelectedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the reminder ringtones with the selected one ticked; a tap reports the row
 * to the listener and closes the sheet.
 */
public class RingtoneDialog extends BaseSheetDialog {

    public interface OnSelectListener {
        void onSelect(int index, PersonalizationSingleSelectedModel model);
    }

    /**
     * Read again by position on every tap, so it must still hold the rows that were shown.
     */
    private final List<PersonalizationSingleSelectedModel> ringtones;
    private OnSelectListener selectListener;

    public RingtoneDialog(@NonNull Activity activity, List<PersonalizationSingleSelectedModel> ringtones) {
        super(activity);
        this.ringtones = ringtones;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public String getSubtitle() {
        return "提醒铃声";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ringtone;
    }

    @Override
    public double getHeightRatio() {
        return 0.6;
    }

    @Override
    public void initContent() {
        hideButtons();
        hideTitle();
        RecyclerView list = findViewById(R.id.rv_ringtone);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<PersonalizationSingleSelectedModel, BaseViewHolder> adapter =
                new BaseQuickAdapter<PersonalizationSingleSelectedModel, BaseViewHolder>(R.layout.item_ringtone, new ArrayList<>(ringtones)) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, PersonalizationSingleSelectedModel item) {
                        holder.setText(R.id.tv_remind_ringtone, item.getName());
                        holder.setVisible(R.id.iv_ringtone, item.isSelected());
                    }
                };
        // The sheet closes even when no listener is set.
        adapter.setOnItemClickListener((a, view, position) -> {
            if (selectListener != null) {
                selectListener.onSelect(position, ringtones.get(position));
            }
            dismiss();
        });
        list.setAdapter(adapter);
    }
}
