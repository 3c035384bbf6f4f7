package app.calendar.view;

import com.rallarex.calendar.model.AddressModel;

import app.mvp.view.BaseView;

/**
 * View of the place search: the found places, or an empty or failed search.
 */
public interface SearchView extends BaseView {

    void onAddressResult(AddressModel addressModel);

    void onSearchEmpty(String msg);

    void onSearchError(String msg);
}
