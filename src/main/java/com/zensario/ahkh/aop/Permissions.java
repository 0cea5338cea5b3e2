/*
 * Read at runtime by PermissionsAspect, which passes value straight into the permission request,
 * so each entry must be a permission name that request accepts.
 */
package com.zensario.ahkh.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The runtime permissions a method needs; PermissionsAspect runs it once they are granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permissions {
    String[] value();
}
