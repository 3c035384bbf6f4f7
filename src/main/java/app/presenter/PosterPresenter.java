/*
 * Presenter that fetches poster share data through ApiService in two shapes, a long form from
 * getLongShare and a short form from getEventsDateShare, and passes each to its own PosterView
 * callback. Both requests send the caller's PosterParams unchanged.
 */
package app.presenter;

import com.rallarex.calendar.model.poster.LongDataModel;
import com.rallarex.calendar.model.poster.ShortCTDataModel;
import com.rallarex.calendar.params.PosterParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.calendar.view.PosterView;

public class PosterPresenter extends BasePresenter<PosterView> {

  public ApiService apiService;

  public PosterPresenter(ApiService apiService) {
    this.apiService = apiService;
  }

  public void requestPosterShareData(PosterParams params) {
      subscribeTo(apiService.getLongShare(params), new ApiCallback<LongDataModel>() {
          @Override public void onSuccess(LongDataModel res) {
              view.onLongDataLoaded(res);
          }

          // Errors are ignored, with no toast and no view call, so the view receives nothing when
          // this request fails.
          @Override public void onError(int code, String msg) {
          }
      });
  }

    public void requestPosterData(PosterParams params) {
        subscribeTo(apiService.getEventsDateShare(params), new ApiCallback<ShortCTDataModel>() {
            @Override public void onSuccess(ShortCTDataModel res) {
                view.onShortDataLoaded(res);
            }

            // As with the long form, a failure here leaves the view without any callback.
            @Override public void onError(int code, String msg) {
            }
        });
    }

}
