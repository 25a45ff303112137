/*
 * Shows a category menu for one city and works out which city that is. initData registers with
 * EventBus and then either asks for location permission or calls gps. A located city name is
 * reverse-geocoded, stored under "city" and sent to the presenter through getCityId. The answer
 * comes back in cityId, which stores "cityId" and calls getMenu1. menuData1 builds the title list
 * and requests the second-level data of the first title through getMenu2, and menuData2 fills the
 * content list and starts the banner. Failures along the way fall back to "上海" with id "3".
 */
package com.cyberia.test.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.iusmob.adklein.ad.AdKleinBannerAd;
import com.iusmob.adklein.ad.AdKleinBannerAdListener;
import com.iusmob.adklein.ad.AdKleinError;
import com.lajifenlei.com.R;
import com.cyberia.test.base.BaseFragment;
import com.cyberia.test.contract.MenuContract;
import com.cyberia.test.event.MessageEvent;
import com.cyberia.test.presenter.MenuPresenter;
import com.cyberia.test.ui.activity.CityPickerActivity;
import com.cyberia.test.ui.activity.SearchActivity;
import com.cyberia.test.ui.adapter.Menu1Adapter;
import com.cyberia.test.ui.adapter.Menu2Adapter;
import com.cyberia.test.ui.adapter.Menu3Adapter;
import com.cyberia.test.ui.bean.MenuBean;
import com.cyberia.test.ui.bean.MenuByIdBean;
import com.cyberia.test.ui.bean.OpenCityBean;
import com.cyberia.test.utils.DensityUtil;
import com.cyberia.test.utils.GPSUtils;
import com.cyberia.test.utils.SharepreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类的fragment
 */
