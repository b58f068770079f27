/*
 * Holds the server base addresses and the relative endpoint paths of the app's HTTP API, and
 * builds full URLs from them. URL_PRE is a mutable static, so getUrl, getMediaUrl, VERSION_URL and
 * DOWN_LOAD_URL read whatever base is set at call time, and reassigning it redirects every later
 * request built here. Most path constants end with a slash and have no leading one, which relies
 * on URL_PRE ending with a slash. getMediaUrl derives a second base from URL_PRE by switching the
 * scheme and the port.
 */
package com.meltenex.yljy.api;

import com.meltenex.yljy.base.util.AbStrUtil;

/**
 *
 * 接口URL集合
 *
 */
public class URLContent {

	/**
	 * Non-final WebSocket base; none of the URL builders in this class read it, since they all
	 * start from URL_PRE.
	 */
	public static String WS_URL = "ws://server.example:2611/";
	/**
	 * Base for every relative path here; it must keep its trailing slash, because getUrl
	 * concatenates without adding a separator, e.g. URL_PRE + "api/login/". getMediaUrl also
	 * depends on it containing "https" and ":8443" to derive the media base.
	 */
	public static String URL_PRE = "https://server.example:8443/";
	/**
	 * Empty by default and non-final, so it holds nothing until something assigns it at runtime.
	 */
	public static String OPEN_API_URL = "";

	//车主前缀
	public static String chezhu = "";

	//新登录
	public static final String newLOOUT = "api/newlogin/";//新登录

	//公共
	public static final String SHARE = "share";//分享其他

	/**
	 * Empty constant suffix, so appending it to a URL leaves that URL unchanged.
	 */
	public static final String URL_END = "";

	/**
	 * Reads URL_PRE on every call instead of caching it, so the result follows any later change to
	 * the base.
	 */
	public static String VERSION_URL() {
		return URLContent.URL_PRE + "msyh_version.xml";
	}

	/**
	 * Reads URL_PRE at call time like VERSION_URL; the result has no trailing slash after
	 * "download".
	 */
	public static final String DOWN_LOAD_URL() {
		return URLContent.URL_PRE + "download";
	}

	public static String getUrl(String end) {
		// Any end that contains "http" anywhere is taken as an absolute URL and returned
		// unchanged, so a relative path that happens to contain "http" also skips the prefix.
		// Otherwise end is appended to URL_PRE with no separator, e.g. "api/getad/" gives URL_PRE
		// + "api/getad/".
		if(!AbStrUtil.isEmpty(end)&&end.contains("http")){
			return end;
		}else {
			return URL_PRE + end;
		}
	}

	public static String getMediaUrl(String end) {
		// Starting from the default URL_PRE, the two replaces turn the scheme "https" into "http"
		// and the port ":8443" into ":802". Each replace changes every occurrence, and if URL_PRE
		// is set to a base without ":8443", the port stays as it is.
		String mediaPre = URLContent.URL_PRE;
		mediaPre = mediaPre.replace("https", "http");
		mediaPre = mediaPre.replace(":8443", ":802");

		if(!AbStrUtil.isEmpty(end)&&end.contains("http")){
			return end;
		}else {
			// Drops the base's trailing slash before appending, so end is expected to start with
			// one. "/img/a.jpg" yields the media base with exactly one slash before "img", while
			// "img/a.jpg" would be glued directly onto the port.
			return (mediaPre.substring(0,mediaPre.length()-1)+end);
		}
	}

	/**
	 * Unlike the one-argument form, this overload does no absolute-URL check: pre and end are
	 * simply joined onto URL_PRE, so both must be relative paths.
	 */
	public static String getUrl(String pre, String end) {
		return URL_PRE + pre + end;
	}
	public static final String CARGO_TRACE = "api/cargotrace/";

	//登录
	public static final String IAMCLIENT = "api/iamclient/";//充当移动平台认证客户端
	/**
	 * The same path strings appear as literals in ApiService (triggersms, loginSms, login,
	 * regiseter, resetPwd). Those calls do not read these constants, so a path change must be made
	 * in both places.
	 */
	public static final String TRIGGER_SMS = "api/triggersms/";//短信触发
	public static final String login_SMS = "api/newtriggersms/";//新短信触发
	public static final String AUTHORIZE = "api/authorize/"; //OAuth授权
	public static final String LOGIN = "api/login/"; //密码登录
	public static final String REGISTER = "api/reg/"; //用户注册
	public static final String RESET_PASS = "api/resetmypass/"; //重置登录密码

