package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.business.api.MapModels;
import com.didi.sdk.business.api.MapServiceFactory;
import com.peltelin.driver.home.MainActivity;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.confirm.departure.DepartureConfirmActivity;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.address.address.view.CommonAddressActivity;
import com.sdk.address.address.view.SolmeLioActivity;
import com.sdk.address.commute.CommuteSettingsActivity;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ae0.AddressSdk;
import backend.BackendServer;
import backend.endpoints.PoiEndpoints;
import converter.ParamConverter;
import df0.PoiParamConverter;
import gf0.HomeCompanyRepository;
import poi.PoiInput;

/**
 * Address and POI: the host opens the POI search page through the registry's map service
 * (MapServiceProvider.startAddressPage) at the driver's point in Beijing. The empty box shows the
 * recommendations the POI server stand-in computed near that point; typing part of a name gives its
 * suggestions; picking one closes the page and the caller reads the place back. A place whose drop-off
 * is confirmed on the map opens the destination confirm page, whose pin's address is handed back; the address
 * SDK's launcher opens the pick-up confirm page, which shows the recommended start point and hands it back. Then the
 * "Set home" shortcut opens the page for home, a picked place is kept as home at the POI server, and
 * the search page opened again shows it. There the city picker changes the city: Shanghai picked from
 * the header's city list, the page recommends and searches in Shanghai.
 */
public class AppStartAddress extends AppStart {

    private static final int REQUEST_CODE = 1017;

    @Test
    public void run() throws Exception {
        run = "AppStartAddress";
        MainActivity home = signIn("13800000016");
        // the device's accessibility setting, which the search box reads
        android.provider.Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ACCESSIBILITY_ENABLED, 0);

        SolmeLioActivity page = openSearch(home);
        System.out.println("== the empty box shows the recommendations: " + listed(page));

        type(page, "railway");
        System.out.println("== typed \"railway\", the suggestions: " + listed(page));
        pick(page, "Beijing West Railway Station");
        Intent result = shadowOf(page).getResultIntent();
        System.out.println("== the page closed with " + (shadowOf(page).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "a cancel"));
        // the page's result, as its callers read it
        AddressResult got = (AddressResult) result.getSerializableExtra("ExtraAddressResult");
        System.out.println("== the caller got: " + got.address.base_info.displayname + ", " + got.address.base_info.address
                + " (" + got.address.base_info.lat + ", " + got.address.base_info.lng + "), poi id " + got.address.base_info.poi_id);

