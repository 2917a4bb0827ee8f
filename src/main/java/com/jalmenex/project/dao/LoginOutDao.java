/*
 * Sends the account requests for logout, verification codes, login and login-type lookup, and
 * relays each outcome to the caller's Handler. Each call builds a request object, turns it into
 * JSON with the shared Gson, posts it through OkHttpUtils, and maps the LoadingListener outcome to
 * a message code with HandlerMessageUtils. One instance is shared through getInstance.
 */
package com.jalmenex.project.dao;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jalmenex.project.bean.PushDevice;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.Urls;
import com.jalmenex.project.interfaces.LoadingListener;
import com.jalmenex.project.network.OkHttpUtils;
import com.jalmenex.project.params.CheckValidatecodeParam;
import com.jalmenex.project.params.LoginOutParams;
import com.jalmenex.project.params.LoginParams;
import com.jalmenex.project.params.SendValidatecodeParam;
import com.jalmenex.project.utils.HandlerMessageUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

public class LoginOutDao {

	/**
	 * volatile so that double-checked locking in getInstance never publishes a reference before
	 * the constructor's writes are visible to other threads.
	 */
	private static volatile LoginOutDao mInstance;

	private Gson gson = new Gson();

	/**
	 * Both login and loginType replace this with a new object, so a code or password from an
	 * earlier call never carries into the next request.
	 */
	private LoginParams loginParams;
	private SendValidatecodeParam sendValidatecodeParam;
	private LoginOutParams loginOutParams;
	private CheckValidatecodeParam checkValidatecodeParam;

	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops two
	 * threads that both saw null from each creating one.
	 */
	public static LoginOutDao getInstance() {
		if (mInstance == null) {
			synchronized (LoginOutDao.class) {
				if (mInstance == null) {
					mInstance = new LoginOutDao();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 退出登录 不需要任何参数
	 */
	public void loginOutWithOutParam(Context mContext, final Handler handler) {
		// Posts with no body through postWithOutKey. Success sends code 200 with the reply text,
		// and failure sends 404 with no text. An empty reply sends nothing, so callers get no
		// message in that case.
		OkHttpUtils.postWithOutKey(mContext, Urls.getLOGIN_OUT(), new LoadingListener() {

			@Override
			public void onSuccess(String result) {
				HandlerMessageUtils.sendSucMsg(handler, 200, result);
			}

			@Override
			public void onFailure(Exception e) {
				HandlerMessageUtils.sendSucMsg(handler, 404);
			}

			@Override
			public void onEmpty() {

			}

		});
	}

	/**
	 * 发送验证码
	 * 
	 * @param mContext
	 * @param mobile
	 * @param codeType
	 *            获取验证码类型
	 * @param handler
	 */
	public void sendValidatecode(Context mContext, String mobile,
			final int codeType, final Handler handler) {
		sendValidatecodeParam = new SendValidatecodeParam();
		sendValidatecodeParam.setMobile(mobile);
		sendValidatecodeParam.setCodeType(codeType);
		// Only success reaches the handler, as code 500 without the reply text. Failures and empty
		// replies send nothing.
		OkHttpUtils.post(mContext, Urls.getVILDATACODE_SEND_URL(),
				gson.toJson(sendValidatecodeParam), new LoadingListener() {

					@Override
					public void onSuccess(String result) {
						HandlerMessageUtils.sendErrorMsg(handler, 500);
					}

					@Override
					public void onFailure(Exception e) {

					}

					@Override
					public void onEmpty() {

					}

				});
	}

	/**
	 * 登录
	 * 
	 * @param mContext
	 * @param mobile
	 * @param codeOrPsw
	 *            登录验证码或密码
	 * @param handler
	 * @param loginType
	 *            登录类型， 1：验证码登录，2：用户名密码登录
	 * @param userType
	 *            终端类型
	 */
	public void login(final Context mContext, String mobile, String codeOrPsw,
final String  userType,
			PushDevice pushDevice, int loginType, final Handler handler,final DialogProgress progress) {

		loginParams = new LoginParams();
		loginParams.setMobile(mobile);
		// A loginType of 1 fills the code field. Any other value, not only 2, sends codeOrPsw as
		// the password, and the other field stays unset.
		if (loginType == 1) {
			loginParams.setCode(codeOrPsw);
		} else {
			loginParams.setPassword(codeOrPsw);
		}
		loginParams.setUserType(userType);
		loginParams.setPushDevice(pushDevice);
		// Success sends code 500 with the reply text. Failure goes to Utils.connectionTimeOut
		// along with the given progress dialog.
		OkHttpUtils.post(mContext, Urls.getLOGIN_URL(),
				gson.toJson(loginParams), new LoadingListener() {

					@Override
					public void onSuccess(String result) {
						HandlerMessageUtils
								.sendErrorMsg(handler, 500, result);
					}

					@Override
					public void onFailure(Exception e) {
						Utils.connectionTimeOut(progress,mContext,e);
					}

					@Override
					public void onEmpty() {

					}

				});
	}

	/**
	 * 查询登录类型
	 * 
	 * @param mContext
	 * @param mobile
	 * @param codeOrPsw
	 *            登录验证码或密码
	 * @param handler
	 * @param loginType
	 *            登录类型， 1：验证码登录，2：用户名密码登录
	 */
	public void loginType(Context mContext, String mobile, String codeOrPsw,
			int loginType, final Handler handler) {
		loginParams = new LoginParams();
		loginParams.setMobile(mobile);
		if (loginType == 1) {
			loginParams.setCode(codeOrPsw);
		} else {
			loginParams.setPassword(codeOrPsw);
		}

		// Unlike login, the address is Constants.IP_TEST plus a fixed path, the body has no user
		// type or push device, and success arrives as code 504.
		OkHttpUtils.post(mContext, Constants.IP_TEST + "/user/isLoginType",
				gson.toJson(loginParams), new LoadingListener() {

					@Override
					public void onSuccess(String result) {
						HandlerMessageUtils
								.sendErrorMsg(handler, 504, result);
					}

					@Override
					public void onFailure(Exception e) {

					}

					@Override
					public void onEmpty() {

					}

				});
	}
	
}
