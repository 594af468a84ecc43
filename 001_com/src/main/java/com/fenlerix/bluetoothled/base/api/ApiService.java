/*
 * Declares the Retrofit endpoints the app calls on its backend: login and verification codes, user
 * profile, tracking, app and batch versions, LED scenes, groups, presets and shared scene codes,
 * teleprompter scripts, lighting diagram templates, help articles and the message board. Most
 * methods return an RxJava Observable, which sends the request when it is subscribed. setBaseCall
 * and loginSync return a Call, which the caller runs with execute or enqueue. Responses are
 * decoded into the bean types, and list endpoints take current (or page) and size query values for
 * paging. Retrofit builds a proxy that implements the interface, and paths that begin with a slash
 * are resolved from the root of the base URL's host.
 */
package com.fenlerix.bluetoothled.base.api;

import com.fenlerix.bluetoothled.bean.ArchiveBean;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.bean.BluetoothShearedSceneCodeCheckResponseBean;
import com.fenlerix.bluetoothled.bean.ClassifyBean;
import com.fenlerix.bluetoothled.bean.CountryListBean;
import com.fenlerix.bluetoothled.bean.CreateBluetoothShareSceneResponseBean;
import com.fenlerix.bluetoothled.bean.CreateRemoteControlCodeResponse;
import com.fenlerix.bluetoothled.common.bean.DocumentDataBean;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.bean.GetBluetoothShareSceneResponseBean;
import com.fenlerix.bluetoothled.bean.GroupBean;
import com.fenlerix.bluetoothled.bean.HelpDetailBean;
import com.fenlerix.bluetoothled.common.bean.LampBean;
import com.fenlerix.bluetoothled.common.bean.LightDeviceCctModeBean;
import com.fenlerix.bluetoothled.bean.LightingType;
import com.fenlerix.bluetoothled.bean.LoginBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.MessageBoardListBean;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.bean.MessageNoticeListBean;
import com.fenlerix.bluetoothled.bean.PostAttachmentBean;
import com.fenlerix.bluetoothled.common.bean.Power3dModelBean;
import com.fenlerix.bluetoothled.common.bean.PowerFunctionBean;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.bean.PresetStyleListBean;
import com.fenlerix.bluetoothled.bean.ProblemClassBean;
import com.fenlerix.bluetoothled.bean.ScenesBean;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.bean.TrackResponseBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.bean.UserInfo;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramListBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramPropsBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramPropsChildBean;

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
 * Retrofit接口配置
 */

public interface ApiService {

    /**
     * 获取手机验证码
     */
    @GET("/api/login/mobileSend/{mobile}")
    Observable<BaseBean> getPhoneCode(@Path("mobile") String mobile);

    /**
     * 获取邮箱验证码
     */
    @GET("/api/login/emailSend/{email}")
    Observable<BaseBean> getEmailCode(@Path("email") String email);

    /**
     * Same endpoint and body type as setBase, but returned as a Call, so the caller can run it
     * with execute on the current thread or with enqueue.
     */
    @POST("/api/base/setBase")
    Call<TrackResponseBean> setBaseCall(@Body RequestBody body);

    /**
     * Observable form of setBaseCall; nothing is posted until a subscriber attaches.
     */
    @POST("/api/base/setBase")
    Observable<TrackResponseBean> setBase(@Body RequestBody body);

    /**
     * Like setBase, the caller supplies the ready-built RequestBody, and the reply is read as a
     * TrackResponseBean.
     */
    @POST("/api/base/setQuit")
    Observable<TrackResponseBean> setQuit(@Body RequestBody body);

    /**
     * Error counterpart of setBase and setQuit; it uses the same request body and response types.
     */
    @POST("/api/base/setError")
    Observable<TrackResponseBean> setError(@Body RequestBody body);

    /**
     * 升级包查询
     */
    @GET("/api/version/newest/version")
    Observable<UpdateBean> getVersion(@Query("appType") int appType, @Query("versionNumber") String versionNumber);


    /**
     * 获取批量升级包
     */
    @GET("/api/version/newest/batch/version")
    Observable<BatchVersionBean> getBatchVersion(@Query("type") int type);

