/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.WelveRen.app.listening.views;

public final class MarkerTwo {}
