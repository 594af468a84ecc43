/*
 * Declares the backend contract as a Retrofit interface. Each method maps to one HTTP verb and
 * path, and its @Query, @Path, @Body and @Part parameters become query strings, path segments,
 * JSON or raw bodies, and multipart parts. Api.getDefault creates the implementation, so every
 * call is resolved against the host from ApiConstants.getHost and passes through Api's
 * interceptors and Gson converter, with Map bodies serialized keeping nulls. Every method except
 * loginSync returns an RxJava Observable, which relies on the RxJava2 call adapter registered in
 * Api. loginSync returns a Call that Api.getLogin executes synchronously inside the header
 * interceptor.
 */
package com.fenlerix.bluetoothled.api;

import com.fenlerix.bluetoothled.bean.ArchiveBean;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.bean.BluetoothShearedSceneCodeCheckResponseBean;
import com.fenlerix.bluetoothled.bean.ClassifyBean;
import com.fenlerix.bluetoothled.bean.CountryListBean;
import com.fenlerix.bluetoothled.bean.CreateBluetoothShareSceneResponseBean;
import com.fenlerix.bluetoothled.bean.CreateRemoteControlCodeResponse;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.bean.GetBluetoothShareSceneResponseBean;
import com.fenlerix.bluetoothled.bean.GroupBean;
import com.fenlerix.bluetoothled.bean.HelpDetailBean;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.bean.LightingType;
import com.fenlerix.bluetoothled.bean.LoginBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.MessageBoardListBean;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.bean.MessageNoticeListBean;
import com.fenlerix.bluetoothled.bean.PostAttachmentBean;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.bean.ProblemClassBean;
import com.fenlerix.bluetoothled.bean.ScenesBean;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.bean.TrackResponseBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths beginning with "/" resolve from the host root; oldEmailSms has none and resolves relative
 * to the base URL, which gives the same result for a host-only base. login carries "Cache-Control:
 * no-cache", which the cache rewriter copies onto its response, while loginSync does not. Paging
 * uses current and size, except scriptPage and presetStylePage, which send page. The two
 * uploadFile overloads differ in taking a list of parts and returning the raw ResponseBody versus
 * a single part parsed as UploadBean. List query values repeat as listName=a&listName=b, and null
 * Integer or String query values are left out of the URL.
 */
public interface ApiService {
    /**
     * 批量获取最新版本
     *
     * @return
     */
    @GET("/api/version/newest/batch/version")
    Observable<BatchVersionBean> getBatchVersion();

    /**
     * 获取最新版本
     *
     * @param appType
     * @param versionNumber
     * @return
     */
    @GET("/api/version/newest/version")
    Observable<UpdateBean> getVersion(@Query("appType") int appType, @Query("versionNumber") String versionNumber);
    /**
     * 合并游客账号
     *
     * @param parameters
     * @return
     */
    @POST("/api/user/visitor/merge")
    Observable<BaseBean> postVisitorMerge(@Body Map<String, Object> parameters);

    /**
     * 批量上传文件
     *
     * @param attachmentFile
     * @return
     */
    @Multipart
    @POST("/api/business/file/upload/file/arr")
    Observable<ResponseBody> uploadFile(@Part List<MultipartBody.Part> attachmentFile);

    /**
     * 发送邮箱验证码
     *
     * @param email
     * @return
     */
    @GET("/api/login/emailSend/{email}")
    Observable<BaseBean> getEmailCode(@Path("email") String email);
    /**
     * 提交留言
     *
     * @return
     */
    @POST("/api/leave/message")
    Observable<BaseBean> leaveMessage(@Body RequestBody requestInfo);
    /**
     * 登录
     *
     * @param parameters
     * @return
     */
    @Headers("Cache-Control: no-cache")
    @POST("/login")
    Observable<LoginBean> login(@Query("grant_type") String grant_type, @Body RequestBody parameters);

    /**
     * 同步登录
     *
     * @param parameters
     * @return
     */
    @POST("/login")
    Call<LoginBean> loginSync(@Query("grant_type") String grant_type, @Body RequestBody parameters);