	//首页
	public static final String SHOUYE_TOP_GET_ADIMG = "api/getad/"; //获取首页广告

	//运单
	public static final String SHEET_LIST = "api/getsheet/";//获取运单列表

	/**
	 * Holds the same path as TRANS_EVALUATE, so both names reach one endpoint.
	 */
	public static final String SHEET_PING = "api/getping/";//运单评价

	//消息
	public static final String GET_REPLY = "api/getreply/";//获取回复信息
	public static final String GET_BROADCAST = "api/getbroadcast/";//获取广播
	public static final String GET_RING  = "api/getringing/";//获取消息响铃
	public static final String GET_WAITING = "api/getwaiting/";//获取待处理信息数量

	//发现列表
	public static final String FAV_PLUS = "api/favplus/";//收藏夹_增加_加入我的收藏夹
	public static final String FAV_DEL = "api/favdel/";//收藏夹_删除_(删除收藏夹记录)
	public static final String FAV_GET = "api/getfav/";//收藏夹_获取

	public static final String GET_TRY_INFO = "api/gettryinfo/";//查询在运期运单状态
	public static final String GET_SERVICES = "api/getservices/";//获取车辆所归属服务商信息
	public static final String GET_NEW_CARE = "api/getnewcare/";//关注车辆页面所需更新数据(返回车位置等)

	//我的
	public static final String EDIT_PHOTO = "api/editphoto/";//修改头像
	public static final String EDIT_PROFILE = "api/editprofile/";//修改个人信息

	//反馈
	public static final String FEED_BACK = "api/feedback/";//反馈

	//运单
	public static final String SHEET_PLUS = "api/sheetplus/";//远程打单
	/**
	 * Matches ApiService.sheetDo, which sends a SheetDoParam as the request body instead of form
	 * fields.
	 */
	public static final String SHEET_DO = "api/sheetdo/";//运单操作
	public static final String GET_DICT = "api/getdict/";//获取字典
	public static final String MDGEN_CODE = "api/mdgencode/";//码单二维码信息生成
	public static final String GET_MY_CIRCLE = "api/getmycircle/";//获取我所在的转运圈部分信息
	public static final String SHEET_PHOTO = "api/sheetphoto/";//上传运单图片
	public static final String GET_ONE_LOG_PARK = "api/getonelogpark/";//查询单个申请记录
	public static final String GET_LBS_DATA = "api/triggerlbs/";//Lbs触发
	public static final String MD_PLUS = "api/mdplus/";//码单
	public static final String MD_SUB_PLUS = "api/mdsubplus/";//码单子单_增加
	public static final String MD_SUB_MINUS = "api/mdsubminus/";//码单子单_减少
	public static final String UP_LOCATION = "api/putgps/";//上传位置
	/**
	 * ApiService.getPark and getLogPark post to this same path and differ only in the form fields
	 * they send.
	 */
	public static final String GET_LOG_PARK = "api/getlogpark/";//停车场列表
	public static final String SHEET_GET_ONE = "api/getonesheet/";//获取一条运单信息
	public static final String GET_PARK_COM = "api/getparkcom/";//查询管理，传统停车场或货圈（login.mypark）
	public static final String GET_PARK_MAN = "api/getparkman/";//获取停车场,货圈下的所有人员
	public static final String GET_DISTANCE = "api/getdistance/";//获取在运期 运单 行驶的里程
	public static final String TRANSCAPA_LIST = "api/gettranscapalist/";//运力信息列表
	public static final String TRANSCAPA_INFO = "api/getonetranscapa/";//运力信息详情
	public static final String TRANSCAPAPLUS = "api/transcapaplus/";//发布运力信息
	public static final String TRANS_EDIT = "api/transcapamodify/";//运力信息编辑
	public static final String TRANS_DELETE = "api/transcaparemove/";//运力信息删除
	public static final String TRANS_BIND_DRIVER = "api/binddriver/";//绑定司机
	public static final String TRANS_UNBIND_DRIVER = "api/unbinddriver/";//解绑司机
	public static final String TRANS_LIST_BY_CRICLE = "api/gettcgroup/";//按圈子查询拖车
	public static final String TRANS_EVALUATE = "api/getping/";//拖车服务评价
	public static final String TRANS_PHOTO_PLUS = "api/transcapaphoto/";//车辆尾部图上传
	public static final String LOOUT = "api/logout/";//登出

