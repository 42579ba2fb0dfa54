// Replacement of com.zcx.helper's view injector (the library is served by no registry): sets every
// @BoundView field of an activity, fragment or row holder to the view of that id under root.
package com.zcx.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

public class BoundViewHelper {

    /**
     * Injects the @BoundView fields declared by owner's runtime class and by its superclasses
     * outside the framework.
     */
    public static void boundView(Object owner, View root) {
        for (Class<?> c = owner.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) {
                    continue;
                }
                View view = root.findViewById(bound.value());
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (bound.isClick() && owner instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) owner);
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("com.zcx.helper.") || name.startsWith("android.") || name.startsWith("java.");
    }
}
