package com.meltenex.yljy.bean;

/**
 * 重设密码
 */
public class ResetPwdBean extends BaseBean {

}
