/*
 * Converts degrees to radians and gives the great-circle distance in metres between two
 * longitude/latitude points, using the haversine formula on a sphere of radius EARTH_RADIUS.
 */
package com.brarilin.framework.utlis;

public class LocationUtil {

    //地球半径，单位:米
    public static final double EARTH_RADIUS = 6378137;

    /**
     * 转化为弧度(rad)
     */
    public static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 结果单位为米
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        //用haversine公式计算球面两点间的距离。
        //经纬度转换成弧度
        double d1 = rad(lat1);
        double d2 = rad(lat2);
        double dela_f = d1 - d2;
        double dela_r = rad(lng1) - rad(lng2);

        //计算距离
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dela_f / 2), 2) + Math.cos(d1) * Math.cos(d2) * Math.pow(Math.sin(dela_r / 2), 2)));
        //radius表示地球的半径
        s = s * EARTH_RADIUS;
        // Rounds to four decimals by scaling, rounding and scaling back, e.g. 1234.56789 becomes
        // 12345678.9, then 12345679, then 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        //返回值的小数点后四位，单位:m
        return s;
    }
}
