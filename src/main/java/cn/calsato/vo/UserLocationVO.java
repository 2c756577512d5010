/*
 * Carries two locations at once: the positioned one (coordinates, accuracy radius, address,
 * country, province, city) and the province and city the user selected for queries. Every display
 * helper reads only the selected pair. isWholeCountry decides whether any region filter applies,
 * and getShowProvince and getShowSelLocation build labels from it. isSpecialProvince cuts
 * municipality and special-region selections down to the province name.
 */
package cn.calsato.vo;

import android.text.TextUtils;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 用户位置：定位得到的位置及用户选择的查询地区
 */
public class UserLocationVO extends BaseVO {
    private static final long serialVersionUID = 7781502337649052830L;

    private static final String CSTR_WHOLE_COUNTRY = "全国范围";

    /**
     * Matched by prefix, so full names such as "北京市" or "香港特别行政区" also count.
     */
    private static final String[] CSTRS_SPECIAL_PROVINCE = {"北京", "天津", "上海", "重庆", "香港", "澳门", "台湾"};

    private double latitude;
    private double longitude;
    //定位精度（米）
    private float radius;
    //详细地址
    private String addrStr;
    //国家，选择城市时默认为中国
    private String country = "中国";
    private String province;
    private String city;
    //查询使用的省份
    private String selProvince;
    //查询使用的城市
    private String selCity;

    /**
     * 直辖市及特别行政区，只选到省级
     */
    public static boolean isSpecialProvince(String province) {
        // Null or empty names are never special.
        if (TextUtils.isEmpty(province)) {
            return false;
        }
        for (String item : CSTRS_SPECIAL_PROVINCE) {
            if (province.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    public boolean isWholeCountry() {
        // Null, empty, or the explicit nationwide marker all mean no region filter; e.g. a fresh
        // object with no selProvince counts as whole-country.
        return TextUtils.isEmpty(selProvince) || CSTR_WHOLE_COUNTRY.equals(selProvince);
    }

    public String getShowProvince() {
        return isWholeCountry() ? "全国" : selProvince;
    }

    public String getShowSelLocation() {
        if (isWholeCountry()) {
            return "";
        }
        // For a special province the city is dropped even when set: "上海市" with "黄浦区" shows "上海市",
        // while "广东省" with "深圳市" shows "广东省 深圳市".
        if (TextUtils.isEmpty(selCity) || isSpecialProvince(selProvince)) {
            return selProvince;
        }
        return selProvince + " " + selCity;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSelProvince() {
        return selProvince;
    }

    public void setSelProvince(String selProvince) {
        this.selProvince = selProvince;
    }

    public String getSelCity() {
        return selCity;
    }

    public void setSelCity(String selCity) {
        this.selCity = selCity;
    }
}
