/*
 * A field annotation, kept at runtime, that gives the view id to bind and whether the owner takes
 * its clicks.
 */
package org.jalbetor.market.annotation.view;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定View的id，clickable为true时由owner响应点击事件
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {

    int value();

    /**
     * When false, the view is bound but its taps do not reach the owner.
     */
    boolean clickable() default false;
}