        // a place whose drop-off is confirmed on the map: picked, the select page opens the destination confirm
        // page, whose pin stands on the place and shows what the POI server's reverse geo finds there
        PoiEndpoints.Place airport = new PoiEndpoints.Place("poi_107", "Beijing Capital International Airport",
                "Airport Road, Shunyi", 40.0801, 116.5846, 1, "Beijing");
        airport.confirmDropOffOnMap = true;
        PoiEndpoints.of(BackendServer.get().getState()).add(airport);
        SolmeLioActivity forAirport = openSearch(home);
        type(forAirport, "airport");
        pick(forAirport, "Beijing Capital International Airport");
        SearchConfirmActivity confirm = (SearchConfirmActivity) startFrom(forAirport, awaitStarted());
        TextView pinPlace = confirm.findViewById(R.id.guide_poi_name);
        waitFor(() -> pinPlace.getText().length() > 0);
        settle();
        show(confirm);
        System.out.println("== the destination confirm page's pin stands on \"" + pinPlace.getText() + "\", "
                + ((TextView) confirm.findViewById(R.id.guide_poi_address)).getText() + "; confirmed");
        confirm.findViewById(R.id.confirm_guide_destination).performClick();
        ShadowActivity.IntentForResult confirmOpened = shadowOf(forAirport).getNextStartedActivityForResult();
        shadowOf(forAirport).receiveResult(confirmOpened.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        settle();
        AddressResult dropOff = (AddressResult) shadowOf(forAirport).getResultIntent().getSerializableExtra("ExtraAddressResult");
        System.out.println("== the select page closed with " + (shadowOf(forAirport).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "a cancel")
                + "; the caller got: " + dropOff.address.base_info.displayname + ", poi id " + dropOff.address.base_info.poi_id);
        PoiEndpoints.of(BackendServer.get().getState()).places.remove(airport);

        // the pick-up point: the address SDK's launcher opens the pick-up confirm page for a start point a little
        // off Sanlitun; its pin asks the POI server's start info and the page shows the recommended start point
        DepartureConfirmActivity pickUp = openPickUpConfirm(home);
        TextView pickUpName = pickUp.findViewById(R.id.departure_name);
        System.out.println("== the pick-up confirm page's card names \"" + pickUpName.getText() + "\""
                + (pickUp.departureAddress.isRecommendPoi() ? " (a recommended start point)" : "")
                + "; the recommendation card: \"" + ((TextView) pickUp.containerLayout.getChildAt(0)).getText() + "\"; confirmed");
        pickUp.findViewById(R.id.confirm_departure).performClick();
        AddressResult pickedUp = (AddressResult) shadowOf(pickUp).getResultIntent().getSerializableExtra("ExtraAddressResult");
        System.out.println("== the page closed with " + (shadowOf(pickUp).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "a cancel")
                + "; the caller got: " + pickedUp.address.base_info.displayname + ", poi id " + pickedUp.address.base_info.poi_id);

        // home and company: the address SDK's own launcher opens their page; the driver keeps them on the server
        CommonAddressActivity common = openHomeAndCompany(home);
        tap(common, R.id.backup_server_switch);
        waitFor(() -> HomeCompanyRepository.homeCompanySwitch == 1);
        show(common);
        // the company is not set: its row opens the select page for the company, and the pick is kept
        common.companyItemView.performClick();
        SolmeLioActivity forCompany = (SolmeLioActivity) startFrom(common, awaitStarted());
        System.out.println("== the company row opened the select page for address type " + forCompany.param.addressType);
        waitFor(() -> ((ListView) forCompany.findViewById(R.id.poi_select_address_list)).getCount() > 0);
        type(forCompany, "wangfujing");
        pick(forCompany, "Wangfujing Street");
        waitFor(forCompany::isFinishing);
        ShadowActivity.IntentForResult forCompanyOpened = shadowOf(common).getNextStartedActivityForResult();
        shadowOf(common).receiveResult(forCompanyOpened.intent, shadowOf(forCompany).getResultCode(), shadowOf(forCompany).getResultIntent());
        waitFor(() -> !common.companyItemView.isEmpty());
        settle();
        show(common);
        System.out.println("== the home and company page shows the company: " + common.companyItemView.getPoi().displayName
                + ", " + common.companyItemView.getPoi().address);
        common.finish();

        // the search page's "Home" shortcut opens the page for home; the pick is kept as home
        SolmeLioActivity again = openSearch(home);
        tap(again, R.id.poi_select_home_text);
        SolmeLioActivity forHome = (SolmeLioActivity) startFrom(again, awaitStarted());
        waitFor(() -> ((ListView) forHome.findViewById(R.id.poi_select_address_list)).getCount() > 0);
        settle();
        show(forHome);
        type(forHome, "sanlitun");
        pick(forHome, "Sanlitun Taikoo Li");
        waitFor(forHome::isFinishing);
        ShadowActivity.IntentForResult opened = shadowOf(again).getNextStartedActivityForResult();
        shadowOf(again).receiveResult(opened.intent, shadowOf(forHome).getResultCode(), shadowOf(forHome).getResultIntent());
        settle();
        show(again);
        again.finish();

        // opened again, the page reads home back from the POI server
        SolmeLioActivity restarted = openSearch(home);
        System.out.println("== opened again, the search page shows \"" + ((TextView) restarted.findViewById(R.id.poi_select_home_text)).getText() + "\"");

        // the city picker: the header's city opens the city list, and the picked city is the one searched
        PoiEndpoints.Place shanghaiStation = new PoiEndpoints.Place("poi_401", "Shanghai Railway Station",
                "303 Moling Road, Jing'an", 31.2497, 121.4551, 4, "Shanghai");
        PoiEndpoints.of(BackendServer.get().getState()).add(shanghaiStation);
        restarted.headerView.getCurrentFocusCityAddressItem().cityTextView.performClick();
        waitFor(() -> restarted.findViewById(R.id.search_city_list) != null
                && ((ListView) restarted.findViewById(R.id.search_city_list)).getCount() > 0);
        settle();
        show(restarted);
        ListView cities = restarted.findViewById(R.id.search_city_list);
        for (int i = 0; i < cities.getCount(); i++) {
            if (cities.getItemAtPosition(i) instanceof RpcCity && "Shanghai".equals(((RpcCity) cities.getItemAtPosition(i)).name)) {
                System.out.println("== the city list shows " + cities.getCount() + " rows; picked \"Shanghai\"");
                cities.performItemClick(cities.getChildAt(i), i, i);
                break;
            }
        }
        waitFor(() -> !restarted.bottomContainer.getShownPois().isEmpty()
                && "poi_401".equals(restarted.bottomContainer.getShownPois().get(0).base_info.poi_id));
        settle();
        show(restarted);
        System.out.println("== the header's city is now " + restarted.headerView.getCurrentFocusCityAddressItem().rpcCity.name
                + "; the search asks for city " + restarted.param.city_id + "; the empty box recommends: " + listed(restarted));
        type(restarted, "railway");
        System.out.println("== typed \"railway\" in Shanghai, the suggestions: " + listed(restarted));
        restarted.finish();
        PoiEndpoints.of(BackendServer.get().getState()).places.remove(shanghaiStation);
        CommonAddressActivity commonAgain = openHomeAndCompany(home);
        commonAgain.finish();
        settle();

        // the commute settings: the address SDK's launcher (startAddressSelectActivity, as the way point page's
        // home and company shortcuts call it) opens them with the home and company kept at the POI server
        System.out.println("== AddressSdk.create(...).startAddressSelectActivity from " + home.getClass().getSimpleName());
        AddressSdk.create(home).startAddressSelectActivity(home, PoiParamConverter.toAddressParam(ParamConverter.toSolmeLioParam(beijing())),
                REQUEST_CODE, false);
        CommuteSettingsActivity commute = (CommuteSettingsActivity) startFrom(home, awaitStarted());
        TextView commuteHome = commute.findViewById(R.id.home_company_item_home_view).findViewById(R.id.home_company_item_address);
        TextView commuteCompany = commute.findViewById(R.id.home_company_item_company_view).findViewById(R.id.home_company_item_address);
        waitFor(() -> "Sanlitun Taikoo Li".contentEquals(commuteHome.getText())
                && commute.findViewById(R.id.commute_trip_remind_layout).getVisibility() == View.VISIBLE);
        CompoundButton tripMessages = commute.findViewById(R.id.commute_trip_message_switch);
        tripMessages.performClick();
        waitFor(tripMessages::isChecked);
        settle();
        show(commute);
        System.out.println("== the commute settings show home \"" + commuteHome.getText() + "\", company \"" + commuteCompany.getText()
                + "\"; trip messages turned on, kept at the POI server: " + tripMessages.isChecked());
        // the company's menu: its sheet deletes it at the POI server
        commute.findViewById(R.id.home_company_item_company_view).findViewById(R.id.home_company_item_menu).performClick();
        settle();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) commute.getSupportFragmentManager()
                .findFragmentByTag("revise_home_company_tag");
        TextView delete = sheet.requireView().findViewById(R.id.action_dialog_delete);
        System.out.println("== the company's menu offers \"" + ((TextView) sheet.requireView().findViewById(R.id.action_dialog_edit)).getText()
                + "\" and \"" + delete.getText() + "\"; deleted");
        delete.performClick();
        waitFor(() -> "Set your company address".contentEquals(commuteCompany.getText()));
        settle();
        show(commute);
        System.out.println("== the commute settings show home \"" + commuteHome.getText() + "\", company \"" + commuteCompany.getText() + "\"");
        commute.finish();
        settle();
    }

    /** The address SDK's launcher for the home and company page, with the search page's request. */
    private CommonAddressActivity openHomeAndCompany(Activity host) throws Exception {
        System.out.println("== AddressSdk.create(...).startCommonAddress from " + host.getClass().getSimpleName());
        AddressSdk.create(host).startCommonAddress(host, ParamConverter.toSolmeLioParam(beijing()), REQUEST_CODE);
        CommonAddressActivity page = (CommonAddressActivity) startFrom(host, awaitStarted());
        waitFor(() -> page.homeItemView.getPoi() != null);
        settle();
        show(page);
        return page;
    }

    /** The address SDK's launcher for the pick-up confirm page, with a start point a little off Sanlitun. */
    private DepartureConfirmActivity openPickUpConfirm(Activity host) throws Exception {
        PoiInput input = beijing();
        input.addressType = 1;
        SolmeLioParam param = ParamConverter.toSolmeLioParam(input);
        RpcPoiBaseInfo start = new RpcPoiBaseInfo();
        start.poi_id = "start_1";
        start.displayname = "Sanlitun";
        start.lat = 39.9340;
        start.lng = 116.4549;
        start.city_id = 1;
        start.city_name = "Beijing";
        param.startPoiAddressPair = new SolmeLioPointPair(new RpcPoi(start));
        System.out.println("== AddressSdk.create(...).startDepartureConfirm from " + host.getClass().getSimpleName()
                + " for a start point at (39.9340, 116.4549)");
        AddressSdk.create(host).startDepartureConfirm(host, param, REQUEST_CODE, false);
        DepartureConfirmActivity page = (DepartureConfirmActivity) startFrom(host, awaitStarted());
        waitFor(() -> page.departureAddress != null && page.containerLayout.getChildCount() == 1);
        settle();
        show(page);
        return page;
    }

    private static PoiInput beijing() {
        PoiInput input = new PoiInput();
        input.addressType = 2;
        input.entrancePageId = "homepage";
        input.cityId = 1;
        input.cityName = "Beijing";
        input.location = new MapModels.LatLng(39.9042, 116.4074);
        return input;
    }

    /** As the host does: the registry's map service opens the search page at the driver's point. */
    private SolmeLioActivity openSearch(Activity host) throws Exception {
        PoiInput input = beijing();
        System.out.println("== MapServiceProvider.startAddressPage from " + host.getClass().getSimpleName()
                + " at (39.9042, 116.4074), Beijing");
        MapServiceFactory.getInstance().startAddressPage(host, input, REQUEST_CODE);
        SolmeLioActivity page = (SolmeLioActivity) startFrom(host, awaitStarted());
        waitFor(() -> page.findViewById(R.id.poi_select_loading_text).getVisibility() != View.VISIBLE
                && ((ListView) page.findViewById(R.id.poi_select_address_list)).getCount() > 0);
        settle();
        show(page);
        return page;
    }

    private void type(SolmeLioActivity page, String text) throws Exception {
        page.headerView.getCurrentFocusCityAddressItem().getSearchAddressEditTextErasable().setText(text);
        waitFor(() -> page.bottomContainer.isSearchShowing()
                && page.findViewById(R.id.poi_select_loading_text).getVisibility() != View.VISIBLE);
        settle();
        show(page);
    }

    private void pick(SolmeLioActivity page, String name) throws Exception {
        ListView list = page.findViewById(R.id.poi_select_address_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (holds(row, name)) {
                System.out.println("== picked \"" + name + "\"");
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("the list shows no " + name);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The names of the places the list shows. */
    private static String listed(SolmeLioActivity page) {
        StringBuilder names = new StringBuilder();
        for (com.sdk.poibase.model.RpcPoi poi : page.bottomContainer.getShownPois()) {
            names.append(names.length() == 0 ? "" : "; ").append(poi.base_info.displayname);
        }
        return names.toString();
    }

    private Intent awaitStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity startFrom(Activity host, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        started.add(activity);
        settle();
        return activity;
    }
}
