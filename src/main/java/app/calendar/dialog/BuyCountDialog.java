/*
 * Bottom sheet for buying one priced item in a chosen quantity. bindModel shows the dialog and
 * loads the item's type, price and remark, plus an icon picked by key. The plus and minus buttons
 * then change count and recompute the total from the unit price. Confirm passes the type and count
 * as strings to the BuyCountClickListener and closes the sheet; close reports onCancel and closes
 * it.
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
import androidx.core.content.ContextCompat;
import com.rallarex.calendar.R;

import app.util.PriceFormatter;

import com.rallarex.calendar.model.BuyVipPriceModel;

public class BuyCountDialog extends Dialog implements View.OnClickListener {
    public TextView countText, priceText;
      public ImageView minusButton;
    public TextView titleText;

    /**
     * Quantity chosen by the user; the minus handler keeps it at 1 or more.
     */
    public int count = 1;
    public BuyCountClickListener listener;
    public String selectedType;
    /**
     * Unit price parsed from the item's money string. It keeps its previous value, starting at 1,
     * when the item has none.
     */
    public double price = 1;
    public Point screenSize = new Point();

    public interface BuyCountClickListener {
        void onConfirm(String type, String count);

        void onCancel();
    }

    public BuyCountDialog(@NonNull Context context) {
        super(context);
    }

    public void bindModel(BuyVipPriceModel item, int key) {
        // show() comes first because the views are looked up in onCreate, which runs on the first
        // show. Before that, countText and the other view fields are null.
        this.show();
        count = 1;
        countText.setText(count + "");
        minusButton.setImageResource(R.drawable.ic_buydialog_unreduce);

        // Until the first plus or minus tap the price text shows the raw money string; later taps
        // replace it with the computed product.
        String moneyStr = item.getMoney();
        this.selectedType = item.getType();
        priceText.setText(item.getMoney());

        if (null != moneyStr) {
            // A money string that is not a number makes parseDouble throw NumberFormatException.
            this.price = Double.parseDouble(moneyStr);
        }
        titleText.setText(item.getRemark());

        // icon shown beside the title depends on the purchase type
        switch (key) {
            // Keys outside 0 to 4 match no case and leave the title's current icon in place.
            case 0:
                titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_sendmember_vip_lifelong_selected), null, null, null);
                break;
            case 1:
                titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_sendmember_vip_fiveyear_selected), null, null, null);
                break;
            case 2:
                titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_sendmember_vip_threeyear_selected), null, null, null);
                break;
            case 3:
                titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_sendmember_vip_year_selected), null, null, null);
                break;
            case 4:
                titleText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_sendmember_vip_month_selected), null, null, null);
                break;
        }
    }

    public final void initViews() {
        titleText = findViewById(R.id.d_buyvip_txt_viptype);
        countText = findViewById(R.id.d_buyvip_txt_buynum);
        priceText = findViewById(R.id.d_buyvip_txt_price);
        minusButton = findViewById(R.id.d_buyvip_img_removenum);

        // All four buttons share this dialog as their listener; onClick tells them apart by view
        // id.
        minusButton.setOnClickListener(this);
        findViewById(R.id.d_buyvip_img_addnum).setOnClickListener(this);
        findViewById(R.id.d_buyvip_txt_buyvip).setOnClickListener(this);
        findViewById(R.id.d_buyvip_txt_close).setOnClickListener(this);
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

        // The sheet takes the full display width at the bottom edge.
        layoutParams.width = screenSize.x;

        window.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_vip);

        configureWindow();

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_buyvip_txt_buyvip:
                if (null != listener) {
                    // The count goes out as a decimal string, so 3 becomes "3".
                    listener.onConfirm(selectedType, count + "");
                }
                this.dismiss();
                break;

            case R.id.d_buyvip_img_addnum:
                count = count + 1;
                countText.setText(count + "");
                // The total is unit price times count, both passed as strings; with price 30.0 and
                // count 3 the call is multiply("30.0", "3").
                priceText.setText("" + PriceFormatter.multiply(price + "", count + ""));
                break;
            case R.id.d_buyvip_img_removenum:
                count = count - 1;
                // Stepping down from 1 gives 0, which is reset to 1, so the count never drops
                // below one.
                if (count == 0) {
                    count = 1;
                }
                countText.setText(count + "");
                priceText.setText("" + PriceFormatter.multiply(price + "", count + ""));
                break;
            case R.id.d_buyvip_txt_close:
                if (null != listener) {
                    listener.onCancel();
                }
                this.dismiss();
                break;
        }

        // Runs after every click, including confirm and close, so the minus icon shows its active
        // look only while the count can still go down.
        if (count > 1) {
            minusButton.setImageResource(R.drawable.ic_buydialog_reduce);
        } else {
            minusButton.setImageResource(R.drawable.ic_buydialog_unreduce);
        }
    }

    public void setOnItemClickListener(BuyCountClickListener listener) {
        this.listener = listener;
    }
}
