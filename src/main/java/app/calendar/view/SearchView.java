package app.calendar.view;

import com.rallarex.calendar.model.AddressModel;

import app.mvp.view.BaseView;

/**
 * View whose only extra callback shows an address model.
 */
public interface SearchView extends BaseView {

    void showAddress(AddressModel addressModel);
}
