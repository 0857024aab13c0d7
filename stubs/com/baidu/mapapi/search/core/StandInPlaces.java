// Part of the Baidu map/search/location stand-in (not a real SDK class): the table of places.
package com.baidu.mapapi.search.core;

import com.baidu.location.Address;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the Baidu map/search/location stand-in (no real SDK class): the small table of places
 * that geocoding, reverse geocoding and POI searches answer from, with name matching and distances.
 */
public final class StandInPlaces {
    /** city, province, district, centre lat, centre lng. */
    private static final String[][] CITIES = {
            {"北京市", "北京市", "东城区", "39.914714813232", "116.403549194336"},
            {"上海市", "上海市", "黄浦区", "31.236799240112", "121.482246398926"},
            {"杭州市", "浙江省", "上城区", "30.252368927002", "120.217971801758"},
            {"深圳市", "广东省", "福田区", "22.548566818237", "114.065925598145"},
            {"保定市", "河北省", "竞秀区", "38.880538940430", "115.471191406250"},
    };
    /** city, district, name, address, tag, lat, lng. */
    private static final String[][] PLACES = {
            {"北京市", "东城区", "天安门广场", "北京市东城区东长安街", "旅游景点", "39.9087", "116.3975"},
            {"北京市", "东城区", "王府井百货大楼", "北京市东城区王府井大街255号", "购物;商场", "39.9148", "116.4117"},
            {"北京市", "东城区", "南池子小区", "北京市东城区南池子大街12号", "房地产;小区", "39.9120", "116.4020"},
            {"北京市", "东城区", "东方广场写字楼", "北京市东城区东长安街1号", "房地产;写字楼", "39.9100", "116.4110"},
            {"北京市", "朝阳区", "国贸大厦", "北京市朝阳区建国门外大街1号", "房地产;写字楼", "39.9087", "116.4605"},
            {"北京市", "朝阳区", "团结湖北里小区", "北京市朝阳区团结湖路5号", "房地产;小区", "39.9300", "116.4700"},
            {"上海市", "黄浦区", "南京东路步行街", "上海市黄浦区南京东路", "购物;商业街", "31.2380", "121.4800"},
            {"上海市", "黄浦区", "人民广场", "上海市黄浦区人民大道", "旅游景点", "31.2335", "121.4760"},
            {"上海市", "黄浦区", "来福士广场写字楼", "上海市黄浦区西藏中路268号", "房地产;写字楼", "31.2340", "121.4830"},
            {"上海市", "黄浦区", "福州路小区", "上海市黄浦区福州路318号", "房地产;小区", "31.2355", "121.4850"},
            {"上海市", "浦东新区", "东方明珠", "上海市浦东新区世纪大道1号", "旅游景点", "31.2450", "121.5060"},
            {"杭州市", "上城区", "杭州市民中心", "杭州市上城区解放东路18号", "房地产;写字楼", "30.2475", "120.2170"},
            {"杭州市", "上城区", "望江家园小区", "杭州市上城区望江路88号", "房地产;小区", "30.2560", "120.2150"},
            {"杭州市", "上城区", "来福士中心", "杭州市上城区新业路228号", "购物;商场", "30.2510", "120.2230"},
            {"杭州市", "西湖区", "西湖风景区", "杭州市西湖区龙井路1号", "旅游景点", "30.2460", "120.1500"},
            {"深圳市", "福田区", "深圳市民中心", "深圳市福田区福中三路", "政府机构", "22.5445", "114.0650"},
            {"深圳市", "福田区", "卓越时代广场写字楼", "深圳市福田区福华三路88号", "房地产;写字楼", "22.5410", "114.0640"},
            {"深圳市", "福田区", "福田新村小区", "深圳市福田区福民路12号", "房地产;小区", "22.5520", "114.0700"},
            {"深圳市", "福田区", "中心书城", "深圳市福田区福中一路2014号", "购物;书店", "22.5500", "114.0610"},
            {"保定市", "竞秀区", "保定市政府", "保定市竞秀区东风中路1号", "政府机构", "38.8800", "115.4700"},
            {"保定市", "莲池区", "朝阳花园小区", "保定市莲池区朝阳北大街66号", "房地产;小区", "38.8830", "115.4750"},
            {"保定市", "莲池区", "万博广场", "保定市莲池区朝阳北大街916号", "购物;商场", "38.8780", "115.4760"},
            {"保定市", "莲池区", "东方大厦写字楼", "保定市莲池区裕华东路9号", "房地产;写字楼", "38.8820", "115.4690"},
    };

