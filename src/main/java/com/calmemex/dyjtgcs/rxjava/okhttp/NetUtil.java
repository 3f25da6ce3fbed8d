/*
 * Builds full URL strings for HTTP endpoints that all sit on one host, taken from the api.host
 * system property, across ports 5051, 5052, 5053, 5054 and 6006. The base prefixes are static
 * finals, composed once when the class initializes. Each method appends a fixed path to one prefix
 * and returns the new string without sending anything. There is no mutable state, so the methods
 * can be called in any order.
 */
package com.calmemex.dyjtgcs.rxjava.okhttp;

public class NetUtil {
    /**
     * The API host, read once from the "api.host" setting (a system property); runs and tests point it
     * at this machine.
     */
    public static final String HOST = System.getProperty("api.host", "203.0.113.10");
    /**
     * It has no port, so a request to this base goes to the default HTTP port 80.
     */
    public static final String al_url = "http://" + HOST;
    /**
     * This holds the same string as prePath_5051, so either prefix produces identical URLs.
     */
    public static final String hTTP5051 = "http://" + HOST + ":5051";
    public static final String prePath_5051 = "http://" + HOST + ":5051";
    /**
     * This is the port 5052 base for the patrol endpoints. The Xj methods request the same paths
     * on port 5054.
     */
    public static final String xunjiand = "http://" + HOST + ":5052";
    public static final String fwb = "http://" + HOST + ":5053";
    public static final String prePath_5054 = "http://" + HOST + ":5054";
    public static final String p6006 = "http://" + HOST + ":6006";
    /**
     * This prefix already ends with "/api/", so paths added to it must not begin with a slash. The
     * 5051-style bases instead take paths that start with "/api".
     */
    public static final String prePath_6006 = "http://" + HOST + ":6006/api/";
    /**
     * Like prePath_6006, this ends with a slash, so a bare endpoint name is appended directly
     * after "dtmanna/".
     */
    public static final String prePathUser6006 = "http://" + HOST + ":6006/api/dtmanna/";
    /*
    机构注册登陆
     */

    /**
     * 进入app更新获取最新版本信息
     */
    public static String CheckVersion() {
        return prePath_5051 + "/api/common/CheckVersion";
    }

    /**
     * /engineer/Register获取机构的注册
     *
     * @return
     */
    public static String TrRegister() {
        return prePath_5051 + "/api/engineer/Register";
    }


    /**
     * 机构的登陆
     *
     * @return
     */
    public static String TrLogin() {
        return prePath_5051 + "/api/engineer/Login";
    }

    /**
     * 技师点击上班/下班
     */
    public static String EngineerClick() {
        return prePath_5051 + "/api/engineer/EngineerClick";
    }

    /**
     * Code=请求的code
     * Type=bus 请求类型 bus trver  注册登陆的T+,trver 巡检的T+
     * 获取验证码
     *
     * @return
     */
    public static String GetCode() {
        return prePath_5051 + "/api/engineer/GetCode";
    }

    /**
     * userPhone,newPass，code
     * 修改密码
     *
     * @return
     */

    public static String TrUpdatePassword() {
        return prePath_5051 + "/api/engineer/UpdatePassword";
    }

    /**
     * 机构的认证
     *
     * @return
     */
    public static String UpdateEngineer() {
        return prePath_5051 + "/api/engineer/UpdateEngineer";
    }

    public static String Authorize() {
        // Returns the 5051 engineer Authorize address. As elsewhere, only the string is built, and
        // callers make the request.
        return prePath_5051 + "/api/engineer/Authorize";
    }

    /**
     * enId 企业编号
     * longitude 经度
     * latitude 纬度
     * 上传坐标点
     */
    public static String UploadLongitudeAndLatitude() {
        return prePath_5051 + "/api/engineer/UploadLongitudeAndLatitude";
    }

    /**
     * 上传图片
     */
    public static String TrUploadImage() {
        // The path matches UploadImage's, but the port is 5051 instead of 5052, so the two
        // addresses reach different services.
        return prePath_5051 + "/api/common/UploadImage";
    }


    /**
     * 获取省级
     */
    public static String GetProvince() {
        return prePath_5051 + "/api/common/GetProvince";
    }

    /**
     * 获取市级
     */
    public static String GetCity() {
        return prePath_5051 + "/api/common/GetCity";
    }

