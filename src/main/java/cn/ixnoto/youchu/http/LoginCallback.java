/*
 * Handles the login reply: the body becomes a ResponseEntity of User, cookies from the shared
 * RestClient.cookieStore are copied into MyClientCookie objects and handed to SysApplication, then
 * RestResult is notified. Every step sits in one try, so an exception anywhere ends in onFailure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.entity.MyClientCookie;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Parses a ResponseEntity of User and, only when its status is 0, stores cookies before notifying
 * callback.
 */
class LoginCallback extends RequestCallBack<String> {
    private final RestResult callback;

    LoginCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            ResponseEntity<User> anEntity = gson.fromJson(response.result, new TypeToken<ResponseEntity<User>>() {
            }.getType());
            // A null body yields a null entity, so getStatus throws and the catch reports it
            // through onFailure; a non-zero status skips the cookie copy but still goes to
            // onSuccess.
            if (anEntity.getStatus() == 0) {
                // Keep every cookie except the session id for later requests
                List<MyClientCookie> cookieList = new ArrayList();
                // With cookies JSESSIONID and X in the store, only X is copied, giving a list of
                // size 1.
                for (Cookie co : RestClient.cookieStore.getCookies()) {
                    if (!"JSESSIONID".equals(co.getName())) {
                        MyClientCookie cookie = new MyClientCookie();
                        cookie.setName(co.getName());
                        cookie.setValue(co.getValue());
                        cookieList.add(cookie);
                    }
                }
                // saveCookieList is skipped when nothing but the session cookie was present.
                if (cookieList.size() > 0) {
                    SysApplication.getInstance().saveCookieList(cookieList);
                }
            }
            this.callback.onSuccess(anEntity);
        } catch (Exception e) {
            this.callback.onFailure(e.toString());
        }
    }
}
