/*
 * Holds the app's back-end endpoint addresses as string constants: one absolute API host, many
 * relative request paths grouped by feature, several absolute share-page prefixes and one absolute
 * WebSocket address. Every relative path starts with a slash, and its first segment names its
 * area, such as /api-order, /api-user, /api-mall, /apps-center or /api-auth. Constants from the
 * same area share that segment. Several constants hold identical values, and some different paths
 * carry the same description, so pick a path by its value rather than by its name or comment.
 */
package com.bririvik.ayd.network;

/**
 * Every member is a public static final String set from a literal, so each is a compile-time
 * constant that Java copies into the classes that use it. After changing a value, recompile those
 * classes or they keep the old string.
 */
public final class UrlConfig {
    public static final String HOST_URL = "https://api.hauling.example"; //后台地址

    /**
     * Same value as GET_ALLDICT further down. The two are separate constants, so editing one
     * leaves the other on the old path.
     */
    public static final String GET_CAR_ATTR = "/apps-center/apps/getAllDict"; //获取车辆的attr_key对应的attr_value

    public static final String BIND_BANK_CARD = "/api-user/userBank"; //绑定银行卡

    public static final String SELECT_GOODS = "/api-mall/appGoods/getGoodsList"; //查询商城中的货物

    public static final String PLACE_ORDER = "/api-order/appOrder/addOrder"; //下单

    /**
     * Same path as GET_MATCH_ORDERS near the end of the class, although the two carry different
     * descriptions.
     */
    public static final String SELECT_ORDERS = "/api-order/appOrder/getMatchOrders"; //根据货主userID查询订单

    public static final String CAMPORDER = "/api-order/appOrder/robOrder";

    public static final String MYORDERS = "/api-order/appOrder/selectOrders"; //用户查询自己下过的订单

    public static final String CANCLE_ORDER = "/api-order/appOrder/cancelOrder"; //取消订单（招募车辆）

    public static final String GET_INVOICE_RECOUD = "/api-order/appInvoice/queryInvoiceRecord"; //发票记录

    public static final String GET_WORKPAYED = "/api-order/appInvoice/queryWorkPayed"; //可开发票工单

    public static final String GET_WORKDETAIL = "/api-order/appInvoice/queryWorkDetail"; //发票详情

    public static final String PUB_INVOICE = "/api-order/appInvoice/makeInvoice"; //发布发票

    public static final String GET_TITLES = "/api-order/appInvoiceTitle/queryTitles"; //发票抬头列表

    public static final String UPDATE_TITLE = "/api-order/appInvoiceTitle/updateTitle"; //修改发票抬头

    public static final String DELETE_TITLE = "/api-order/appInvoiceTitle/deleteTitle"; //删除发票

    public static final String ADD_TITLE = "/api-order/appInvoiceTitle/addTitle"; //添加发票抬头

    public static final String EDIT_ORDER = "/api-order/appOrder/editOrder";   //修改订单信息(招募车辆)

    /**
     * Sits under /api-auth/oauth with the login, registration and token paths, unlike
     * FIND_USER_BY_USERID, which is under /api-user.
     */
    public static final String GET_USERINFO = "/api-auth/oauth/getUserinfo";

    public static final String USER_LOGIN = "/api-auth/oauth/user/token"; //用户登录

    public static final String USER_RESITERURL = "/api-auth/oauth/register"; //用户注册

    public static final String UPDATE_OWNER = "/api-ownersunaudited/appOwners/updateOwners"; //更新货主

    public static final String GET_VERIFICATION_CODE_UNBIND = "/api-user/appUsers/getVerificationCodeUnBind"; //19获取注销验证码

    public static final String DO_UNBIND = "/api-user/appUsers/doUnBind"; //20注销用户

    public static final String DELETE_USER = "/api-user/appUsers/deleteUser"; //21删除用户信息

    /**
     * Bank-card paths are split. This one, BIND_BANK_CARD, EDIT_CARD and GET_BANK_LIST are under
     * /api-user/userBank, while APPLY_BIND_BANKCARD near the end is under /api-user/appUsers.
     */
    public static final String UNBIND_CARD = "/api-user/userBank/delete"; //删除银行卡

    public static final String BEFORE_ORDER = "/api-order/appOrder/beforeOrder"; //预下单(招募车辆)

