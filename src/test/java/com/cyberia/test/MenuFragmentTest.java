/*
 * Robolectric tests driving MenuFragment inside MainActivity: AppServer answers the presenter's
 * requests and logs their paths, DeviceGeocoder decides what locality a fix resolves to, and
 * settle waits out request threads and the main looper before each check. The tests pin locating,
 * the 上海 fallback with city id 3, titles and entries, expanding items, search and the city picker.
 */
package com.cyberia.test;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.cyberia.test.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.cyberia.test.server.AppServer;
import com.cyberia.test.ui.activity.*;
import com.cyberia.test.ui.adapter.*;
import com.cyberia.test.ui.fragment.MenuFragment;
import com.cyberia.test.utils.SharepreferenceUtils;
import com.lajifenlei.com.R;

import java.util.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class MenuFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MenuFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        // The log is shared between tests and indexed from 0 in them, so it is emptied before each
        // one.
        AppServer.requests.clear();
        // null makes the geocoder return no address unless a test sets a locality.
        DeviceGeocoder.locality = null;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // A test that destroys the activity itself sets controller to null to skip this.
            controller.pause().stop().destroy();
        }
    }

    /** Launches the app; permission answers its dialog, null leaves it open. */
    private void start(Integer permission) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = menuFragment(activity);
        // null leaves the permission request unanswered, so onRequestPermissionsResult is never
        // delivered.
        if (permission != null) {
            answerPermission(activity, permission);
        }
        // Waits for queued main-thread work and every request thread before any assertion.
        settle();
    }

    private String pref(String key) {
        return SharepreferenceUtils.getInfo(key, RuntimeEnvironment.getApplication());
    }

    private String label() {
        return fragment.tvAddress.getText().toString();
    }

    private void startWithFix(String locality) throws Exception {
        DeviceGeocoder.locality = locality;
        // Gives getLngAndLat a fix to report at once, which DeviceGeocoder maps to locality.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        start(PERMISSION_GRANTED);
    }

    private Menu1Adapter tapTitle(int position) throws Exception {
        // getChildAt indexes laid-out rows, which equal adapter positions while the list sits at
        // its top.
        fragment.rvTitle.getChildAt(position).performClick();
        settle();
        return (Menu1Adapter) fragment.rvTitle.getAdapter();
    }

    @Test
    public void startShowsTheScreenAsksForLocationAndUnbindsWhenDestroyed() throws Exception {
        start(null);
        assertTrue(fragment.tvAddress.isShown() && fragment.rvTitle.isShown() && fragment.rvContent.isShown());
        assertTrue(fragment.bannerContainer.isShown() && fragment.getView().findViewById(R.id.iv_search).isShown());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);
        // Only the low 16 bits are compared because the support library packs a requesting
        // fragment's index into the upper bits.
        assertEquals(1000, request.requestCode & 0xffff);
        controller.pause().stop().destroy();
        controller = null;
        // Destroying is expected to clear the fragment's view fields and drop its EventBus
        // registration.
        assertNull(fragment.tvAddress);
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void aFixInAnOpenCityShowsItsTitlesEntriesAndOneBanner() throws Exception {
        startWithFix("北京市");
        // The geocoder's 北京市 is expected to lose its trailing 市 before the lookup, and the
        // server's id for 北京 is 1.
        assertEquals("北京", label());
        assertEquals("北京", pref("city"));
        assertEquals("1", pref("cityId"));
        assertEquals("/city?name=北京", AppServer.requests.get(0));
        assertEquals(List.of("厨余垃圾", "其他垃圾"), names(fragment.rvTitle));
        // names joins each row's two lines with ": ", so one entry with two items shows as one
        // string.
        assertEquals(List.of("果皮: 香蕉皮、西瓜皮"), names(fragment.rvContent));
        assertEquals(1, fragment.bannerContainer.getChildCount());
    }

    @Test
    public void refusedOrInterruptedPermissionToastsAndFallsBackToShanghai() throws Exception {
        start(PERMISSION_DENIED);
        assertEquals("定位城市需要使用定位权限，请授权", ShadowToast.getTextOfLatestToast());
        assertEquals("上海", pref("city"));
        assertEquals("3", pref("cityId"));
        assertEquals("/city?name=上海", AppServer.requests.get(0));
        // An empty result, as from an interrupted dialog, is expected to toast again, making two
        // toasts with the denial.
        fragment.onRequestPermissionsResult(1000, new String[0], new int[0]);
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aFixWithNoAddressFallsBackToShanghai() throws Exception {
        // null: the geocoder returns an empty list, so the fix has no address at all.
        startWithFix(null);
        assertEquals("上海", label());
        assertEquals("上海", pref("city"));
        assertEquals("3", pref("cityId"));
        assertEquals("/city?name=上海", AppServer.requests.get(0));
    }

    @Test
    public void anAddressWithoutLocalityFallsBackToShanghai() throws Exception {
        // Empty string: one address whose locality is null.
        startWithFix("");
        assertEquals("上海", label());
        assertEquals("/city?name=上海", AppServer.requests.get(0));
        // A later fix after the fallback only has to settle without an error; nothing is asserted
        // after it.
        shadowOf(locationManager()).simulateLocation(fix());
        settle();
    }

    @Test
    public void noProviderUsesTheStoredCityAndId() throws Exception {
        // With both providers off, GPSUtils reports an error and subscribes to nothing, so the
        // stored city and id must drive the screen.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SharepreferenceUtils.putInfo(RuntimeEnvironment.getApplication(), "city", "北京");
        SharepreferenceUtils.putInfo(RuntimeEnvironment.getApplication(), "cityId", "1");
        start(PERMISSION_GRANTED);
        assertEquals("北京", label());
        assertEquals(List.of("厨余垃圾", "其他垃圾"), names(fragment.rvTitle));
        // No lookup by name may happen when a city id is already stored.
        assertFalse(AppServer.requests.toString().contains("/city"));
    }

    @Test
    public void withNothingStoredALaterFixInAClosedCityFallsBackToShanghaiAndTellsUpdateCity() throws Exception {
        // Granted but with no fix or stored city, the screen is expected to start on 上海 and id 3,
        // so its first request is the titles.
        start(PERMISSION_GRANTED);
        assertEquals("上海", label());
        assertEquals("/menu1?cityId=3", AppServer.requests.get(0));
        AppServer.requests.clear();
        // A later fix resolving to 拉萨 is looked up by name but must leave the stored city, id and
        // label on 上海.
        DeviceGeocoder.locality = "拉萨";
        shadowOf(locationManager()).simulateLocation(fix());
        settle();
        assertEquals("3", pref("cityId"));
        assertEquals("上海", pref("city"));
        assertEquals("上海", label());
        // cityId() and then updateCity each ask for city 3's titles.
        assertEquals("/city?name=拉萨", AppServer.requests.get(0));
        assertEquals(2, Collections.frequency(AppServer.requests, "/menu1?cityId=3"));
    }

    @Test
    public void tapOnAnotherTitleLoadsItsFirstItemOnTheSameAdapter() throws Exception {
        startWithFix("北京市");
        Menu3Adapter adapter = fragment.menu3Adapter;
        Menu1Adapter titles = tapTitle(1);
        // A different title takes selectPos but stays collapsed, so isSelectValue remains -1.
        assertEquals(1, titles.selectPos);
        assertEquals(-1, titles.isSelectValue);
        assertEquals(List.of("烟蒂: 烟头"), names(fragment.rvContent));
        // The same Menu3Adapter object is expected to receive the new entries rather than a
        // replacement.
        assertSame(adapter, fragment.menu3Adapter);
        assertEquals(1, fragment.bannerContainer.getChildCount());
    }

    @Test
    public void tapsOnTheSelectedTitleToggleItsItemsWhichLoadTheirEntries() throws Exception {
        startWithFix("北京市");
        AppServer.requests.clear();
        // A tap on the already selected title expands it (isSelectValue 0) and sends exactly one
        // menu2 request.
        assertEquals(0, tapTitle(0).isSelectValue);
        assertEquals(List.of("/menu2?midId=11&cityId=1"), AppServer.requests);
        RecyclerView items = fragment.rvTitle.getChildAt(0).findViewById(R.id.rv_menu2);
        assertEquals(List.of("果蔬", "剩饭"), names(items));
        // Clicking the second item moves Menu2Adapter's selection to 1 and loads its entries.
        items.getChildAt(1).performClick();
        settle();
        assertEquals(1, ((Menu2Adapter) items.getAdapter()).selectPosition);
        assertEquals(List.of("剩菜: 米饭、骨头"), names(fragment.rvContent));
        // A third tap collapses the title again without a request, leaving two in the log.
        assertEquals(-1, tapTitle(0).isSelectValue);
        assertEquals(2, AppServer.requests.size());
    }

    @Test
    public void searchControlOpensSearchWhereAWordFindsItsEntries() throws Exception {
        start(null);
        fragment.getView().findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        // An empty field is submitted first and must send nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(AppServer.requests.isEmpty());
        // Nothing is stored in this test, so SearchActivity sends cityId 3 with the word.
        field.setText("瓶");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(List.of("塑料制品: 饮料瓶"), names(search.findViewById(R.id.rv_result)));
    }

    @Test
    public void cityLabelOpensThePickerAndThePickedCityComesBackToTheLabel() throws Exception {
        start(null);
        // Set by hand so the picker receives a known city.
        fragment.tvAddress.setText("上海");
        fragment.tvAddress.performClick();
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("上海", intent.getStringExtra("city"));
        Activity picker = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
        assertEquals("上海", ((TextView) picker.findViewById(R.id.tv_city)).getText().toString());
        ((ListView) picker.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
        // Row 1 of the picker reads 北京, which the tap returned as the result extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // receiveResult finds the request code used when intent was started and delivers the
        // picker's result with it.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("北京", label());
    }
}
