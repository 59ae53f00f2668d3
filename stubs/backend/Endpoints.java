/*
 * Part of the backend stand-in (stands in for the app's servers): the one place where endpoint
 * handlers are registered, one per endpoint name. A part adds its endpoints here: one line each,
 * with the handler class under backend/endpoints.
 */
package backend;

import backend.endpoints.AppUpdateEndpoint;
import backend.endpoints.ExtraWindowEndpoint;
import backend.endpoints.HomeCardEndpoint;
import backend.endpoints.HomeInfoEndpoint;
import backend.endpoints.IndexEndpoint;
import backend.endpoints.InstantOrderListEndpoint;
import backend.endpoints.MsgMonitorEndpoint;
import backend.endpoints.MsgBoxListEndpoint;
import backend.endpoints.BroadOrderEndpoint;
import backend.endpoints.ConfigEndpoint;
import backend.endpoints.ListenModeEndpoint;
import backend.endpoints.OnlineStatusEndpoint;
import backend.endpoints.IllegalStopEndpoint;
import backend.endpoints.PassengerLocationEndpoint;
import backend.endpoints.PassportEndpoints;
import backend.endpoints.PoiEndpoints;
import backend.endpoints.ServingEndpoints;
import backend.endpoints.StateDetectEndpoint;
import backend.endpoints.ReportEndpoints;
import backend.endpoints.RouteEndpoint;
import backend.endpoints.SfcEndpoints;
import backend.endpoints.UpgradeSdkEndpoint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Endpoints {

    private Endpoints() {
    }

    /** The device-security server's fingerprints, kept across backend starts. */
    public static final backend.endpoints.SecurityDfpEndpoint SECURITY_DFP = new backend.endpoints.SecurityDfpEndpoint();
    public static final backend.endpoints.FaceLivenessEndpoint FACE_LIVENESS = new backend.endpoints.FaceLivenessEndpoint();
    public static final backend.endpoints.FaceAppealEndpoint FACE_APPEAL = new backend.endpoints.FaceAppealEndpoint();
    public static final backend.endpoints.FaceEidEndpoint FACE_EID = new backend.endpoints.FaceEidEndpoint();
    public static final backend.endpoints.OneSdkCollectEndpoint ONESDK_COLLECT = new backend.endpoints.OneSdkCollectEndpoint();
    public static final backend.endpoints.SafetyCollectEndpoint SAFETY_COLLECT = new backend.endpoints.SafetyCollectEndpoint();
    public static final backend.endpoints.WatermarkEndpoint WATERMARK = new backend.endpoints.WatermarkEndpoint();
    /** The risk gateway's slider check tokens. */
    public static final backend.endpoints.CaptchaAppIdEndpoint CAPTCHA_APPID = new backend.endpoints.CaptchaAppIdEndpoint();

    /** Endpoint name (e.g. "dIndex") to its handler. */
    static Map<String, EndpointHandler> all() {
        Map<String, EndpointHandler> handlers = new HashMap<>();
        // home (guest and driver home page)
        handlers.put("dIndex", new IndexEndpoint());
        handlers.put("dInfo", new HomeInfoEndpoint());
        handlers.put("dGetHomeCard", new HomeCardEndpoint());
        // message box
        handlers.put("dGetMsgBoxList", new MsgBoxListEndpoint());
        // a message's voice, as its voice address names it (dGetMsgVoice?msg_id=...): the bytes the server holds
        handlers.put("dGetMsgVoice", (request, st) -> backend.endpoints.HomeMessages.of(st).voice(request.param("msg_id")));
        // the message gateway's monitor (/server/msgmonitor/update): what became of a push
        handlers.put("update", new MsgMonitorEndpoint());
        // app upgrade
        handlers.put("dAppUpdate", new AppUpdateEndpoint());
        // app upgrade through the upgrade SDK (com.didichuxing.upgrade): its switch and its check
        handlers.put(UpgradeSdkEndpoint.SWITCH, UpgradeSdkEndpoint.INSTANCE);
        handlers.put(UpgradeSdkEndpoint.CHECK, UpgradeSdkEndpoint.INSTANCE);
        // going online and offline, listen mode, broadcast orders
        handlers.put("dSetOnlineStatus", OnlineStatusEndpoint.INSTANCE);
        handlers.put("dGetOnlineStatus", OnlineStatusEndpoint.INSTANCE);
        handlers.put("dListenMode", ListenModeEndpoint.INSTANCE);
        for (String name : BroadOrderEndpoint.NAMES) {
            handlers.put(name, BroadOrderEndpoint.INSTANCE);
        }
        // the instant order list of the order chooser (its grab: dStriveOrder above)
        handlers.put(InstantOrderListEndpoint.NAME, new InstantOrderListEndpoint());
        // the driver's state check and the hot-map recommendation (state detection)
        StateDetectEndpoint stateDetect = new StateDetectEndpoint();
        for (String name : StateDetectEndpoint.NAMES) {
            handlers.put(name, stateDetect);
        }
        // the business config (asked again after the config push)
        handlers.put("dGetConfig", ConfigEndpoint.INSTANCE);
        // order serving: pick-up, trip, bill, trip end, cancel
        ServingEndpoints.register(handlers);
        // sign-in (passport): one instance holds the codes, accounts and tickets of all its calls
        PassportEndpoints passport = new PassportEndpoints();
        for (String name : PassportEndpoints.CALLS) {
            handlers.put(name, passport);
        }
        // map and navigation: route planning
        RouteEndpoint route = new RouteEndpoint();
        handlers.put("dOrderRoute", route);
        // the navigation's route requests (x3 requesters, under navurl.NavUrls)
        for (String name : new String[] {"navi", "selfdriving", "routeview", "didiroute"}) {
            handlers.put(name, route);
        }
        // map and navigation: where the order's passengers are (the pick-up scene polls it)
        handlers.put(PassengerLocationEndpoint.NAME, new PassengerLocationEndpoint());
        // map and navigation: the no-parking lines around the car (the order page asks once the car stops)
        handlers.put(IllegalStopEndpoint.NAME, new IllegalStopEndpoint());
        // marketing resources: the splash ad (navigator)
        handlers.put("dGetExtraWindowInfo", new ExtraWindowEndpoint());
        handlers.put("dAdImage", ExtraWindowEndpoint.IMAGE);
        // map problem reports: the report types, a report sent, the reports' history
        ReportEndpoints.register(handlers);
        // the POI server: search, recommendations, reverse geocoding, start points, home, company and favourites
        PoiEndpoints.register(handlers);
        // the pay server (bill, pay methods, payment, pay status), the wallet's contracts, the pay accounts' verify
        backend.endpoints.PayEndpoints.register(handlers);
        // the device-security server: a fingerprint tied to the passport's refreshed token
        handlers.put(backend.endpoints.SecurityDfpEndpoint.NAME, SECURITY_DFP);
        // the safety server: the reports of the safety collection
        handlers.put(backend.endpoints.SafetyCollectEndpoint.NAME, SAFETY_COLLECT);
        // the security guard server: the screenshot watermark
        handlers.put(backend.endpoints.WatermarkEndpoint.NAME, WATERMARK);
        // the face server's liveness flow: a liveness session (biz token), the compare of its liveness file
        handlers.put(backend.endpoints.FaceLivenessEndpoint.BIZ_TOKEN, FACE_LIVENESS);
        handlers.put(backend.endpoints.FaceLivenessEndpoint.COMPARE, FACE_LIVENESS);
        handlers.put(backend.endpoints.FaceLivenessEndpoint.GUIDE, FACE_LIVENESS);
        handlers.put(backend.endpoints.FaceAppealEndpoint.MATERIAL_SUBMIT, FACE_APPEAL);
        handlers.put(backend.endpoints.FaceAppealEndpoint.EID_CHECK, FACE_APPEAL);
        // the face server's eID appeal: the guide, the chip read's record, the eID session, the appeal check
        handlers.put(backend.endpoints.FaceEidEndpoint.GUIDE, FACE_EID);
        handlers.put(backend.endpoints.FaceEidEndpoint.RECORD, FACE_EID);
        handlers.put(backend.endpoints.FaceEidEndpoint.APPLY_SESSION, FACE_EID);
        handlers.put(backend.endpoints.FaceEidEndpoint.APPEAL_CHECK, FACE_EID);
        // the face server's OneSdk card collect: a capture step's picture
        handlers.put(backend.endpoints.OneSdkCollectEndpoint.UPLOAD, ONESDK_COLLECT);
        handlers.put(backend.endpoints.GreatWallDeviceEndpoint.CHECK, new backend.endpoints.GreatWallDeviceEndpoint());
        // the risk gateway's slider check token
        handlers.put(backend.endpoints.CaptchaAppIdEndpoint.NAME, CAPTCHA_APPID);
        // the recording server: the in-trip recorder's recorded slices
        handlers.put(backend.endpoints.RecordSliceEndpoint.NAME, new backend.endpoints.RecordSliceEndpoint());
        // the speech recognition gateway (the speech SDK's NewAsrClient)
        handlers.put(backend.endpoints.AsrEndpoint.NAME, new backend.endpoints.AsrEndpoint());
        // the voice assistant's server: what a text means on a page, its listening hints and bubbles
        for (String name : backend.endpoints.AssistantEndpoint.NAMES) {
            handlers.put(name, new backend.endpoints.AssistantEndpoint());
        }
        // the speech server that the speech detector's uploader posts a trip's text to
        handlers.put(backend.endpoints.TripTextEndpoint.NAME, new backend.endpoints.TripTextEndpoint());
        // the KFRTC signaling server's room event handler (the voice agent's call)
        handlers.put(backend.endpoints.RtcSignalingEndpoint.NAME, new backend.endpoints.RtcSignalingEndpoint());
        // the speech gateway's audio service: its login and a voice command's recording (sg0.UploadFileClient)
        backend.endpoints.SpeechAudioEndpoint speechAudio = new backend.endpoints.SpeechAudioEndpoint();
        handlers.put(backend.endpoints.SpeechAudioEndpoint.LOGIN, speechAudio);
        handlers.put(backend.endpoints.SpeechAudioEndpoint.FILE, speechAudio);
        // the voiceprint server (the speech SDK's register.VoiceHttpClient)
        for (String name : backend.endpoints.VoiceprintEndpoint.NAMES) {
            handlers.put(name, new backend.endpoints.VoiceprintEndpoint());
        }
        // the log server: the log files that the push SDK's log upload sends when the push server asks
        handlers.put(backend.endpoints.LogUploadEndpoint.NAME, new backend.endpoints.LogUploadEndpoint());
        // the location server: the location SDK's network location (a Wi-Fi scan located) and its statistics
        backend.endpoints.LocationServerEndpoint locationServer = new backend.endpoints.LocationServerEndpoint();
        handlers.put(backend.endpoints.LocationServerEndpoint.LOCATE, locationServer);
        handlers.put(backend.endpoints.LocationServerEndpoint.STAT, locationServer);
        // the driver signs a protocol (z80.AgreementServiceImpl through SignAgreementBiz)
        handlers.put(backend.endpoints.SignAgreementEndpoint.NAME, new backend.endpoints.SignAgreementEndpoint());
        // the upgrade SDK's package download (its check: dUpgradeCheck)
        handlers.put(UpgradeSdkEndpoint.PACKAGE, UpgradeSdkEndpoint.INSTANCE);
        // the network layer's HTTP DNS server: the app's hosts point at this machine
        handlers.put(backend.endpoints.HttpDnsEndpoint.NAME, new backend.endpoints.HttpDnsEndpoint());
        // the web pages' calendar module reports a reminder written to the driver's calendar
        handlers.put(backend.endpoints.CalendarCallbackEndpoint.NAME, new backend.endpoints.CalendarCallbackEndpoint());
        // the pages of the app's web host (the engine's preloader fetches them)
        handlers.put(backend.endpoints.WebPageEndpoint.NAME, new backend.endpoints.WebPageEndpoint());
        handlers.put("setting", new backend.endpoints.WebPageEndpoint());
        // the native library loader's library files (/download/dUltronSo/<file name>): a file's bytes are its name's
        handlers.put("dUltronSo", (request, st) -> request.path.substring(request.path.lastIndexOf('/') + 1)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // the traffic of a planned route (d5.TrafficManager, /navi/v1/traffic/)
        handlers.put(backend.endpoints.TrafficEndpoint.NAME, new backend.endpoints.TrafficEndpoint(route));
        // the car-pool (SFC) service: its home, travels, orders and invitations
        SfcEndpoints sfc = new SfcEndpoints();
        for (String name : SfcEndpoints.NAMES) {
            handlers.put(name, sfc);
        }
        // home's red envelope wait card (the waiting subsidy)
        handlers.put(backend.endpoints.WaitSubsidyEndpoint.NAME, backend.endpoints.WaitSubsidyEndpoint.INSTANCE);
        handlers.put(backend.endpoints.WaitSubsidyEndpoint.ANIMATION, backend.endpoints.WaitSubsidyEndpoint.INSTANCE);
        // home's listen assistant card (dGetActivityInfo "listen_assistant" through the entry above; the features it sends)
        handlers.put("dUpdateDriverFeature", backend.endpoints.ListenAssistantEndpoint.INSTANCE.over(stateDetect));
        // home's pop-up banners (HomeApiRequest.getIndexPopup): the ads of the slot it names, as the extra window's
        handlers.put("dIndexPopup", new ExtraWindowEndpoint());
        // home's general callback (a server dialog's button of scheme type 12, through home's TrackApi)
        handlers.put(backend.endpoints.GeneralCallbackEndpoint.NAME, new backend.endpoints.GeneralCallbackEndpoint());
        return Collections.unmodifiableMap(handlers);
    }
}