    public static final String CONSULTPRICE = "/api-order/appOrder/consultPrice"; //运费咨询（招募车辆）

    public static final String PAY = "/api-order/appOrder/pay"; //购买车位（招募车辆）

    public static final String ADD_ONLINE_USER = "/api-user/appOnlineDayUser/addOnlineUser";  //添加在线用户

    public static final String GET_SCORELOG = "/api-user/appUsers/getScoreLog"; //1.25.用户积分日志查询

    public static final String GET_WORK_DETAIL = "/api-order/appWork/getDetail"; //货源详情

    public static final String COUNT_REGISTER = "/api-user/appOnlineDayUser/countRegister"; //注册统计

    public static final String EDIT_CARD = "/api-user/userBank/edit"; //1.22 修改银行卡信息

    public static final String GET_BANK_LIST = "/api-user/userBank/getBankListByUserId";
    /**货主货源相关**/
    public static final String GET_VERIFICATIONCODE = "/api-auth/oauth/getVerificationCode";//查询消息验证码
    public static final String ALL_WORK_LIST = "/api-order/appWork/getAllWorkDistribution";//普通用户查询货源列表
    public static final String GET_MYWORKLIST = "/api-order/appWork/getMyWorkDistribution";//货主个人货源列表
    public static final String CANCEL_WORK = "/api-order/appWork/deleteWorkDistribution";//货主取消
    /**
     * Carries the same description as GET_VERIFY_CODE, yet the paths differ: this one is under
     * /api-order/appWorkPay, that one under /api-user/appUsers.
     */
    public static final String GET_PAY_VERIFICATIONCODE ="/api-order/appWorkPay/getPayVerificationCode";//查询货主流拍结单验证码
    public static final String SIGN_CONTRACT = "/api-user/yiYunZhang/signContract";//获取电子合同
    public static final String PUB_OWNER_WORK = "/api-order/appWork/saveWorkDistribution";//货主发布货源
    public static final String MODIFY_WORK = "/api-order/appWork/updateWorkDistribution";//修改货源
    /**
     * These four paths share /api-user/facereg with GET_ACCESS_TOEKN further down.
     */
    public static final String GET_SIGN_TICKET = "/api-user/facereg/getSignTicket";//面签所需的ticket
    public static final String GET_NONCE_TICKET = "/api-user/facereg/getNonceTicket";//随机数ticket
    public static final String GET_SIGN = "/api-user/facereg/getSign";//资源Id对应的signId
    public static final String GET_FACEID = "/api-user/facereg/getFaceId";//发起线上面签

    public static final String REFRESH_TOKEN = "/api-auth/oauth/refresh/token"; //获取刷新token

    /**专线招募**/
    public static final String MY_POSTIONLIST = "/apps-center/appPosition/positionList";  //专线招募列表
    /**
     * Each listing group has its own phone lookup. This one, GET_POSITIONV_EHICLE_PHONE,
     * GET_RECRUIT_PHONE, GET_RECRUITVEHICLE_PHONE and GET_ORDER_PHONE are five separate paths, so
     * use the one that matches the listing type.
     */
    public static final String GET_POSITION_PHONE = "/apps-center/appPosition/getPositionPhone";  //查看手机号
    public static final String MODIFY_POSITION = "/apps-center/appPosition/modifyPosition"; //修改专线招募
    public static final String DELETE_POSITION = "/apps-center/appPosition/deletePosition"; //删除专线招募
    public static final String GET_MY_POSITION_PAY = "/apps-center/appPosition/getMyPositionPay"; //专线记录
    public static final String SAVE_POSITION = "/apps-center/appPosition/savePosition"; //发布专线

    /**零担车主**/
    public static final String GET_MY_POSITIONVEHICLE ="/apps-center/appPosition/getMyPositionVehicle";  //零担车辆列表
    /**
     * The position and position-vehicle groups both live under /apps-center/appPosition and differ
     * only in the final method segment.
     */
    public static final String GET_MY_POSITION_VEHICLE_PAY="/apps-center/appPosition/getMyPositionVehiclePay"; //零担车记录
    public static final String GET_POSITIONVEHICLE = "/apps-center/appPosition/getPositionVehicle"; //零担车详情
    public static final String GET_POSITIONV_EHICLE_PHONE = "/apps-center/appPosition/getPositionVehiclePhone";  //查看手机号
    public static final String ADD_POSITIONVEHICLE = "/apps-center/appPosition/addPositionVehicle";  //发布零担车
    public static final String UPDATE_POSITIONVEHICLE = "/apps-center/appPosition/updatePositionVehicle";//修改零担车
    public static final String DELETE_POSITIONVEHICLE = "/apps-center/appPosition/deletePositionVehicle"; //删除零担车辆


