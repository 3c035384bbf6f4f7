/*
 * Application-level component contract whose only export is the shared ApiService.
 */
package app.di.activity;

import app.network.api.ApiService;

public interface AppComponent {

    //return注入的接口类型
    ApiService getApiService();

}
