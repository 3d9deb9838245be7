package com.oblanor.portal.model;

/**
 * The server's answer to a test upload; no caller reads it.
 */
public class ResponseClass {
}