    /**公司招募**/
    public static final String RECRUIT_LIST = "/apps-center/appRecruit/recruitList";//公司招募列表
    /**
     * The company-recruit and recruit-vehicle paths share /apps-center/appRecruit. They mirror the
     * appPosition layout, with list, phone, modify or update, delete, add and pay-record
     * endpoints.
     */
    public static final String GET_RECRUIT_PHONE = "/apps-center/appRecruit/getRecruitPhone"; //查看手机号
    public static final String MODIFY_RECRUIT = "/apps-center/appRecruit/modifyRecruit"; //修改公司招募
    public static final String DELETE_RECRUIT = "/apps-center/appRecruit/deleteRecruit"; //删除公司
    public static final String ADD_RECRUIT = "/apps-center/appRecruit/addRecruit"; //添加公司招募
    public static final String GET_MY_RECRUIT_PAY = "/apps-center/appRecruit/getMyRecruitPay"; //公司招募记录


    /**公司招募车辆**/
    public static final String GET_MY_RECRUITVEHICLE = "/apps-center/appRecruit/getMyRecruitVehicle"; //公司招募车辆列表
    public static final String GET_MY_RECRUIT_VEHICLE_PAY = "/apps-center/appRecruit/getMyRecruitVehiclePay"; //招募车辆支付记录
    public static final String GET_RECRUITVEHICLE = "/apps-center/appRecruit/getRecruitVehicle"; //招募车详情
    public static final String GET_RECRUITVEHICLE_PHONE = "/apps-center/appRecruit/getRecruitVehiclePhone"; //查看手机号
    public static final String ADD_RECRUITVEHICLE = "/apps-center/appRecruit/addRecruitVehicle"; //发布招募车辆
    public static final String UPDATE_RECRUITVEHICLE = "/apps-center/appRecruit/updateRecruitVehicle"; //修改招募车辆
    public static final String DELETE_RECRUITVEHICLE = "/apps-center/appRecruit/deleteRecruitVehicle"; //删除招募车辆


    /**分享页面**/
    public static final String SHARE_AD_URL = "http://vip.hauling.example/pages/share/ad.html?id=";
    /**
     * Each share prefix is an absolute http address on a host other than HOST_URL and ends in
     * "?id=", so the id is appended directly: SHARE_NEWS_URL + "42" gives
     * ".../pages/share/article.html?id=42".
     */
    public static final String SHARE_NEWS_URL = "http://vip.hauling.example/pages/share/article.html?id=";
    public static final String SHARE_ORDER_URL = "http://vip.hauling.example/pages/share/order.html?id=";
    public static final String SHARE_POSITION_URL = "http://vip.hauling.example/pages/share/position.html?id=";
    public static final String SHARE_POSITION_VEHICLE_URL = "http://vip.hauling.example/pages/share/position_vehicle.html?id=";
    public static final String SHARE_RECRUIT_URL = "http://vip.hauling.example/pages/share/recruit.html?id=";
    /**
     * Identical to SHARE_RECRUIT_URL, so recruit and recruit-vehicle shares both open
     * recruit.html.
     */
    public static final String SHARE_RECRUIT_VEHICLE_URL = "http://vip.hauling.example/pages/share/recruit.html?id=";
    /**
     * Points at the register page and ends in "invite_user=" rather than "id=", so the appended
     * value becomes the invite_user query parameter.
     */
    public static final String SHARE_URL = "http://vip.hauling.example/pages/register/index.html?invite_user=";


