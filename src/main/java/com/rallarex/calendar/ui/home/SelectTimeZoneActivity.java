/*
 * Shows a searchable list of time zones read from assets, with the default zone placed first, and
 * returns the tapped zone to the caller. initView reads the mode extra and calls initSearch, which
 * hooks the search box and then builds the list in initZoneList. Typing filters allZones into
 * filteredZones, and clearing the box restores the full list. A tap puts the zone in the result
 * Intent and finishes. In mode 1 it also stores the zone in UserStore and broadcasts "zone_change"
 * when it differs from the stored one.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.TimeZoneModel;
import com.rallarex.calendar.ui.home.adapter.TimeZoneAdapter;
import com.rallarex.calendar.widget.ClearTextEditText;

import app.util.AssetReader;
import app.util.DebugLog;
import app.util.UserStore;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeZoneActivity extends BaseActivity {

    public List<TimeZoneModel> allZones;
    public List<TimeZoneModel> filteredZones;
    public TimeZoneAdapter zoneAdapter;
    /**
     * Position, in whatever list the adapter shows, of the zone last tapped; -1 until the first
     * tap.
     */
    public int selectedIndex = -1;
    /**
     * Taken from the "settinggo" extra. The value 1 makes a tap also store the zone and broadcast
     * the change; any other value only returns it.
     */
    public int settingMode = 0;

    @BindView(R.id.et_search)
    public ClearTextEditText etSearch;

    @BindView(R.id.group_search_default)
    public Group groupSearchDefault;

    @BindView(R.id.rv_zone)
    public RecyclerView rvZone;

    @Override
    public int getLayoutId() {
        return R.layout.zone_select_layout;
    }

    @Override
    public void initView() {
        new Gson();
        filteredZones = new ArrayList<>();
        settingMode = getIntent().getIntExtra("settinggo", 0);
        setStatusBarColor(true, R.color.color_page_bg);
        setTitleText(getString(R.string.schedule_timezone));

        initSearch();
        
    }

    /**
     * The previously checked row is unchecked only when a different row is tapped. The same Intent
     * instance serves every tap, so the extra is overwritten rather than added.
     */
    private void onZoneClicked(Intent intent, BaseQuickAdapter adapter, View view, int position) {
        // Cancel previously selected
        TimeZoneAdapter zAdapter = (TimeZoneAdapter) adapter;
        if (selectedIndex != -1 && selectedIndex != position) {
            TimeZoneModel model = zAdapter.getData()
                    .get(selectedIndex);
            model.setCheck(false);
            zAdapter.notifyItemChanged(selectedIndex);
        }
        TimeZoneModel timeZoneModel = zAdapter.selectTimeZoneAt(position);
        intent.putExtra("result_timezone_info", timeZoneModel);
        if (settingMode == 1) {
            TimeZoneModel model = UserStore.getTimeZoneModel();
            // Runs only when a zone is already stored and its toString form differs from the
            // tapped one; with nothing stored, nothing is saved or broadcast. The "本地时区" entry is
            // stored as an empty string instead of its toString form.
            if (model != null && model.toString().compareTo(timeZoneModel.toString()) != 0) {
                if (timeZoneModel.getShortGeneric().equals("本地时区")) {
                    UserStore.saveTimeZoneData("");
                } else {
                    UserStore.saveTimeZoneData(timeZoneModel.toString());
                }
                Intent zoneChanged = new Intent();
                zoneChanged.setAction("zone_change");
                sendBroadcast(zoneChanged);
            }
        }
        setResult(RESULT_OK, intent);
        finish();
        selectedIndex = position;
    }

    /**
     * Any non-empty text filters the list. Clearing the box restores allZones and hides the
     * no-result group that filterZones may have shown.
     */
    private void onSearchTextChanged(CharSequence str, int start, int before, int count) {
        String searchStr = str.toString();
        if (str.length() > 0) {
            filterZones(searchStr);
        } else {
            showAllZones();
            groupSearchDefault.setVisibility(View.GONE);
            rvZone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化时区列表
     */
    public final void initZoneList() {
        // 上一次选中的时区
        TimeZoneModel savedZoneId = (TimeZoneModel) getIntent().getSerializableExtra("param_schedule_string");
        rvZone.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        //展示所有时区
        allZones = AssetReader.readTimeZones(this);
        // The default model is inserted at index 0, so it is the first row and is also searched by
        // filterZones.
        TimeZoneModel localModel = UserStore.getDefaultTimeZoneModel();
        allZones.add(0, localModel);


        // 初始化适配器
        if (null == zoneAdapter) {
            // The zone passed in by the caller is handed to the adapter only when the adapter is
            // first created; later calls just refresh the existing one.
            zoneAdapter = new TimeZoneAdapter(savedZoneId);
            rvZone.setAdapter(zoneAdapter);
        } else {
            zoneAdapter.notifyDataSetChanged();
        }

        // 时区的点击事件
        Intent intent = new Intent();
        // The listener captures one Intent created here, which onZoneClicked fills for whichever
        // row is tapped.
        zoneAdapter.setOnItemClickListener((adapter, view, position) -> onZoneClicked(intent, adapter, view, position));
        zoneAdapter.setList(allZones);
    }

    public final void initSearch() {
        // initSearch hooks the text callback before building the list, so the adapter exists by
        // the time any typing reaches filterZones.
        etSearch.setOnTextChangeCallback((str, start, before, count) -> onSearchTextChanged(str, start, before, count));
        initZoneList();
    }

    public final void showAllZones() {
        if (null != zoneAdapter) {
            zoneAdapter.setList(allZones);
        }
    }

    /**
     * Case-insensitive substring match over name, cn, en, generic, shortGeneric and offset. For
     * example, typing "Sha" becomes "sha" and keeps any zone with "sha" in any of the six fields.
     * Each scanned zone's fields are also written to DebugLog.
     */
    public final void filterZones(String filter) {
        // The list is emptied on each call, so results never pile up across keystrokes.
        if (filteredZones.size() > 0) {
            filteredZones.clear();
        }
        for(TimeZoneModel model : allZones) {
            String name = model.getName().toLowerCase();
            DebugLog.errorWithTrace("name----=" + model.getShortGeneric());
            DebugLog.errorWithTrace("name----=" + model.getGeneric());
            DebugLog.errorWithTrace("name----=" + name);
            DebugLog.errorWithTrace("offset----=" + model.getOffset());
            String cn = model.getCn().toLowerCase();
            String en = model.getEn().toLowerCase();
            String offSet = model.getOffset().toLowerCase();
            String generic = model.getGeneric().toLowerCase();
            String shortGeneric = model.getShortGeneric().toLowerCase();
                if (name.contains(filter.toLowerCase()) || cn.contains(filter.toLowerCase())
                        || en.contains(filter.toLowerCase()) || generic.contains(filter.toLowerCase())
                        || shortGeneric.contains(filter.toLowerCase())||offSet.contains(filter.toLowerCase())) {
                    filteredZones.add(model);
                }

        }

        // With no match, the list is hidden and the empty-result group is shown, and the adapter
        // keeps its previous data.
        if (null != zoneAdapter) {
            if (filteredZones.size() > 0) {
                groupSearchDefault.setVisibility(View.GONE);
                rvZone.setVisibility(View.VISIBLE);
                zoneAdapter.setList(filteredZones);
            } else {
                rvZone.setVisibility(View.GONE);
                groupSearchDefault.setVisibility(View.VISIBLE);
            }
        }

    }
}