    private static PoiInfo poi(int i) {
        String[] p = PLACES[i];
        PoiInfo info = new PoiInfo();
        info.uid = "poi" + i;
        info.city = p[0];
        info.province = city(p[0])[1];
        info.area = p[1];
        info.name = p[2];
        info.address = p[3];
        info.tag = p[4];
        info.location = new LatLng(Double.parseDouble(p[5]), Double.parseDouble(p[6]));
        return info;
    }

    private static String[] city(String name) {
        for (String[] c : CITIES) if (sameCity(c[0], name)) return c;
        return null;
    }

    public static boolean sameCity(String a, String b) {
        return a != null && b != null && strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static boolean matches(PoiInfo p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim();
        return p.name.contains(k) || p.address.contains(k) || p.tag.contains(k) || p.area.contains(k) || k.contains(p.name);
    }

    /** Places of a city whose name, address, district or tag contain the keyword, in table order. */
    public static List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> out = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            PoiInfo p = poi(i);
            if (sameCity(p.city, city) && matches(p, keyword)) out.add(p);
        }
        return out;
    }

    /** Places within radius metres of centre that match the keyword (null: any), nearest first. */
    public static List<PoiInfo> nearby(LatLng centre, int radius, String keyword) {
        List<PoiInfo> out = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            PoiInfo p = poi(i);
            p.distance = (int) Math.round(DistanceUtil.getDistance(centre, p.location));
            if (p.distance <= radius && matches(p, keyword)) out.add(p);
        }
        Collections.sort(out, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return a.distance - b.distance;
            }
        });
        return out;
    }

    /** The best place for a written address in a city, or the city centre, or null. */
    public static LatLng geocode(String cityName, String address) {
        String a = address == null ? "" : address.trim();
        for (int i = 0; i < PLACES.length && !a.isEmpty(); i++) {
            PoiInfo p = poi(i);
            if ((cityName == null || cityName.isEmpty() || sameCity(p.city, cityName) || a.startsWith(strip(p.city)))
                    && (a.contains(p.name) || p.address.contains(a) || a.contains(p.address))) return p.location;
        }
        String[] c = city(cityName);
        if (c == null) for (String[] each : CITIES) if (a.startsWith(strip(each[0]))) c = each;
        return c == null ? null : new LatLng(Double.parseDouble(c[3]), Double.parseDouble(c[4]));
    }

    /** The structured address at a point: the nearest city, and the nearest place within 1 km. */
    public static Address addressAt(double lat, double lng) {
        LatLng at = new LatLng(lat, lng);
        String[] best = CITIES[0];
        for (String[] c : CITIES) {
            if (DistanceUtil.getDistance(at, new LatLng(Double.parseDouble(c[3]), Double.parseDouble(c[4])))
                    < DistanceUtil.getDistance(at, new LatLng(Double.parseDouble(best[3]), Double.parseDouble(best[4])))) best = c;
        }
        Address address = new Address();
        address.country = "中国";
        address.province = best[1];
        address.city = best[0];
        address.district = best[2];
        List<PoiInfo> near = nearby(at, 1000, null);
        if (!near.isEmpty()) address.district = near.get(0).area;
        address.address = near.isEmpty() ? best[0] + best[2] : near.get(0).address;
        return address;
    }
}
