/*
 * Both static checks accept any arguments, null included, and do nothing.
 */
package com.WelveRen.app.listening.helper;

public class Intrinsics {
    public static void checkParameterIsNotNull(Object object, String message){}
    public static void checkExpressionValueIsNotNull(Object object, String message){}
}