    /**
     * Content endpoints are split across prefixes. The article paths here are under /apps-center,
     * while the agreement, ad, help, privacy and deduction lookups are under /api-apps.
     */
    public static final String GET_ARTICLE_LIST = "/apps-center/appArticle/getArticleList"; //01.获取新闻列表
    public static final String GET_ARTICLE = "/apps-center/appArticle/getArticle"; //02.获取新闻详情
    public static final String GET_AGREEMENT = "/api-apps/appAgreement/getAgreement"; //06.APP文案内容获取
    public static final String GET_ONE_AD_DETAIL = "/api-apps/appAd/getOneAdDetail"; //获取一条广告详情
    public static final String GET_HELPLIST = "/api-apps/help/findhelpList"; //33.获取帮助列表
    public static final String GET_PRIVACY = "/api-apps/appYinsi/getYinsi"; //29.隐私协议
    public static final String GET_DEDUCTION = "/api-apps/appQueryLicense/getDeduction"; //查询驾照扣分
    /**
     * The only /api-address path. The shipping-address paths further down form a separate
     * /api-mall/appAddress group.
     */
    public static final String GET_ADDRESS = "/api-address/appAddress/getAddressByPname"; //根据省名查询地址
    /**
     * Its description matches EVALUATION_DRIVERS, but this path is under /api-order/appWorkJudge
     * and that one under /api-order/appOrder.
     */
    public static final String UPDATE_WORK_JUDGE = "/api-order/appWorkJudge/updateWorkJudge";//货主评价司机
    public static final String GET_EVALUATIONLIST="/api-order/appWorkJudge/getWorkJudgeList";//货主评价列表
    public static final String OWNER_PAY = "/api-order/appWorkPay/ownerPay";//货主点击支付
    public static final String WORK_PAY = "/api-order/appWorkPay/workPay";//货主确认财务打款（填写实付金额）
    public static final String GET_VERIFY_CODE = "/api-user/appUsers/getAllVerificationCodeForPay"; //查询货主流拍结单验证码
    public static final String GET_PAY_INFO = "/api-order/appOrder/getPayInfo"; //查询流拍结单信息
    public static final String UPLOAD_FILE = "/api-file/files-anon"; //anon上传文件
    public static final String RECHARGE = "/api-user/appFinance/recharge"; //公司充值
    public static final String GET_RECHARGE_LIST = "/api-user/appFinance/getRechargeList"; //充值记录
    public static final String DO_SIGN = "/api-user/appFinance/doSign"; //签约
    public static final String ADD_ROUTE = "/api-order/appOrder/addRoute"; //添加常跑线路
    public static final String GET_MY_PAY_ORDER = "/api-order/appOrder/getMyPayOrder"; //用户查询可付款的订单
    public static final String GET_MYROUTE = "/api-order/appOrder/getMyRoute"; //查询常跑路线
    public static final String PAY_ORDER = "/api-order/appOrder/payOrder"; //用户付款
    public static final String DELETE_ROUTE = "/api-order/appOrder/deleteRoute"; //删除常跑路线
    /**
     * Distinct from UPDATE_WORKER, whose comment also concerns location: this one is under
     * /api-order/appOrder, that one under /api-order/appWorkDriver.
     */
    public static final String UPDATE_TRACK = "/api-order/appOrder/updateOrderTrack"; //后台记录定位信息
    public static final String SUBMIT_ORDER = "/api-mall/appGoods/submitOrder"; //03.提交购物车 下单
    public static final String START_ORDER = "/api-order/appOrder/initiateOrder"; //司机从主动发起接单
    public static final String DONE_ORDER = "/api-order/appOrder/doneOrder"; //完成运输，支付
    public static final String EVALUATION_DRIVERS = "/api-order/appOrder/evaluationDrivers"; //货主评价司机
    public static final String EVALUATION_OWNERS = "/api-order/appOrder/evaluationOwners"; //司机评价货主
    public static final String GET_DRIVERINFO = "/api-order/appOrder/getDriverInfo"; //车主获取司机信息
    public static final String GET_ORDER_PHONE = "/api-order/appOrder/getOrderPhone"; //查看手机号
    public static final String GET_OWNER_INFO = "/api-order/appOrder/getOwnerInfo"; //司机获取车主信息
    /**
     * Same final segment, getOwnerInfo, as GET_OWNER_INFO above, but under appWork instead of
     * appOrder, so the two names must not be swapped.
     */
    public static final String GET_WORKOWNERINFO = "/api-order/appWork/getOwnerInfo"; //获取货主信息
    /*司机接口*/
    public static final String GET_DRIVER_WORKLIST = "/api-order/appWorkDriver/getMyWorkDirver"; //司机获取个人货源列表
    public static final String DRIVER_BM = "/api-order/appWorkDriver/saveWorkDriver"; //司机报名
    public static final String DRIVER_CANCLEBM = "/api-order/appWorkDriver/removeWorkDriver"; //司机取消报名
    public static final String DRIVER_FINISHWORK = "/api-order/appWorkDriver/finishWorkDriver"; //司机完成任务
    public static final String UPDATE_WORKER = "/api-order/appWorkDriver/updateWorkDriver"; //司机更新位置信息
    public static final String GET_WORK_DRIVER = "/api-order/appWorkDriver/getDriverInfoList"; //货主获取接单司机信息
    /**
     * Driver-profile updates use /api-driver, as does UPDAT_EIDENTIFY further down. The other
     * driver actions here are under /api-order/appWorkDriver.
     */
    public static final String UPDATE_DRIVER = "/api-driver/appDriver/updateDrivers";//更新司机
    public static final String GET_CAMLIST = "/api-order/appWorkDriver/getCanComplaint"; //查询投诉列表
    public static final String ADD_CAMLIST = "/api-user/appComplaint/addComplaint"; //添加投诉
    /**
     * Money-out requests are spread over several /api-user/appUsers paths: this balance query,
     * WITHDRAW_APPLY, WITHDRAW_DONE, WITH_DRAW_INVITE_MONEY, GET_MONEYBY_ALI and
     * GET_MONEYBACK_BYWX.
     */
    public static final String GET_BALANCE = "/api-user/appUsers/getBalance"; //查询余额和手机充值列表
    public static final String WITHDRAW_APPLY = "/api-user/appUsers/withDrawApply"; //提交提现申请
    public static final String GET_ALLDICT = "/apps-center/apps/getAllDict"; //查询所有字典
    public static final String GET_MSG_DETAIL = "/api-user/chatMsg/getMsgDetail"; //05.消息详情
    public static final String GET_MYCHILD = "/api-user/appUsers/getMyChild"; //查看下级
    public static final String ADD_GUESTBOOK = "/api-user/appUsers/addGuestbook"; //意见反馈
    public static final String BIND_WECHAT = "/api-user/appUsers/bindingWeixin"; //微信绑定
    public static final String UNBIND_WECHAT = "/api-user/appUsers/unbundlingWeixin"; //微信解绑
    public static final String BIND_ALIPAY = "/api-user/appUsers/bindingZfb"; //10.支付宝绑定
    public static final String UNBIND_ALIPAY = "/api-user/appUsers/unbundlingZfb"; //11.支付宝解绑
    public static final String ADD_OWNERSCAR = "/api-ownersunaudited/appOwnersCar/addOwnersCar"; //12.添加车辆
    public static final String CHANGEPASSWORD = "/api-user/appUsers/changePassword"; //07.修改用户密码
    public static final String FORGET_PASSWORD = "/api-user/appUsers/forgetPassword"; //08.忘记密码
    public static final String GET_VERIFICATIONCODE_FORGETPASSWORD = "/api-user/appUsers/getVerificationCodeForgetPassword"; //忘记密码验证码
    public static final String DELETE_OWNERSCAR = "/api-ownersunaudited/appOwnersCar/deleteOwnersCar"; //13.删除车辆
    public static final String EDIT_OWNERSCAR = "/api-ownersunaudited/appOwnersCar/editOwnersCar"; //14.编辑车辆
    /**
     * OWNER_CARS and GET_CARSBYUSERID hold the same path as independent constants, so change both
     * to keep them in step.
     */
    public static final String OWNER_CARS="/api-ownersunaudited/appOwnersCar/getCarsByUserid";//18.根据用户id获取所有车辆
    public static final String GET_CARSBYUSERID = "/api-ownersunaudited/appOwnersCar/getCarsByUserid"; //15.根据用户id获取所有车辆
    public static final String GET_CARBYPLATENUMBER = "/api-ownersunaudited/appOwnersCar/getCarByPlateNumber"; //根据车牌号获取车辆
    public static final String ADD_ADDRESS = "/api-mall/appAddress/addAddress"; //收货地址添加
    public static final String DELETE_ADDRESS = "/api-mall/appAddress/deleteAddress"; //24.收货地址删除
    public static final String FIND_ADDRESS = "/api-mall/appAddress/findAddress"; //25.查询收货地址列表
    public static final String UPDATE_ADDRESS = "/api-mall/appAddress/updateAddress"; //26.修改收货地址
    public static final String SET_DEFAULTADDRESS = "/api-mall/appAddress/defaultAddress"; //28.设置默认收货地址
    public static final String ADD_FAVORITE = "/api-mall/appGoods/addFavorite"; //27.添加收藏
    public static final String GET_ADS = "/api-apps/appAd/getAppadListNew"; //01.广告列表
    public static final String GET_LOGIN_CODE = "/api-auth/oauth/getLoginCode"; //查询登录验证码

