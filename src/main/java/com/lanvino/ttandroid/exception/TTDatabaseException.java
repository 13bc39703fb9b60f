/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.lanvino.ttandroid.exception;

/**
 * 数据库操作异常
 */
public class TTDatabaseException extends Exception {

    public TTDatabaseException(String message) {
        super(message);
    }
}
