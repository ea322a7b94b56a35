package com.velriren.mobile.zsgdy.oa.config;

public class BusinessConfig {

    // Index 0 is weekday 1 (Monday), as SKXQ counts.
    public static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    // Travels as its ordinal; the server index is ordinal - 1, so None only holds ordinal 0.
    public enum InfoType {
        None,
        SchoolNotice,
        DepartNotice,
        NewestMessage,
        PartyDoc,
        OfficialDoc,
        PublicInfo;

        public static InfoType valueOf(int ordinal) {
            return values()[ordinal];
        }
    }

}
