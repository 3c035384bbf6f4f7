package app.calendar.view;

import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View of the gift-VIP screen: the gift prices, a gift sent (prices again), and the pay order.
 */
public interface SendMemberView extends BaseView {

    void startWxPay(PayOrderModel payOrderModel);

    void onSendSuccess(List<BuyVipPriceModel> list);

    void showVipPrices(List<BuyVipPriceModel> list);
}
