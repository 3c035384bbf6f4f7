package app.calendar.view;

import com.rallarex.calendar.model.TokensModel;

import app.mvp.view.BaseView;

/**
 * View of the new booking page: it was created, with its tokens.
 */
public interface TokenView extends BaseView {

    void onCreateArrangedSuccess(TokensModel tokensModel);
}
