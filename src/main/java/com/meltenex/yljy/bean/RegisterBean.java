package com.meltenex.yljy.bean;

/**
 * 注册 返回数据
 */
public class RegisterBean extends BaseBean {

}
