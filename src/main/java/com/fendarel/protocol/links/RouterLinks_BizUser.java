package com.fendarel.protocol.links;

public class RouterLinks_BizUser {

    public static String PasswordModifyActivity = "calvera://hunan-yfyxh/user/password/modify|@|com.calvera.user.ui.common.PasswordModifyActivity";
    /**
     * The map search nests under user/hospital/search and resolves to the hospital subpackage.
     */
    public static String HospitalMapActivity = "calvera://hunan-yfyxh/user/hospital/search/map|@|com.calvera.user.ui.hospital.HospitalMapActivity";
    /**
     * Organization routes share the hospital subpackage with the hospital routes, even though
     * their paths sit under user/organization.
     */
    public static String OrganizationSearchActivity = "calvera://hunan-yfyxh/user/organization/search/apply|@|com.calvera.user.ui.hospital.OrganizationSearchActivity";
    public static String HospitalDetailActivity = "calvera://hunan-yfyxh/user/hospital/detail|@|com.calvera.user.ui.hospital.HospitalDetailActivity";
    public static String LoginActivity = "calvera://hunan-yfyxh/user/login|@|com.calvera.user.ui.common.LoginActivity";
    /**
     * The wx/bind path is a prefix of wx/bind/result, so any matching done elsewhere on route text
     * must tell the two apart.
     */
    public static String BindWXResultActivity = "calvera://hunan-yfyxh/user/wx/bind/result|@|com.calvera.user.ui.wechat.BindWXResultActivity";
    /**
     * The wallet, donate, bill and protocol routes all sit under user/pay and resolve to the pay
     * subpackage.
     */
    public static String DoctorWalletActivity = "calvera://hunan-yfyxh/user/pay/wallet/doctor|@|com.calvera.user.ui.pay.DoctorWalletActivity";
    public static String AccountDonateRecActivity = "calvera://hunan-yfyxh/user/pay/donate/account|@|com.calvera.user.ui.pay.AccountDonateRecActivity";
    public static String DoctorCityActivity = "calvera://hunan-yfyxh/user/hospital/city|@|com.calvera.user.ui.hospital.DoctorCityActivity";
    public static String PayProtocolHtmlActivity = "calvera://hunan-yfyxh/user/pay/protocol|@|com.calvera.user.ui.pay.PayProtocolHtmlActivity";
    public static String DoctorHospitalActivity = "calvera://hunan-yfyxh/user/hospital/doctor|@|com.calvera.user.ui.hospital.DoctorHospitalActivity";
    public static String ToBindWeChatActivity = "calvera://hunan-yfyxh/user/wx/bind|@|com.calvera.user.ui.wechat.ToBindWeChatActivity";
    public static String SelectAreaActivity = "calvera://hunan-yfyxh/user/location/select/area|@|com.calvera.user.ui.location.SelectAreaActivity";
    public static String AccountBillActivity = "calvera://hunan-yfyxh/user/pay/bill|@|com.calvera.user.ui.pay.AccountBillActivity";
    /**
     * The point bill route goes one level deeper, to pay/point, and its class sits in a nested
     * point package.
     */
    public static String AccountPointBillActivity = "calvera://hunan-yfyxh/user/pay/point/bill|@|com.calvera.user.ui.pay.point.AccountPointBillActivity";
    /**
     * The location/change path resolves to the current city activity, so the path and the class
     * name do not share a word.
     */
    public static String CurrentCityActivity = "calvera://hunan-yfyxh/user/location/change|@|com.calvera.user.ui.location.CurrentCityActivity";
    public static String OrganizationNearbyActivity = "calvera://hunan-yfyxh/user/organization/nearby|@|com.calvera.user.ui.hospital.OrganizationNearbyActivity";
    public static String OrganizationDetailActivity = "calvera://hunan-yfyxh/user/organization/detail|@|com.calvera.user.ui.hospital.OrganizationDetailActivity";
    public static String MsgActivity = "calvera://hunan-yfyxh/user/mail/entry|@|com.calvera.user.ui.mail.MsgActivity";
    public static String MyFavouriteActivity = "calvera://hunan-yfyxh/user/favorite|@|com.calvera.user.ui.common.MyFavouriteActivity";

}
