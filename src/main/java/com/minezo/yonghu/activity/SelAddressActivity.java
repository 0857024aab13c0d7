/*
 * Lets a logged-in user pick a service address and hands it back to the calling screen as the
 * "AddressInfo" result extra with RESULT_OK. Each time the screen resumes it shows the selected
 * city and, when logged in, loads the saved addresses for that city into the list. A map screen
 * under request 12001 supplies a fresh location, and a city screen under request 12002 changes the
 * city. Tapping a list row and confirming a map pick both end in handleAddress, which checks the
 * address city against the selected city, then saves the address locally, uploads it and returns
 * it. Row deletes arrive as EventBus "deladdress" events, so the activity registers in onCreate
 * and unregisters in onDestroy.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.adapter.AddressAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 选择地址页面
 */
public class SelAddressActivity extends BaseLoginActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Shows the name of the place picked on the map, and clicking it opens the map picker. When
     * nothing has been picked, its text decides which hint the confirm button shows.
     */
    @BindView(R.id.address_loc_tv)
    TextView address_loc_tv;
    /**
     * Door or detail address typed by the user. Confirm refuses an empty trimmed value and
     * otherwise writes it into the map-picked address.
     */
    @BindView(R.id.address_door_et)
    EditText address_door_et;

    private ListView address_used_lv;
    private TextView address_used_tv;
    private View address_used_line;
    private AddressAdapter adapter;
    /**
     * Saved addresses from the last addressList response, in server order. List row positions
     * index straight into this list. It stays null until the first successful load.
     */
    private List<AddressInfo> myAddressList;
    private LinearLayout address_sel_city;
    private TextView address_sel_city_tv;
    private TextView common_res_btn_tv;
    /**
     * Address the screen will return. It is set by a map result or by handleAddress, and while it
     * is null confirm has nothing to send.
     */
    private AddressInfo addressInfo=null;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.address_layout);
        // Binds the annotated views, so it must run before init attaches listeners to them.
        ButterKnife.bind(activity);
        // Registering here is what lets the deladdress subscriber receive delete events.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Fetches the saved addresses for the selected city and replaces myAddressList with a new
     * list. With no selected city no request is sent, although the progress indicator has already
     * been shown. Only status 1 with non-null data rebuilds the list; any other response just
     * hides progress.
     */
    private void getAddress(){
        showProgress();
        CityInfo city = AccountInfo.getInstance().getSelCity();
        if (null != city) {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("method", "addressList");
            params.put("module", "Jsselect");
            params.put("city_id", city.getCityId());
            params.putAll(NetUtils.getPostPublicMapParameter());
            // The caller value is built from the params filled so far, so it has to be added last
            // and does not include itself.
            String callerStr = JSON.toJSONString(new Caller(activity, params));
            params.put("caller", callerStr);
            RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
                @Override
                public void onSuccess(MyHttpInfo responseInfo) {
                    hideProgress();
                    if (responseInfo.getStatus() == 1) {
                        if (null != responseInfo.getData()) {
                            myAddressList = new ArrayList<>();
                            // Expects the data object to hold a "list" field with a JSON array.
                            // Each element becomes an AddressInfo via fillThis, in array order.
                            JSONArray ja = JSON.parseArray(responseInfo.getData().getString("list"));
                            for (int i = 0; i < ja.size(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                AddressInfo address = new AddressInfo();
                                address.fillThis(jo);
                                myAddressList.add(address);
                            }
                            setData();
                        }
                    }
                }
                @Override
                public void onFailure(Exception error, String msg) {
                    hideProgress();
                    if (null != error) {
                        error.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Shows the used-address header and divider, then pushes myAddressList into the adapter. The
     * adapter is created on the first call and only has its list swapped afterwards. setDel(true)
     * is applied every time, before notifyDataSetChanged redraws the rows.
     */
    private void setData(){
        address_used_line.setVisibility(View.VISIBLE);
        address_used_tv.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new AddressAdapter(myAddressList, activity);
            address_used_lv.setAdapter(adapter);
        } else {
            adapter.setList(myAddressList);
        }
        adapter.setDel(true);
        adapter.notifyDataSetChanged();
    }

    private void init(){
        setTitle("选择地址");
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity,"kr_chooseAddr_goback_reservation_info");
                activity.finish();
            }
        });

        address_loc_tv.setOnClickListener(this);
        // These views are looked up by id rather than bound, so they are only usable after init
        // has run.
        address_used_lv=(ListView)getView(R.id.address_used_lv);
        address_used_tv=(TextView) getView(R.id.address_used_tv);
        address_used_line=getView(R.id.address_used_line);
        address_sel_city=(LinearLayout)getView(R.id.address_sel_city);
        address_sel_city_tv=(TextView)getView(R.id.address_sel_city_tv);
        // The shared bottom button serves as this screen's confirm button, relabelled below.
        common_res_btn_tv=(TextView)getView(R.id.normal_bottom_btn_tv);

        address_used_lv.setOnItemClickListener(this);
        address_sel_city.setOnClickListener(this);
        common_res_btn_tv.setOnClickListener(this);
        common_res_btn_tv.setText("确定");
    }

    /**
     * Runs on first show and after each return from the city or map screens, so the list is
     * reloaded on every resume when the selected city has a name. For a logged-out user the
     * used-address header and divider are hidden instead of sending a request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CityInfo city = AccountInfo.getInstance().getSelCity();
        if(null!=city&&!TextUtils.isEmpty(city.getCityName())
                &&null!=address_sel_city_tv){
            address_sel_city_tv.setText(city.getCityName());
            if(AccountInfo.getInstance().isLogin(activity)){
                getAddress();
            }else{
                address_used_line.setVisibility(View.GONE);
                address_used_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns addressInfo to the caller under the "AddressInfo" extra with RESULT_OK and closes
     * the screen, so the field must be set before this is called.
     */
    private void back2Reservation(){
        Intent intent=new Intent();
        intent.putExtra("AddressInfo",addressInfo);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Handles an address posted with the deladdress tag. It is removed from the local list and the
     * list is redrawn at once, before the server delete is sent. List.remove matches by equals, so
     * unless AddressInfo overrides it, the posted object must be the same instance that the list
     * holds.
     */
    @Subscriber(tag = "deladdress")
    private void removeFromHistory(AddressInfo addr) {
        myAddressList.remove(addr);
        setData();
        removeAddress(addr.getId());
        MobclickAgent.onEvent(activity, "kr_chooseAddr_delete_usedAddr");
    }

    /**
     * 删除地址
     */
    private void removeAddress(String id) {
        // Sends addressDel for the given id. If the server reports a status other than 1, the row
        // stays removed locally and only a toast reports the outcome.
        showProgress();
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "Jsselect");
        params.put("method", "addressDel");
        params.put("id", id);
        params.putAll(NetUtils.getPostPublicMapParameter());
        String callerStr = JSON.toJSONString(new Caller(activity, params));
        params.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                hideProgress();
                if (responseInfo.getStatus() == 1) {
                    ToastUtils.show(activity, "删除成功");
                } else {
                    ToastUtils.show(activity, "删除失败");
                }
            }
            @Override
            public void onFailure(Exception error, String msg) {
                hideProgress();
                if (null != error) {
                    error.printStackTrace();
                }
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only for RESULT_OK, so a cancelled map or city screen leaves the
        // state unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 12001://从地图返回
                    AddressInfo addressInfo = data.getParcelableExtra("AddressInfo");
                    if (addressInfo != null) {
                        // Keeps the map pick as the pending address, so that confirm can complete
                        // it with the door text.
                        this.addressInfo=addressInfo;
                        address_loc_tv.setText(addressInfo.name);
                        address_door_et.setText(addressInfo.detailAddress);
                        MobclickAgent.onEvent(activity, "kr_chooseAddr_choose_nearbyAddr");
                        // Moves focus to the door field, because confirm requires a detail
                        // address.
                        address_door_et.requestFocus();
                    }
                    break;
                case 12002://选择城市
                    CityInfo cityInfo = data.getParcelableExtra("CityInfo");
                    // Only the label changes here. The list is reloaded by onResume, which runs
                    // next and reads the selected city from AccountInfo.
                    address_sel_city_tv.setText(cityInfo.getCityName());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.address_sel_city://城市
                // Request code 12002 is matched in onActivityResult and is reused by the
                // city-mismatch dialog in handleAddress.
                startActivityForResult(new Intent(activity, CityActivity.class), 12002);
                break;
            case R.id.address_loc_tv://重新定位
                startActivityForResult(new Intent(activity, MapAddressActivity.class), 12001);
                break;
            case R.id.normal_bottom_btn_tv://确认按钮

                // With a map pick, the trimmed door text is required and overwrites the pick's
                // detail address before handleAddress runs. Without a pick, the hint depends on
                // whether the location label already shows text.
                if(null!=addressInfo){
                    String doorAddr=address_door_et.getText().toString().trim();
                    if(!TextUtils.isEmpty(doorAddr)){
                        addressInfo.setDetailAddress(doorAddr);
                    }else{
                        ToastUtils.show(activity, "请输入详细地址");
                        return;
                    }
                    MobclickAgent.onEvent(activity, "kr_chooseAddr_choose_confirm");
                    handleAddress(addressInfo);
                }else{
                    String locText=address_loc_tv.getText().toString().trim();
                    if(!TextUtils.isEmpty(locText)){
                        ToastUtils.show(activity, "请从列表中选择地址");
                    }else{
                        ToastUtils.show(activity, "请选择服务地址");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped saved address straight to handleAddress; no door text is read on this
        // path.
        AddressInfo selAdd = myAddressList.get(position);
        handleAddress(selAdd);
    }

    /**
     * Compares the address city with the selected city through CommonUtils.isSameCity. On a
     * mismatch, a dialog offers to open the city screen and the address is not returned. On a
     * match, the address gets a city id, becomes the result, is saved locally under the user id,
     * is uploaded, and is returned through back2Reservation.
     */
    private void handleAddress(AddressInfo info) {
        String curCity = AccountInfo.getInstance().getSelCity().getCityName();

        String cityName = info.getCityName();
        if (!CommonUtils.isSameCity(curCity, cityName)) {
            showAlertDialog("您选择的城市与您选择的地址不匹配,是否切换！", "确定", "取消", new MyDialog.onClickListener() {
                @Override
                public void doOK(MyDialog dialog, View v) {
                    startActivityForResult(new Intent(activity, CityActivity.class), 12002);
                    dialog.dismiss();
                }
                @Override
                public void doCancel(MyDialog dialog, View v) {
                    dialog.dismiss();
                }
            });
        } else {
            MobclickAgent.onEvent(activity, "kr_chooseAddr_choose_usedAddr");
            String cityId = info.getCityId();
            //地址中没有城市id时按城市名查找
            if (TextUtils.isEmpty(cityId)) {
                CityInfo cityInfo = CommonUtils.getCityInfo(info.getCityName());
                if (null != cityInfo) {
                    cityId = cityInfo.getCityId();
                }
                // Runs even when the name lookup finds nothing, in which case the stored id stays
                // empty.
                info.setCityId(cityId);
            }
            // Must be set before back2Reservation, which returns this field.
            addressInfo=info;
            //保存
            CommonUtils.saveAddress(AccountInfo.getInstance().getUid(activity), cityId, info);
            //上传到服务端
            updateAddress(info);
            // The upload is asynchronous and its callback only logs, so the screen closes without
            // waiting for it.
            back2Reservation();
        }
    }

    /**
     * 上传用户选中的地址信息(Cart/updateAddress)
     */
    private void updateAddress(final AddressInfo addressInfo) {
        // Builds the Cart updateAddress request from the address. Longitude and latitude become
        // strings by concatenation, and the name is sent as title. As in the other requests, the
        // caller value is added after all other params.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Cart");
        map.put("method", "updateAddress");
        map.put("l_lng", addressInfo.getLng() + "");
        map.put("l_lat", addressInfo.getLat() + "");
        map.put("city_id", addressInfo.getCityId());
        map.put("location", addressInfo.getAddress());
        map.put("address", addressInfo.getDetailAddress());
        map.put("title", addressInfo.getName());
        map.putAll(NetUtils.getPostPublicMapParameter());
        String callerStr = JSON.toJSONString(new Caller(activity, map));
        map.put("caller", callerStr);
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo responseInfo) {
                if (responseInfo.getStatus() == 1) {
                    logger("上传编辑的地址成功");
                }
            }

            // Upload failures are only printed and are never shown to the user.
            @Override
            public void onFailure(Exception error, String msg) {
                if (error != null) {
                    error.printStackTrace();
                }
            }
        });
    }
}