    /**
     * 忘记密码
     * @param requestInfo
     * @return
     */
    @PUT("/api/login/forgetPassword")
    Observable<BaseBean> forgetPass(@Body RequestBody requestInfo);
    /**
     * 忘记密码验证码
     * @param phone
     * @return
     */
    @GET("/api/login/api/sendForgetSms")
    Observable<BaseBean> getForgetCode(@Query("phone") String phone);
    /**
     * 获取分组列表
     *
     * @param sceneId
     * @param current
     * @param size
     * @return
     */
    @GET("/api/ledscenegroup/page")
    Observable<GroupBean> getGroup(@Query("sceneId") String sceneId, @Query("current") int current, @Query("size") int size);

    /**
     * 重命名场景
     *
     * @param parameters
     * @return
     */
    @PUT("/api/ledscene")
    Observable<BaseBean> putRename(@Body RequestBody parameters);

    /**
     * 添加场景
     *
     * @param requestInfo
     * @return
     */
    @POST("/api/ledscene")
    Observable<BaseBean> postScenes(@Body RequestBody requestInfo);
    /**
     * 添加分组
     *
     * @param requestInfo
     * @return
     */
    @POST("/api/ledscenegroup")
    Observable<BaseBean> addGroup(@Body RequestBody requestInfo);
    /**
     * 获取预装列表
     *
     * @param devTypeFunctionId
     * @param current
     * @param size
     * @return
     */
    @GET("/api/led/scene/group/preset/page")
    Observable<PreinstallBean> getPresetList(@Query("devTypeFunctionId") String devTypeFunctionId, @Query("current") int current, @Query("size") int size);
    /**
     * 添加预装模版
     *
     * @param parameters
     * @return
     */
    @POST("/api/led/scene/group/preset/add")

    Observable<BaseBean> addPreset(@Body Map<String, Object> parameters);
    /**
     * 添加脚本
     *
     * @param parameters
     * @return
     */
    @POST("/api/script")
    Observable<BaseBean> addScript(@Body Map<String, Object> parameters);
    /**
     * 修改脚本
     *
     * @param parameters
     * @return
     */
    @PUT("/api/script")
    Observable<BaseBean> putScript(@Body Map<String, Object> parameters);
    /**
     * 编辑用户信息
     *
     * @param requestInfo
     * @return
     */
    @PUT("/api/user/editInfo")
    Observable<BaseBean> editInfo(@Body RequestBody requestInfo);

    /**
     * 归档列表
     *
     * @param current
     * @param size
     * @return
     */
    @GET("/api/archive/page")
    Observable<ArchiveBean> getArchivePage(@Query("current") int current, @Query("size") int size);

    /**
     * 提词器分组列表
     *
     * @param size
     * @return
     */
    @GET("/api/script/archive/{id}")
    Observable<TeleprompterListBean> scriptArchiveList(@Path("id") String id, @Query("current") int current, @Query("size") int size, @Query("search") String search);
    /**
     * 删除预装模版
     *
     * @param id
     * @return
     */
    @DELETE("/api/led/scene/group/preset/{id}")
    Observable<BaseBean> deletePreset(@Path("id") String id);
    /**
     * 获取提词器详情
     *
     * @param id
     * @return
     */
    @GET("/api/script/{id}")
    Observable<TeleprompterListBean.DataBean.TeleprompterBean> scriptDetail(@Path("id") String id);


    /**
     * 重命名预装模版
     *
     * @param parameters
     * @return
     */
    @PUT("/api/led/scene/group/preset/name")
    Observable<BaseBean> putPresetName(@Body Map<String, Object> parameters);

    /**
     * 归档脚本
     *
     * @param parameters
     * @return
     */
    @POST("/api/script/archive")
    Observable<BaseBean> scriptArchive(@Body Map<String, Object> parameters);
    /**
     * 编辑归档
     *
     * @param parameters
     * @return
     */
    @PUT("/api/archive")
    Observable<BaseBean> putArchive(@Body Map<String, Object> parameters);
    /**
     * 上传文件
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("/api/business/file/upload/file")
    Observable<UploadBean> uploadFile(@Part MultipartBody.Part file);

    /**
     * 退出登录
     *
     * @return
     */
    @PUT("/api/user/del")
    Observable<BaseBean> logout();

