/*
 * Declares the passport HTTP endpoints as annotated methods that the RPC factory turns into
 * requests. @Path gives the endpoint, @BodyParameter names where the argument goes in the body,
 * and @TargetThread on the callback picks the thread of the answer. Method names, parameter types
 * and response types match ILoginNetBiz one for one, so each call there has an endpoint of the
 * same name here. Callback is RpcService.Callback, reached through extends RpcService. Each path
 * is /passport/login/v5/ followed by the method name.
 */
package com.didi.unifylogin.base.net;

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
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The passport server's API, as the foundation RPC factory builds it from these annotations
 * (LoginNetBiz binds it to LoginUrlProvider's base URL). Each call posts its request as the form
 * field q (the request as JSON) to the path and answers on the main thread.
 */
public interface LoginNet extends RpcService {

    /**
     * simpleRequest, checkPassword, getIdentityStatus and getEmailInfo send the same SimpleParam
     * type to four paths. The path alone chooses the endpoint, and the four differ only in the
     * response their answer is parsed into.
     */
    @Path("/passport/login/v5/simpleRequest")
    void simpleRequest(@BodyParameter("q") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * Parsed into BaseLoginSuccessResponse, the type the forgetPassword endpoint also answers
     * with.
     */
    @Path("/passport/login/v5/signInByPassword")
    void signInByPassword(@BodyParameter("q") SignInByPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseLoginSuccessResponse> callback);

    @Path("/passport/login/v5/signInByFace")
    void signInByFace(@BodyParameter("q") SignInByFaceParam param, @TargetThread(ThreadType.MAIN) Callback<SignInByFaceResponse> callback);

    /**
     * signInByCode and signInByFace each parse into their own response type rather than the
     * BaseLoginSuccessResponse of signInByPassword.
     */
    @Path("/passport/login/v5/signInByCode")
    void signInByCode(@BodyParameter("q") SignInByCodeParam param, @TargetThread(ThreadType.MAIN) Callback<SignInByCodeResponse> callback);

    @Path("/passport/login/v5/forgetPassword")
    void forgetPassword(@BodyParameter("q") ForgetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseLoginSuccessResponse> callback);

    /**
     * getIdentity takes its own GetIdentityParam, unlike getIdentityStatus, which posts a
     * SimpleParam and parses IdentityStatusResponse.
     */
    @Path("/passport/login/v5/getIdentity")
    void getIdentity(@BodyParameter("q") GetIdentityParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("/passport/login/v5/getCountryList")
    void getCountryList(@BodyParameter("q") CountryRequseParam param, @TargetThread(ThreadType.MAIN) Callback<CountryListResponse> callback);

    /**
     * sendCode and sendMfaCode reach separate paths with separate request types, but both answers
     * are parsed into CodeMtResponse.
     */
    @Path("/passport/login/v5/sendCode")
    void sendCode(@BodyParameter("q") CodeMtParam param, @TargetThread(ThreadType.MAIN) Callback<CodeMtResponse> callback);

    @Path("/passport/login/v5/sendMfaCode")
    void sendMfaCode(@BodyParameter("q") MfaCodeMtParam param, @TargetThread(ThreadType.MAIN) Callback<CodeMtResponse> callback);

    @Path("/passport/login/v5/getCaptcha")
    void getCaptcha(@BodyParameter("q") GetCaptchaParam param, @TargetThread(ThreadType.MAIN) Callback<GetCaptchaResponse> callback);

    /**
     * The verifyCode answer is parsed into VerifyCodeResponse, while verifyCaptcha, at its own
     * path, only gets BaseResponse.
     */
    @Path("/passport/login/v5/verifyCode")
    void verifyCode(@BodyParameter("q") VerifyCodeParam param, @TargetThread(ThreadType.MAIN) Callback<VerifyCodeResponse> callback);

    @Path("/passport/login/v5/rut")
    void rut(@BodyParameter("q") RutParam param, @TargetThread(ThreadType.MAIN) Callback<RutResponse> callback);

    /**
     * setEmail and resetEmail post different request types, but both answers parse into
     * SetEmailResponse.
     */
    @Path("/passport/login/v5/setEmail")
    void setEmail(@BodyParameter("q") SetEmailParam param, @TargetThread(ThreadType.MAIN) Callback<SetEmailResponse> callback);

    @Path("/passport/login/v5/checkPassword")
    void checkPassword(@BodyParameter("q") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<CheckPwdResponse> callback);

    @Path("/passport/login/v5/setCell")
    void setCell(@BodyParameter("q") SetCellParam param, @TargetThread(ThreadType.MAIN) Callback<SetCellResponse> callback);

    /**
     * setPassword, resetPassword and verifyPassword each post their own request type, and all
     * three answers parse into plain BaseResponse; the checkPassword answer parses into
     * CheckPwdResponse.
     */
    @Path("/passport/login/v5/setPassword")
    void setPassword(@BodyParameter("q") SetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * The body parameter name here is the empty string instead of q, and the argument is the Map
     * itself rather than a request class; the RPC library decides how such a map is laid out in
     * the body.
     */
    @Path("/passport/login/v5/submitStringMap")
    void submitStringMap(@BodyParameter("") Map<String, String> stringMap, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * Same body layout as submitStringMap, but the map's values may be any Object, so what each
     * value becomes in the body depends on how the factory encodes it.
     */
    @Path("/passport/login/v5/submitObjectMap")
    void submitObjectMap(@BodyParameter("") Map<String, Object> objectMap, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("/passport/login/v5/getIdentityStatus")
    void getIdentityStatus(@BodyParameter("q") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<IdentityStatusResponse> callback);

    /**
     * getAuthList, authenticate, verifyAuth and fetchAuth post the same AuthParam type to four
     * paths, and the path alone decides which of them the server handles.
     */
    @Path("/passport/login/v5/getAuthList")
    void getAuthList(@BodyParameter("q") AuthParam param, @TargetThread(ThreadType.MAIN) Callback<AuthListResponse> callback);

    /**
     * authenticate and fetchAuth share AuthResponse; verifyAuth returns only BaseResponse, and
     * getAuthList returns AuthListResponse.
     */
    @Path("/passport/login/v5/authenticate")
    void authenticate(@BodyParameter("q") AuthParam param, @TargetThread(ThreadType.MAIN) Callback<AuthResponse> callback);

    @Path("/passport/login/v5/verifyAuth")
    void verifyAuth(@BodyParameter("q") AuthParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * commonVerify posts CommonVerifyParam and, like verifyCaptcha and verifyAuth, gets back only
     * BaseResponse.
     */
    @Path("/passport/login/v5/commonVerify")
    void commonVerify(@BodyParameter("q") CommonVerifyParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("/passport/login/v5/fetchAuth")
    void fetchAuth(@BodyParameter("q") AuthParam param, @TargetThread(ThreadType.MAIN) Callback<AuthResponse> callback);

    @Path("/passport/login/v5/getVerifyTypes")
    void getVerifyTypes(@BodyParameter("q") GetVerifyTypesParam param, @TargetThread(ThreadType.MAIN) Callback<GetVerifyTypesResponse> callback);

    @Path("/passport/login/v5/verifyCaptcha")
    void verifyCaptcha(@BodyParameter("q") VerifyCaptchaParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("/passport/login/v5/resetEmail")
    void resetEmail(@BodyParameter("q") ResetEmailParam param, @TargetThread(ThreadType.MAIN) Callback<SetEmailResponse> callback);

    /**
     * The answer lists the follow-up actions whose names LoginFillerFragmentManager compares with
     * LoginState names.
     */
    @Path("/passport/login/v5/loginAction")
    void loginAction(@BodyParameter("q") LoginActionParam param, @TargetThread(ThreadType.MAIN) Callback<ActionResponse> callback);

    @Path("/passport/login/v5/getEmailInfo")
    void getEmailInfo(@BodyParameter("q") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<GetEmailInfoResponse> callback);

    @Path("/passport/login/v5/resetPassword")
    void resetPassword(@BodyParameter("q") ResetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * deleteAccount answers with its own DeleteAccountResponse, while signOff, at the next path,
     * answers with plain BaseResponse.
     */
    @Path("/passport/login/v5/deleteAccount")
    void deleteAccount(@BodyParameter("q") DeleteAccountParam param, @TargetThread(ThreadType.MAIN) Callback<DeleteAccountResponse> callback);

    @Path("/passport/login/v5/signOff")
    void signOff(@BodyParameter("q") SignOffParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("/passport/login/v5/wander")
    void wander(@BodyParameter("q") WanderParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("/passport/login/v5/verifyPassword")
    void verifyPassword(@BodyParameter("q") VerifyPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("/passport/login/v5/gateKeeper")
    void gateKeeper(@BodyParameter("q") GateKeeperParam param, @TargetThread(ThreadType.MAIN) Callback<GateKeeperResponse> callback);

    @Path("/passport/login/v5/refreshTicket")
    void refreshTicket(@BodyParameter("q") RefreshTicketParam param, @TargetThread(ThreadType.MAIN) Callback<RefreshTicketResponse> callback);

    @Path("/passport/login/v5/getNavIdList")
    void getNavIdList(@BodyParameter("q") NavIdListParam param, @TargetThread(ThreadType.MAIN) Callback<NavIdListResponse> callback);

    @Path("/passport/login/v5/getAllBizStatus")
    void getAllBizStatus(@BodyParameter("q") GetAllBizStatusParam param, @TargetThread(ThreadType.MAIN) Callback<AllBizStatusResponse> callback);

    /**
     * Like getAllBizStatus, activeBizAccount has a request type and a response type that no other
     * call in this interface uses.
     */
    @Path("/passport/login/v5/activeBizAccount")
    void activeBizAccount(@BodyParameter("q") ActiveBizAccountParam param, @TargetThread(ThreadType.MAIN) Callback<ActiveBizAccountResponse> callback);
}
