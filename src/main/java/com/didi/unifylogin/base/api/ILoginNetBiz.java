/*
 * Declares the passport calls as methods that return nothing: each takes one request object, or a
 * raw map, plus a RpcService.Callback typed with its response, so the answer can reach the caller
 * only through that callback. LoginNet declares the same method names with the same parameter and
 * response types, each bound to an endpoint path, so a call added or changed here has to be added
 * or changed there as well. LoginModel extends LoginNetBiz and gives several of these calls the
 * other names its presenters use.
 */
package com.didi.unifylogin.base.api;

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
import java.util.Map;

/**
 * The passport calls of the login module; LoginNetBiz sends each one through LoginNet.
 */
public interface ILoginNetBiz {

    /**
     * Takes a SimpleParam, as checkPassword, getIdentityStatus and getEmailInfo also do; among
     * those four only the response type differs, BaseResponse here.
     * LoginModel.request(SimpleParam) forwards to this call.
     */
    void simpleRequest(SimpleParam param, RpcService.Callback<BaseResponse> callback);

    /**
     * Answers with BaseLoginSuccessResponse, the same response type as forgetPassword, whereas
     * signInByFace and signInByCode each have a response type of their own.
     */
    void signInByPassword(SignInByPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback);

    void signInByFace(SignInByFaceParam param, RpcService.Callback<SignInByFaceResponse> callback);

    void signInByCode(SignInByCodeParam param, RpcService.Callback<SignInByCodeResponse> callback);

    /**
     * LoginModel.request(ForgetPasswordParam) forwards to this call.
     */
    void forgetPassword(ForgetPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback);

    void getIdentity(GetIdentityParam param, RpcService.Callback<BaseResponse> callback);

    void getCountryList(CountryRequseParam param, RpcService.Callback<CountryListResponse> callback);

    /**
     * sendCode and sendMfaCode take different request types but share CodeMtResponse, so one
     * handler type can read the answer of either.
     */
    void sendCode(CodeMtParam param, RpcService.Callback<CodeMtResponse> callback);

    void sendMfaCode(MfaCodeMtParam param, RpcService.Callback<CodeMtResponse> callback);

    void getCaptcha(GetCaptchaParam param, RpcService.Callback<GetCaptchaResponse> callback);

    /**
     * verifyCode answers with VerifyCodeResponse, while verifyCaptcha answers with plain
     * BaseResponse.
     */
    void verifyCode(VerifyCodeParam param, RpcService.Callback<VerifyCodeResponse> callback);

    void rut(RutParam param, RpcService.Callback<RutResponse> callback);

    /**
     * setEmail and resetEmail share SetEmailResponse; LoginModel.requestSetEmail forwards to this
     * call.
     */
    void setEmail(SetEmailParam param, RpcService.Callback<SetEmailResponse> callback);

    void checkPassword(SimpleParam param, RpcService.Callback<CheckPwdResponse> callback);

    /**
     * LoginModel.requestSetCell forwards to this call.
     */
    void setCell(SetCellParam param, RpcService.Callback<SetCellResponse> callback);

    void setPassword(SetPasswordParam param, RpcService.Callback<BaseResponse> callback);

    /**
     * Takes a raw Map rather than a request class, as submitObjectMap does; both answer with plain
     * BaseResponse.
     */
    void submitStringMap(Map<String, String> stringMap, RpcService.Callback<BaseResponse> callback);

    void submitObjectMap(Map<String, Object> objectMap, RpcService.Callback<BaseResponse> callback);

    void getIdentityStatus(SimpleParam param, RpcService.Callback<IdentityStatusResponse> callback);

    /**
     * getAuthList, authenticate, verifyAuth and fetchAuth all take AuthParam; authenticate and
     * fetchAuth both answer with AuthResponse, and LoginModel.authLogin forwards to authenticate.
     */
    void getAuthList(AuthParam param, RpcService.Callback<AuthListResponse> callback);

    void authenticate(AuthParam param, RpcService.Callback<AuthResponse> callback);

    void verifyAuth(AuthParam param, RpcService.Callback<BaseResponse> callback);

    void commonVerify(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback);

    void fetchAuth(AuthParam param, RpcService.Callback<AuthResponse> callback);

    void getVerifyTypes(GetVerifyTypesParam param, RpcService.Callback<GetVerifyTypesResponse> callback);

    void verifyCaptcha(VerifyCaptchaParam param, RpcService.Callback<BaseResponse> callback);

    void resetEmail(ResetEmailParam param, RpcService.Callback<SetEmailResponse> callback);

    /**
     * Its ActionResponse holds the ActionResponse.Action entries that LoginFillerFragmentManager
     * keeps and matches against LoginState names to pick the next page to fill in.
     */
    void loginAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback);

    void getEmailInfo(SimpleParam param, RpcService.Callback<GetEmailInfoResponse> callback);

    /**
     * Answers with plain BaseResponse, unlike forgetPassword, which answers with
     * BaseLoginSuccessResponse.
     */
    void resetPassword(ResetPasswordParam param, RpcService.Callback<BaseResponse> callback);

    void deleteAccount(DeleteAccountParam param, RpcService.Callback<DeleteAccountResponse> callback);

    void signOff(SignOffParam param, RpcService.Callback<BaseResponse> callback);

    void wander(WanderParam param, RpcService.Callback<BaseResponse> callback);

    void verifyPassword(VerifyPasswordParam param, RpcService.Callback<BaseResponse> callback);

    void gateKeeper(GateKeeperParam param, RpcService.Callback<GateKeeperResponse> callback);

    void refreshTicket(RefreshTicketParam param, RpcService.Callback<RefreshTicketResponse> callback);

    void getNavIdList(NavIdListParam param, RpcService.Callback<NavIdListResponse> callback);

    void getAllBizStatus(GetAllBizStatusParam param, RpcService.Callback<AllBizStatusResponse> callback);

    void activeBizAccount(ActiveBizAccountParam param, RpcService.Callback<ActiveBizAccountResponse> callback);
}
