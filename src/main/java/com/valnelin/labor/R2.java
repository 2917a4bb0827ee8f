/*
 * Holds one nested class of int view-id constants, referred to by name. The values run
 * consecutively from 10965 to 11005 in name order, so each name has its own value.
 */
package com.valnelin.labor;

/**
 * Fixed ids for the worker side's ButterKnife annotations, as the project's R2 holds them: each
 * field is a literal constant so it can stand in an annotation. The bindings read R at run time.
 */
public final class R2 {
    public static final class id {
        public static final int activity_main_iv_ambitus = 10965;
        /**
         * The activity_order_details_ group is kept together in alphabetical order, as are the
         * other groups; a new id needs a value not already used here.
         */
        public static final int activity_order_details_address_layout = 10966;
        public static final int activity_order_details_iv_product_picture = 10967;
        public static final int activity_order_details_iv_return = 10968;
        public static final int activity_order_details_iv_state = 10969;
        public static final int activity_order_details_layout4 = 10970;
        public static final int activity_order_details_tv_actual_payment = 10971;
        public static final int activity_order_details_tv_address = 10972;
        public static final int activity_order_details_tv_confirm_receipt = 10973;
        public static final int activity_order_details_tv_consignee_name = 10974;
        public static final int activity_order_details_tv_consignee_phone = 10975;
        public static final int activity_order_details_tv_customer_phone = 10976;
        public static final int activity_order_details_tv_customer_service = 10977;
        public static final int activity_order_details_tv_delivery_time = 10978;
        public static final int activity_order_details_tv_freight = 10979;
        public static final int activity_order_details_tv_goods_amount = 10980;
        public static final int activity_order_details_tv_logistics = 10981;
        public static final int activity_order_details_tv_logistics_bottom = 10982;
        public static final int activity_order_details_tv_number = 10983;
        public static final int activity_order_details_tv_order_serial_num = 10984;
        public static final int activity_order_details_tv_order_time = 10985;
        public static final int activity_order_details_tv_payment_method = 10986;
        public static final int activity_order_details_tv_payment_time = 10987;
        public static final int activity_order_details_tv_product_price = 10988;
        public static final int activity_order_details_tv_product_title = 10989;
        public static final int activity_order_details_tv_specification = 10990;
        public static final int activity_order_details_tv_state = 10991;
        public static final int activity_order_details_tv_updated = 10992;
        /**
         * The img_, l_ and nav_ names form parallel sets: home, message and mine appear in all
         * three, conference in img_ and nav_ only, zh only in l_, and peripheral only in nav_.
         */
        public static final int img_conference = 10993;
        public static final int img_home = 10994;
        public static final int img_message = 10995;
        public static final int img_mine = 10996;
        public static final int l_home = 10997;
        public static final int l_message = 10998;
        public static final int l_mine = 10999;
        public static final int l_zh = 11000;
        public static final int nav_conference = 11001;
        public static final int nav_home = 11002;
        public static final int nav_message = 11003;
        public static final int nav_mine = 11004;
        public static final int nav_peripheral = 11005;
    }
}
