/*
 * Holds order configuration: a banner URL, an immediate-pickup indicator, minimum and maximum
 * weight, a list of dates each with hour and minute choices, and a list of item types with a
 * selection state. DataResponse, TimeResponse and ItemTypeResponse are non-static inner classes,
 * so each instance is tied to an enclosing one. A DataResponse needs an OrderConfigResponse and a
 * TimeResponse needs a DataResponse, e.g. config.new DataResponse().
 */
package com.ixrano.user.model.response;

import java.io.Serializable;
import java.util.List;

public class OrderConfigResponse implements Serializable {
    private String banner_url;
    private String is_now_pickup;
    /**
     * The weight bounds are ints that default to 0, so an unset config reads as min 0 and max 0;
     * nothing here keeps min_kg at or below max_kg.
     */
    private int max_kg;
    private int min_kg;
    private List<DataResponse> date_list;
    private List<ItemTypeResponse> item_type_list;

    public String getBanner_url() {
        return this.banner_url;
    }

    public List<DataResponse> getDate_list() {
        return this.date_list;
    }

    public String getIs_now_pickup() {
        return this.is_now_pickup;
    }

    public List<ItemTypeResponse> getItem_type_list() {
        return this.item_type_list;
    }

    public int getMax_kg() {
        return this.max_kg;
    }

    public int getMin_kg() {
        return this.min_kg;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setDate_list(List<DataResponse> date_list) {
        this.date_list = date_list;
    }

    public void setIs_now_pickup(String is_now_pickup) {
        this.is_now_pickup = is_now_pickup;
    }

    public void setItem_type_list(List<ItemTypeResponse> item_type_list) {
        this.item_type_list = item_type_list;
    }

    public void setMax_kg(int max_kg) {
        this.max_kg = max_kg;
    }

    public void setMin_kg(int min_kg) {
        this.min_kg = min_kg;
    }

    /**
     * Because this is an inner class that implements Serializable, Java serialization also writes
     * its hidden reference to the enclosing OrderConfigResponse, which is Serializable as well.
     */
    public class DataResponse implements Serializable {
        private String date;
        private List<TimeResponse> time_list;
        private String title;

        public DataResponse() {
        }

        public String getDate() {
            return this.date;
        }

        public List<TimeResponse> getTime_list() {
            return this.time_list;
        }

        public String getTitle() {
            return this.title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTime_list(List<TimeResponse> time_list) {
            this.time_list = time_list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public class TimeResponse implements Serializable {
            private String hour;
            /**
             * The minutes are a list of Strings for each hour, so one hour entry can offer several
             * minute choices.
             */
            private List<String> minute;

            public TimeResponse() {
            }

            public String getHour() {
                return this.hour;
            }

            public List<String> getMinute() {
                return this.minute;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setMinute(List<String> minute) {
                this.minute = minute;
            }
        }
    }

    public class ItemTypeResponse implements Serializable {
        /**
         * The field is named isCheck, but its accessors are isCheck() and setCheck(), so
         * bean-style tools see a property called check. It starts as false.
         */
        private boolean isCheck;
        private String title;
        private String value;

        public ItemTypeResponse() {
        }

        public String getTitle() {
            return this.title;
        }

        public String getValue() {
            return this.value;
        }

        public boolean isCheck() {
            return this.isCheck;
        }

        public void setCheck(boolean check) {
            this.isCheck = check;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