    /**
     * 上传脚本附件
     *
     * @param file
     * @return
     */
    @Multipart
    @POST("/api/script/attachment")
    Observable<PostAttachmentBean> postAttachment(@Part MultipartBody.Part file);
    /**
     * 反馈
     *
     * @param requestInfo
     * @return
     */
    @POST("/api/feedback")
    Observable<BaseBean> feedback(@Body RequestBody requestInfo);

    /**
     * 提词器备忘录
     *
     * @param page
     * @param size
     * @param type
     * @return
     */
    @GET("/api/script/page")
    Observable<TeleprompterListBean> scriptPage(@Query("page") int page, @Query("size") int size, @Query("type") int type, @Query("search") String search);
    /**
     * 删除归档
     *
     * @param id
     * @return
     */
    @DELETE("/api/archive/{id}")
    Observable<BaseBean> deleteArchive(@Path("id") String id);
    /**
     * 删除脚本
     *
     * @param id
     * @return
     */
    @DELETE("/api/script/{id}")
    Observable<BaseBean> deleteScript(@Path("id") String id);

    /**
     * 场景列表
     *
     * @param current
     * @param size
     * @return
     */
    @GET("/api/ledscene/page")
    Observable<ScenesBean> getScenes(@Query("current") int current, @Query("size") int size);
    /**
     * 删除预制styles
     *
     * @param id
     * @return
     */
    @DELETE("/led/scene/group/style/preset/{id}")
    Observable<BaseBean> deletePresetStyle(@Path("id") String id);
    /**
     * 预制styles回滚
     *
     * @param id
     * @return
     */
    @PUT("/led/scene/group/style/preset/{id}")
    Observable<BaseBean> rollbackPresetStyle(@Path("id") String id);
    /**
     * 删除场景
     *
     * @param id
     * @return
     */
    @DELETE("/api/ledscene/{id}")
    Observable<BaseBean> deleteScenes(@Path("id") String id);
    /**
     * 无网添加设备
     *
     * @param parameters
     * @return
     */
    @POST("/led/dev/addAll")
    Observable<BaseBean> addDevices(@Body Map<String, Object> parameters);
    /**
     * 获取主类别
     *
     * @return
     */
    @GET("/api/dev/type/level/list")
    Observable<MainLiseBean> getMainList();
    /**
     * 获取类型树
     *
     * @return
     */
    @GET("/api/dev/type/list/tree")
    Observable<LightingType> getTypeList();

    /**
     * 无网删除设备
     * @param devMac
     * @return
     */
    @DELETE("/led/dev/{devMac}")
    Observable<BaseBean> deleteDevices(@Path("devMac") String devMac);

    /**
     * 国家列表
     *
     * @param size
     * @return
     */
    @GET("/api/country/page")
    Observable<CountryListBean> getCountryList(@Query("size") int size);
    /**
     * 获取问题列表
     *
     * @return
     */
    @GET("/api/common/problem/page")
    Observable<ClassifyBean> getProblemList(@Query("classId") String classId, @Query("current") int current, @Query("size") int size, @Query("title") String title, @Query("problemType") int problemType);
    /**
     * 获取问题分类
     *
     * @return
     */
    @GET("/api/common/problem/class/page")
    Observable<ProblemClassBean> getProblemClass(@Query("current") int current, @Query("size") int size, @Query("title") String title);
    /**
     * 获取问题详情
     *
     * @return
     */
    @GET("/api/common/problem/info/{id}")
    Observable<HelpDetailBean> getProblemInfo(@Path("id") String id);
    /**
     * 上报基础数据
     * @return
     */
    @POST("/api/base/setBase")
    Observable<TrackResponseBean> setBase(@Body RequestBody requestInfo);
    /**
     * 上报错误数据
     * @return
     */
    @POST("/api/base/setError")
    Observable<TrackResponseBean> setError(@Body RequestBody requestInfo);
    /**
     * 上报退出数据
     * @return
     */
    @POST("/api/base/setQuit")
    Observable<TrackResponseBean> setQuit(@Body RequestBody requestInfo);

