package app.calendar.view;

import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View that shows a pay order plus regular and renewal VIP price lists.
 */
public interface SendMemberView extends BaseView {

    void showPayOrder(PayOrderModel payOrderModel);

    void showRenewVipPrices(List<BuyVipPriceModel> list);

    void showVipPrices(List<BuyVipPriceModel> list);
}
