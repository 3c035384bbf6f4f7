package app.calendar.view;

import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View of the VIP purchase screens: the price list (showVipPriceChanged) and the pay order.
 */
public interface VipView extends BaseView {

    void showVipPayOrder(PayOrderModel payOrderModel);

    void showVipPriceChanged(List<BuyVipPriceModel> list);

    void showVipPriceOptions(List<BuyVipPriceModel> list);
}
