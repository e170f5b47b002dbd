/*
 * Declares the server endpoints used through Retrofit. Every method returns Call<String>, so with
 * the scalars converter the raw response body reaches the caller, which can parse it with
 * ApiClient.getResponseModal. The headers added by ApiClient's interceptors go on every call,
 * while methods with @Header parameters add per-flow tokens for signup, password reset, phone
 * verification and test submission. Paths starting with "/" resolve from the host root and drop
 * any path in the base URL; the few without a leading slash resolve relative to the base URL.
 */
package com.app.EdugorillaTest1.Retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {
    @Headers("Accept: application/json")
    @POST("api/v1/auth/login")
    Call<String> Login(@Body RequestBody parameterObject);
    /**
     * The caller supplies the full or relative target URL on each call; relative values resolve
     * against the base URL.
     */
    @POST
    Call<String> makePostRequest(@retrofit2.http.Url String url, @Body RequestBody body);
    @GET("/api/v1/auth/signup/getL1")
    Call<String> getAllInterests();
    /**
     * The int is placed in the path, so getPlan(42) requests /api/v1/ecatalog/unlock/42.
     */
    @GET("/api/v1/ecatalog/unlock/{id}")
    Call<String> getPlan(@Path("id") int planId);
    @GET("/api/v1/cart/exam_package/{id}")
    Call<String> getCartItem(@Path("id") int planId);
    @POST("/payment")
    Call<String> StartPayment(@Body RequestBody body);
    @Headers("Accept: application/json")
    @POST("/payment/gateways/offline_mode")
    Call<String> COD(@Body RequestBody body);
    @Headers("Accept: application/json")
    @POST("/api/v1/packageActivationCodeAjax")
    Call<String> ApplyPackageCouponCode(@Body RequestBody body);
    @GET("/api/v1/mytests/attempted")
    Call<String> getAttempted();
    @GET("/api/v1/mytests/attempted?page")
    Call<String> getAttemptedPaging(@Query("page") int pagePosition);
    @Headers("Accept: application/json")
    @POST("/api/v1/couponApplyAjax")
    Call<String> ApplyCouponCode(@Body RequestBody body);
    @GET("/api/v1/testapp/testget/{id}")
    Call<String> getAllTestData(@Path("id") int id);
    @POST("/api/v1/testapp/teststart")
    Call<String> StartTest(@Body RequestBody body);
    /**
     * The test auth token goes in its own header alongside the static Accept header; both are
     * merged with the headers the client interceptor adds.
     */
    @Headers("Accept: application/json")
    @POST("/api/v1/testapp/testsubmit")
    Call<String>PostAnswers(@Header("X-Device-Test-Auth") String X_Device_Test_Auth,@Body RequestBody body);
    @POST("/api/v1/testapp/questionerrorreport")
    Call<String> ReportQuestion(@Body RequestBody body);
    @GET("/api/v1/mytests/transaction_details")
    Call<String> getPackageInfo(@Query("tid") int post_id);
    @GET("/api/v1/testapp/testreport/{id}")
    Call<String> getReport(@Path("id") int id);
    @GET("/api/v2/mytests/profilecard")
    Call<String> getProfileCard();
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null session id sends only
     * rid.
     */
    @GET("/api/v1/mytests/submitdata")
    Call<String> getAnswers(@Query("rid") int report_id, @Query("sid") String session_id);
    @Headers("Accept: application/json")
    @POST("/api/v1/auth/forgotpasswordst1")
    Call<String> ForgotPassword(@Body RequestBody parameterObject);

    /**
     * The type query is fixed in the path, so this method and ChangePasswordForget hit the same
     * endpoint and differ only by that value and the body.
     */
    @Headers("Accept: application/json")
    @POST("/api/v2/auth/forgotpasswordst2?type=verify_OTP")
    Call<String> VerifyOTPForgetPassword(@Header("X-Device-Signup-Auth") String X_Device_Signup_Auth, @Body RequestBody body);

    @Headers("Accept: application/json")
    @POST("/api/v1/auth/signup/resendotp")
    Call<String> ResendOTP(@Header("X-Device-Signup-Auth") String X_Device_Signup_Auth, @Body RequestBody parameterObject);

    @Headers("Accept: application/json")
    @POST("/api/v2/auth/forgotpasswordst2?type=update_password")
    Call<String> ChangePasswordForget(@Header("X-Device-Signup-Auth") String X_Device_Signup_Auth, @Body RequestBody body);

    @Headers("Accept: application/json")
    @POST("/api/v2/auth/signup/st1")
    Call<String> SignUp(@Body RequestBody body);

    @Headers("Accept: application/json")
    @POST("/api/v1/auth/signup/st2")
    Call<String> VerifyOTP(@Header("X-Device-Signup-Auth") String X_Device_Signup_Auth, @Body RequestBody body);

    @Headers("Accept: application/json")
    @POST("/api/v1/profile/passwordupdate")
    Call<String> ChangePassword(@Body RequestBody body);

    @Headers("Accept: application/json")
    @Multipart
    @POST("/api/v1/profile/profileupdate")
    Call<String> updateProfileWithImage(@Part("name") RequestBody name,
                                        @Part("state") RequestBody state,
                                        @Part("city") RequestBody city,
                                        @Part("coi") RequestBody coi,
                                        @Part MultipartBody.Part file);

    //This function call the API for upload profile data without profile image
    @Headers("Accept: application/json")
    @Multipart
    @POST("/api/v1/profile/profileupdate")
    Call<String> updateProfileWithoutImage(@Part("name") RequestBody name,
                                           @Part("state") RequestBody state,
                                           @Part("city") RequestBody city,
                                           @Part("coi") RequestBody coi);
    @Headers("Accept: application/json")
    @POST("/api/v1/userfeedback")
    Call<String> SendFeedback(@Body RequestBody parameterObject);

    @POST("/api/v1/auth/loginsignup/fb/go/st2")
    Call<String> SaveMobile(@Body RequestBody parameterObject);

    @POST("/api/v1/auth/loginsignup/fb/go/st3")
    Call<String> VerifySocialMobile(@Body RequestBody parameterObject);

    /**
     * sendPhone, sendOtpToPhone and sendPhoneToVerify share one endpoint and select the step with
     * the action query; only the OTP check sends the signup auth header.
     */
    @Headers("Accept: application/json")
    @POST("/api/v1/add_phone_no?action=send_otp")
    Call<String> sendPhone(@Body RequestBody parameterObject);

    @Headers("Accept: application/json")
    @POST("/api/v1/add_phone_no?action=verify_otp")
    Call<String> sendOtpToPhone(@Header("X-Device-Signup-Auth") String X_Device_Signup_Auth, @Body RequestBody parameterObject);

    @Headers("Accept: application/json")
    @POST("/api/v1/add_phone_no?action=update_phone_no_without_otp")
    Call<String> sendPhoneToVerify(@Body RequestBody parameterObject);

    /**
     * Pairs with makePostRequest for callers that build URLs themselves; an absolute URL overrides
     * the base URL's host.
     */
    @GET
    Call<String> makeGetRequest(@Url String url);

    @Headers("Accept: application/json")
    @POST("/api/v1/leads/form_1_submit")
    Call<String> submitLeads(@Body RequestBody parameterObject);

    /**
     * Sends the map as an application/x-www-form-urlencoded body; Retrofit rejects a null map, key
     * or value with an IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST
    Call<String> makePostRequestForm(@Url String url, @FieldMap Map<String, String> params);
    /**
     * Like login, this path is relative to the base URL's path; L1 to L3 take the parent id in the
     * path, so getL2(7) requests /api/v1/ecatalog/L2/7.
     */
    @GET("api/v1/ecatalog/L0")
    Call<String> getL0();
    @GET("/api/v1/ecatalog/L1/{id}")
    Call<String> getL1(@Path("id") int id);
    @GET("/api/v1/ecatalog/L2/{id}")
    Call<String> getL2(@Path("id") int id);
    @GET("/api/v1/ecatalog/L3/{id}")
    Call<String> getL3(@Path("id") int id);

    /**
     * These plugin paths return static files; getCourse reads a .css file as text, since the
     * scalars converter does not check the content type.
     */
    @GET("/wp-content/plugins/EduMatch/leadsFront/json_files/locations/cities.json")
    Call<String> getCity();

    @GET("/wp-content/plugins/EduMatch/leadsFront/json_files/L0_L2.css")
    Call<String> getCourse();

    @GET("api/v1/social_signin_credentials")
    Call<String> getSocial();

    /**
     * Static JSON files at the host root, fetched as text and parsed by the caller.
     */
    @GET("/static/json/cities.json")
    Call<String> getCities();

    @GET("/static/json/device_app_versions.json")
    Call<String> getVersion();

    @GET("/static/json/states.json")
    Call<String> getStates();

    @Headers("Accept: application/json")
    @POST("/api/v1/ecatalog/examajaxsearch")
    Call<String>SearchAction(@Body RequestBody body);

    @GET("/static/json/prestigious_exam_package_ids.json")
    Call<String> getPrestigiousExams();

    @GET("/static/json/languages_map.json")
    Call<String> getLanguages();

    @GET("/api/v1/offers")
    Call<String> GetImage();

    @GET("/static/json/l5_instruction_lang_data.json")
    Call<String> instructionJson();
}
