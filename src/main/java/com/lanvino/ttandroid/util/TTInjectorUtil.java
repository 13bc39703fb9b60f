/*
 * Fills annotated fields through reflection. injectView walks from the activity's runtime class up
 * through each superclass, looks up each @TTInjectView id in the activity's content view and
 * stores the view. injectResource makes the same walk for @TTInjectResource fields and picks the
 * Resources getter by field type. Both write through setField, which opens private fields.
 * getFieldValueByName reads a value back through a public getter. injectView only finds views
 * after the activity's content view is set.
 */
package com.lanvino.ttandroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanvino.ttandroid.annotation.TTInjectResource;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.base.TTBaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 注解注入：@TTInjectView 的控件、@TTInjectResource 的资源
 */
public class TTInjectorUtil {

    private static final TTInjectorUtil instance = new TTInjectorUtil();

    private TTInjectorUtil() {
    }

    public static TTInjectorUtil getInstance() {
        return instance;
    }

    /**
     * 用 findViewById 填充 activity 类及其父类中带 @TTInjectView 的字段；isclick 时把 activity 设为点击监听
     */
    public void injectView(Activity activity) {
        // Walking superclasses also fills fields declared in base activity classes; the walk ends
        // after Object.
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                TTInjectView inject = field.getAnnotation(TTInjectView.class);
                if (inject == null) {
                    continue;
                }
                // findViewById returns null when the id is not in the current content view, and
                // the field then receives null.
                View view = activity.findViewById(inject.id());
                setField(field, activity, view);
                if (inject.isclick()) {
                    // With isclick set, the activity must implement View.OnClickListener, or this
                    // cast throws ClassCastException.
                    view.setOnClickListener((View.OnClickListener) activity);
                }
            }
        }
    }

    /**
     * 按字段类型从资源填充带 @TTInjectResource 的字段（String、String[]、Drawable、int）
     */
    public void injectResource(Object target) {
        // A target that is not a Context, such as a plain object, reads from the application's
        // resources.
        Context context = target instanceof Context ? (Context) target : TTBaseApplication.getApplication();
        Resources res = context.getResources();
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                TTInjectResource inject = field.getAnnotation(TTInjectResource.class);
                if (inject == null) {
                    continue;
                }
                int id = inject.id();
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = res.getString(id);
                } else if (type == String[].class) {
                    value = res.getStringArray(id);
                } else if (type == Drawable.class) {
                    value = res.getDrawable(id);
                } else {
                    // Any other field type falls back to getInteger; Field.set unboxes the Integer
                    // for an int field.
                    value = res.getInteger(id);
                }
                setField(field, target, value);
            }
        }
    }

    private static void setField(Field field, Object target, Object value) {
        try {
            // setAccessible lets private fields be written; an IllegalAccessException is rethrown
            // unchecked, so callers need no throws clause.
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 通过公有 getter（get + 字段名，不分大小写，如 getnState）读取字段值；没有 getter 时返回 null
     */
    public static Object getFieldValueByName(String fieldName, Object target) {
        for (Method method : target.getClass().getMethods()) {
            // The name is matched without regard to case, so "nState" matches getnState or
            // getNState, and the first match in getMethods order wins; the name "class" matches
            // getClass.
            if (method.getParameterTypes().length == 0 && method.getName().equalsIgnoreCase("get" + fieldName)) {
                try {
                    method.setAccessible(true);
                    return method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    // Reflective failures, including an exception thrown inside the getter,
                    // surface as IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
