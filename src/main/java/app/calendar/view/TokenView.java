package app.calendar.view;

import com.rallarex.calendar.model.TokensModel;

import app.mvp.view.BaseView;

/**
 * View whose only extra callback shows a tokens model.
 */
public interface TokenView extends BaseView {

    void showTokens(TokensModel tokensModel);
}
