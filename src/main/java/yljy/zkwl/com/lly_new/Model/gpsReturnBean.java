package yljy.zkwl.com.lly_new.Model;

/** Reply of api/putgps/. */
public class gpsReturnBean extends BaseBean {
}
