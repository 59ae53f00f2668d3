/*
 * Forwards each login and account request to one RPC proxy, built from the LoginNet interface
 * against the base URL from LoginUrlProvider. The constructor creates that proxy once, and every
 * method hands its parameter object and callback straight to the proxy method of the same name.
 * Results and failures therefore arrive asynchronously through the RpcService.Callback rather than
 * as return values. The three multi-business methods near the end first write a trace line through
 * LoginBaseFacade before forwarding.
 */
package com.didi.unifylogin.base.api;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginNet;
import com.didi.unifylogin.base.net.LoginUrlProvider;
import com.didi.unifylogin.base.net.pojo.request.ActiveBizAccountParam;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.request.CountryRequseParam;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.GetCaptchaParam;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.GetVerifyTypesParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;
import com.didi.unifylogin.base.net.pojo.request.RefreshTicketParam;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCaptchaParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.ActiveBizAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.CheckPwdResponse;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.net.pojo.response.GetCaptchaResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.GetVerifyTypesResponse;
import com.didi.unifylogin.base.net.pojo.response.IdentityStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;
import com.didi.unifylogin.base.net.pojo.response.RefreshTicketResponse;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.Map;

/**
 * 网络请求在这里进行统一调用。
 */
public class LoginNetBiz implements ILoginNetBiz {

    /**
     * Prefix for the trace lines of getNavIdList and activeBizAccount; getAllBizStatus builds its
     * trace line with its own literal text instead.
     */
    public static final String logTag = "LoginNetBiz";

    /**
     * Holds the application context rather than the caller's, so keeping this object alive never
     * keeps a short-lived Activity alive.
     */
    public Context appContext;
    /**
     * The single proxy that every method delegates to; it is public and non-final, so replacing it
     * redirects every later request made through this instance.
     */
    public LoginNet loginNet;

    /**
     * The context must be non-null, because getApplicationContext is called on it before anything
     * else happens.
     */
    public LoginNetBiz(Context context) {
        this.appContext = context.getApplicationContext();
        // The factory receives the caller's context, not appContext, and the base URL is read only
        // here, so each later request goes to the URL that was current at construction.
        loginNet = new RpcServiceFactory(context).createService(
                LoginNet.class, LoginUrlProvider.getInstance()
                        .getBaseUrl());
    }

    @Override
    public void simpleRequest(SimpleParam param, RpcService.Callback<BaseResponse> callback) {
        // A plain pass-through: no validation, retry or threading happens in this class, so a null
        // param or callback reaches the proxy unchanged.
        loginNet.simpleRequest(param, callback);
    }

    /**
     * signInByPassword and forgetPassword both report through BaseLoginSuccessResponse, so a
     * caller can handle the success of either one with the same code.
     */
    @Override
    public void signInByPassword(SignInByPasswordParam param,
                                 RpcService.Callback<BaseLoginSuccessResponse> callback) {
        loginNet.signInByPassword(param, callback);
    }

    @Override
    public void signInByFace(SignInByFaceParam param, RpcService.Callback<SignInByFaceResponse> callback) {
        // Face sign-in has its own response type, unlike password sign-in.
        loginNet.signInByFace(param, callback);
    }

    @Override
    public void signInByCode(SignInByCodeParam param,
                             RpcService.Callback<SignInByCodeResponse> callback) {
        // Code sign-in normally follows a sendCode request; this class does not enforce that
        // order, and the server decides what happens if it is broken.
        loginNet.signInByCode(param, callback);
    }

    @Override
    public void forgetPassword(ForgetPasswordParam param,
                               RpcService.Callback<BaseLoginSuccessResponse> callback) {
        loginNet.forgetPassword(param, callback);
    }

    @Override
    public void getIdentity(GetIdentityParam param, RpcService.Callback<BaseResponse> callback) {
        // Returns only the generic BaseResponse, unlike getIdentityStatus further down, which has
        // a dedicated response type.
        loginNet.getIdentity(param, callback);
    }

    @Override
    public void getCountryList(CountryRequseParam param,
                               RpcService.Callback<CountryListResponse> callback) {
        loginNet.getCountryList(param, callback);
    }

    @Override
    public void sendCode(CodeMtParam param, RpcService.Callback<CodeMtResponse> callback) {
        // sendCode and sendMfaCode take different parameter types but share CodeMtResponse, so one
        // handler can process the result of either.
        loginNet.sendCode(param, callback);
    }

    @Override
    public void sendMfaCode(MfaCodeMtParam param, RpcService.Callback<CodeMtResponse> callback) {
        loginNet.sendMfaCode(param, callback);
    }

    @Override
    public void getCaptcha(GetCaptchaParam param, RpcService.Callback<GetCaptchaResponse> callback) {
        // Fetches a captcha; the answer goes back through verifyCaptcha, which is a separate
        // request.
        loginNet.getCaptcha(param, callback);
    }

    @Override
    public void verifyCode(VerifyCodeParam param, RpcService.Callback<VerifyCodeResponse> callback) {
        loginNet.verifyCode(param, callback);
    }

    @Override
    public void rut(RutParam param, RpcService.Callback<RutResponse> callback) {
        // Forwarded with its own RutParam and RutResponse types, with nothing added here.
        loginNet.rut(param, callback);
    }

    @Override
    public void setEmail(SetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        loginNet.setEmail(param, callback);
    }

    @Override
    public void checkPassword(SimpleParam param, RpcService.Callback<CheckPwdResponse> callback) {
        // Reuses the generic SimpleParam rather than a dedicated parameter type, so which fields
        // it sends is decided by the caller.
        loginNet.checkPassword(param, callback);
    }

    @Override
    public void setCell(SetCellParam param, RpcService.Callback<SetCellResponse> callback) {
        loginNet.setCell(param, callback);
    }