    /**
     * Overload on the same path without the type query, so the request carries no type parameter
     * at all.
     */
    @GET("/api/version/newest/batch/version")
    Observable<BatchVersionBean> getBatchVersion();

    /**
     * 创建遥控器配对码
     */
    @POST("/api/ws/connect")
    Observable<CreateRemoteControlCodeResponse> createRemoteControlCode(@Body Map<String, Object> body);

    /**
     * 获取国家列表
     */
    @GET("/api/country/page")
    Observable<CountryListBean> getCountryList(@Query("size") int size);

    /**
     * 获取国家手机区域接口
     */
    @GET("/api/login/getCountry")
    Observable<BaseBean> getCountry();

    /**
     * 用户登录
     */
    @Headers("Cache-Control" + ": " + "no-cache")
    @POST("/login")
    Observable<LoginBean> login(@Query("grant_type") String type, @Body RequestBody requestBody);

    /**
     * Call-based variant of login for use without RxJava; unlike login, it adds no Cache-Control
     * header.
     */
    @POST("/login")
    Call<LoginBean> loginSync(@Query("grant_type") String type, @Body RequestBody params);
    /**
     * 游客账号合并
     */
    @POST("/api/user/visitor/merge")
    Observable<BaseBean> postVisitorMerge(@Body Map<String, Object> body);

    /**
     * The new address travels in the query string, where Retrofit URL-encodes it, not in a body.
     */
    @GET("/api/user/api/editEmailSms")
    Observable<BaseBean> editEmailSms(@Query("email") String newEmail);

    /**
     * Sends a reset code request for the number given as the phone query value.
     */
    @GET("/api/login/api/sendForgetSms")
    Observable<BaseBean> getForgetCode(@Query("phone") String phone);

    /**
     * Takes the address as the email query value, like editEmailSms, but on a different user path.
     */
    @GET("api/user/api/oldEmailSms")
    Observable<BaseBean> oldEmailSms(@Query("email") String newEmail);

    /**
     * 用户信息
     */
    @GET("/api/user/userInfo")
    Observable<UserInfo> userInfo();

    /**
     * 用户信息修改
     */
    @PUT("/api/user/editInfo")
    Observable<BaseBean> editInfo(@Body RequestBody body);

    /**
     * A PUT with no parameters and no body; the server decides which messages are marked as read.
     */
    @PUT("/api/leave/message/setIsRead")
    Observable<BaseBean> cleanAllNotice();

    /**
     * 反馈
     */
    @POST("/api/feedback")
    Observable<BaseBean> feedback(@Body RequestBody body);

    /**
     * 登出
     */
    @PUT("/api/user/del")
    Observable<BaseBean> logout();

    /**
     * 保存场景
     */
    @POST("/api/ledscene")
    Observable<BaseBean> postScenes(@Body RequestBody body);

    /**
     * 场景重命名
     */
    @PUT("/api/ledscene")
    Observable<BaseBean> putRename(@Body RequestBody body);


    /**
     * 获取灯光设备类型列表
     */
    @GET("/api/dev/type/list/tree")
    Observable<LightingType> getTypeList();

    /**
     * 根据灯光设备类型id获取设备功能列表
     */
    @GET("/api/dev/type/group/model/lists")
    Observable<FunctionBean> getFunctionList(@Query("listName") List<String> id);

    /**
     * 根据功能id获取灯分组
     */
    @GET("/api/dev/type/group/lamp/lists")
    Observable<LampBean> getLampList(@Query("listName") List<String> id);

    /**
     * 根据场景id获取分组列表
     */
    @GET("/api/ledscenegroup/page")
    Observable<GroupBean> getGroup(@Query("sceneId") String sceneId, @Query("current") int current, @Query("size") int size);

    /**
     * 添加分组
     */
    @POST("/api/ledscenegroup")
    Observable<BaseBean> addGroup(@Body RequestBody body);

    /**
     * 添加设备
     */
    @POST("/led/dev/addAll")
    Observable<BaseBean> addDevices(@Body Map<String, Object> devDtoList);