	public static final String GET_COM_MAN = "api/getcomman/";//获取常用联系人

	//关注
	public static final String CARE_PLUS = "api/careplus/";//关注
	public static final String CARE_AGREE = "api/careagree/";//关注确认
	public static final String CARE_UNDO = "api/careundo/";		//取消关注
	public static final String CARE_DELETE = "api/caredelete/";//删除我的关注

	//车牌
	public static final String GET_SOMEONE = "api/getsomeone/";//查询所有司机或该服务商下司机
	public static final String FIND_SOMEONE = "api/findsomeone/";//通过车牌号查找司机
	public static final String GET_CITY = "api/getcity/";//获取市
	public static final String GET_PROFILE = "api/getprofile/";//获取个人信息
	public static final String getvehinfo = "api/getvehinfo/";//获取车辆定位信息
	public static final String CHECK_PRIV = "api/checkpriv/";//检查某一功能点权限

	//转运
	public static final String COM_MAN_PLUS = "api/commanplus/";//常用联系人
	public static final String COM_MAN_MINUS = "api/commanminus/";//常用联系人

	//跟随
	public static final String FELLOW_LIST = "api/getfellowlist/";//我跟随的单子列表
	public static final String FELLOW_PLUS = "api/fellowplus/";//申请跟随
	public static final String FELLOW_DELETE = "api/fellowdelete/";//删除跟随
	public static final String FELLOW_COMMENT = "api/fellowcomment/";//跟随评论

	//停车相关

	public static final String MD_SELECT_PARK = "api/mdselectpark/";//码单选择停车场

	//充值
	public static final String PAY_WEIXIN_PRE_ID = "api/getpaypre/";//返回微信支付preid{id}
	public static final String PAY_GPS = "api/paygps/"; //缴纳转运平台使用费
	public static final String PAY_PAY_FREIGHT = "api/payfreight/";//支付运费
	public static final String PAY_CHECK_FREIGHT  = "api/checkfreight/";//查询运费支付情况
	public static final String PAY_GET_BILL  = "api/getbill/";//获取交易明细单
	public static final String PAY_BILL_DETAILS  = "api/getonebill/";//获取某一交易单明细
	public static final String PAY_CHECK_PAY_WORD = "api/checkpayword/";//核对支付密码
	public static final String PAY_BANK_CARD_PLUS  = "api/bankcardplus/";//新增用户银行卡
	public static final String PAY_BANK_CARD_DEL = "api/bankcarddel/";//删除用户银行卡
	public static final String PAY_COMMON_CITY = "api/payfor/";//缴费（如水电煤等）
	public static final String PAY_GET_RED_BAG = "api/getredbag/";//查询可用红包
	/**
	 * Has the same description as PAY_RESET_PAYWORD but a different path, so choose between them
	 * by path, not by the comment.
	 */
	public static final String PAY_RESET_PAYWORD = "api/resetpayword/";//重置支付密码(使用短信验证码登录)
	public static final String PAY_RESET_PAYWORD2 = "api/resetpayword2/";//重置支付密码(使用短信验证码登录)
	public static final String PAY_RESET_PAYWORD3 = "api/resetpayword3/";//重置支付密码(使用旧支付密码方式)
	public static final String PAY_BALANCE_OUT = "api/withdraw/";//提现
	public static final String PAY_NOTIFY = "api/pay_notify/";  //支付回调接口
	public static final String PAY_CHECK_BANK_CARD = "api/checkbankcard/";//进入银行卡验证页面（验证手机触发）
	public static final String PAY_TRIGGER_BANK_SMS = "api/triggerbanksms/";//触发验证短信
	public static final String PAY_TRIGGER_MAIL_CODE = "api/triggermailcode/";//触发邮箱验证码
	public static final String PAY_TRIGGERBIND_MAIL = "api/triggerbindmail/";//触发账号安全邮箱
	public static final String PAY_GET_BANK_CARD_LIST = "api/getbankcard/";//获取用户银行卡列表

