// Stand-in for the maker's JS bridge SDK (com.youdao.jssdk), which no registry serves: marks a method of a bridge target that returns the handler of the JS call of the same name.
package com.youdao.jssdk.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBridgeInterface {
}
