/*
 * Supplies a fixed four-step import guide to a list. The constructor builds one model per step,
 * pairing a step number with a string resource and a drawable resource, and convert fills each row
 * from its model. Nothing in this class changes the list after construction.
 */
package com.rallarex.calendar.ui.setting.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.calendar.model.ImportIntroduceModel;
import com.rallarex.calendar.R;

import java.util.ArrayList;
import java.util.List;

public class ImportIntroduceAdapter extends BaseQuickAdapter<ImportIntroduceModel, BaseViewHolder> {

    public ImportIntroduceAdapter() {
        super(R.layout.item_import_introduce);
        // Steps are added in order from 1 to 4, so each row's position and its step number stay in
        // step.
        List<ImportIntroduceModel> modelList = new ArrayList<>();

        ImportIntroduceModel modelOne = new ImportIntroduceModel();
        modelOne.setStep(1);
        modelOne.setDescription(R.string.import_step_one);
        modelOne.setImage(R.drawable.ic_introduce_contact_step_one);
        modelList.add(modelOne);

        ImportIntroduceModel modelTwo = new ImportIntroduceModel();
        modelTwo.setStep(2);
        modelTwo.setDescription(R.string.import_step_two);
        modelTwo.setImage(R.drawable.ic_introduce_contact_step_two);
        modelList.add(modelTwo);

        ImportIntroduceModel modelThree = new ImportIntroduceModel();
        modelThree.setStep(3);
        modelThree.setDescription(R.string.import_step_three);
        modelThree.setImage(R.drawable.ic_introduce_contact_step_three);
        modelList.add(modelThree);

        ImportIntroduceModel modelFour = new ImportIntroduceModel();
        modelFour.setStep(4);
        modelFour.setDescription(R.string.import_step_four);
        modelFour.setImage(R.drawable.ic_introduce_contact_step_four);
        modelList.add(modelFour);

        // modelList is handed to setList once, here.
        setList(modelList);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImportIntroduceModel model) {
        TextView mTxtStep = helper.findView(R.id.tv_step);
        TextView mTxtDescription = helper.findView(R.id.tv_description);
        ImageView mImgIllustration = helper.findView(R.id.image);
        // The step number is turned into a string and passed as the format argument of
        // R.string.import_step; step 3 becomes the argument "3".
        mTxtStep.setText(getContext().getString(R.string.import_step, String.valueOf(model.getStep())));
        // The description and image are resource ids, so these calls resolve them to text and a
        // drawable rather than showing the numbers.
        mTxtDescription.setText(model.getDescription());
        mImgIllustration.setImageResource(model.getImage());
    }
}
