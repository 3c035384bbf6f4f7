/*
 * View for update info: a list of app updates, and a login model result.
 */
package app.calendar.view;

import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.LoginModel;

import java.util.List;

import app.mvp.view.BaseView;

public interface UpdateView extends BaseView {

    void showAppUpdates(List<AppUpdateModel> list);

    void showLogin(LoginModel loginModel);
}