    public static final String SET_HEADIMG = "/api-user/appUsers/setHeadImg"; //23.修改用户头像
    public static final String GET_MYINVITE_INFO = "/api-user/appUsers/getMyInviteInfo"; //17.查询分享和社区信息
    /**
     * Message paths share /api-user/chatMsg: this state update, GET_MSG_DETAIL, GET_MYINFO and
     * GET_NOTICE.
     */
    public static final String UPDATE_INFO_STATE = "/api-user/chatMsg/updateState"; //04.更新消息数量或状态
    public static final String FIND_USER_BY_USERID = "/api-user/appUsers/findUserByUserId"; //09.获取用户信息
    public static final String WEBSOCKET_HOST = "ws://socket.hauling.example/ws";
    public static final String GET_ACCESS_TOEKN = "/api-user/facereg/getAccessToken";
    public static final String GET_FAVORITE = "/api-mall/appGoods/getFavorite";
    public static final String GET_MYINFO = "/api-user/chatMsg/getChatList";
    public static final String WITHDRAW_DONE = "/api-user/appUsers/withDrawDone";
    public static final String UPDAT_EIDENTIFY = "/api-driver/appDriver/updateDriverIdentifyNew";
    public static final String GET_NOTICE = "/api-user/chatMsg/getNotice"; //获取通知