    /**
     * 获取脚本
     */
    @GET("/api/script/page")
    Observable<TeleprompterListBean> scriptPage(@Query("page") int page, @Query("size") int size, @Query("type") int type, @Query("search") String search);

    /**
     * 收藏脚本获取
     */
    @GET("/api/script/archive/{id}")
    Observable<TeleprompterListBean> scriptArchiveList(@Path("id") String id, @Query("current") int current, @Query("size") int size, @Query("search") String search);

    /**
     * 收藏脚本
     */
    @POST("/api/script/archive")
    Observable<BaseBean> scriptArchive(@Body Map<String, Object> body);

    /**
     * 脚本详情
     */
    @GET("/api/script/{id}")
    Observable<TeleprompterListBean.DataBean.TeleprompterBean> scriptDetail(@Path("id") String id);

    /**
     * 上传文件
     */
    @Multipart
    @POST("/api/business/file/upload/file")
    Observable<UploadBean> uploadFile(@Part MultipartBody.Part file);

    /**
     * 批量上传文件
     */
    @Multipart
    @POST("/api/business/file/upload/file/arr")
    Observable<ResponseBody> uploadFile(@Part List<MultipartBody.Part> file);

    /**
     * 新增脚本
     */
    @POST("/api/script")
    Observable<BaseBean> addScript(@Body Map<String, Object> body);

    /**
     * 修改脚本
     */
    @PUT("/api/script")
    Observable<BaseBean> putScript(@Body Map<String, Object> body);

    /**
     * 删除脚本
     */
    @DELETE("/api/script/{id}")
    Observable<BaseBean> deleteScript(@Path("id") String id);

    /**
     * 获取预设
     */
    @GET("/api/led/scene/group/preset/page")
    Observable<PreinstallBean> getPresetList(@Query("devTypeFunctionId") String devTypeFunctionId, @Query("current") int current, @Query("size") int size);

    /**
     * 保存预设
     */
    @POST("/api/led/scene/group/preset/add")
    Observable<BaseBean> addPreset(@Body Map<String, Object> body);

    /**
     * 获取场景列表
     */
    @GET("/api/ledscene/page")
    Observable<ScenesBean> getScenes(@Query("current") int current, @Query("size") int size);

    /**
     * 场景删除
     */
    @DELETE("/api/ledscene/{id}")
    Observable<BaseBean> deleteScenes(@Path("id") String id);

    /**
     * 删除预设
     */
    @DELETE("/api/led/scene/group/preset/{id}")
    Observable<BaseBean> deletePreset(@Path("id") String id);

    /**
     * 预设名称修改
     */
    @PUT("/api/led/scene/group/preset/name")
    Observable<BaseBean> putPresetName(@Body Map<String, Object> body);

    /**
     * 删除设备
     */
    @DELETE("/led/dev/{devMac}")
    Observable<BaseBean> deleteDevices(@Path("devMac") String devMac);

    /**
     * 标星
     */
    @PUT("/api/archive")
    Observable<BaseBean> putArchive(@Body Map<String, Object> body);

    /**
     * 日志
     */
    @GET("/api/archive/page")
    Observable<ArchiveBean> getArchivePage(@Query("current") int current, @Query("size") int size);

    /**
     * 删除日志相关接口
     */
    @DELETE("/api/archive/{id}")
    Observable<BaseBean> deleteArchive(@Path("id") String id);

    /**
     * 获取预设风格列表
     */
    @GET("/led/scene/group/style/preset/page")
    Observable<PresetStyleListBean> presetStylePage(@Query("page") int page, @Query("size") int size, @Query("sceneId") String sceneId, @Query("styleName") String styleName);

    /**
     * 添加预设风格
     */
    @POST("/led/scene/group/style/preset/add")
    Observable<BaseBean> uploadScenePresetData(@Body Map<String, Object> body);

    /**
     * 预设风格应用于场景中
     */
    @PUT("/led/scene/group/style/preset/{id}")
    Observable<BaseBean> rollbackPresetStyle(@Path("id") String id);

