/*
 * Carries no state; its only member is an empty public constructor.
 */
package com.meltenex.yljy.event;

/**
 * EventBus总线事务基类
 */
public class BaseEvent {

	public BaseEvent() {
	}
}
