/*
 * Lazily creates one ApiManager holding an ApiService from the shared RetrofitClient, and forwards
 * raw-string POSTs to that service.
 */
package app.network;

import app.network.api.ApiService;

import retrofit2.Call;

/**
 * <br/>Describe:  api请求单例<br/>
 */
public class ApiManager {
    public ApiService service;

    public static ApiManager instance;

    public ApiManager(){
        service = RetrofitClient.getInstance().createService(ApiService.class);
    }

    public static ApiManager getInstance() {

        if (instance == null) {
            instance = new ApiManager();
        }

        return instance;
    }

    /**
     * Returns an unsent Call, which the caller must execute or enqueue, and only once.
     */
    public Call<String> postRequest(String url,String postBody){
        return service.postUrl(url,postBody);
    }

}
