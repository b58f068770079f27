package com.meltenex.yljy.thirdparty.event;

// 基础跳转类事件
public class BaseEvent {
}