    /**
     * 获取地级
     */
    public static String GetDistrict() {
        return prePath_5051 + "/api/common/GetDistrict";
    }


    /**
     * 获取企业约定
     */
    public static String GetEnterprisePatrolOrders() {
        return prePath_5051 + "/api/engineer/GetEnterprisePatrolOrders";
    }

    /**
     * 获取全部头条
     */
    public static String GetNews() {
        return prePath_5051 + "/api/user/GetNews";
    }

    /**
     * Id=id
     * 获取某一个头条
     */
    public static String GetNewById() {
        return prePath_5051 + "/api/user/GetNewById";
    }

    /**
     * 获取地址信息
     */
    public static String GetAreaServiceType() {
        return prePath_5051 + "/api/engineer/GetAreaServiceType";
    }

    /**
     * 获取加盟名称
     */
    public static String GetAreaFranchisee() {
        return prePath_5051 + "/api/engineer/GetAreaFranchisee";
    }

    /**
     * 获取服务项目类型
     */
    public static String GetServiceType() {
        return prePath_5051 + "/api/engineer/GetServiceType";
    }

    //SelectType =2
    public static String GetServiceList() {
        return prePath_5051 + "/api/engineer/GetServiceList";
    }

    public static String GetCarousel() {
        return prePath_5051 + "/api/common/GetCarousel";
    }

    /*
    巡检的
     */

    /**
     * /common/UploadImage
     *
     * 上传机构账户图标
     * trid 账户
     * trimage 图片 base64 字符串
     */
    public static String UploadImage() {
        // This is the port 5052 counterpart of TrUploadImage, with the same
        // "/api/common/UploadImage" path.
        return xunjiand + "/api/common/UploadImage";
    }

    /**
     * Patrol
     * 上传机构信息
     */
    public static String Patrol() {
        return xunjiand + "/api/Patrol";
    }

    /**
     * /Patrol/GetItemById
     * 通过id 获取信息
     * id=id
     */
    public static String GetItemById() {
        return xunjiand + "/api/Patrol/GetItemById";
    }

    /**
     * /Patrol/GetJobResult
     * 获取巡检历史
     * TraId 技师id
     * page 第几页
     * pagesize 页数
     */
    public static String GetJobResult() {
        return xunjiand + "/api/Patrol/GetJobResult";
    }

    /**
     * 获取点位信息
     */
    public static String GetPlaceById() {
        return xunjiand + "/api/Patrol/GetPlaceById";
    }

    /**
     * 获取点位历史
     */
    public static String GetReusltByIdAndType() {
        return xunjiand + "/api/Patrol/GetReusltByIdAndType";
    }

    /**
     * 5054 端口的巡检接口
     */
    public static String XjPatrol() {
        return prePath_5054 + "/api/Patrol";
    }

    public static String XjGetItemById() {
        return prePath_5054 + "/api/Patrol/GetItemById";
    }

    public static String XjGetJobResult() {
        return prePath_5054 + "/api/Patrol/GetJobResult";
    }

    public static String XjGetPlaceById() {
        return prePath_5054 + "/api/Patrol/GetPlaceById";
    }

    public static String XjGetReusltByIdAndType() {
        return prePath_5054 + "/api/Patrol/GetReusltByIdAndType";
    }
    /*
    服务单的接口
     */

    /**
     * 获取中标的竞标单
     */
    public static String GetServiceOrder() {
        return prePath_5051 + "/api/engineer/GetServiceOrder";
    }

    /**
     * 获取中标的竞标单详情
     */
    public static String GetServiceOrderInfoByCode() {
        return prePath_5051 + "/api/engineer/GetServiceOrderInfoByCode";
    }

    public static String fwbUploadImg() {
        return fwb + "/api/API/UploadImg";
    }

    public static String fwbAPI() {
        // This is the bare "/api/API" route on port 5053, with nothing after it.
        return fwb + "/api/API";
    }

    public static String BaikeGetDataById() {
        return fwb + "/api/API/GetDataById";
    }

    public static String BaikeGetDataByPhone() {
        return fwb + "/api/API/GetDataByPhone";
    }

    public static String getDictionaryInfo() {
        return p6006 + "/api/dtmanna/getDictionaryInfo";
    }


}