	//常用地址
	public static final String ADDR_BOOK_LIST = "api/getaddrbook/";   //常用地址
	public static final String ADDR_BOOK_PLUS = "api/addrbookplus/";   //常用地址
	public static final String ADDR_BOOK_EDIT = "api/addrbookmodify/";   //常用地址
	public static final String ADDR_BOOK_SET = "api/addrbookset/";   //常用地址
	public static final String ADDR_BOOK_DEL = "api/addrbookdel/";   //常用地址

	//发票抬头
	public static final String INVOICE_LIST = "api/getinvoice/";//发票抬头列表
	public static final String INVOICE_PLUS = "api/invoiceplus/";//增加发票抬头
	public static final String INVOICE_SET = "api/invoiceset/";//设置默认开票抬头
	public static final String INVOICE_DEL = "api/invoicedel/";//删除发票抬头
	public static final String INVOICE_modify = "api/invoicemodify/";//修改发票抬头

	//职业试题
	public static final String kaoshi ="webapi/cultivate/";

	//分享链接
	public static final String SHEET_SHARE = "webapi/shareonesht/"; 		//分享运单
	/**
	 * These share paths use the webapi/ prefix instead of api/; passed to getUrl, they join onto
	 * URL_PRE the same way as the api/ paths.
	 */
	public static final String SHEET_SHARE_ME = "webapi/shareme/";    		//分享至个人
	public static final String invite_SHARE_ME = "webapi/todriver/"; //【找司机，找拖车】
	public static final String to_siji = "webapi/tosender/";     //【运输咨询】
	public static final String PARK_MAP = "webapi/ditu/";    		//停车场地图
	public static final String PARK_APPLY = "webapi/parkapply/"; 		//停车场申请
	public static final String TICKET_SHARE = "webapi/payticket/";//支付小票
	/**
	 * Has the same last segment as TICKET_SHARE but sits under api/ rather than webapi/, so the
	 * two resolve to different URLs.
	 */
	public static final String TICKET_PAY = "api/payticket/";//支付
	public static final String TICKET_QUERY_TICKET = "api/queryticket/";//获取预支付信息
	/**
	 * ApiService.getTicketHis posts to this same path with an owner field.
	 */
	public static final String TICKET_QUERY_TICKET_LIST = "api/getpayticket/";//获取历史小票
	public static final String TICKET_QUERY_AREA = "api/queryarea/";//获取停车费用
	public static final String TICKET_ALLOWANCE = "api/allowance/";//修改停车时长
	public static final String fengnian = "webapi/toconsignor/"; //丰年
	public static final String fengnniantanping =  "api/getact/";  //丰年弹窗
	public static final String CHECK_COMREAL =  "api/checkcomreal/";  //认证信息是否提交了
	public static final String howtomakeinvoice =  "webapi/howtomakeinvoice/";  //如何开票

	//常见问题
	public static final String helpdriver =  "webapi/helpdriver/";  //怎么找司机
	/**
	 * Uses the logistics/ prefix, like CF_JF_STANDARD and standardnew, rather than api/ or
	 * webapi/.
	 */
	public static final String qanda =  "logistics/qanda/";  //常见问题网页
	public static final String standardnew =  "logistics/standardnew/";  //托运标准

	//物流助手
	public static final String MD_START_ADDR =  "api/mdstartaddr/";  //码单起始地址
	public static final String CF_JF_STANDARD =  "logistics/standard/"; //称重计费标准

	//新版本功能
	public static final String TCC_RENAME =  "api/tccrename/";  //修改车队名称
	public static final String TCC_MODIFY =  "api/tccmodify/";  //转运车队新增/修改
	public static final String TCC_DELETE =  "api/tccdelete/";  //删除转运车队
	public static final String TCC_LIST =  "api/gettcclist/";  //获取转运车队列表
	public static final String VEHGPS_LIST =  "api/getvehgpsaddr/";  //获取车辆定位列表
	public static final String SCAN_CONTACTS =  "api/scancontacts/";  //是否获取通讯录匹配手机号码

	//长期入住
	public static final String CHANGQI =  "api/longtermapplication/";  //长期申请
}
