/*
 * Creates one shared instance per BootstrapWrapper subclass by reflection and fills its @AutoWired
 * fields. safeGetWrapper constructs the object, runs its @DeferConstruct methods, caches it,
 * injects its fields and then calls initialize(). Injecting a field whose type is a wrapper calls
 * back into safeGetWrapper, so dependencies are built recursively. Application and Context fields
 * receive the ApplicationFramework instance, and AbstractDao fields are looked up through the last
 * BootstrapDaoSupport wrapper created.
 */
package org.jalbetor.market.framework.bootstrap;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDao;
import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.annotation.boostrap.DeferConstruct;
import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.dao.BootstrapDaoSupport;

/**
 * {@code BootstrapFactory}用于获取BootstrapWrapper的实例
 *
 */
public class BootstrapFactory {

    /**
     * Cache of created wrappers keyed by their class; an entry is added before its fields are
     * wired.
     */
    private static Map<Class<? extends BootstrapWrapper>, BootstrapWrapper> mapper = new ConcurrentHashMap<Class<? extends BootstrapWrapper>, BootstrapWrapper>();
    /**
     * AbstractDao injection reads this field, so a BootstrapDaoSupport wrapper must be created
     * before any object with a DAO field is wired.
     */
    private static BootstrapDaoSupport sBootstrapDaoSupport;                //dao的default实现

    /**
     * 获取某个BootstrapWrapper的单例实例，不存在时创建并初始化
     * Callers wait while another thread creates one, so none gets it before it is wired and
     * initialized.
     *
     * @param clazz 某个BootstrapWrapper类
     * @param <P>   返回的实例类型
     * @return 该类对应的BootstrapWrapper实例
     */
    public static synchronized <P> P safeGetWrapper(Class<? extends BootstrapWrapper> clazz) {
        BootstrapWrapper wapper = mapper.get(clazz);
        if (wapper == null) {
            synchronized (mapper) {
                wapper = mapper.get(clazz);
                if (wapper == null) {
                    wapper = newInstance(clazz);
                    // Storing the instance before doAutoWired lets a cycle resolve: if A wires B
                    // and B wires A, the inner call finds A in the map and returns it before A's
                    // initialize() has run.
                    mapper.put(clazz, wapper);
                    // AutoWired
                    doAutoWired(clazz, wapper);
                    // BootstrapWrapper的初始化函数
                    wapper.initialize();
                    // 记录BootstrapDaoSupport实例，用于注入dao
                    if (wapper instanceof BootstrapDaoSupport) {
                        sBootstrapDaoSupport = (BootstrapDaoSupport) wapper;
                    }
                }
            }
        }
        // Unchecked cast; the caller's target type P must match the stored wrapper's class.
        return (P) wapper;
    }

    /**
     * 绑定所有BootstrapWrapper中的variable
     *
     * @param clazz 某个BootstrapWrapper类
     */
    private static void doAutoWired(Class<? extends BootstrapWrapper> clazz, BootstrapWrapper wrapper) {
        // getDeclaredFields returns only fields declared by this class itself, not fields
        // inherited from superclasses.
        Field fields[] = clazz.getDeclaredFields();
        for (Field field : fields) {
            autoWiredFiled(field, wrapper);
        }
    }

    public static void autoWiredFiled(Field field, Object obj) {
        // Any exception here is printed, leaving the field as it was.
        try {
            AutoWired autoWiredMapper = field.getAnnotation(AutoWired.class);
            // Fields without @AutoWired, and annotated fields of any type not handled below, are
            // left unchanged.
            if (autoWiredMapper != null) {
                Class<BootstrapWrapper> wrapperClazz = BootstrapWrapper.class;
                Class fieldClazz = field.getType();

                // Wrapper types are checked first. Application is tested before Context because an
                // Application is also a Context, though both receive the same object.
                if (wrapperClazz.isAssignableFrom(fieldClazz)) {
                    Object value = safeGetWrapper(fieldClazz);
                    field.setAccessible(true);
                    field.set(obj, value);
                } else {
                    if (Application.class.isAssignableFrom(fieldClazz)) {
                        field.setAccessible(true);
                        field.set(obj, ApplicationFramework.getInstance());
                    } else if (Context.class.isAssignableFrom(fieldClazz)) {
                        field.setAccessible(true);
                        field.set(obj, ApplicationFramework.getInstance());
                    } else if (AbstractDao.class.isAssignableFrom(fieldClazz)) {
                        AbstractDao dao = sBootstrapDaoSupport.getDao(fieldClazz);
                        field.setAccessible(true);
                        field.set(obj, dao);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 利用反射创建{@code BootstrapWrapper}实例
     *
     * @param clazz 某个BootstrapWrapper类
     * @return 某个{@code BootstrapWrapper}
     */
    private static BootstrapWrapper newInstance(Class<? extends BootstrapWrapper> clazz) {
        BootstrapWrapper instance;
        try {
            instance = clazz.newInstance();
            // Each @DeferConstruct method is invoked with no arguments right after construction,
            // before the instance is cached or wired, so it cannot rely on @AutoWired fields.
            // getDeclaredMethods gives no fixed order among several such methods.
            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods) {
                DeferConstruct deferConstruct = method.getAnnotation(DeferConstruct.class);
                if (deferConstruct != null) {
                    method.setAccessible(true);
                    method.invoke(instance);
                }
            }
        } catch (Exception e) {
            // On any failure, such as a missing no-arg constructor or a deferred method throwing,
            // the error is printed and null is returned.
            instance = null;
            e.printStackTrace();
        }
        return instance;
    }

}
