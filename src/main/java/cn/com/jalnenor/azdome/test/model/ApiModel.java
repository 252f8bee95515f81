/*
 * Gson fills message by field name; if the JSON has no message, it stays null.
 */
package cn.com.jalnenor.azdome.test.model;

/**
 * Gson reply of the account API's captcha and login calls.
 */
public class ApiModel {

    private String message;

    public String getMessage() {
        return message;
    }
}
