/*
 * Marker annotation for methods, kept at run time so that reflection can find it.
 */
package cn.evlera.android.sdk.model.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomValueBuilder {

}
