/*
 * Bottom sheet for picking one of several price options in a three-column grid, together with a
 * quantity. showWithPrices shows the dialog, selects the first option and fills the adapter. Taps
 * on grid items move the selection and reload the unit and original prices, while the plus and
 * minus buttons change count. Each change recomputes both the current and the original total as
 * price times count. Confirm sends the selected type and count to the BuyVipClickListener and
 * closes; close sends onCancel and closes.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.rallarex.calendar.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.tool.SpacesItemGridManagerDecoration;
import com.rallarex.calendar.widget.DrawLineTextView;
import com.rallarex.calendar.widget.dialog.adapter.PhoneNoticeTypeAdapter;

import app.util.PriceFormatter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class BuyVipDialog extends Dialog implements View.OnClickListener {
    public PhoneNoticeTypeAdapter adapter;
    public RecyclerView priceList;
    public TextView countText, priceText;
    public DrawLineTextView originalPriceText;
    public ImageView minusButton;
    /**
     * Adapter position of the option whose choosed flag is set; the item click handler uses it to
     * clear the old choice.
     */
    public int selectedIndex = 0;
    /**
     * Not reset when new prices are shown, so totals use any quantity left over from an earlier
     * showing.
     */
    public int count = 1;
    public BuyVipClickListener listener;

    public String selectedType;
    public double price = 1;
    /**
     * Original unit price, shown with the 原价¥ prefix. It keeps its previous value when an option
     * has no old_money.
     */
    public double originalPrice = 1;

    public Point screenSize = new Point();

    public interface BuyVipClickListener {
        void onConfirm(String type, String count);

        void onCancel();
    }

    public BuyVipDialog(@NonNull Context context) {
        super(context);
    }

    public void showWithPrices(List<BuyVipPriceModel> list, int key) {
        // show() runs first because onCreate, which looks up the views and creates the adapter,
        // runs on the first show. The adapter and text views are null before then.
        this.show();

        // A null or empty list leaves the dialog open with whatever the grid held before.
        if (null == list) {
            return;
        }
        if (list.size() <= 0) {
            return;
        }

        // Every flag is cleared so that only the first option appears selected, matching
        // selectedIndex being set to 0 below.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChoosed(false);
        }



        BuyVipPriceModel item = list.get(0);

        item.setChoosed(true);

        String moneyStr = item.getMoney();
        String oldMoneyStr = item.getOld_money();


        this.selectedType = item.getType();

        if (null != moneyStr) {
            this.price = Double.parseDouble(moneyStr);
        }
        if (null != oldMoneyStr) {
            this.originalPrice = Double.parseDouble(oldMoneyStr);
        }

        // With price 19.9 and count 2 the current total is multiply("19.9", "2"), and the original
        // total uses originalPrice the same way.
        priceText.setText( "" + PriceFormatter.multiply("" + price, "" + count));
        originalPriceText.setText("原价¥" + PriceFormatter.multiply("" + originalPrice, "" + count));

        adapter.setList(list);
        selectedIndex = 0;



    }

    public final void initViews() {
        TextView noticeTimeTitle = findViewById(R.id.d_buypn_txt_title);
        TextView countTitle = findViewById(R.id.d_buypn_txt_notice);
        TextView totalPriceTitle = findViewById(R.id.d_buypn_txt_typedesc);

        priceList = findViewById(R.id.d_buypn_type_recycler);
        countText = findViewById(R.id.d_buypn_txt_buynum);
        TextView totalUnitText = findViewById(R.id.d_buypn_txt_buynumdesc);
        priceText = findViewById(R.id.d_buypn_txt_price);
        originalPriceText = findViewById(R.id.d_buypn_txt_oldprice);
        minusButton = findViewById(R.id.d_buypn_img_removenum);

        minusButton.setOnClickListener(this);
        findViewById(R.id.d_buypn_img_addnum).setOnClickListener(this);
        findViewById(R.id.d_buypn_txt_buyvip).setOnClickListener(this);
        findViewById(R.id.d_buypn_txt_close).setOnClickListener(this);

        adapter = new PhoneNoticeTypeAdapter();
        // Three columns; the decoration added below is given the same span count.
        priceList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        priceList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BuyVipPriceModel item = (BuyVipPriceModel) (adapter.getData().get(position));
                // The tapped item is marked first, so tapping the option that is already selected
                // just reloads its prices and clears nothing.
                item.setChoosed(true);

                String moneyStr = item.getMoney();
                String oldMoneyStr = item.getOld_money();


                selectedType = item.getType();

                if (null != moneyStr) {
                    price = Double.parseDouble(moneyStr);
                }
                if (null != oldMoneyStr) {
                    originalPrice = Double.parseDouble(oldMoneyStr);
                }

                priceText.setText(""+  PriceFormatter.multiply(price+"",count+""));
                originalPriceText.setText("原价¥" + PriceFormatter.multiply("" + originalPrice, "" + count));

                // On a new choice, the old item's flag is cleared and both positions are rebound.
                // notifyItemChanged only schedules a rebind for the next layout pass, so the flag
                // cleared after the first call still shows.
                if (selectedIndex != position) {
                    BuyVipDialog.this.adapter.notifyItemChanged(selectedIndex);
                    //先清空
                    ((BuyVipPriceModel) (adapter.getData().get(selectedIndex))).setChoosed(false);
                    BuyVipDialog.this.adapter.notifyItemChanged(position);
                    selectedIndex = position;
                }
            }
        });

        //默认添加分隔线
        if (priceList.getItemDecorationCount() == 0) {
            // The count check stops a second decoration, and so double spacing, if initViews runs
            // again on this list.
            priceList.addItemDecoration(new SpacesItemGridManagerDecoration(20, 3, true));
        }

    }

    public final void configureWindow() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
        WindowManager windowManager = window.getWindowManager();

        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        display.getSize(screenSize);

        layoutParams.width = screenSize.x;

        window.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_phone_notice);

        configureWindow();

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_buypn_txt_buyvip:
                if (null != listener) {
                    // The count goes out as a string, so 2 becomes "2".
                    listener.onConfirm(selectedType, count + "");
                }
                this.dismiss();
                break;
            case R.id.d_buypn_img_addnum:
                count = count + 1;
                countText.setText(count + "");
                priceText.setText("" + PriceFormatter.multiply(price + "", count + ""));
                originalPriceText.setText("原价¥" + PriceFormatter.multiply("" + originalPrice, "" + count));
                break;
            case R.id.d_buypn_img_removenum:
                count = count - 1;
                // A minus tap at 1 would give 0, so it is put back to 1.
                if (count == 0) {
                    count = 1;
                }
                countText.setText(count + "");
                priceText.setText("" + PriceFormatter.multiply(price + "", count + ""));
                originalPriceText.setText("原价¥" + PriceFormatter.multiply("" + originalPrice, "" + count));
                break;
            case R.id.d_buypn_txt_close:
                if (null != listener) {
                    listener.onCancel();
                }
                this.dismiss();
                break;
        }

        // Runs after every click, so the minus icon switches to its active look only once count is
        // above 1.
        if (count > 1) {
            minusButton.setImageResource(R.drawable.ic_buydialog_reduce);
        } else {
            minusButton.setImageResource(R.drawable.ic_buydialog_unreduce);
        }
    }

    public void setOnItemClickListener(BuyVipClickListener listener) {
        this.listener = listener;
    }
}
