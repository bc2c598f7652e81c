package com.iss.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the outside framework's column annotation (com.iss.db.TableColumn, no registry
 * serves it): a bean field so marked is a column of the bean's table (IssDBFactory), named as
 * the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableColumn {

    Types type() default Types.TEXT;

    boolean isIndex() default false;

    enum Types {
        TEXT, INTEGER
    }
}
