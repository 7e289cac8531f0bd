/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Every method is a POST whose
 * reply is parsed into a Result wrapping the declared payload type. Most methods send form fields
 * and carry the session token in a "token" header, while a few send multipart parts or a JSON
 * body. The interface does nothing by itself: ApiManager.init must first create the proxy through
 * NetWorkRequest, and callers then take it from ApiManager.getApiService.
 */
package com.calderio.lty.network;

import com.calderio.lty.beans.UserDate;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * A method here only builds a retrofit2 Call; nothing reaches the network until execute or enqueue
 * runs, and each Call runs once, so a retry needs clone().
 */
public interface ApiService {
    /**
     * Multipart shape: each PartMap entry becomes a named text part and the file a separate part.
     * Retrofit rejects a null map or null map values, but a null file part is simply left out.
     */
    @Multipart
    @POST("/api/user/userInfoUpload")
    Call<Result<String>> saveUserInfo(
            @Header("token") String token,
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file
    );

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("/api/user/login1")
    Call<Result<List<UserDate>>> login(
            @Field("telephone") String telephone,
            @Field("password") String password,
            @Field("device_model") String device_model,
            @Field("device_os") String device_os
    );

    /**
     * 验证码登陆
     */
    @FormUrlEncoded
    @POST("/api/user/mobileLogin")
    Call<Result<List<UserDate>>> mobileLogin(
            @Field("telephone") String telephone,
            @Field("code") String code,
            @Field("device_model") String device_model,
            @Field("device_os") String device_os
    );

    /**
     * Form keys come from the annotations, not the Java names: this call posts the number under
     * "phone", while login and userForgetPassword use "telephone".
     */
    @FormUrlEncoded
    @POST("/api/user/registerApp")
    Call<Result<String>> registerApp(
            @Field("phone") String phone
    );

    /**
     * Sends five form fields and no token header. A null argument, such as an absent invitation
     * code, drops that key from the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/api/user/registerUser")
    Call<Result<String>> registerUser(
            @Field("password") String password,
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("newInvitationCode") String newInvitationCode,
            @Field("userName") String userName
    );

    @FormUrlEncoded
    @POST("/api/user/userForgetPassword")
    Call<Result<String>> userForgetPassword(
            @Field("telephone") String telephone,
            @Field("newPassword") String newPassword,
            @Field("code") String code
    );

    /**
     * The parameter is named telephone but goes out under the key "phone", and only the annotation
     * value reaches the server.
     */
    @FormUrlEncoded
    @POST("/api/user/uploadPassword")
    Call<Result<String>> uploadPassword(
            @Field("phone") String telephone
    );