    /**
     * 删除预设风格
     */
    @DELETE("/led/scene/group/style/preset/{id}")
    Observable<BaseBean> deletePresetStyle(@Path("id") String id);

    /**
     * 预设风格重命名API
     */
    @PUT("/led/scene/group/style/preset/name")
    Observable<BaseBean> renamePresetStyle(@Body Map<String, Object> body);

    /**
     * 修改预设风格某个值
     */
    @PUT("/led/scene/group/style/preset/update")
    Observable<BaseBean> updatePresetStyle(@Body Map<String, Object> body);

    /**
     * 修改邮箱地址
     */
    @PUT("/api/user/updateEmail")
    Observable<BaseBean> updateEmail(@Body Map<String, Object> body);

    /**
     * 修改手机号
     */
    @PUT("/api/user/updateMobile")
    Observable<BaseBean> updateMobile(@Body Map<String, Object> body);
    /**
     * 忘记密码
     */
    @PUT("/api/login/forgetPassword")
    Observable<BaseBean> forgetPass(@Body RequestBody body);
    /**
     * 根据共享码获取共享的场景
     */
    @GET("/led/scene/group/share/{code}")
    Observable<GetBluetoothShareSceneResponseBean> getBluetoothShareSceneByCode(@Path("code") String code);
    /**
     * 创建场景共享码
     */
    @POST("/led/scene/group/share/add")
    Observable<CreateBluetoothShareSceneResponseBean> createBluetoothShareSceneCode(@Body Map<String, Object> body);
    /**
     * 检查共享码是否使用过
     */
    @GET("/led/scene/group/shareUsed/{code}")
    Observable<BluetoothShearedSceneCodeCheckResponseBean> checkBluetoothSharedSceneCodeUsed(@Path("code") String code);
    /**
     * 删除共享用的场景
     */
    @DELETE("/led/scene/group/share/{id}")
    Observable<BaseBean> deleteBluetoothShareSceneCode(@Path("id") String id);

    /**
     * 跟新邮箱地址
     */
    @PUT("/api/user/check/updateOldEmail")
    Observable<BaseBean> updateOldEmail(@Body Map<String, Object> body);

    /**
     * 修改手机
     */
    @PUT("/api/user/check/updateOldMoblie")
    Observable<BaseBean> updateOldMobile(@Body Map<String, Object> body);

    /**
     * 图纸分类
     */
    @GET("/led/document/list")
    Observable<DocumentDataBean> getDocument(@Query("devTypeName") String devTypeName);

    /**
     * Returns the light modes for one device type name, decoded into LightDeviceCctModeBean.
     */
    @GET("/led/light/list")
    Observable<LightDeviceCctModeBean> getLightDeviceMode(@Query("devTypeName") String devTypeName);

    /**
     * Looks up a 3D model by device type name and equipment type; Retrofit leaves a null value out
     * of the query string.
     */
    @GET("/led/3d/findByType")
    Observable<Power3dModelBean> getPowerDeviceModel(@Query("devTypeName") String devTypeName,@Query("equipmentType") String equipmentType);



    /**
     * Fetches the whole device type level list and takes no parameters.
     */
    @GET("/api/dev/type/level/list")
    Observable<MainLiseBean> getMainList();

    /**
     * 根据二级分类查询下面的所有功能模块
     * @param typeLevelId 二级分类的ID
     * @return 功能模块的名称列表及其介绍
     */
    @GET("/api/dev/type/group/model/new/lists")
    Observable<PowerFunctionBean> getPowerFunctionList(@Query("listName") String typeLevelId);

    /**
     * Despite the get prefix, this is a POST that creates a template from a caller-built body.
     */
    @POST("/led/scene/lighting/add/template")
    Observable<BaseBean> getAddDiagram(@Body RequestBody requestBody);

    /**
     * Paged template search. ttype, templateNameCn and isCollect are strings, so passing null
     * drops that parameter from the query, while current and size are primitive ints and are
     * always sent.
     */
    @GET("/led/scene/lighting/template/list")
    Observable<DiagramListBean> getDiagramList(@Query("ttype")String ttype,@Query("templateNameCn") String templateNameCn,@Query("isCollect") String isCollect
                                                ,@Query("current")int current,@Query("size")int size);


