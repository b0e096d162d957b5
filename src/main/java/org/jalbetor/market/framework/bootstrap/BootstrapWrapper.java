/*
 * Base class for framework singletons; subclasses override initialize(), which runs once after
 * their @AutoWired fields are set.
 */
package org.jalbetor.market.framework.bootstrap;

/**
 * 此类中用@AutoWired标记的属性都可由框架自动加载
 *
 */
public abstract class BootstrapWrapper {

    protected BootstrapWrapper() {

    }

    protected void initialize() {

    }
}
