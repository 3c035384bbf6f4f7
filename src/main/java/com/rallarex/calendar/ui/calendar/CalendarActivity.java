/*
 * Screen for creating or editing a calendar. The user types a name, picks a colour, then saves to
 * create the calendar or update it. initView reads the mode (1 creates, 2 edits) and the calendar
 * model from the intent, builds the repositories and the delete dialog, then calls initColorList
 * to fill two colour grids: presets and user-saved custom colours. The two grids share
 * selectedColor, selectedIndex and selfColorPicked, and selectedIndex points into whichever grid
 * selfColorPicked names. Custom colours are read from UserStore as one comma-separated string and
 * written back on save.
 */
package com.rallarex.calendar.ui.calendar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.db.entity.CalendarTb;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.ChooseColorModel;
import com.rallarex.calendar.model.PullDatasModel;

import com.gyf.immersionbar.ImmersionBar;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.PullDataView;
import app.calendar.repository.CalendarRepository;
import app.calendar.repository.EventEditor;
import app.calendar.repository.EventSyncManager;
import app.presenter.CalendarPresenter;
import app.util.ToastUtils2;
import app.util.UserStore;
import app.calendar.sync.CalendarReader;
import app.calendar.dialog.ColorPickerDialog;
import app.calendar.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CalendarActivity extends RxBaseActivity<CalendarPresenter> implements PullDataView {
    @BindView(R.id.toplayout_txt_save)
    public TextView mTxtSave;
    @BindView(R.id.calendar_txt_changetosubscribe)
    public TextView mTxtChangeToSubscribe;
    @BindView(R.id.calendar_txt_delete)
    public TextView mTxtDelete;
    @BindView(R.id.addcalendar_edt_name)
    public EditText mEdtCName;
    @BindView(R.id.addcalendar_img_cleancontent)
    public ImageView mImgCleanContent;

    @BindView(R.id.addcalendar_recycler_color)
    public RecyclerView mRecylerColor;

    @BindView(R.id.addcalendar_txt_self_color)
    public TextView mTxtSelfColor;

    @BindView(R.id.addcalendar_recycler_self_color)
    public RecyclerView mRecylerSelfColor;

    public CalendarRepository createPresenter;
    public EventEditor updatePresenter;
    public EventSyncManager deletePresenter;
    /**
     * Read from the intent in every mode; the edit, delete and conversion paths dereference it, so
     * they expect it to be present.
     */
    public CalendarModel calendar;
    /**
     * Save treats any value other than 1 as an edit of the calendar field.
     */
    public int showType;//展示类型
    public MessageDialog confirmDialog;

    public String selfColors;

    public CalendarColorAdapter colorAdapter;

    public CalendarColorAdapter selfColorAdapter;

    /**
     * selectedColor starts as the edited calendar's colour; calendarUuid keys the update and
     * delete calls.
     */
    public String selectedColor,calendarUuid;//选中颜色
    /**
     * Index into the preset grid, or into the custom grid when selfColorPicked is true; it stays
     * -1 only until initColorList picks a default.
     */
    public int selectedIndex=-1;//选中索引
    public StringBuilder colorListBuilder;//颜色列表build
    public ColorPickerDialog colorPickerDialog;//调色板

    /**
     * The adapter parses every entry except "123" with Color.parseColor, so each must be a valid
     * colour string.
     */
    public String[] presetColors={"#EC004A","#F51818","#FD5830","#FC7515","#FD9827",
            "#FEC02F","#FED10D","#FEEA4E","#C0D400","#A1E724","#7ABF2D","#32A737",
            "#56E05E","#0AE08E","#00BEA9","#02D3EC","#1EBCD3","#1DABF1","#2C98F0",
            "#356AFA","#4154B3","#282EE9","#5C24F1","#6740B4","#8F14EF","#9B2FAE","#C705DA","#617D8A"
            ,"123"}; //预设颜色列表，末项"123"为自定义入口
    /**
     * Tells click handlers which adapter still holds the mark at selectedIndex, so they clear it
     * there before moving the selection.
     */
    public boolean selfColorPicked=false; //选中自定义颜色标识

    /**
     * Backing list of the custom grid; saveSelfColors and the picker callback later reassign it to
     * the adapter's own data list.
     */
    public List<ChooseColorModel> selfColorModels=new ArrayList<>();

    @Override
    public void initInjector() {
        // Builds the activity component from this activity and the app-wide component, then
        // injects this screen's fields.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectCalendarActivity(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initView() {
        setTitleText("新建日历");
        // The status bar stays white in both themes; only the icon darkness flips, with light
        // icons in dark mode.
        if (isDarkMode(this)){
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(false);
            statusBar.statusBarColor(R.color.white);
            statusBar.init();
        }else {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(true);
            statusBar.statusBarColor(R.color.white);
            statusBar.init();
        }
        // Defaults to 1 when the extra is absent, so a bare intent opens create mode.
        showType=getIntent().getIntExtra("startcalendar_showtype",1);
        calendar= (CalendarModel) getIntent().getSerializableExtra("startcalendar_data");
        createPresenter=new CalendarRepository(this);
        updatePresenter = new EventEditor(this);
        deletePresenter = new EventSyncManager(this);
        // Both actions start hidden and are revealed only for edit mode below.
        mTxtChangeToSubscribe.setVisibility(View.GONE);
        mTxtDelete.setVisibility(View.GONE);
        confirmDialog = new MessageDialog(this);

        if (showType==2){
           setTitleText("编辑日历");
            mEdtCName.setText(calendar.getTitle());
            selectedColor=calendar.getColor();
            calendarUuid= calendar.getUuid();
            mTxtDelete.setVisibility(View.VISIBLE);
            mTxtSave.setTextColor(getResources().getColor(R.color.blue));
            mImgCleanContent.setVisibility(View.VISIBLE);
            // Conversion to subscription is offered only when the user flag, the calendar type and
            // the audit status all equal 1.
            if (UserStore.getHasChangePublicCalendar()==1&&calendar.getCaltype()==1&&calendar.getAuditStatus()==1){
                mTxtChangeToSubscribe.setVisibility(View.VISIBLE);
            }
            // Permission 2 or 3 hides both actions, overriding the check above.
            if (calendar.getPermissions() == 2 || calendar.getPermissions() == 3){
                mTxtDelete.setVisibility(View.GONE);
                mTxtChangeToSubscribe.setVisibility(View.GONE);
            }
        }

        // Must run after selectedColor is taken from the edited calendar, because it uses that
        // value to pre-select a swatch.
        initColorList();

        mEdtCName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    mTxtSave.setTextColor(getResources().getColor(R.color.blue));
                    mImgCleanContent.setVisibility(View.VISIBLE);
                }else{
                    mTxtSave.setTextColor(getResources().getColor(R.color.calendar_btn_enable_color));
                    mImgCleanContent.setVisibility(View.GONE);
                }
            }
        });

        confirmDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
            @Override
            public void onConfirmClick() {
                // Calendars that disallow modifications are deleted only locally and their system
                // id is handed to CalendarReader; others are deleted with sync.
                if (calendar.getAllowsModifications()==0){
                    deletePresenter.deleteCalendarLocal(calendarUuid);
                    CalendarReader.addCalendarId(calendar.getSysId());
                }else{
                    deletePresenter.deleteCalendarAndSync(calendarUuid);
                }
                finish();
            }

            @Override
            public void onCancelClick() {}
        });


    }

    /**
     * Sets up both seven-column grids and the starting selection. A match in the custom colours
     * wins, then a match in the presets, then for an edited calendar its own colour, else the
     * first preset. Example: a new calendar with no saved colours and a null selectedColor matches
     * nothing and inserts nothing (showType 1), so selectedIndex becomes 0 and selectedColor the
     * first preset.
     */
    public final void initColorList() {
        mRecylerColor.setLayoutManager(new GridLayoutManager(this,7));
        colorAdapter =new CalendarColorAdapter();
        mRecylerColor.setAdapter(colorAdapter);

        mRecylerSelfColor.setLayoutManager(new GridLayoutManager(this,7));
        selfColorAdapter=new CalendarColorAdapter();
        mRecylerSelfColor.setAdapter(selfColorAdapter);

        // An empty saved string hides the custom label and grid.
        selfColors= UserStore.getSelfColors();
        if (TextUtils.isEmpty(selfColors)){
            mTxtSelfColor.setVisibility(View.GONE);
            mRecylerSelfColor.setVisibility(View.GONE);
        }else {
            String[] colorList=selfColors.split(",");
            ChooseColorModel colorModel=null;
            for (int i = 0; i < colorList.length; i++){
                colorModel=new ChooseColorModel();
                colorModel.setColor(colorList[i]);
                // If a colour is saved twice, every copy is marked chosen but the last copy sets
                // selectedIndex.
                if (TextUtils.equals(selectedColor,colorList[i])){
                    colorModel.setChooseed(true);
                    selectedIndex=i;
                    selfColorPicked=true;
                }
                selfColorModels.add(colorModel);
            }

            mTxtSelfColor.setVisibility(View.VISIBLE);
            mRecylerSelfColor.setVisibility(View.VISIBLE);
        }
        selfColorAdapter.setList(selfColorModels);

        List<ChooseColorModel> colorModels=new ArrayList<>();

        for (int i = 0; i < presetColors.length; i++) {
            ChooseColorModel chooseColorModel=new ChooseColorModel();
            chooseColorModel.setColor(presetColors[i]);
            // Skipped once a custom colour matched, so only one grid starts with a mark.
            if (!selfColorPicked && !TextUtils.isEmpty(selectedColor) && selectedColor.equals(presetColors[i])){
                chooseColorModel.setChooseed(true);
                selectedIndex=i;
            }
            colorModels.add(chooseColorModel);
        }
        // An edited calendar whose colour is not in the list gets it inserted at position 0 of the
        // presets. With 29 presets this makes 30 entries, and the selectedIndex == -1 block below
        // then selects index 0.
        if (!TextUtils.isEmpty(selectedColor)
                &&showType==2&&selectedIndex==-1){//不在预设中
            ChooseColorModel chooseColorModel=new ChooseColorModel();
            chooseColorModel.setColor(selectedColor);
            colorModels.add(0,chooseColorModel);
        }

        if (selectedIndex==-1){//选中默认第一个
            colorModels.get(0).setChooseed(true);
            selectedIndex=0;
            selectedColor=colorModels.get(0).getColor();
        }
        colorAdapter.setList(colorModels);

        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The "123" entry is the add-custom swatch; it opens the picker instead of
                // selecting.
                ChooseColorModel colorModel=(ChooseColorModel) baseQuickAdapter.getData().get(position);
                if (!TextUtils.equals("123",colorModel.getColor())){
                    // Moving from the custom grid: the mark at selectedIndex is cleared there
                    // before this preset is marked.
                    if (selfColorPicked){//自定义中为选中状态
                        selfColorAdapter.getData().get(selectedIndex).setChooseed(false);
                        selfColorAdapter.notifyItemChanged(selectedIndex);

                        colorModel.setChooseed(true);
                        colorAdapter.notifyItemChanged(position);
                        selectedIndex=position;//改变选中状态
                        selectedColor=colorModel.getColor();//改变颜色
                    }else {
                        // Tapping the preset that is already selected changes nothing; the last
                        // position holds the add entry and is excluded too.
                        if (selectedIndex!=position&&position!=colorModels.size()-1){
                            colorAdapter.getData().get(selectedIndex).setChooseed(false);
                            colorAdapter.notifyItemChanged(selectedIndex);

                            colorModel.setChooseed(true);
                            colorAdapter.notifyItemChanged(position);
                            selectedIndex=position;//改变选中状态
                            selectedColor=colorModel.getColor();//改变颜色
                        }
                    }
                    selfColorPicked=false;//自定义不为选中状态
                }else{
                    openColorPicker();
                }
            }
        });

        selfColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                ChooseColorModel colorModel=(ChooseColorModel) baseQuickAdapter.getData().get(position);
                // Inside the custom grid, tapping the colour that is already selected changes
                // nothing.
                if (selfColorPicked){//自定义中为选中状态
                    if (selectedIndex!=position){
                        selfColorAdapter.getData().get(selectedIndex).setChooseed(false);
                        selfColorAdapter.notifyItemChanged(selectedIndex);

                        colorModel.setChooseed(true);
                        selfColorAdapter.notifyItemChanged(position);
                        selectedIndex=position;//改变选中状态
                        selectedColor=colorModel.getColor();//改变颜色
                    }
                }else {
                    // Coming from the preset grid, its old mark is cleared there before this
                    // custom colour is marked.
                    colorAdapter.getData().get(selectedIndex).setChooseed(false);
                    colorAdapter.notifyItemChanged(selectedIndex);

                    colorModel.setChooseed(true);
                    selfColorAdapter.notifyItemChanged(position);
                    selectedIndex=position;//改变选中状态
                    selectedColor=colorModel.getColor();//改变颜色
                }
                selfColorPicked=true;

            }
        });
    }

    @OnClick({R.id.img_back, R.id.txt_save,R.id.img_clean_content,R.id.txt_change_to_subscribe,R.id.txt_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_save:
                if (mEdtCName.getText().length()<=0)
                    return;
                // Create mode adds the calendar under a fresh random UUID with the chosen colour,
                // stores the custom colours and closes.
                if (showType==1){
                    CalendarTb calendarTb=new CalendarTb();
                    calendarTb.setUuid(UUID.randomUUID().toString());
                    calendarTb.setTitle(mEdtCName.getText().toString());
                    calendarTb.setColor(selectedColor);
                    String newUuid=UUID.randomUUID().toString();
                    createPresenter.addCalendar(newUuid,mEdtCName.getText().toString(),selectedColor);
                    mEdtCName.setText("");

                    saveSelfColors();

                    finish();
                }else{
                    // Mirrors delete: calendars that disallow modifications are updated only
                    // locally, others with sync.
                    if (calendar.getAllowsModifications()== 0){
                        updatePresenter.updateCalendarLocal(calendarUuid,mEdtCName.getText().toString(),selectedColor);
                    }else{
                        updatePresenter.updateCalendarDetails(calendarUuid,mEdtCName.getText().toString(),selectedColor);
                    }

                    saveSelfColors();

                    finish();
                }

                break;
            case R.id.img_clean_content:
                mEdtCName.setText("");
                break;
            case R.id.txt_change_to_subscribe:
                // The calendar's uuid is the only id passed to the presenter's conversion call.
                StringBuilder ids=new StringBuilder();
               ids.append(calendar.getUuid());//calendarid
                presenter.transToMarket(ids.toString());
                break;
            case R.id.txt_delete:
                // The texts are set after show(); the confirm listener set in initView does the
                // actual delete.
                confirmDialog.show();
                confirmDialog.showTitle("您即将永久删除日历");
                confirmDialog.setContent("所有与此日历关联的日程也都将被永久删除");
                confirmDialog.setConfirmText("永久删除");
                break;
        }
    }

    /**
     * Joins the custom grid's colours in display order with commas and stores them; an empty grid
     * leaves the stored value unchanged. Example: a grid of [#112233, #445566] stores
     * "#112233,#445566". Picked colours are inserted at position 0, so the newest is stored first.
     */
    public final void saveSelfColors() {
        colorListBuilder=new StringBuilder();
        if (selfColorAdapter.getData()!=null &&selfColorAdapter.getData().size()>0){
            selfColorModels=selfColorAdapter.getData();
            for (int i = 0; i < selfColorModels.size(); i++) {
                // A comma goes before every entry except the first.
                if (!TextUtils.isEmpty(colorListBuilder)){//不为空
                    colorListBuilder.append(",");
                }
                colorListBuilder.append(selfColorModels.get(i).getColor());
            }
            UserStore.setSelfColors(colorListBuilder.toString());
        }
    }

    /**
     * The dialog and its listener are built once, then reused on later opens.
     */
    public final void openColorPicker(){
        if (colorPickerDialog==null){
            colorPickerDialog=new ColorPickerDialog(this);
            colorPickerDialog.setOnItemClickListener(new ColorPickerDialog.ColorListener() {
                @Override
                public void onColorSelected(int color) {

                    // Clear the mark in whichever grid holds it before moving the selection.
                    if (selfColorPicked){//自定义中为选中状态
                        selfColorAdapter.getData().get(selectedIndex).setChooseed(false);
                        selfColorAdapter.notifyItemChanged(selectedIndex);
                    }else {
                        colorAdapter.getData().get(selectedIndex).setChooseed(false);
                        colorAdapter.notifyItemChanged(selectedIndex);
                    }

                    // Converted to a hex string so it can be compared with the stored entries.
                    selectedColor=CalendarReader.colorToHex(color);//改变颜色
                    selfColorModels=selfColorAdapter.getData();
                    int matchIndex=-1;
                    // A colour that is already saved is reselected where it is rather than added
                    // again.
                    for (int j = 0; j < selfColorModels.size(); j++) {
                        if (TextUtils.equals(selfColorModels.get(j).getColor(),selectedColor)){
                            matchIndex=j;
                            selectedIndex=j;
                            break;
                        }
                    }
                    if (matchIndex!=-1){//存在
                       selfColorAdapter.getData().get(selectedIndex).setChooseed(true);
                        selfColorAdapter.notifyItemChanged(selectedIndex);
                    }else{//不存在
                        // New colours go to the front, which shifts the earlier custom indices by
                        // one; selectedIndex is set to 0 to match.
                        ChooseColorModel colorModel=new ChooseColorModel();
                        colorModel.setColor(selectedColor);
                        colorModel.setChooseed(true);
                        selfColorAdapter.addData(0,colorModel);
                        selectedIndex=0; //更新选中索引
                    }

                    // The first custom colour reveals the section that initColorList hid when none
                    // were saved.
                    if (mRecylerSelfColor.getVisibility()==View.GONE){
                        mTxtSelfColor.setVisibility(View.VISIBLE);
                        mRecylerSelfColor.setVisibility(View.VISIBLE);
                    }
                    selfColorPicked=true;//自定义选中
                }
            });
        }

        colorPickerDialog.show();
    }

    @Override
    public void showPullResult(PullDatasModel model) {
        createPresenter.addPulledCalendar(model.getCalendar());
        ToastUtils2.showCenterToast("转为公共日历成功");
        mTxtChangeToSubscribe.setVisibility(View.GONE);
    }
}
