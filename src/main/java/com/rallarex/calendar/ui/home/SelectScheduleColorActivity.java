/*
 * Lets the user pick a schedule color from two seven-column grids: a fixed preset list, and a
 * comma-separated list of custom colors kept in UserStore. A picker dialog adds new custom colors.
 * initView reads the incoming color, then initColorLists builds both lists, checks the matching
 * entry and installs the click handlers. The handlers and the dialog callback share selectedColor,
 * selectedIndex and inSelfColors to move a single checkmark between the grids. The save button
 * stores the custom list and returns the chosen color under the same extra key it arrived with.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ChooseColorModel;
import com.rallarex.calendar.ui.calendar.CalendarColorAdapter;

import com.gyf.immersionbar.ImmersionBar;
import app.calendar.sync.CalendarReader;
import app.util.UserStore;
import app.calendar.dialog.ColorPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择拓展色彩
 */
public class SelectScheduleColorActivity extends BaseActivity {

    @BindView(R.id.rv_colors)
    public RecyclerView mRecylerColor;
    @BindView(R.id.rv_colors_self)
    public RecyclerView mRecylerSelfColor;
    @BindView(R.id.tv_selfcolor)
    public TextView mTxtSelfColor;

    /**
     * Entry 0, "follow", is the fallback when nothing matches, and clearFollowColor turns it into
     * an empty color. Clicking the last entry, "123", opens the picker dialog instead of selecting
     * it.
     */
    public String[] presetColors = new String[]{
            "follow",
            "#EC004A",
            "#F51818",
            "#FD5830",
            "#FC7515",
            "#FD9827",
            "#FEC02F",
            "#FED10D",
            "#FEEA4E",
            "#C0D400",
            "#A1E724",
            "#7ABF2D",
            "#32A737",
            "#56E05E",
            "#0AE08E",
            "#00BEA9",
            "#02D3EC",
            "#1EBCD3",
            "#1DABF1",
            "#2C98F0",
            "#356AFA",
            "#4154B3",
            "#282EE9",
            "#5C24F1",
            "#6740B4",
            "#8F14EF",
            "#9B2FAE",
            "#C705DA",
            "#617D8A",
            "123"};

    public CalendarColorAdapter colorAdapter;
    public CalendarColorAdapter selfColorAdapter;

