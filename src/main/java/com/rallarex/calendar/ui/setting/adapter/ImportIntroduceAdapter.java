package com.rallarex.calendar.ui.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.model.ImportIntroduceModel;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fixed four-step guide. Its data is built in the constructor, not passed in.
 */
public class ImportIntroduceAdapter extends BaseQuickAdapter<ImportIntroduceModel, BaseViewHolder> {

    public ImportIntroduceAdapter() {
        super(2131493101);
        List<ImportIntroduceModel> modelList = new ArrayList<>();

        // Each step pairs a description string resource with an illustration drawable. Step
        // numbers run 1 to 4 in list order.
        ImportIntroduceModel modelOne = new ImportIntroduceModel();
        modelOne.setStep(1);
        modelOne.setDescription(2131886238);
        modelOne.setImage(2131231016);
        modelList.add(modelOne);

        ImportIntroduceModel modelTwo = new ImportIntroduceModel();
        modelTwo.setStep(2);
        modelTwo.setDescription(2131886240);
        modelTwo.setImage(2131231018);
        modelList.add(modelTwo);

        ImportIntroduceModel modelThree = new ImportIntroduceModel();
        modelThree.setStep(3);
        modelThree.setDescription(2131886239);
        modelThree.setImage(2131231017);
        modelList.add(modelThree);

        ImportIntroduceModel modelFour = new ImportIntroduceModel();
        modelFour.setStep(4);
        modelFour.setDescription(2131886237);
        modelFour.setImage(2131231015);
        modelList.add(modelFour);

        // modelList is handed to s0 once, here.
        setList(modelList);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImportIntroduceModel model) {
        TextView mTxtStep = helper.findView(2131298183);
        TextView mTxtDescription = helper.findView(2131298089);
        ImageView mImgIllustration = helper.findView(R.id.image);
        // The step number is turned into a String for the format argument, so step 3 fills it with
        // "3".
        mTxtStep.setText(getContext().getString(2131886236, String.valueOf(model.getStep())));
        mTxtDescription.setText(model.getDescription());
        mImgIllustration.setImageResource(model.getImage());
    }
}