    /**
     * The token travels as an HTTP header and userId as a form field. The reply parses into a list
     * of UserDate, the same type the login calls return.
     */
    @FormUrlEncoded
    @POST("/api/user/userInfo")
    Call<Result<List<UserDate>>> getUserInfo(
            @Header("token") String token,
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("/api/user/uploadUserPassword")
    Call<Result<String>> uploadUserPassword(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("telephone") String telephone,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword,
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("/api/user/uploadUserTelephone")
    Call<Result<String>> uploaduserTelephone(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("telephone") String telephone,
            @Field("code") String code
    );

    /**
     * Paging and sort values are all strings and are written into the form body as given, e.g.
     * currentPage "1" with pageCount "20" becomes currentPage=1&pageCount=20.
     */
    @FormUrlEncoded
    @POST("/api/file/getfilelist1")
    Call<Result<List<CloudFile>>> getFileList1(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("fileTypeId") String fileTypeId,
            @Field("filePath") String filePath,
            @Field("currentPage") String currentPage,
            @Field("pageCount") String pageCount,
            @Field("appSortBay") String appSortBay,
            @Field("appSortOrder") String appSortOrder
    );

    /**
     * Differs from getFileList1 and getFileList3: it sends no token header, and the sort arguments
     * go out under "sortType" and "isDesc" despite their Java names. Each row comes back as a
     * LinkedHashMap, whose iteration follows insertion order, instead of a CloudFile.
     */
    @FormUrlEncoded
    @POST("/api/file/getfilelist2")
    Call<Result<List<LinkedHashMap<String, Object>>>> getFileList2(
            @Field("userId") String userId,
            @Field("fileTypeId") String fileTypeId,
            @Field("currentPage") String currentPage,
            @Field("sortType") String appSortBay,
            @Field("isDesc") String appSortOrder
    );

    /**
     * Takes the same eight arguments under the same keys as getFileList1, so the two differ only
     * in path.
     */
    @FormUrlEncoded
    @POST("/api/file/getfilelist3")
    Call<Result<List<CloudFile>>> getFileList3(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("fileTypeId") String fileTypeId,
            @Field("filePath") String filePath,
            @Field("currentPage") String currentPage,
            @Field("pageCount") String pageCount,
            @Field("appSortBay") String appSortBay,
            @Field("appSortOrder") String appSortOrder
    );

    @FormUrlEncoded
    @POST("/api/downloadFile/userIdGetDownload")
    Call<Result<List<CloudFile>>> getDownloadRecordList(
            @Header("token") String token,
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("/api/downloadFile/historyRecord")
    Call<Result<String>> getHistoryRecord(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("userFileId") String userFileId,
            @Field("bdPath") String bdPath
    );

    /**
     * userFileIds is one string field, so several ids have to be joined into a single value before
     * the call. deleteUploadHistory, copyFile and moveFile take their ids the same way.
     */
    @FormUrlEncoded
    @POST("/api/file/deleteDownloadHistory")
    Call<Result<List<CloudFile>>> deleteDownloadHistory(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("userFileIds") String userFileIds
    );

    @FormUrlEncoded
    @POST("/api/file/deleteUploadHistory")
    Call<Result<List<CloudFile>>> deleteUploadHistory(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("userFileIds") String userFileIds
    );

    @FormUrlEncoded
    @POST("/api/file/getQklTypeList")
    Call<Result<List<CloudFile>>> getQklTypeList(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("qklType") String qklType
    );

    /**
     * A raw Map leaves key and value types to the JSON converter, so callers cast each entry
     * themselves.
     */
    @FormUrlEncoded
    @POST("/api/filetransfer/space")
    Call<Result<List<Map>>> getUserSpace(
            @Header("token") String token,
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("/api/file/getFileCount")
    Call<Result<String>> getFileCount(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("filePath") String filePath,
            @Field("deleteFlag") String deleteFlag
    );

    @FormUrlEncoded
    @POST("/api/alipay/getPrivateKey")
    Call<Result<Map>> getPrivateKey(
            @Header("token") String token,
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("/api/vipMoney/getPriceList")
    Call<Result<List<CloudFile>>> getPriceList(
            @Header("token") String token,
            @Field("userId") String userId
    );

    /**
     * The file name is posted under the key "fileName1", not "fileName"; the Java parameter name
     * has no effect on the request.
     */
    @FormUrlEncoded
    @POST("/api/file/searchFileApp")
    Call<Result<List<CloudFile>>> searchFile(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("fileName1") String fileName,
            @Field("fileTypeId") String fileTypeId
    );

    @FormUrlEncoded
    @POST("/api/filetransfer/removeFileAndFolder")
    Call<Result<String>> removeFileAndFolder(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("filePath") String filePath,
            @Field("userFileId") String userFileId,
            @Field("deleteFlag") String deleteFlag
    );

    @FormUrlEncoded
    @POST("/api/file/historyFileList")
    Call<Result<List<CloudFile>>> historyFileList(
            @Header("token") String token,
            @Field("userId") String userId
    );


    /**
     * Posts to removeFileList and passes deleteFlag through unchanged. getFileCount,
     * removeFileAndFolder, getRecentFileList and getFeedBackList send the same key.
     */
    @FormUrlEncoded
    @POST("/api/filetransfer/removeFileList")
    Call<Result<List<CloudFile>>> getRecycleInFileList(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("deleteFlag") String deleteFlag
    );

    @FormUrlEncoded
    @POST("/api/filetransfer/getRecentFileList")
    Call<Result<List<CloudFile>>> getRecentFileList(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("deleteFlag") String deleteFlag,
            @Field("currentPage") String currentPage,
            @Field("pageCount") String pageCount
    );

    @FormUrlEncoded
    @POST("/api/file/copyFile")
    Call<Result<String>> copyFile(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("userFileIds") String userFileIds,
            @Field("filePath") String filePath
    );

    @FormUrlEncoded
    @POST("/api/file/moveFile")
    Call<Result<String>> moveFile(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("userFileIds") String userFileIds,
            @Field("filePath") String filePath
    );

    /**
     * Neither this call nor UpdateInvitationCode sends a token header, although the latter also
     * carries a userId.
     */
    @FormUrlEncoded
    @POST("/api/user/SelectInvitationCode")
    Call<Result<String>> selectInvitationCode(
            @Field("newInvitationCode") String newInvitationCode
    );

    @FormUrlEncoded
    @POST("/api/user/UpdateInvitationCode")
    Call<Result<String>> UpdateInvitationCode(
            @Field("userId") String userId,
            @Field("newInvitationCode") String newInvitationCode
    );

    @FormUrlEncoded
    @POST("/api/file/sfcz")
    Call<Result<String>> sfcz(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("userFileId") String userFileId,
            @Field("fileUrl") String fileUrl
    );

    @FormUrlEncoded
    @POST("/api/alipay/getMoneyType1")
    Call<Result<List<Map>>> getMoneyType(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("grade") String grade,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("/api/alipay/generateOrder1")
    Call<Result<String>> generateOrder(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("priceId") String priceId,
            @Field("id") String id
    );

    /**
     * The whole address book travels as one string form field, so it must be serialized first.
     * syncContact sends a structured list as JSON instead.
     */
    @FormUrlEncoded
    @POST("/api/user/userAddressBook")
    Call<Result<String>> saveContactList(
            @Header("token") String token,
            @Field("addressBook") String addressBook,
            @Field("userId") String userId
    );

    /**
     * The payload is a raw List, so its elements arrive as whatever objects the converter builds.
     */
    @FormUrlEncoded
    @POST("/api/file/createFold1")
    Call<Result<List>> createFold(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("fileName") String fileName,
            @Field("filePath") String filePath
    );


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/api/addressBook/update")
    Call<Result<String>> syncContact(
            @Header("token") String token,
            @Body List<Map> userMaps
    );

    /**
     * The parameter named fileUrl is posted under the key "userFileId", so the value passed there
     * is what the server reads as the file id.
     */
    @FormUrlEncoded
    @POST("/api/file/renameFileApp")
    Call<Result<String>> renameFileApp(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("newFileName") String newFileName,
            @Field("filePath") String filePath,
            @Field("userFileId") String fileUrl
    );

    /**
     * @description 发送验证码
     * @param phone 电话
     */
    @FormUrlEncoded
    @POST("/api/user/getCode")
    Call<Result<String>> getCode(
            @Field("phone") String phone
    );

    /**
     * @description 提交意见反馈
     */
    @Multipart
    @POST("/api/userFeedback/insertUserFeedback")
    Call<Result<String>> insertUserFeedback(
            @Header("token") String token,
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file1,
            @Part MultipartBody.Part file2,
            @Part MultipartBody.Part file3
    );

    /**
     * @description 意见反馈获取意见反馈信息接口
     */
    @FormUrlEncoded
    @POST("/api/userFeedback/appSelectUserFeedback")
    Call<Result<List<Map>>> getFeedBackList(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("deleteFlag") String deleteFlag
    );

    /**
     * @description 意见反馈  从系统通知跳转已读状态
     */
    @POST("/api/userFeedback/userUploadFeedback")
    @FormUrlEncoded
    Call<Result<String>> userUploadFeedback(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("id") String id
    );

    /**
     * @description 意见反馈获取系统公告api接口
     */
    @POST("/api/userFeedback/hwAppVersion")
    Call<Result<Map>> getHwAppVersion();

    /**
     * @description 注销
     */
    @POST("/api/user/writeOff")
    @FormUrlEncoded
    Call<Result<String>> logOff(
            @Header("token") String token,
            @Field("user_id") String userId,
            @Field("phone") String phone,
            @Field("device_model") String device_model,
            @Field("code") String code
    );

    /**
     * @description 注销获取验证码接口
     */
    @POST("/api/user/userLogout")
    @FormUrlEncoded
    Call<Result<String>> userLogoutGetCode(
            @Field("phone") String phone
    );

    @POST("api/appUp/xiaoMiUpMsg")
    Call<Result<String>> xiaoMiUpMsg();

    @POST("api/appUp/oppoUpMsg")
    Call<Result<String>> oppoUpMsg();

    @POST("api/appUp/vivoUpMsg")
    Call<Result<String>> vivoUpMsg();

    /**
     * Also resolved relative to the base URL's path. It sends the phone model and version as form
     * fields and gets a raw Map back.
     */
    @FormUrlEncoded
    @POST("api/appUp/androidAppUpMsg")
    Call<Result<Map>> androidAppUpMsg(
            @Field("phoneModel") String phoneModel,
            @Field("version") String version
    );

    /**
     * Same multipart shape as saveUserInfo: text fields go in the PartMap and one file part
     * follows. A null file part is omitted from the body.
     */
    @Multipart
    @POST("/api/filetransfer/uploadImage")
    Call<Result<String>> uploadImage(
            @Header("token") String token,
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file
    );

    @FormUrlEncoded
    @POST("/api/user/uploadUserName")
    Call<Result<String>> updateNickName(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("newUserName") String newUserName
    );

    /**
     * Takes neither token nor fields, so it has no form encoding and Retrofit posts an empty
     * request body.
     */
    @POST("/api/appUser/appUserRights")
    Call<Result<List<Map>>> getUserRights();

    /**
     * Pages are requested with string values for currentPage and pageCount, the same two keys used
     * by getRecentFileList and couponList.
     */
    @FormUrlEncoded
    @POST("/api/profit/list")
    Call<Result<List<Map>>> profitList(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("currentPage") String currentPage,
            @Field("pageCount") String pageCount
    );

    @Multipart
    @POST("/api/file/upLoadWX")
    Call<Result<String>> upLoadWX(
            @Header("token") String token,
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file
    );

    /**
     * Unlike the raw Map results elsewhere, the declared payload is Map<String, String>, so
     * callers read entries without casting.
     */
    @FormUrlEncoded
    @POST("/api/user/getTimeStamp")
    Call<Result<Map<String, String>>> getTimeStamp(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("fileTypeId") String fileTypeId
    );

    /**
     * Sends only userId, with no token header, and gets the MD5 values back as a plain list of
     * strings.
     */
    @FormUrlEncoded
    @POST("/api/file/fileMd5SelectAll")
    Call<Result<List<String>>> getFileMD5List(
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("/api/file/homePageVideo")
    Call<Result<List<Map>>> getHomePageVideo(
            @Header("token") String token,
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("/api/user/numberDownload")
    Call<Result<String>> numberDownload(
            @Field("deviceModel") String deviceModel
    );

    @FormUrlEncoded
    @POST("/api/sfczCount/czhTanChuang")
    Call<Result<String>> czhTanChuang(
            @Header("token") String token,
            @Field("userId") String userId
    );

    /**
     * A parameterless POST like getHwAppVersion: there is no form encoding, and an empty body is
     * sent.
     */
    @POST("/api/user/getMinioUrl")
    Call<Result<Map>> getMinioUrl();

    @FormUrlEncoded
    @POST("/api/LyMaster/lyMasterShengHeState")
    Call<Result<Map>> lyMasterShengHeState(
            @Header("token") String token,
            @Field("userId") String userId
    );
    /**
     * Two file parts follow the PartMap; either may be null and is then left out while the other
     * is still sent.
     */
    @Multipart
    @POST("/api/LyMaster/registerLyMaster")
    Call<Result<String>> registerLyMaster(
            @Header("token") String token,
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file1,
            @Part MultipartBody.Part file2
    );
    @FormUrlEncoded
    @POST("/api/LyGeneral/progress")
    Call<Result<Map>> getLanYunZongDaiProgress(
            @Header("token") String token,
            @Field("userId") String userId
    );
    /**
     * Any null among the eight form arguments is left out of the body, while an empty string is
     * sent as an empty key=value pair.
     */
    @FormUrlEncoded
    @POST("/api/LyGeneral/LyGeneralAgent")
    Call<Result<String>> LyGeneralAgent(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("type") String type,
            @Field("userName") String userName,
            @Field("telePhone") String telePhone,
            @Field("idCard") String idCard,
            @Field("payAccount") String payAccount,
            @Field("institutionName") String institutionName,
            @Field("socialCode") String socialCode
    );
    @FormUrlEncoded
    @POST("/api/profit/getUserDetail")
    Call<Result<Map>> getUserDetail(
            @Header("token") String token,
            @Field("userId") String userId
    );

    @FormUrlEncoded
    @POST("/api/profit/addWithUser")
    Call<Result<Map>> addWithUser(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("phone") String phone,
            @Field("idCard") String idCard,
            @Field("account") String account
    );
    @FormUrlEncoded
    @POST("/api/alipay/getMoneyHistory")
    Call<Result<List<Map>>> getMoneyHistory(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("grade") String grade
    );


    @FormUrlEncoded
    @POST("/api/invoice/applyForInvoice")
    Call<Result<String>> applyForInvoice(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("buySpaceLogId") String buySpaceLogId,
            @Field("creditCode") String creditCode,
            @Field("companyName") String companyName,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("saveType") String saveType
    );
    /**
     * status is forwarded as given alongside the paging pair, and rows come back as raw maps.
     */
    @FormUrlEncoded
    @POST("/api/coupon/list")
    Call<Result<List<Map>>> couponList(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("currentPage") String currentPage,
            @Field("pageCount") String pageCount
    );
    @FormUrlEncoded
    @POST("/api/coupon/cancel")
    Call<Result<String>> cancelDialog(
            @Header("token") String token,
            @Field("userId") String userId
    );

    /**
     * The token is sent twice, as the "token" header and, through tokenValue, as a "token" form
     * field. The two annotations are independent, so the values can differ.
     */
    @FormUrlEncoded
    @POST("/api/user/confirm")
    Call<Result<String>> confirm(
            @Header("token") String token,
            @Field("userId") String userId,
            @Field("token") String tokenValue
    );
    /**
     * The first argument is the header token and the rest are form fields. The same layout holds
     * for getCompanyInvoiceList and deleteCompanyInvoice.
     */
    @FormUrlEncoded
    @POST("/api/invoice/saveCompanyInvoice")
    Call<Result<String>> saveCompanyInvoice(@Header("token") String token,
                                            @Field("userId") String userId,
                                            @Field("creditCode") String creditCode,
                                            @Field("companyName") String companyName,
                                            @Field("phone") String phone
    );
    @FormUrlEncoded
    @POST("/api/invoice/getCompanyInvoiceList")
    Call<Result<List<Map>>> getCompanyInvoiceList(@Header("token") String token,
                                                  @Field("userId") String userId
    );
    @FormUrlEncoded
    @POST("/api/invoice/deleteCompanyInvoice")
    Call<Result<String>> deleteCompanyInvoice(@Header("token") String token,
                                              @Field("userId") String userId,
                                              @Field("id") String id
    );
    /**
     * The payload is a single UserDate rather than the List<UserDate> that the login and user-info
     * calls return.
     */
    @FormUrlEncoded
    @POST("/api/aliwithdraw/withdrawal")
    Call<Result<UserDate>> withdrawal(@Header("token") String token,
                                              @Field("userId") String userId,
                                              @Field("name") String name,
                                              @Field("amount") String amount,
                                              @Field("account") String account
    );
}
