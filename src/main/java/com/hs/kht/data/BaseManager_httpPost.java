/*
 * Runs one form-encoded POST against a server endpoint on a new background thread and reports the
 * outcome to a Handler through two caller-supplied codes: aHandlerState[0] for success and
 * aHandlerState[1] for failure with a text message. Subclasses supply the endpoint name and three
 * hooks, which run in a fixed order. call_fun_param fills the form fields, and a "uuid" from
 * shared preferences is appended after them. parseStatus runs after the base has handled status
 * -99 and -1, and parseJson runs only if parseStatus returned true. Network, HTTP and JSON
 * failures are turned into failure messages, while failed argument checks only log and send
 * nothing.
 */
package com.hs.kht.data;

import android.os.Handler;
import android.util.Log;

import com.hs.kht.Constant;
import com.hs.kht.application.MyApplication;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;
import com.hs.kht.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 仅使用 post 请求与 服务器 交互 管理基类 ,  <br>
 * 子类 仅仅继承此类即可快速 与server交互 <br>
 */

public abstract class BaseManager_httpPost {

    /**
     * Taken from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Read when each manager instance is constructed; it supplies the "uuid" value that is
     * appended to every request.
     */
    public SharedPreferencesUtils mSp = SharedPreferencesUtils.instance(MyApplication.getInstance());

    /**
     * 通用错误提醒语
     */
    private String ERR_NOT_DEFINE_MSG = "操作失败,请稍后再试!";
    /**
     * 错误提示  网络错误
     */
    private String ERR_MSG_ON_NET_ERR = "网络繁忙,请稍后再试!";
    /**
     * 错误提示  找不到 status，json异常
     */
    private String ERR_MSG_ON_NO_STATUS = "调试期错误 - 返回无 status 字段";
    /**
     * 错误提示  解析status 异常
     */
    private String ERR_MSG_ON_PARSE_STATUS = "调试期错误 - 解析 status 逻辑异常";

    /**
     * Sent when the response body reads as null or as an empty string.
     */
    private String ERR_MSG_ON_NO_MSG = "调试期错误 - 返回信息为空";
    /**
     * 错误提示  解析json异常
     */
    private String ERR_MSG_ON_PARSE_JSON = "调试期错误 - 解析json错误";

    /**
     * Sent for status -1; any "msg" the server returned is ignored in this case.
     */
    private String ERR_MSG_ON_STATE_1 = "缺少参数或参数为空";
    /**
     * Default text for status -99, replaced by the server's "msg" when that key is present.
     */
    private String ERR_MSG_ON_STATE_99 = "error code = -99";

    /**
     * 调试开关：打印日志与异常堆栈
     */
    private boolean mDeBugMod = false;

