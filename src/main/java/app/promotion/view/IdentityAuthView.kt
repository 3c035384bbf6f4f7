/*
 * Screen contract told by IdentityAuthPresenter when real-name verification succeeds.
 */
package app.promotion.view

import app.mvp.view.BaseView

interface IdentityAuthView: BaseView {

    /**
     * 身份绑定成功
     */
    fun showIdentitySuccess()
}