    /**
     * 以下是商城接口
     */
    public static final String UPDATE_CARTITEM = "/api-mall/appGoods/updateCartItem"; //更新购物车
    public static final String GET_APPCART = "/api-mall/appGoods/getAppCart"; //购物车列表
    public static final String GET_GOODSCATE = "/api-mall/appGoods/getGoodsCate"; //商品分类
    public static final String GET_GOODSORDER = "/api-mall/appGoods/getGoodsOrder"; //商品订单信息
    public static final String GET_GOODSDETAIL = "/api-mall/appGoods/getGoodsDetail"; //商品详情
    public static final String GET_GOODSORDERTRACK = "/api-mall/appGoods/getGoodsOrderTrack"; //物流信息查询
    public static final String GET_ADDRESSNODES = "/api-mall/appAddress/getAddressNodes"; //获取地址树形结构
    public static final String GET_GOODSRANK = "/api-mall/appGoods/getGoodsRank"; //根据类型销售数或评论数获取产品

    /**
     * Despite the YUNPAY prefix on their names, these four paths all sit under /api-user/appUsers.
     */
    public static final String YUNPAY_VERIFICATIONCODE = "/api-user/appUsers/getAuthCode"; //获取验证码
    public static final String YUNPAY_MEMBERREGISTERE = "/api-user/appUsers/memberRegistere"; //云扫码 注册接口
    public static final String YUNPAY_BINDINGPHONE = "/api-user/appUsers/bindingPhone"; //绑定手机号
    public static final String YUNPAY_PROTOCOLURL="/api-user/appUsers/getProtocolUrl";//协议


    /**
     * Same path as SELECT_ORDERS near the top of the class.
     */
    public static final String GET_MATCH_ORDERS = "/api-order/appOrder/getMatchOrders"; //获取货源订单列表（司机端）
    public static final String WITH_DRAW_INVITE_MONEY = "/api-user/appUsers/withDrawInviteMoney"; //取现
    public static final String ADD_TMS = "/api-user/appUsers/addTMS"; //添加tms司机
    public static final String GET_MONEYBY_ALI = "/api-user/appUsers/getMoneyBackByAlipay"; //支付宝提现
    public static final String GET_MONEYBACK_BYWX = "/api-user/appUsers/getMoneyBackByWx"; //微信提现
    public static final String APPLY_BIND_BANKCARD = "/api-user/appUsers/applyBindBankCard"; //申请绑定银行卡
    /**
     * Shares /api-user/appUsers with the withdrawal, TMS and bank-card application paths just
     * above.
     */
    public static final String QUERY_INEXPDETAIL = "/api-user/appUsers/queryInExpDetail"; //查询个人收支明细

}
