/*
 * Shows a dialog pinned to the bottom of the screen, sized to 70% of the screen height, that lists
 * the country phone codes passed to the constructor. A search box filters the list as the user
 * types. onCreate sizes the window, builds the list, and then wires the clear button and the text
 * watcher. The text watcher relies on initList having created the adapter first. Picking a row
 * hands that row's phone code to the CountryCodeListener and closes the dialog.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CountryCodeModel;
import com.rallarex.calendar.widget.dialog.adapter.SelectCountryCodeAdapter;

import java.util.List;

/**
 * 选择国家码弹窗
 */
public class CountryCodeDialog extends Dialog {

    /**
     * Context from the constructor; used to build the list's layout manager.
     */
    private Context context;
    private EditText etSearch;
    private SelectCountryCodeAdapter adapter;
    /**
     * Source rows given to the adapter when it is first created.
     */
    private List<CountryCodeModel> codeModelList;
    private ImageView ivClear;
    /**
     * Receives the chosen phone code. It is set through setListener and must be set before a row
     * can be picked.
     */
    private CountryCodeListener listener;

    public CountryCodeDialog(@NonNull Context context, List<CountryCodeModel> countryCodeList) {
        super(context);
        this.context = context;
        this.codeModelList = countryCodeList;
    }

    public void setListener(CountryCodeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_country_code);
        etSearch = findViewById(R.id.et_country_code_search);
        ivClear = findViewById(R.id.iv_clear);
        setupBottomSheet();
        // Must run before the text watcher is added, because onTextChanged calls
        // adapter.getFilter().
        initList();

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with a zero-length sequence, which
                // re-filters and hides this button.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change re-filters through the adapter's Filter. An empty query is passed
                // on like any other, so the adapter decides what an empty search shows.
                adapter.getFilter().filter(s);
                //显示清除按钮
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initList() {
        setCanceledOnTouchOutside(true);
        RecyclerView rvCountryCode = findViewById(R.id.rv_country_code_list);
        rvCountryCode.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Creates the adapter once per dialog instance and attaches it to the RecyclerView only at
        // that time.
        if (adapter == null) {
            adapter = new SelectCountryCodeAdapter(codeModelList);
            rvCountryCode.setAdapter(adapter);
        }
        // Layout the adapter shows when it has no rows, for example when a search matches nothing.
        adapter.setEmptyView(R.layout.item_country_code);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // position indexes the adapter's current data list, which is the list as shown at
                // click time.
                CountryCodeModel itemData = (CountryCodeModel) quickAdapter.getData().get(position);
                String selectCountryCode = itemData.getPhoneCode();
                // Gives the chosen row's getCn() value to the adapter as its keyword and redraws
                // every row before the result is delivered.
                adapter.setKeyword(itemData.getCn());
                adapter.notifyDataSetChanged();
                // No null check here, so setListener is a precondition for picking a row.
                listener.onCountryCodeSelected(selectCountryCode);
                dismiss();
            }
        });
    }

    /**
     * 底部弹窗
     */
    private void setupBottomSheet() {
        // Anchors the window at the bottom with a transparent background and the bottom-sheet
        // animation. The window is the full screen width and 70% of the height; a 1080x2340
        // display gives 1080x1638.
        Point screenSize = new Point();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            display.getSize(screenSize);
            params.width = screenSize.x;
            // The cast truncates, so the height is rounded down to whole pixels.
            params.height = (int) (screenSize.y * 0.70);
            window.setAttributes(params);
        }
    }

    /**
     * Callback that receives the phone-code string of the clicked row.
     */
    public interface CountryCodeListener {
        void onCountryCodeSelected(String selectCountryCode);
    }
}
