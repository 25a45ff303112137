package com.cyberia.test;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyberia.test.server.AppServer;
import com.cyberia.test.ui.activity.MainActivity;
import com.cyberia.test.ui.fragment.MenuFragment;
import com.lajifenlei.com.R;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/**
 * The start, not a test (mvn -q test -Dtest=Start): runs the server replacement, launches
 * MainActivity, allows location on its dialog, gives the device a fix in 上海市 and prints the
 * screen. Its helpers do the device's part for the tests too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.DeviceGeocoder.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppServer.start();
        DeviceGeocoder.locality = "上海市";
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        answerPermission(activity, PERMISSION_GRANTED);
        MenuFragment fragment = menuFragment(activity);
        settle();
        System.out.println("城市: " + fragment.tvAddress.getText());
        System.out.println("分类: " + names(fragment.rvTitle));
        System.out.println("内容: " + names(fragment.rvContent));
        System.out.println("广告: " + (fragment.bannerContainer.getChildCount() > 0 ? "已显示" : "无"));
    }

    /** The device's geocoder: one address in locality (left out when ""), none when it is null. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        public static String locality;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("".equals(locality) ? null : locality);
            return locality == null ? new ArrayList<>() : new ArrayList<>(List.of(address));
        }
    }

    public static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    public static Location fix() {
        return new Location(LocationManager.GPS_PROVIDER);
    }

    /** Answers the location permission dialog: result for both permissions. */
    public static void answerPermission(Activity activity, int result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    public static MenuFragment menuFragment(MainActivity activity) {
        return (MenuFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** What the rows of a list show, a line each. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().replace("\n", ": "));
        }
        return names;
    }

    /** Lets the main thread run until no request is left and nothing waits on it (5 s at most). */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("MenuPresenter"))
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("still busy");
    }
}