    @Override
    public void setPassword(SetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        // Only BaseResponse comes back here; setting a password returns no login data, unlike
        // forgetPassword.
        loginNet.setPassword(param, callback);
    }

    @Override
    public void submitStringMap(Map<String, String> stringMap,
                                RpcService.Callback<BaseResponse> callback) {
        // Sends the map exactly as given, so key names and value formats are the caller's
        // responsibility; an empty map is still forwarded as a request.
        loginNet.submitStringMap(stringMap, callback);
    }

    @Override
    public void submitObjectMap(Map<String, Object> objectMap,
                                RpcService.Callback<BaseResponse> callback) {
        // Same as submitStringMap but takes Object values, leaving their serialization to the
        // proxy.
        loginNet.submitObjectMap(objectMap, callback);
    }

    /**
     * 账号与身份服务
     */
    @Override
    public void getIdentityStatus(SimpleParam param, RpcService.Callback<IdentityStatusResponse> callback) {
        // Identity status uses SimpleParam, like checkPassword and getEmailInfo, and differs from
        // them only in the proxy method and response type.
        loginNet.getIdentityStatus(param, callback);
    }

    @Override
    public void getAuthList(AuthParam param, RpcService.Callback<AuthListResponse> callback) {
        // getAuthList, authenticate, verifyAuth and fetchAuth all take AuthParam; only the proxy
        // method chosen tells the server which step is meant, so swapping calls compiles silently.
        loginNet.getAuthList(param, callback);
    }

    @Override
    public void authenticate(AuthParam param, RpcService.Callback<AuthResponse> callback) {
        loginNet.authenticate(param, callback);
    }

    @Override
    public void verifyAuth(AuthParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.verifyAuth(param, callback);
    }

    @Override
    public void commonVerify(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback) {
        // A generic verification entry that returns only BaseResponse, separate from the auth
        // calls above.
        loginNet.commonVerify(param, callback);
    }

    @Override
    public void fetchAuth(AuthParam param, RpcService.Callback<AuthResponse> callback) {
        loginNet.fetchAuth(param, callback);
    }

    @Override
    public void getVerifyTypes(GetVerifyTypesParam param, RpcService.Callback<GetVerifyTypesResponse> callback) {
        // Lists the verification types available; the chosen type is then carried out through
        // other requests.
        loginNet.getVerifyTypes(param, callback);
    }

    @Override
    public void verifyCaptcha(VerifyCaptchaParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.verifyCaptcha(param, callback);
    }

    @Override
    public void resetEmail(ResetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        // resetEmail shares SetEmailResponse with setEmail, so the result handling for both can be
        // reused.
        loginNet.resetEmail(param, callback);
    }

    @Override
    public void loginAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback) {
        // The only request that returns ActionResponse.
        loginNet.loginAction(param, callback);
    }

    @Override
    public void getEmailInfo(SimpleParam param, RpcService.Callback<GetEmailInfoResponse> callback) {
        loginNet.getEmailInfo(param, callback);
    }

    @Override
    public void resetPassword(ResetPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        // resetPassword returns BaseResponse, while forgetPassword returns login-success data.
        loginNet.resetPassword(param, callback);
    }

    /**
     * 注销账号
     */
    @Override
    public void deleteAccount(DeleteAccountParam param, RpcService.Callback<DeleteAccountResponse> callback) {
        // Account deletion has a dedicated response type, while signOff below only gets
        // BaseResponse.
        loginNet.deleteAccount(param, callback);
    }

    @Override
    public void signOff(SignOffParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.signOff(param, callback);
    }

    @Override
    public void wander(WanderParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.wander(param, callback);
    }

    @Override
    public void verifyPassword(VerifyPasswordParam param, RpcService.Callback<BaseResponse> callback) {
        loginNet.verifyPassword(param, callback);
    }

    @Override
    public void gateKeeper(GateKeeperParam param, RpcService.Callback<GateKeeperResponse> callback) {
        // GateKeeperParam and GateKeeperResponse pass through untouched.
        loginNet.gateKeeper(param, callback);
    }

    @Override
    public void refreshTicket(RefreshTicketParam param, RpcService.Callback<RefreshTicketResponse> callback) {
        // Ticket refresh is forwarded like any other request; this class does not store the
        // returned ticket.
        loginNet.refreshTicket(param, callback);
    }

    /**
     * 获取多业务列表
     */
    @Override
    public void getNavIdList(NavIdListParam param, RpcService.Callback<NavIdListResponse> callback) {
        // param.toString() runs before forwarding, so a null param throws NullPointerException
        // here and no request is sent; the trace line is written even if the request later fails.
        LoginBaseFacade.getInstance().traceLog(logTag + " getNavIdList: " + param.toString());
        loginNet.getNavIdList(param, callback);
    }

    @Override
    public void getAllBizStatus(GetAllBizStatusParam param, RpcService.Callback<AllBizStatusResponse> callback) {
        // Logs with a literal prefix instead of logTag, so these lines do not match searches on
        // "LoginNetBiz"; a null param fails here just as in getNavIdList.
        LoginBaseFacade.getInstance().traceLog("call net getAllBizStatus " + param.toString());
        loginNet.getAllBizStatus(param, callback);
    }

    /**
     * 激活业务线账号
     */
    @Override
    public void activeBizAccount(ActiveBizAccountParam param, RpcService.Callback<ActiveBizAccountResponse> callback) {
        // As in getNavIdList, the trace runs first and requires a non-null param; the activation
        // result itself arrives only through the callback.
        LoginBaseFacade.getInstance().traceLog(logTag + " activeBizAccount: " + param.toString());
        loginNet.activeBizAccount(param, callback);
    }
}