public class MenuFragment extends BaseFragment<MenuPresenter> implements MenuContract.IView {

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are null once
     * unbind has run.
     */
    public Unbinder unbinder;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.rv_title)
    public RecyclerView rvTitle;
    @BindView(R.id.iv_banner)
    public ImageView ivBanner;
    @BindView(R.id.bannerContainer)
    public FrameLayout bannerContainer;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.web_view)
    public WebView webView;

    /**
     * Created on the first successful menuData2 and reused afterwards through setNewData, so the
     * content list keeps a single adapter.
     */
    public Menu3Adapter menu3Adapter;

    /**
     * City id sent with every getMenu1 and getMenu2 request; it comes from stored preferences,
     * from the presenter's answer in cityId, or is set to "3" as the fallback.
     */
    public String cityId;


    /**
     * Built once in getGdtAd; the null check there stops repeated menuData2 calls from creating a
     * second banner.
     */
    public AdKleinBannerAd bannerAd;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_menu;
    }

    @Override
    public void initData() {
        // Registration happens before any location path runs, because cityId can post a type 3
        // MessageEvent that updateCity must receive; onDestroyView undoes it.
        EventBus.getDefault().register(this);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvTitle.setLayoutManager(new LinearLayoutManager(context));
        // The presenter is created here, so methods that use mPresenter only work once initData
        // has run.
        mPresenter = new MenuPresenter(getActivity(), this);

        //检查是否需要动态申请定位权限
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // The request is made only when neither fine nor coarse location is granted; code 1000
            // is matched in onRequestPermissionsResult, which calls gps or falls back to the
            // default city.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        } else {
            gps();
        }

    }


    /**
     * Starts location through GPSUtils and handles results in the listener; the returned last
     * known location only decides whether stored values are shown right away.
     */
    public final void gps() {
        //参数1  Context 上下文环境 ;  参数2  OnLocationResultListener 监听 定位回调 接口

        Location lastKnownLocation = GPSUtils.getInstance(context).getLngAndLat(new GPSUtils.OnLocationResultListener() {
            @Override
            public void onLocationResult(Location location) {
                // When geocoding gives nothing, getAddress has already stored "上海" and requested
                // its id, so this early return leaves that fallback in effect.
                List<Address> addressList = getAddress(location);


                if (addressList == null || addressList.size() == 0) {
                    return;
                }
                Address address = getAddress(location).get(0);
                // A null locality becomes "上海"; for "上海市" the check below drops the last character
                // and leaves "上海".
                String locality = address.getLocality() == null ? "上海" : address.getLocality();//获取市
                if (locality.endsWith("市")) {
                    //去除末尾的"市"
                    locality = locality.substring(0, locality.length() - 1);

                }
                // The name is saved before the id request so that cityId can read "city" back from
                // preferences when the answer arrives.
                SharepreferenceUtils.putInfo(context, "city", locality);

                // The label updates now; the id request that follows reports back through cityId.
                tvAddress.setText(locality);
                //根据定位的城市  获取  该城市的ID
                mPresenter.getCityId(locality);
            }

            @Override
            public void OnLocationChange(Location location) {
                // Later position updates get the same handling as onLocationResult, so each update
                // sends another getCityId request.
                List<Address> addressList = getAddress(location);

                if (addressList == null || addressList.size() == 0) {
                    return;
                }
                Address address = getAddress(location).get(0);
                String locality = address.getLocality() == null ? "上海" : address.getLocality();//获取市
                if (locality.endsWith("市")) {
                    //去除末尾的"市"
                    locality = locality.substring(0, locality.length() - 1);

                }
                SharepreferenceUtils.putInfo(context, "city", locality);

                tvAddress.setText(locality);
                //根据定位的城市  获取  该城市的ID
                mPresenter.getCityId(locality);
            }

            @Override
            public void OnLocationError(String msg) {
                // Uses the stored "city" and "cityId" instead of asking the presenter; an empty id
                // becomes "3" before the first menu level is loaded.
                String city = SharepreferenceUtils.getInfo("city", context);
                if (city.endsWith("市")) {
                    //去除末尾的"市"
                    city = city.substring(0, city.length() - 1);

                }

                tvAddress.setText(city);
                cityId = SharepreferenceUtils.getInfo("cityId", context);
                if (TextUtils.isEmpty(cityId)) {
                    cityId = "3";
                }
                mPresenter.getMenu1(cityId);
            }

            @Override
            public void OnLocationStatus(String provider, int status, Bundle extras) {

            }
        });
        // With no last known fix, the stored id, or "3", loads the menu at once so the list does
        // not wait for a fresh fix; a later callback can load it again.
        if (lastKnownLocation == null) {
            cityId = SharepreferenceUtils.getInfo("cityId", context);
            if (TextUtils.isEmpty(cityId)) {
                cityId = "3";
            }
            mPresenter.getMenu1(cityId);
            String city = SharepreferenceUtils.getInfo("city", context);
            // An empty stored name shows "上海"; otherwise a trailing "市" is removed, as in the
            // callbacks.
            if (TextUtils.isEmpty(city)) {
                city = "上海";
            } else {
                if (city.endsWith("市")) {
                    //去除末尾的"市"
                    city = city.substring(0, city.length() - 1);

                }
            }

            tvAddress.setText(city);
        }
    }

    /**
     * Reverse-geocodes to at most one address. On a null location, an exception or an empty result
     * it stores "上海" as the city and requests that city's id, then still returns the null or empty
     * list, so callers must check it.
     */
    public final List<Address> getAddress(Location location) {
        //声明一个Geocoder对象
        Geocoder geocoder;
        List<Address> addresses = null;
        try {
            if (location != null) {
                //实例化一个Geocoder decoder
                geocoder = new Geocoder(context, Locale.getDefault());
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } else {
                SharepreferenceUtils.putInfo(context, "city", "上海");
                mPresenter.getCityId("上海");
            }

        } catch (Exception e) {
            SharepreferenceUtils.putInfo(context, "city", "上海");
            mPresenter.getCityId("上海");
            e.printStackTrace();
        }
        if (addresses == null || addresses.size() == 0) {
            SharepreferenceUtils.putInfo(context, "city", "上海");
            mPresenter.getCityId("上海");
        }


        return addresses;
    }


    //申请授权的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts only for code 1000 with exactly two results that are both granted;
        // anything else, a partial grant included, shows a toast and uses "上海".
        if (requestCode == 1000 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //开始定位：
            gps();
        } else {
            //显示错误信息，并使用默认城市
            String msg = "定位城市需要使用定位权限，请授权";
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            SharepreferenceUtils.putInfo(context, "city", "上海");
            mPresenter.getCityId("上海");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the layout; the unbinder is released, and the
        // EventBus registration of initData dropped, in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * The search icon opens SearchActivity; the city label opens CityPickerActivity with the shown
     * name and request code 0x11, which onActivityResult matches.
     */
    @OnClick({R.id.iv_search, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.tv_address:
                startActivityForResult(new Intent(context, CityPickerActivity.class).putExtra("city", tvAddress.getText().toString()), 0x11);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the label changes here; this method reloads neither cityId nor the menu.
        if (requestCode == 0x11 && resultCode == Activity.RESULT_OK) {
            String city = data.getStringExtra("city");
            tvAddress.setText(city);
        }

    }

    /**
     * eventBus接受数据
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCity(MessageEvent messageEvent) {
        // Type 3 is also what cityId posts after its fallback, and this fragment receives its own
        // post; the handler reads "cityId" and "city" back from preferences and loads the first
        // menu level again.
        if (messageEvent.getType() == 3) {
            cityId = SharepreferenceUtils.getInfo("cityId", context);
            String city = SharepreferenceUtils.getInfo("city", context);
            tvAddress.setText(city);
            mPresenter.getMenu1(cityId);
        }

    }

    /**
     * Each successful response builds a new Menu1Adapter bound to rvTitle and at once requests the
     * first second-level entry of the first title; an empty data list returns and leaves the list
     * as it was.
     */
    @Override
    public void menuData1(MenuBean menuBean) {
        if (menuBean.getCode() == 200) {
            if (menuBean.getData() == null || menuBean.getData().size() == 0) {
                return;
            }
            //默认第一个 分类title
            Menu1Adapter menu1Adapter = new Menu1Adapter(menuBean.getData());
            menu1Adapter.bindToRecyclerView(rvTitle);


            MenuBean.DataBean dataBean1 = menuBean.getData().get(0);
            //默认  title 下 二级菜单中的第一个选项
            HashMap<String, String> params = new HashMap<>();
            // This relies on the first title having at least one second-level entry; midId and
            // cityId together form the getMenu2 request.
            params.put("midId", dataBean1.getSecondmenu().get(0).getMid_id());
            params.put("cityId", cityId);
            mPresenter.getMenu2(params);

            // For a tap on a second-level item, the adapter reports the title and item index; the
            // item is marked selected in that Menu2Adapter and its content is requested.
            menu1Adapter.setItemMenu2Listener(new Menu1Adapter.OnMenu2Listener() {
                @Override
                public void Item(Menu2Adapter menu2Adapter, int itemIndex, int titlePosition) {
                    menu2Adapter.selectPosition = itemIndex;
                    menu2Adapter.notifyDataSetChanged();
                    MenuBean.DataBean dataBean = menuBean.getData().get(titlePosition);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("midId", dataBean.getSecondmenu().get(itemIndex).getMid_id());
                    params.put("cityId", cityId);
                    mPresenter.getMenu2(params);
                }
            });

            menu1Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int selectPosition) {

                    switch (view.getId()) {
                        case R.id.ll_body:
                            // Tapping title 2 while selectPos is 0 sets selectPos to 2 and
                            // isSelectValue to -1 and loads it; a second tap sets isSelectValue to
                            // 2 and loads again; a third sets it back to -1 with no request.
                            if (menu1Adapter.selectPos == selectPosition) {
                                if (menu1Adapter.isSelectValue == selectPosition) {
                                    menu1Adapter.selectPos = selectPosition;
                                    menu1Adapter.isSelectValue = -1;
                                } else {
                                    menu1Adapter.isSelectValue = selectPosition;

                                    MenuBean.DataBean dataBean = menuBean.getData().get(selectPosition);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("midId", dataBean.getSecondmenu().get(0).getMid_id());
                                    params.put("cityId", cityId);
                                    mPresenter.getMenu2(params);
                                }
                            } else {
                                menu1Adapter.selectPos = selectPosition;
                                menu1Adapter.isSelectValue = -1;

                                MenuBean.DataBean dataBean = menuBean.getData().get(selectPosition);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("midId", dataBean.getSecondmenu().get(0).getMid_id());
                                params.put("cityId", cityId);
                                mPresenter.getMenu2(params);
                            }
                            // Redraws after either branch so the list shows the new selectPos and
                            // isSelectValue.
                            menu1Adapter.notifyDataSetChanged();
                            break;
                        default:
                            break;

                    }
                }
            });
        } else {
            // A non-200 response shows its code and message in a toast and leaves the title list
            // unchanged.
            String msg = menuBean.getCode() + " : " + menuBean.getMessage();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void menuData2(MenuByIdBean menuById) {
        // Only entries whose fourth-level list is non-empty are kept; entries with sizes 0, 2 and
        // 1 leave two.
        List<MenuByIdBean.DataBean> dataBeanList = new ArrayList<>();
        if (menuById.getCode() == 200) {
            for (int i = 0; i < menuById.getData().size(); i++) {
                if (menuById.getData().get(i).getFourLevel().size() != 0) {
                    dataBeanList.add(menuById.getData().get(i));
                }
            }


            // Runs on every success, but getGdtAd builds the banner only the first time.
            getGdtAd();

            // The first success creates and binds the adapter; later ones replace its data.
            if (menu3Adapter == null) {
                menu3Adapter = new Menu3Adapter(dataBeanList);
                menu3Adapter.bindToRecyclerView(rvContent);
            } else {
                menu3Adapter.setNewData(dataBeanList);
            }
        } else {
            String msg = menuById.getCode() + " : " + menuById.getMessage();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An open city (isOpen 1) has its id stored and loaded, and its label read from the "city"
     * that gps stored before the request. Otherwise the fallback "3" and "上海" go to the field,
     * preferences and label, and the posted type 3 event makes updateCity load the menu a second
     * time from those values.
     */
    @Override
    public void cityId(OpenCityBean openCityBean) {
        if (openCityBean.getCode() == 200) {
            if (openCityBean.getData().getIsOpen() == 1) {

                SharepreferenceUtils.putInfo(context, "cityId", openCityBean.getData().getId());
                cityId = openCityBean.getData().getId();
                mPresenter.getMenu1(cityId);
                //        获取当前选择的城市
                String city = SharepreferenceUtils.getInfo("city", context);
                tvAddress.setText(city);
            } else {

                //未开通该城市  直接使用默认的 上海的
                cityId = "3";
                SharepreferenceUtils.putInfo(context, "cityId", "3");
                SharepreferenceUtils.putInfo(context, "city", "上海");
                tvAddress.setText("上海");

                mPresenter.getMenu1(cityId);

                EventBus.getDefault().post(new MessageEvent(3));
            }
        } else {

            // A non-200 answer takes the same fallback as a city that is not open.
            cityId = "3";
            SharepreferenceUtils.putInfo(context, "cityId", "3");
            SharepreferenceUtils.putInfo(context, "city", "上海");
            tvAddress.setText("上海");
            mPresenter.getMenu1(cityId);

            EventBus.getDefault().post(new MessageEvent(3));
        }
    }

    /**
     * Banner width is the screen width in pixels minus 140dp converted by DensityUtil; on a 1080
     * px screen where dp2px gives 420 the width is 660, and the last argument passes 0.
     */
    public final void getGdtAd() {
        if (bannerAd == null) {
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            float screenWidthPx = point.x;
            bannerAd =
                    new AdKleinBannerAd(getActivity(), "YOUR_BANNER_AD_ID", bannerContainer, new AdKleinBannerAdListener() {
                        @Override
                        public void onError(AdKleinError adKleinError) {

                        }

                        @Override
                        public void onAdLoaded() {
                            // The banner is shown only from this callback, once load() has
                            // finished.
                            bannerAd.show();
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onAdClicked() {

                        }
                    }, screenWidthPx - DensityUtil.dp2px(getActivity(), 140.0F), 0.0F);
            // The refresh interval is set before load() is called.
            bannerAd.setAutoRefreshInterval(30);
            bannerAd.load();
        }
    }

}
