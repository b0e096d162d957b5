/*
 * Binds @BindView fields to views found under a root view and fills @AutoWired fields through
 * BootstrapFactory. The convenience overloads pick the root: the window decor view of an Activity
 * or Dialog, a View itself, or a Page's view. The Service and plain-object overloads only run
 * injection.
 */
package org.jalbetor.market.framework.bootstrap;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.view.View;

import java.lang.reflect.Field;

import org.jalbetor.market.annotation.view.BindClick;
import org.jalbetor.market.annotation.view.BindView;
import org.jalbetor.market.framework.adapter.Page;

/**
 * {@code ButterKnife}
 * 通过注解绑定View并注入@AutoWired字段
 */
public class ButterKnife {
    public static void createBinding(Activity activity) {
        createBinding(activity, activity.getWindow().getDecorView());
    }

    public static void createBinding(Dialog dialog) {
        createBinding(dialog, dialog.getWindow().getDecorView());
    }

    public static void createBinding(View view) {
        createBinding(view, view);
    }

    public static void createBinding(Page page) {
        createBinding(page, page.getView());
    }

    public static void createBinding(Object owner, View contentView) {
        Class<?> clazz = owner.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {

            BindView inject = field.getAnnotation(BindView.class);
            if (inject != null) {
                int resourceId = inject.value();
                field.setAccessible(true);
                // findViewById searches contentView and its descendants for the annotated id.
                View view = contentView.findViewById(resourceId);
                try {
                    field.set(owner, view);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // BindView的clickable为true时，由owner响应点击事件
                if ((inject.clickable() && View.OnClickListener.class.isAssignableFrom(clazz))) {
                    view.setOnClickListener((View.OnClickListener) owner);
                }

                // @BindClick is read only on fields that also carry @BindView, and it assigns the
                // same owner listener that clickable would.
                BindClick bindClick = field.getAnnotation(BindClick.class);
                // 标记了BindClick时，由owner接管点击事件
                if (bindClick != null && View.OnClickListener.class.isAssignableFrom(clazz)) {
                    view.setOnClickListener((View.OnClickListener) owner);
                }
            }
            // 注入@AutoWired字段
            BootstrapFactory.autoWiredFiled(field, owner);
        }
    }


    public static void createBinding(Service service) {
        Field[] fields = service.getClass().getDeclaredFields();
        for (Field field : fields) {
            BootstrapFactory.autoWiredFiled(field, service);
        }
    }

    /**
     * Overload choice is static: an argument whose declared type is Object comes here even if it
     * is an Activity, so no views are bound.
     */
    public static void createBinding(Object object) {
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            BootstrapFactory.autoWiredFiled(field, object);
        }
    }
}
