/*
 * Builds one Retrofit client for a remote HTTP API and exposes each endpoint as an RxJava
 * Observable of a model object. init must run before any public call, because it creates the
 * shared static proxy that every method reads. Each public method passes the raw JsonElement
 * stream through request, which subscribes on a fresh thread and delivers on the Android main
 * thread. It then turns the JSON into its model with the application's shared Gson instance. HTTP
 * failures reach subscribers unchanged as RetrofitError through onError.
 */
package com.norlevo.services;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.norlevo.application.ApplicationApp;
import com.norlevo.model.ListGenreObj;
import com.norlevo.model.ListImgObj;
import com.norlevo.model.LoginData;
import com.norlevo.model.StatusObj;

import java.io.File;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkService {
    /**
     * Proxy created by init; it stays null until then, so every API method throws a
     * NullPointerException if init has not run first.
     */
    private static ServicesUser servicesUser;
    private static final String TAG = NetworkService.class.getSimpleName();
    public static final String BASE_URL_USER = "http://service.example:30121/epic";

    /**
     * The system property norlevo.epic.url, where set, replaces BASE_URL_USER.
     */
    public static void init() {
        // Responses go through a 10 MiB (10 * 1024 * 1024 bytes) OkHttp disk cache in the JVM temp
        // directory, FULL logging prints headers and bodies of every call, and the
        // norlevo.epic.url property, when set, replaces BASE_URL_USER as the endpoint.
        servicesUser = new RestAdapter.Builder()
                .setConverter(new GsonConverter(new Gson()))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(new OkHttpClient().setCache(new Cache(new File(
                        System.getProperty("java.io.tmpdir"), "okhttp-cache"), 10 * 1024 * 1024))))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        // Returning the RetrofitError itself means subscribers get it in onError
                        // with its response and kind still attached.
                        return cause;
                    }
                }).setEndpoint(System.getProperty("norlevo.epic.url", BASE_URL_USER)).build().create(ServicesUser.class);
    }

    /**
     * Each method returns the body as an untyped JsonElement, and its Query arguments become URL
     * parameters under the names given in the annotations.
     */
    private interface ServicesUser {
        @GET("/getlist")
        Observable<JsonElement> getDataGenres(@Query("action") String action,
                                              @Query("category_id") String category_id,
                                              @Query("q") String genre_id,
                                              @Query("index") String index,
                                              @Query("sid") String sid);

        @GET("/genre")
        Observable<JsonElement> getGenres(@Query("action") String action,
                                          @Query("category_id") String category_id,
                                          @Query("sid") String sid);
        @GET("/auth")
        Observable<JsonElement> getLogin(@Query("tid") long tid,
                                         @Query("sig") String sig,
                                         @Query("device") String device);

        /**
         * The fixed isbanana=true parameter is sent on every call, with id and action added after
         * it.
         */
        @GET("/counter?isbanana=true")
        Observable<JsonElement> getActionLike(@Query("id") String id, @Query("action") String action);
    }

    private interface ServicesMV {
    }

    private interface ServicesDTMV {
    }


    /* API*/

    public static Observable<ListImgObj> getDataGenres(String action,
                                                       String category_id,
                                                       String genre_id,
                                                       String index,
                                                       String sid) {
        // request is applied before flatMap, so the Gson conversion below runs on the main thread
        // after delivery, not on the background thread.
        return request(servicesUser.getDataGenres(action, category_id, genre_id, index, sid))
                .flatMap(new Func1<JsonElement, Observable<ListImgObj>>() {
                    @Override
                    public Observable<ListImgObj> call(JsonElement response) {
                        // A TypeToken over a non-generic class gives the same Type as
                        // ListImgObj.class, and the single parsed object is emitted through
                        // Observable.just.
                        ListImgObj re = ApplicationApp.GSON.fromJson(response, new TypeToken<ListImgObj>() {
                        }.getType());
                        return Observable.just(re);
                    }
                });
    }

    public static Observable<ListGenreObj> getGenres(String action,
                                                     String category_id,
                                                     String sid) {
        return request(servicesUser.getGenres(action, category_id, sid))
                .flatMap(new Func1<JsonElement, Observable<ListGenreObj>>() {
                    @Override
                    public Observable<ListGenreObj> call(JsonElement response) {
                        ListGenreObj re = ApplicationApp.GSON.fromJson(response, new TypeToken<ListGenreObj>() {
                        }.getType());
                        return Observable.just(re);
                    }
                });
    }
    public static Observable<LoginData> getLogin( long tid,
                                             String sig,String device) {
        // tid goes out as a numeric query value while sig and device are sent as given.
        return request(servicesUser.getLogin(tid, sig,device))
                .flatMap(new Func1<JsonElement, Observable<LoginData>>() {
                    @Override
                    public Observable<LoginData> call(JsonElement response) {
                        LoginData re = ApplicationApp.GSON.fromJson(response, new TypeToken<LoginData>() {
                        }.getType());
                        return Observable.just(re);
                    }
                });
    }
//getActionLike
    public static Observable<StatusObj> getActionLike(String id, String action) {
        // Same parse-and-emit pattern as the other endpoints, here producing a StatusObj.
        return request(servicesUser.getActionLike(id, action)).flatMap(new Func1<JsonElement, Observable<StatusObj>>() {
            @Override
            public Observable<StatusObj> call(JsonElement response) {
                StatusObj re = ApplicationApp.GSON.fromJson(response, new TypeToken<StatusObj>() {
                }.getType());
                return Observable.just(re);
            }
        });
    }
    /**
     * run in background, deliver results on the main thread
     */
    private static <T> Observable<T> request(Observable<T> observable) {
        // subscribeOn(Schedulers.newThread()) starts a new thread for each subscription, so
        // subscribing twice sends the HTTP request twice; observeOn moves onNext, onError and
        // onCompleted to the main looper.
        return observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
