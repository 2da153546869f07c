/*
 * Central table of server addresses. The constants fall into two kinds: absolute URLs that already
 * start with baseUrl, and relative API or H5 paths that callers append to a base. Many names are
 * aliases that hold the same value under another name. baseUrl is declared before every field that
 * uses it, so static initialisation sees it already set.
 */
package com.test;

/**
 * 接口及H5页面地址
 * Every address derives from one base URL, the system property "tourism.baseUrl".
 */
public class ApiUrls {

    /**
     * 服务器根地址, always ending with "/".
     */
    public static final String baseUrl = readBaseUrl();
    /**
     * These aliases all equal baseUrl, so they always change together with it.
     */
    public static final String BASE_URL = baseUrl;
    public static final String WEB_BASE_URL = baseUrl;
    public static final String API_HOST = baseUrl;
    public static final String imageBaseUrl = baseUrl;

    //接口(相对于baseUrl)
    public static final String RED_PACKET_URL = "v6/redPacket/getRedPacket";
    public static final String feedbackUrl = "v6/feedback/addFeedback";
    public static final String drivingCommitUrl = "v6/drivingLicensePackage/commitDrivingLicense";
    public static final String qiNiuTokenUrl = "v6/qiniu/getToken";
    public static final String QI_NIU_TOKEN_URL = qiNiuTokenUrl;
    public static final String USER_STATICS_URL = "v6/user/getUserStatics";

    //H5页面(相对于baseUrl)
    public static final String packageMall = "static/iTakeeasyH5/packageMall.html#/findList";
    public static final String ShopUrl = packageMall;
    public static final String PACKAGE_MALL_URL = packageMall;
    public static final String PACKAGE_URL = "static/iTakeeasyH5/packageMall.html#/goodDetail";
    public static final String PACKAGE_WEB_URL = "static/iTakeeasyH5/packageMall.html#/goodsInfo";
    public static final String PACKAGE_PAY_URL = "static/iTakeeasyH5/packageMall.html#/goodsPay";
    public static final String ORDER_COUPON_PATH = "static/iTakeeasyH5/packageMall.html#/couponList";
    public static final String COUPON_URL = ORDER_COUPON_PATH;
    public static final String BUY_BABI_PATH = "static/iTakeeasyH5/packageMall.html#/buyCoin";
    public static final String userAgreementUrl = "static/agreement/userAgreement.html";
    public static final String SERVICE_PATH = "static/agreement/service.html";

    //分享
    public static final String SHARE_LOGO_PATH = "static/images/share_logo.png";
    public static final String SHARE_API_PATH = SHARE_LOGO_PATH;
    /**
     * Absolute form of the same page that sharePath holds in relative form.
     */
    public static final String SHARE_URL = baseUrl + "static/modelNew/H5_share/download.html";
    public static final String sharePath = "static/modelNew/H5_share/download.html";
    /**
     * Since baseUrl always ends with a slash, plain concatenation puts exactly one separator
     * before the path.
     */
    public static final String shareImageUrl = baseUrl + SHARE_LOGO_PATH;
    public static final String shareBaseUrl = baseUrl;
    public static final String shareSuffix = SHARE_LOGO_PATH;
    public static final String prefix = baseUrl;
    public static final String suffix = "static/images/shake_share.png";

    private static String readBaseUrl() {
        // The system property wins when it is set; otherwise a local default is used.
        String url = System.getProperty("tourism.baseUrl", "http://127.0.0.1:18080/");
        // Adding a missing trailing slash lets relative paths such as the v6 endpoints be
        // concatenated directly, and a value that already ends with a slash is kept as it is.
        return url.endsWith("/") ? url : url + "/";
    }
}
