/*
 * Declares the HTTP endpoints of the portal server as a Retrofit interface, covering login, memos,
 * contacts, attendance, leave and on-duty requests with their approvals, salary, version checks
 * and push tokens. Retrofit generates the implementation; each path is resolved against the base
 * URL of whichever Retrofit instance creates it. Every method returns a Call, which does nothing
 * until executed or enqueued and can run only once, so a retry needs clone(). Query values are
 * URL-encoded by Retrofit, and a null @Query argument is left out of the URL rather than sent
 * empty. Body parameters are turned into request bodies by the converter registered on that
 * instance.
 */
package com.oblanor.portal.network;

import com.oblanor.portal.model.AttendenceModel;
import com.oblanor.portal.model.AttendenceResponseModel;
import com.oblanor.portal.model.ConactNewModel;
import com.oblanor.portal.model.LeaveDetailModel;
import com.oblanor.portal.model.LeaveDetailResponseModel;
import com.oblanor.portal.model.LeaveModelParams;
import com.oblanor.portal.model.LeaveTypeModel;
import com.oblanor.portal.model.MemoReadLogModel;
import com.oblanor.portal.model.MemoSaveModel;
import com.oblanor.portal.model.MessageModel;
import com.oblanor.portal.model.OnDutyDetailModel;
import com.oblanor.portal.model.OnDutySaveResponse;
import com.oblanor.portal.model.ResponseBasic;
import com.oblanor.portal.model.ResponseClass;
import com.oblanor.portal.model.ResponseContactComposeMemo;
import com.oblanor.portal.model.ResponseDownloadAttachment;
import com.oblanor.portal.model.ResponseLeaveApprove;
import com.oblanor.portal.model.ResponseMemo;
import com.oblanor.portal.model.ResponseMemoReceiver;
import com.oblanor.portal.model.ResponseNotificationModel;
import com.oblanor.portal.model.ResponseODApprove;
import com.oblanor.portal.model.ResponseSearchEmpModel;
import com.oblanor.portal.model.ResponseVersionCheckModel;
import com.oblanor.portal.model.SalaryDateModel;
import com.oblanor.portal.model.SalaryInfoModel;
import com.oblanor.portal.model.TokenResponseModel;
import com.oblanor.portal.model.UserDetailsModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The relative path names a static JSON file with no user parameter, so every caller gets the
     * same list.
     */
    @GET("inbox.json")
    Call<List<MessageModel>> getInbox();

    @FormUrlEncoded
    @POST("loginApp")
    Call<List<UserDetailsModel>> loginApp(@Field("userid") String userId,
                                          @Field("password") String password);

    /**
     * offset is a String and is passed straight through, so paging arithmetic, for example 0, 20,
     * 40 for pages of 20, is done by the caller.
     */
    @GET("getAllInboxMemo")
    Call<List<MessageModel>> getInboxLocal(@Query("userid") String userid,
                                           @Query("offset") String offset);

    /**
     * Returns one wrapper object rather than a bare list, so the caller reads the rows out of
     * ResponseNotificationModel.
     */
    @GET("getAllNotificationData")
    Call<ResponseNotificationModel> getAllNotificationData(@Query("userid") String userid,
                                                           @Query("offset") String offset);

    /**
     * This name is overloaded: the three-argument form calls getEmployeeBySearchKeyWord, while the
     * two-argument form further down calls GetEmployeeBySearchKeyWord with officeID and searchKey
     * keys and returns ResponseSearchEmpModel. Java picks the overload by argument count, so
     * dropping offset switches to the other endpoint and return type.
     */
    @GET("getEmployeeBySearchKeyWord")
    Call<ConactNewModel> getEmployeeBySearchKeyWord(@Query("userid") String userid,
                                                    @Query("searchkey") String searchkey
            , @Query("offset") String offset);

    /**
     * Takes only userid, with no search key or offset, despite the name.
     */
    @GET("getEmployeeBySearchKeyWordComposeMemo")
    Call<ResponseContactComposeMemo> getEmployeeBySearchKeyWordComposeMemo(@Query("userid") String userid);

    /**
     * Returns the same ConactNewModel type as the keyword search, so one display path can handle
     * both results.
     */
    @GET("getAllEmployeesList")
    Call<ConactNewModel> getAllEmployeesList(@Query("userid") String userid,
                                             @Query("offset") String offset);

    /**
     * memoType is sent as given; which values the server accepts is not defined here.
     */
    @GET("getMemoBySearchKeyWord")
    Call<List<MessageModel>> getMemoBySearchKeyWord(@Query("userid") String userid,
                                                    @Query("searchkey") String searchkey,
                                                    @Query("memoType") String memoType,
                                                    @Query("offset") String offset);

    /**
     * Query keys are case-sensitive in the URL, so OfficeID and MemoID must keep this
     * capitalisation while other methods use userid.
     */
    @GET("getMemoDetailByMemoID")
    Call<ResponseMemo> getMemoDetailByMemoID(@Query("OfficeID") String OfficeID,
                                             @Query("MemoID") String MemoID);

    /**
     * Paged by offset like the inbox call, but returns a bare list rather than a wrapper.
     */
    @GET("getMemosOutbox")
    Call<List<MessageModel>> getMemosOutbox(@Query("userid") String userid,
                                            @Query("offset") String offset);

    //Salary
    @GET("getGetLatestSalaryDate")
    Call<SalaryDateModel> getGetLatestSalaryDate(@Query("userid") String userid);

    /**
     * Dates go out as raw strings, so the caller chooses and must match the server's date format.
     */
    @GET("getAttendenceReport")
    Call<List<AttendenceModel>> getAttendenceReport(@Query("userid") String userid,
                                                    @Query("startDate") String startDate,
                                                    @Query("endDate") String endDate);

    /**
     * Same three parameters as getAttendenceReport but a different path and a wrapper result, so
     * callers must not swap the two when switching.
     */
    @GET("getAttendenceReportNew")
    Call<AttendenceResponseModel> getAttendenceReportNew(@Query("userid") String userid,
                                                         @Query("startDate") String startDate,
                                                         @Query("endDate") String endDate);

    //VersionCheck
    @GET("getVersionCode")
    Call<ResponseVersionCheckModel> getVersionCode(@Query("userVersionCode") String userVersionCode,
                                                   @Query("packageName") String packageName);

    /**
     * A list endpoint with offset paging keyed by userid.
     */
    @GET("getLeaveTypeData")
    Call<List<LeaveTypeModel>> getLeaveTypeData(@Query("userid") String userid,
                                                @Query("offset") String offset);

    /**
     * Takes no offset, so the whole leave history comes back in one reply.
     */
    @GET("getLeaveDetails")
    Call<List<LeaveDetailModel>> getLeaveDetails(@Query("userid") String userid);

    /**
     * Subject and body go in the query string of a GET, URL-encoded by Retrofit, so URL length
     * grows with the memo text.
     */
    @GET("saveNewMemo")
    Call<List<MessageModel>> saveNewMemo(@Query("SenderOfficeID") String SenderOfficeID,
                                         @Query("ReceiverOfficeID") String ReceiverOfficeID,
                                         @Query("MemoSubject") String MemoSubject,
                                         @Query("MemoBody") String MemoBody);

    /**
     * The whole MemoSaveModel is serialised by the converter; if no registered converter handles
     * it, Retrofit rejects the method when building the call.
     */
    @POST("saveNewMemoWithModelWithCC")
    Call<List<MessageModel>> saveNewMemoWithModelWithCC(@Body MemoSaveModel memoSaveModel);

    /**
     * Mixes a query value with a JSON body: officeID goes in the URL and the list of messages is
     * serialised as the body, with the content type set explicitly.
     */
    @Headers({"Content-Type: application/json"})
    @POST("deleteMemo")
    Call<TokenResponseModel> deleteMemo(@Query("officeID") String officeID,
                                        @Body List<MessageModel> messageList);

    /**
     * Same body type as the CC variant but a different path, so the choice of method decides which
     * endpoint stores the memo.
     */
    @POST("saveNewMemoWithModel")
    Call<List<MessageModel>> saveNewMemoWithModel(@Body MemoSaveModel memoSaveModel);

    @Multipart
    @POST("saveMemoWithAttachment")
    Call<List<MessageModel>> saveMemoWithAttachment(@Part("SenderOfficeID") RequestBody SenderOfficeID,
                                                    @Part("ReceiverOfficeID") RequestBody ReceiverOfficeID,
                                                    @Part("ReceiverCCOfficeID") RequestBody ReceiverCCOfficeID,
                                                    @Part("MemoSubject") RequestBody MemoSubject,
                                                    @Part("MemoBody") RequestBody MemoBody,
                                                    @Part("MemoBodyHtml") RequestBody MemoBodyHtml,
                                                    @Part("FileExtension") RequestBody FileExtension,
                                                    @Part("FileSize") RequestBody FileSize,
                                                    @Part MultipartBody.Part file);

    /**
     * IsRead is a String, so the caller picks the textual flag the server expects.
     */
    @GET("insertReadLog")
    Call<MemoReadLogModel> insertReadLog(@Query("MemoID") String MemoID,
                                         @Query("ReceiverID") String ReceiverID,
                                         @Query("IsRead") String IsRead);

    /**
     * The Java name differs from the path InsertLeaveApply; searching by path will not find the
     * method name.
     */
    @GET("InsertLeaveApply")
    Call<LeaveDetailResponseModel> saveLeaveAndTour(@Query("OfficeID") String OfficeID,
                                                    @Query("LeaveFrom") String LeaveFrom,
                                                    @Query("LeaveTo") String LeaveTo,
                                                    @Query("LeaveReason") String LeaveReason,
                                                    @Query("LeaveID") String LeaveID,
                                                    @Query("Location") String Location);

    /**
     * Takes the file part first and the description part second, the reverse of
     * saveMemoWithAttachment.
     */
    @Multipart
    @POST("testupload")
    Call<ResponseClass> TestUpload(@Part MultipartBody.Part file,
                                   @Part("description") RequestBody description);

    //MemoAttachDownload
    @GET("downloadFile")
    Call<ResponseDownloadAttachment> downloadFile(@Query("FolderName") String FolderName,
                                                  @Query("FileName") String FileName);

    //MemoReciverCCList
    @POST("getMemoCC")
    Call<ResponseMemoReceiver> getMemoCC(@Query("memoID") String memoID);

    /**
     * A GET with the push token and device details in the query string; the reply reuses
     * TokenResponseModel.
     */
    @GET("SaveToken")
    Call<TokenResponseModel> SaveToken(@Query("userid") String userid,
                                       @Query("deviceID") String deviceID,
                                       @Query("deviceName") String deviceName,
                                       @Query("token") String token);

    //SearchEmp
    @GET("GetEmployeeBySearchKeyWord")
    Call<ResponseSearchEmpModel> getEmployeeBySearchKeyWord(@Query("officeID") String OfficeID,
                                                            @Query("searchKey") String SearchKey);

    //Salary Info
    @GET("GetSalaryByEmployeeID")
    Call<List<SalaryInfoModel>> GetSalaryByEmployeeID(@Query("userid") String userid,
                                                      @Query("FromMonth") String FromMonth,
                                                      @Query("FromYear") String FromYear,
                                                      @Query("ToMonth") String ToMonth,
                                                      @Query("ToYear") String ToYear);

    //Leave Approve
    @GET("insertLeaveApprovalStatus")
    Call<ResponseBasic> insertLeaveApprovalStatus(
            @Query("LeaveID") String LeaveID,
            @Query("Status") String Status,
            @Query("Remarks") String Remarks,
            @Query("SupervisorType") String SupervisorType,
            @Query("approvedBy") String approvedBy);

    /**
     * Lists requests for a supervisor filtered by LeaveStatus and SupervisorType;
     * insertLeaveApprovalStatus records one decision, insertLeaveApprovalAll sends a batch of
     * LeaveModelParams as the body.
     */
    @GET("getLeaveDetailsBySupervisor")
    Call<ResponseLeaveApprove> getLeaveDetailsBySupervisor(@Query("OfficeID") String OfficeID,
                                                           @Query("LeaveStatus") String LeaveStatus,
                                                           @Query("SupervisorType") String SupervisorType);

    /**
     * The record id is still sent under the LeaveID key, even for on-duty approvals.
     */
    @GET("insertODApprovalStatus")
    Call<ResponseBasic> insertODApprovalStatus(
            @Query("LeaveID") String LeaveID,
            @Query("Status") String Status,
            @Query("Remarks") String Remarks,
            @Query("SupervisorType") String SupervisorType,
            @Query("approvedBy") String approvedBy);

    /**
     * Has the same five parameters as insertODApprovalStatus and differs only by path, so mixing
     * up the two compiles and sends the decision to the wrong endpoint.
     */
    @GET("insertODEarlyApprovalStatus")
    Call<ResponseBasic> insertODEarlyApprovalStatus(
            @Query("LeaveID") String LeaveID,
            @Query("Status") String Status,
            @Query("Remarks") String Remarks,
            @Query("SupervisorType") String SupervisorType,
            @Query("approvedBy") String approvedBy);

    /**
     * Uses ODStatus where the leave lookup uses LeaveStatus; both OD lookups return
     * ResponseODApprove, so one screen can render either.
     */
    @GET("getODDetailsBySupervisor")
    Call<ResponseODApprove> getODDetailsBySupervisor(@Query("OfficeID") String OfficeID,
                                                     @Query("ODStatus") String ODStatus,
                                                     @Query("SupervisorType") String SupervisorType);

    @GET("getODEarlyDeptDetailsBySupervisor")
    Call<ResponseODApprove> getODEarlyDeptDetailsBySupervisor(@Query("OfficeID") String OfficeID,
                                                              @Query("ODStatus") String ODStatus,
                                                              @Query("SupervisorType") String SupervisorType);

    /**
     * odType and leaveid narrow the on-duty list for userid; saveODApply below takes the same
     * odType with a LeaveId to save a request.
     */
    @GET("getOnDutyDetails")
    Call<List<OnDutyDetailModel>> getOnDutyDetails(@Query("userid") String userid,
                                                   @Query("leaveid") String leaveid,
                                                   @Query("odType") String odType);

    //Od leave status change
    @POST("insertODApprovalAll")
    Call<ResponseBasic> insertODApprovalAll(@Body List<LeaveModelParams> LeaveModel);

    //Od early department leave status change
    @POST("insertODEarlyDeptApprovalAll")
    Call<ResponseBasic> insertODEarlyDeptApprovalAll(@Body List<LeaveModelParams> LeaveModel);

    //Od Leave save
    @GET("saveODApply")
    Call<List<OnDutySaveResponse>> saveODApply(@Query("OfficeID") String OfficeID,
                                               @Query("LeaveDate") String LeaveDate,
                                               @Query("ToDate") String ToDate,
                                               @Query("LeaveReason") String LeaveReason,
                                               @Query("EntryBy") String EntryBy,
                                               @Query("odType") String odType,
                                               @Query("LeaveId") String LeaveId);

    //Leave approve all
    @POST("insertLeaveApprovalAll")
    Call<ResponseBasic> insertLeaveApprovalAll(@Body List<LeaveModelParams> LeaveModel);
}
