/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.lanvino.ttandroid.exception;

/**
 * 注解未找到异常
 */
public class TTInjectNotFoundException extends Exception {

    public TTInjectNotFoundException(String message) {
        super(message);
    }
}