    /**
     * Another get-prefixed action, here a DELETE of one template by the id path segment.
     */
    @DELETE("/led/scene/lighting/delete/template/{id}")
    Observable<BaseBean> getDeleteDiagram(@Path("id") String id);

    /**
     * This and the next method share one path. POST adds the template to the collection and DELETE
     * removes it.
     */
    @POST("/led/scene/lighting/collect/{templateId}")
    Observable<BaseBean> getDiagramCollect(@Path("templateId") String templateId);

    @DELETE("/led/scene/lighting/collect/{templateId}")
    Observable<BaseBean> getDiagramCancelCollect(@Path("templateId") String templateId);

    /**
     * Posts an edited template to its own edit path, separate from the add path that getAddDiagram
     * uses.
     */
    @POST("/led/scene/lighting/edit/template")
    Observable<BaseBean> getEditDiagram(@Body RequestBody requestBody);

    /**
     * The response is mapped only to BaseBean.
     */
    @GET("/led/scene/lighting/custom/template/{id}")
    Observable<BaseBean> getDiagramCustomInfo(@Path("id") String templateId);

    /**
     * Loads the prop list with no parameters; getDiagramPropChildList loads a second list keyed by
     * a pid path value.
     */
    @GET("/led/scene/lighting/prop/list")
    Observable<DiagramPropsBean> getDiagramPropList();

    /**
     * The pid string fills the last path segment as given, after Retrofit's path encoding.
     */
    @GET("/led/scene/lighting/prop/{pid}")
    Observable<DiagramPropsChildBean> getDiagramPropChildList(@Path("pid") String pid);

    /**
     * Pages help problem classes; a null title is left out of the query, so no title filter is
     * sent.
     */
    @GET("/api/common/problem/class/page")
    Observable<ProblemClassBean> getProblemClass(@Query("current") int current, @Query("size") int size,@Query("title") String title);

    /**
     * problemType is a primitive int and is always sent, while a null classId or title is omitted
     * from the query.
     */
    @GET("/api/common/problem/page")
    Observable<ClassifyBean> getProblemList(@Query("classId")String classId, @Query("current") int current, @Query("size") int size,@Query("title") String title,@Query("problemType") int problemType);

    /**
     * Loads one help article, with its id placed as a path segment.
     */
    @GET("/api/common/problem/info/{id}")
    Observable<HelpDetailBean> getProblemInfo(@Path("id")String problemId);

    /**
     * Takes a Long id, unlike most path ids here, which are strings; Retrofit writes it into the
     * path with its string form.
     */
    @GET("/api/leave/message/{id}")
    Observable<MessageDetailBean> getMessageDetail(@Path("id") Long id);

    /**
     * size and leaveType are boxed Integers, so null omits them from the query, while current is
     * always sent.
     */
    @GET("/api/leave/message/page")
    Observable<MessageBoardListBean> leaveMessageList(@Query("current") int current, @Query("size") Integer size, @Query("leaveType") Integer leaveType, @Query("leaveInfo")String leaveInfo);

    /**
     * Posts a new message board entry from a body the caller builds.
     */
    @POST("/api/leave/message")
    Observable<BaseBean> leaveMessage(@Body RequestBody body);

    /**
     * Fetches the notice list and takes no parameters.
     */
    @GET("/api/leave/message/notice")
    Observable<MessageNoticeListBean> getMessageNotice();

    /**
     * Replying is a PUT on the same path that leaveMessage posts to.
     */
    @PUT("/api/leave/message")
    Observable<BaseBean> replyNiticeMessage(@Body RequestBody body);

    /**
     * The parameter is named problemId but fills the id path segment of the message to delete.
     */
    @DELETE("api/leave/message/{id}")
    Observable<BaseBean> deleteLeaveMessage(@Path("id") String problemId);

    /**
     * 脚本稿件的提交
     */
    @Multipart
    @POST("/api/script/attachment")
    Observable<PostAttachmentBean> postAttachment(@Part MultipartBody.Part file);
}