    /**
     * 在子线程中发起 post 请求，结果通过 handler 返回
     *
     * @param aHandler
     * @param aHandlerState 0 : 成功
     *                      1 : 失败
     *                      ...
     * @param args
     */
    public void execute_http_post(final Handler aHandler, final int[] aHandlerState, final String... args) {

        // Each call starts its own thread, and results return only through the Handler, so the
        // caller never blocks on the network.
        new Thread() {

            @Override
            public void run() {

                { // 参数 判空
                    // These guards return without sending any Handler message, so a caller that
                    // passes bad arguments gets no callback at all, only a log line when debugging
                    // is on.
                    if (TAG == null) {
                        myLog(TAG, "input a null aTag");
                        return;
                    }
                    if (aHandler == null) {
                        myLog(TAG, "input a null aHandler");
                        return;
                    }
                    if (aHandlerState == null) {
                        myLog(TAG, "input a null aHandlerState");
                        return;
                    }
                    // Index 0 is the success code and index 1 the failure code, so at least two
                    // entries are required.
                    if (aHandlerState.length < 2) {
                        myLog(TAG, "aHandlerState lenth must more than 2");
                        return;
                    }
                }

                try {
                    /**
                     *
                     * 创建请求 网络 参数
                     *
                     */
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                    // Subclass fields are added first and "uuid" last. ChoseServerManager adds its
                    // own empty "uuid", so its form carries two uuid fields: the empty one, then
                    // the stored value.
                    FormBody.Builder builder = new FormBody.Builder();
                    // region 参数 阶段

                    call_fun_param(builder, args);
                    builder.add("uuid", mSp.getString("uuid"));

                    // endregion

                    FormBody formBody = builder.build();
                    // The URL is the host constant with the endpoint name appended, for example
                    // HTTP_POST_HOST + "reqMarketList"; no separator is inserted here.
                    Request request = new Request.Builder()
                            .url(Constant.HTTP_POST_HOST + call_fun_name())
                            .post(formBody)
                            .build();

                    /**
                     *
                     * 开始网络请求
                     *
                     */
                    Response mResponse = okHttpClient.newCall(request).execute();
                    // Any code other than exactly 200 is reported as a network error, and the
                    // response is closed before returning.
                    if (200 != mResponse.code()) {
                        mResponse.close();
                        HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NET_ERR);
                        return;
                    }
                    // A missing body is reported the same way as a bad HTTP code.
                    if (mResponse.body() == null) {
                        HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NET_ERR);
                        return;
                    }
                    // string() reads the whole body into memory and closes it, so the response
                    // needs no explicit close after this point.
                    String msg = mResponse.body().string();

                    //region Log 区域

                    myLog   (TAG,"=================================================================================");
                    myLog   (TAG, Constant.HTTP_POST_HOST + call_fun_name());
                    // Rebuilds the sent form as name=value pairs for the debug log, for example
                    // "aOperCardNo=X&aState=Y&uuid=Z&". The buffer is built even when logging is
                    // off.
                    StringBuffer mStringBuffer = new StringBuffer();
                    for (int i = 0; i < formBody.size(); i++)
                        mStringBuffer.append(String.format("%s=%s&", formBody.name(i), formBody.value(i)));
                    myLog(TAG, mStringBuffer.toString());
                    myLog(TAG, msg);
                    myLog(TAG,"=================================================================================");

                    //endregion

                    { // 解析json
                        // An empty body would make the JSONObject constructor throw, so it is
                        // rejected first with its own message.
                        if (msg == null || msg.length() < 1) {
                            HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NO_MSG);
                            return;
                        }
                        // Text that is not JSON throws here, and the outer catch reports it as a
                        // network error, not a parse error.
                        final JSONObject mJSONObject = new JSONObject(msg);

                        { // 获取不同正常操作码
                            // Without "status" no hook is called at all.
                            if (!mJSONObject.has("status")) {
                                HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NO_STATUS);
                                return;
                            }
                            // The status is read as a string and then parsed; a value such as "ok"
                            // throws NumberFormatException, which the outer catch reports as a
                            // network error.
                            int mStatus = Integer.parseInt(JSONUtils.getString(mJSONObject, "status"));
                            // -97 only sets the global logout flag. Processing continues, so
                            // parseStatus still decides what message is sent.
                            if (-97 == mStatus) {
                                MyApplication.loginOut = true;
                            }
                            // -99 and -1 end the request here, before any subclass hook runs.
                            if (mStatus == -99) {
                                String mMsg99 = ERR_MSG_ON_STATE_99;
                                if (mJSONObject.has("msg")) {
                                    mMsg99 = JSONUtils.getString(mJSONObject, "msg");
                                }
                                HandlerUtils.sendMessage(aHandler, aHandlerState[1], mMsg99);
                                return;
                            }
                            if (mStatus == -1) {
                                HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_STATE_1);
                                return;
                            }

                            try {
                                // Given to parseStatus as the failure text, using the server's
                                // "msg" when present and the generic message otherwise.
                                String mMsg = ERR_NOT_DEFINE_MSG;

                                if (mJSONObject.has("msg"))
                                    mMsg = JSONUtils.getString(mJSONObject, "msg");

                                // A false result returns without sending anything, so parseStatus
                                // itself must have sent the failure message. True continues to
                                // parseJson.
                                if (!parseStatus(mJSONObject, mStatus, mMsg, aHandler, aHandlerState))
                                    return;
                            } catch (Exception e) {
                                // An exception thrown inside parseStatus becomes the status-parse
                                // error message, separate from the outer network error.
                                if (mDeBugMod)
                                    e.printStackTrace();
                                HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_PARSE_STATUS);
                                return;
                            }
                        }

                        { // 解析具体解析
                            try {
                                // A false result or an exception both send the JSON-parse error. A
                                // parseJson that has already sent its own message would then
                                // produce a second one.
                                if (!parseJson(mJSONObject, aHandler, aHandlerState)) {
                                    HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_PARSE_JSON);
                                    return;
                                }
                            } catch (Exception e) {
                                if (mDeBugMod)
                                    e.printStackTrace();
                                HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_PARSE_JSON);
                                return;
                            }
                        }

                        // region 成功内容
                        HandlerUtils.sendMessage(aHandler, aHandlerState[0], "");
                        // endRegion
                    }

                } catch (Exception e) {
                    // Catches connection and timeout failures, bad JSON and non-numeric status,
                    // all reported with the same network-busy text.
                    if (mDeBugMod)
                        e.printStackTrace();
                    HandlerUtils.sendMessage(aHandler, aHandlerState[1], ERR_MSG_ON_NET_ERR);
                }
            }
        }.start();
    }

    /**
     * 提供给子类 完成 参数的键值对的填充  <br>
     * 参考实现： <br>
     * builder.add("aName", args[0]); <br>
     *
     * @param aFormBody_builder 请求参数体
     * @param args              参数
     */
    abstract protected void call_fun_param(FormBody.Builder aFormBody_builder, final String[] args);

    /**
     * 根据status不同情况 做出解析处理 <br>
     * 由子类实现 <br>
     * 可以自定不同status具体行为 <br>
     * 请注意，需要自己发射合适的.handler message<br>
     * return ::
     * true 正常运行状态<br>
     * false 异常运行 ，需要将异常 通过 handler 返回，并且return false 表示异常情况<br>
     */
    protected abstract boolean parseStatus(JSONObject mJSONObject, int mStatus, String mMsg, Handler aHandler, int[] aHandlerState) throws Exception;

    /**
     * status 正确阶段，所进行的唯一
     * json业务，因为status 阶段已经 成功，所以要求此方法已必定成功的前提下进行的
     *
     * @return true :解析json成功 ， false 异常操作
     */
    protected abstract boolean parseJson(JSONObject mJSONObject, Handler aHandler, int[] aHandlerState) throws Exception;

    /**
     * 获取具体访问 服务器 子地址，发给前台需要 添加
     *
     * @return 服务器端 具体子域域名
     */
    protected abstract String call_fun_name();

    /**
     * Logs at error level, and only while the debug switch is on; otherwise every call is a no-op.
     */
    private void myLog(String aTag, String aMsg) {
        if (mDeBugMod) {
            Log.e(aTag, aMsg);
        }
    }

}
