package com.evnetro.speed.utils;

/**
 * @说明 注入到网页 "huadian" 对象的静态方法 (InjectedChromeClient)
 */
public class JSScope {
}