    // colors selected index
    public int selectedIndex = -1;
    public ColorPickerDialog colorDialog;
    public StringBuilder selfColorBuilder;
    /**
     * Current choice as a string. It may hold "follow" only until a click or a save runs
     * clearFollowColor, which turns it into "".
     */
    public String selectedColor;
    public String selfColors;
    /**
     * Tells which adapter selectedIndex points into: true means the custom list, false the preset
     * list. Every handler reads this flag to find the item to uncheck, so the flag and
     * selectedIndex must always change together.
     */
    public boolean inSelfColors=false;//判断当前选中的颜色是否在自定义颜色里面
    public List<ChooseColorModel> selfColorModels = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.schedule_select_color;
    }

    @Override
    public void initView() {
        setTitleText("日程颜色");
        setTitleBarColor(R.color.color_white);
        // Dark mode gets light status bar icons and light mode gets dark icons, both over a white
        // bar.
        if (isDarkMode(this)) {
            ImmersionBar statusBar = ImmersionBar.with(SelectScheduleColorActivity.this);
            statusBar.statusBarDarkFont(false);
            statusBar.statusBarColor(R.color.color_white);
            statusBar.init();
        } else {
            ImmersionBar statusBar = ImmersionBar.with(SelectScheduleColorActivity.this);
            statusBar.statusBarDarkFont(true);
            statusBar.statusBarColor(R.color.color_white);
            statusBar.init();
        }
        // May be null or empty; then no entry matches and the first preset is chosen in
        // initColorLists.
        selectedColor = getIntent().getStringExtra("intent_schedule_color");
        initColorLists();
    }

    /**
     * Maps the preset "follow" entry to an empty string, so the caller receives "" rather than the
     * word.
     */
    public final void clearFollowColor(String color) {
        if (TextUtils.equals("follow", color)) {
            selectedColor = "";
        }
    }


    /**
     * Must run after selectedColor is read, because matching against it decides which item starts
     * checked. Custom colors are scanned first; a match there sets inSelfColors, which keeps the
     * preset scan from also checking an item.
     */
    public final void initColorLists() {
        // init preset color data
        mRecylerColor.setLayoutManager(new GridLayoutManager(this, 7));
        colorAdapter = new CalendarColorAdapter();
        mRecylerColor.setAdapter(colorAdapter);

        mRecylerSelfColor.setLayoutManager(new GridLayoutManager(this, 7));
        selfColorAdapter = new CalendarColorAdapter();
        mRecylerSelfColor.setAdapter(selfColorAdapter);


        // init self color data
        selfColors = UserStore.getSelfColors();
        // With no stored custom colors, both the heading and the grid are hidden, and the adapter
        // still receives the empty model list below.
        if (TextUtils.isEmpty(selfColors)) {
            mTxtSelfColor.setVisibility(View.GONE);
            mRecylerSelfColor.setVisibility(View.GONE);
        } else {
            // A stored value like "#AAAAAA,#BBBBBB" splits into two models. If the incoming color
            // equals one of them, its index becomes selectedIndex.
            String[] strColors = selfColors.split(",");
            for (int i = 0; i < strColors.length; i++) {
                ChooseColorModel model = new ChooseColorModel();
                model.setColor(strColors[i]);
                if (TextUtils.equals(selectedColor, strColors[i])) {
                    model.setChooseed(true);
                    selectedIndex = i; //判断自定义颜色的选中状态
                    inSelfColors=true;
                }
                selfColorModels.add(model);
            }

            mTxtSelfColor.setVisibility(View.VISIBLE);
            mRecylerSelfColor.setVisibility(View.VISIBLE);
        }
        selfColorAdapter.setList(selfColorModels);

        List<ChooseColorModel> presetModels = new ArrayList<>();
        for (int i = 0; i < presetColors.length; i++) {
            ChooseColorModel model = new ChooseColorModel();
            model.setColor(presetColors[i]);
            if (!inSelfColors && !TextUtils.isEmpty(selectedColor) && selectedColor.equals(presetColors[i])) {
                model.setChooseed(true);
                selectedIndex = i;
            }
            presetModels.add(model);
        }

        // if custom self color , add self color
        if (!TextUtils.isEmpty(selectedColor) && selectedIndex == -1) {
            ChooseColorModel model = new ChooseColorModel();
            model.setColor(selectedColor);
            presetModels.add(0, model);
        }

        // if not selected , then select first color
        if (selectedIndex == -1) {
            presetModels.get(0).setChooseed(true);
            selectedIndex = 0;
            selectedColor = presetModels.get(0).getColor();
        }
        colorAdapter.setList(presetModels);

        // preset color item selected
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChooseColorModel model = (ChooseColorModel) adapter.getData().get(position);
                // The "123" entry never becomes the selection; it only opens the picker.
                if (TextUtils.equals("123", model.getColor())) {
                    showColorDialog();

                } else {
                    //支持预设颜色与自定义颜色间的选中
                    if(inSelfColors){
                        selfColorAdapter.getData().get(selectedIndex).setChooseed(false);
                        selfColorAdapter.notifyItemChanged(selectedIndex);
                        model.setChooseed(true);
                        colorAdapter.notifyItemChanged(position);
                        selectedIndex = position;
                        selectedColor = model.getColor();
                    }else {
                        // Clicking the preset that is already checked changes nothing.
                        if (selectedIndex != position && position != presetModels.size() - 1) {
                            colorAdapter.getData().get(selectedIndex).setChooseed(false);
                            colorAdapter.notifyItemChanged(selectedIndex);
                            model.setChooseed(true);
                            colorAdapter.notifyItemChanged(position);
                            selectedIndex = position;
                            selectedColor = model.getColor();
                        }
                    }
                    // Picking "follow" leaves selectedColor empty. inSelfColors is reset so later
                    // handlers look in the preset list.
                    clearFollowColor(selectedColor);
                    inSelfColors=false;
                }
            }
        });

        // self color item selected
        selfColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChooseColorModel model=(ChooseColorModel)adapter.getData().get(position);
                //支持自定义颜色与预设颜色间的选中
                if(inSelfColors){
                    if (selectedIndex != position) {
                        selfColorAdapter.getData().get(selectedIndex).setChooseed(false);
                        selfColorAdapter.notifyItemChanged(selectedIndex);
                        model.setChooseed(true);
                        selfColorAdapter.notifyItemChanged(position);
                        selectedIndex = position;
                        selectedColor = model.getColor();
                    }
                }else {
                    colorAdapter.getData().get(selectedIndex).setChooseed(false);
                    colorAdapter.notifyItemChanged(selectedIndex);
                    model.setChooseed(true);
                    selfColorAdapter.notifyItemChanged(position);
                    selectedIndex = position;
                    selectedColor = model.getColor();
                }
                inSelfColors=true;
            }
        });

    }

    /**
     * Joins the custom list in display order with commas; for example, models "#111111" and
     * "#222222" become "#111111,#222222". An empty list writes nothing, so the stored value stays
     * as it was.
     */
    public final void saveSelfColors() {
        selfColorBuilder = new StringBuilder();
        if (selfColorAdapter.getData() != null) {
            if (selfColorAdapter.getData().size() > 0) {
                selfColorModels = selfColorAdapter.getData();
                for (int i = 0; i < selfColorModels.size(); i++) {
                    // A comma is added before an item only once the builder already holds a color,
                    // so none leads the string.
                    if (!TextUtils.isEmpty(selfColorBuilder)) {
                        selfColorBuilder.append(",");
                    }
                    selfColorBuilder.append(selfColorModels.get(i).getColor());
                }
                UserStore.setSelfColors(selfColorBuilder.toString());
            }
        }
    }

    public final void showColorDialog() {
        // The dialog and its listener are built on the first call and reused on later opens.
        if (null == colorDialog) {
            colorDialog = new ColorPickerDialog(this);
            colorDialog.setOnItemClickListener(new ColorPickerDialog.ColorListener() {
                @Override
                public void onColorSelected(int color) {
                    //取消之前的选中状态，并刷新视图
                    if (inSelfColors) {
                        selfColorAdapter.getData().get(selectedIndex).setChooseed(false);
                        selfColorAdapter.notifyItemChanged(selectedIndex);
                    } else {
                        colorAdapter.getData().get(selectedIndex).setChooseed(false);
                        colorAdapter.notifyItemChanged(selectedIndex);
                    }
                    //默认选中最后选中的颜色
                    selectedColor = CalendarReader.colorToHex(color);

                    //若自定义颜色列表中已存在则归于自定义颜色的选中状态并刷新
                    selfColorModels = selfColorAdapter.getData();  //获得自定义颜色列表
                    // A picked color already in the custom list is re-checked there instead of
                    // being added twice. Otherwise it is inserted at the front and selectedIndex
                    // is set to 0, so the newest custom color comes first.
                    int inselfcolor =-1;
                    for (int i=0;i<selfColorModels.size();i++){
                        if (TextUtils.equals(selfColorModels.get(i).getColor(),selectedColor)){
                            inselfcolor=i;
                            selectedIndex = i; //在自定义颜色列表中则存储选中的下表
                            break;
                        }
                    }
                    if (inselfcolor!=-1){
                        selfColorAdapter.getData().get(selectedIndex).setChooseed(true);
                        selfColorAdapter.notifyItemChanged(selectedIndex);
                    }else {
                        //若不在自定义颜色列表中则将其加进自定义颜色列表，改变其列表的选中状态并刷新
                        ChooseColorModel model = new ChooseColorModel();
                        model.setColor(selectedColor);
                        model.setChooseed(true);
                        selfColorAdapter.addData(0, model);
                        selectedIndex=0;
                    }
                    //自定义颜色列表隐藏时将其显示
                    if (View.GONE == mRecylerSelfColor.getVisibility()) {
                        mTxtSelfColor.setVisibility(View.VISIBLE);
                        mRecylerSelfColor.setVisibility(View.VISIBLE);
                    }
                    inSelfColors=true;
                }
            });
        }
        colorDialog.show();
    }

    @OnClick({R.id.btn_save})
    public void onClick(View v) {
        // Clears "follow", stores the custom list, then returns selectedColor under
        // "intent_schedule_color" with RESULT_OK and closes.
        if (v.getId() == R.id.btn_save) {
            clearFollowColor(selectedColor);
            saveSelfColors();

            Intent intent = new Intent();
            intent.putExtra("intent_schedule_color", selectedColor);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
