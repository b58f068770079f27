// Stand-in for LitePal (org.litepal): marks a model field's column constraints; nullable = false makes
// the column NOT NULL, ignore = true leaves the field out of the table.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean nullable() default true;

    boolean ignore() default false;
}
