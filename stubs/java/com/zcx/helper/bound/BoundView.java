// Replacement of com.zcx.helper's @BoundView (the library is served by no registry): marks a field
// that BoundViewHelper sets to the view of the given id; with isClick the owner, when it is a
// View.OnClickListener, becomes that view's click listener.
package com.zcx.helper.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {

    int value();

    boolean isClick() default false;
}
