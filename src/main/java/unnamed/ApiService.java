/*
 * Declares the app's HTTP endpoints for Retrofit. Each method returns a cold Observable: it sends
 * one request when subscribed and emits the parsed BaseResponse envelope. Callers build the
 * parameter map and, for most calls, pass the session token. The two upload calls take a whole
 * header map instead. Nothing here holds state, so calls can come in any order, but every call
 * that takes a token needs one from an earlier call.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Server API. Every path is "app/" + the method name, relative to the base URL of RetrofitClient
 * (both overloads of updatePassword use "app/updatePassword": with a token, or for a forgotten
 * password with phone + verificationCode).
 * <ul>
 * <li>Reads ({@code get...} except getVerificationCode, and snoreDbByTime): GET, the map as query
 * parameters.</li>
 * <li>Actions (login, getVerificationCode, updatePassword, saveUserInfo, feedBack,
 * bindDevice, unbindDevice): POST, the map as form fields (application/x-www-form-urlencoded).</li>
 * <li>Uploads (uploadVoicesData, uploadInflateData): POST, the map as a JSON body; the headers
 * (token, Content-Type: application/json) come from the caller.</li>
 * </ul>
 * The token, where there is one, goes in the "token" header. Every answer is the JSON
 * {"code":int,"message":string,"data":...}; code 200 is success, 500 an invalid token.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("app/login")
    Observable<BaseResponse<JsonObject>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/getVerificationCode")
    Observable<BaseResponse<JsonObject>> getVerificationCode(@FieldMap Map<String, String> params);

    /**
     * Java picks between the two overloads by argument count: a String plus a map reaches this
     * one, and a lone map reaches the next. Object values are sent as their toString() text.
     */
    @FormUrlEncoded
    @POST("app/updatePassword")
    Observable<BaseResponse<JsonObject>> updatePassword(@Header("token") String token, @FieldMap Map<String, Object> params);

    /**
     * Reached by a call that passes only the map; no token header is sent at all.
     */
    @FormUrlEncoded
    @POST("app/updatePassword")
    Observable<BaseResponse<JsonObject>> updatePassword(@FieldMap Map<String, Object> params);

    /**
     * A null token makes Retrofit skip the header entirely rather than send it empty.
     */
    @GET("app/getUserInfo")
    Observable<BaseResponse<JsonObject>> getUserInfo(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/saveUserInfo")
    Observable<BaseResponse<JsonObject>> saveUserInfo(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/feedBack")
    Observable<BaseResponse<JsonObject>> feedBack(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("app/getLastVersion")
    Observable<BaseResponse<JsonObject>> getLastVersion(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("app/getMusicFetch")
    Observable<BaseResponse<JsonObject>> getMusicFetch(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * data is a JsonArray here, unlike the JsonObject that most calls return.
     */
    @GET("app/getMusicList")
    Observable<BaseResponse<JsonArray>> getMusicList(@Header("token") String token, @QueryMap Map<String, String> params);

    /** data is read as a plain map: countSnore (number), firstTime (string). */
    @GET("app/getCountOfSnore")
    Observable<BaseResponse<Object>> getCountOfSnore(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("app/getQualityOfSleep")
    Observable<BaseResponse<JsonObject>> getQualityOfSleep(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("app/getSnoreData")
    Observable<BaseResponse<JsonObject>> getSnoreData(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * Like getMusicList, this call's data is a JsonArray.
     */
    @GET("app/snoreDbByTime")
    Observable<BaseResponse<JsonArray>> snoreDbByTime(@Header("token") String token, @QueryMap Map<String, String> params);

    /**
     * The map is written as the JSON body by the client's converter. The raw List type gives no
     * element type, so each list is written from the runtime objects it holds.
     */
    @POST("app/uploadVoicesData")
    Observable<BaseResponse<JsonObject>> uploadVoicesData(@HeaderMap Map<String, String> headers, @Body Map<String, List> body);

    @POST("app/uploadInflateData")
    Observable<BaseResponse<JsonObject>> uploadInflateData(@HeaderMap Map<String, String> headers, @Body Map<String, List> body);

    @GET("app/getLicense")
    Observable<BaseResponse<JsonObject>> getLicense(@Header("token") String token, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/bindDevice")
    Observable<BaseResponse<JsonObject>> bindDevice(@Header("token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/unbindDevice")
    Observable<BaseResponse<JsonObject>> unbindDevice(@Header("token") String token, @FieldMap Map<String, String> params);

    @GET("app/getFAQ")
    Observable<BaseResponse<JsonObject>> getFAQ(@Header("token") String token, @QueryMap Map<String, String> params);

    @GET("app/getFaqContent")
    Observable<BaseResponse<JsonObject>> getFaqContent(@Header("token") String token, @QueryMap Map<String, String> params);
}