    /**
     * 灯片预制styles分页
     * @return
     */
    @GET("/led/scene/group/style/preset/page")
    Observable<PresetStyleListBean> presetStylePage(@Query("page") int page, @Query("size") int size, @Query("sceneId") String sceneId, @Query("styleName") String styleName);
    /**
     * 重命名预制styles
     * @return
     */
    @PUT("/led/scene/group/style/preset/name")
    Observable<BaseBean> renamePresetStyle(@Body Map<String, Object> parameters);
    /**
     * 更新预制styles
     *
     * @param parameters
     * @return
     */
    @PUT("/led/scene/group/style/preset/update")
    Observable<BaseBean> updatePresetStyle(@Body Map<String, Object> parameters);
    /**
     * 灯片上传风格数据
     *
     * @param parameters
     * @return
     */
    @POST("/led/scene/group/style/preset/add")
    Observable<BaseBean> uploadScenePresetData(@Body Map<String, Object> parameters);
    /**
     * 获取功能类型列表
     */
    @GET("/api/dev/type/group/model/lists")
    Observable<FunctionBean> getFunctionList(@Query("listName") List<String> typeGroupModel);
    /**
     * 获取灯具类型列表
     */
    @GET("/api/dev/type/group/lamp/lists")
    Observable<LampBean> getLampList(@Query("listName") List<String> typeGroupModel);
    /**
     * 发送旧邮箱验证码
     */
    @GET("api/user/api/oldEmailSms")
    Observable<BaseBean> oldEmailSms(@Query("email") String email);
    /**
     * 验证旧邮箱验证码
     * @param parameters
     * @return
     */
    @PUT("/api/user/check/updateOldEmail")
    Observable<BaseBean> updateOldEmail(@Body Map<String, Object> parameters);
    /**
     * 修改邮箱
     *
     * @param parameters
     * @return
     */
    @PUT("/api/user/updateEmail")
    Observable<BaseBean> updateEmail(@Body Map<String, Object> parameters);
    /**
     * 发送新邮箱验证码
     */
    @GET("/api/user/api/editEmailSms")
    Observable<BaseBean> editEmailSms(@Query("email") String email);
    /**
     * 留言列表
     * @return
     */
    @GET("/api/leave/message/page")
    Observable<MessageBoardListBean> leaveMessageList(@Query("current") int current, @Query("size") Integer size, @Query("leaveType") Integer leaveType, @Query("leaveInfo") String leaveInfo);
    /**
     * 根据分享码获取蓝牙分享场景
     * @return
     */
    @GET("/led/scene/group/share/{code}")
    Observable<GetBluetoothShareSceneResponseBean> getBluetoothShareSceneByCode(@Path("code") String code);
    /**
     * 创建蓝牙分享场景码
     * @return
     */
    @POST("/led/scene/group/share/add")
    Observable<CreateBluetoothShareSceneResponseBean> createBluetoothShareSceneCode(@Body Map<String, Object> parameters);
    /**
     * 删除蓝牙分享场景码
     * @return
     */
    @DELETE("/led/scene/group/share/{id}")
    Observable<BaseBean> deleteBluetoothShareSceneCode(@Path("id") String id);
    /**
     * 检验分享码是否已使用
     * @return
     */
    @GET("/led/scene/group/shareUsed/{code}")
    Observable<BluetoothShearedSceneCodeCheckResponseBean> checkBluetoothSharedSceneCodeUsed(@Path("code") String code);
    /**
     * 消息通知列表
     * @return
     */
    @GET("/api/leave/message/notice")
    Observable<MessageNoticeListBean> getMessageNotice();
    /**
     * 消息通知详情
     * @return
     */
    @GET("/api/leave/message/{id}")
    Observable<MessageDetailBean> getMessageDetail(@Path("id") Long id);
    /**
     * 全部消息标记为已读
     * @return
     */
    @PUT("/api/leave/message/setIsRead")
    Observable<BaseBean> cleanAllNotice();
    /**
     * 留言回复
     * @return
     */
    @PUT("/api/leave/message")
    Observable<BaseBean> replyNiticeMessage(@Body RequestBody requestInfo);
    /**
     * 创建远程控制密钥
     * @return
     */
    @POST("/api/ws/connect")
    Observable<CreateRemoteControlCodeResponse> createRemoteControlCode(@Body Map<String, Object> parameters);
    /**
     * 获取个人信息
     * @return
     */
    @GET("/api/user/userInfo")
    Observable<UserInfo> userInfo();
}
