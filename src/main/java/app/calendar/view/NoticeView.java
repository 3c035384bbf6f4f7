/*
 * Callbacks for buying VIP: a single price, the list of prices, and the pay order for a purchase.
 */
package app.calendar.view;

import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;

import java.util.List;

import app.mvp.view.BaseView;

public interface NoticeView extends BaseView {

    void showBuyVipOrder(PayOrderModel payOrderModel);

    void showBuyVipPrice(BuyVipPriceModel buyVipPriceModel);

    void showBuyVipPriceList(List<BuyVipPriceModel> list);
}
