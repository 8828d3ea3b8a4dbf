/*
 * Three-level region tree: a province name, its cities, and for each city a list of area name
 * strings. Lists stay null until they are set.
 */
package com.fenmero.xw.core.app.model.busentity;

import java.util.List;

/**
 * 省市区数据 (province.json): {name, city:[{name, area:[..]}]}
 */
public class JsonBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors are named cityList but read and write the field city, whose name matches the
     * "city" key in the JSON.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    // 选择器显示的文字
    public String getPickerViewText() {
        // Returns the province name, or null if it was never set.
        return this.name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
