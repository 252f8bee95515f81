/*
 * Gson maps the nested data object to DataBean and keeps user as an untyped Object.
 */
package cn.com.jalnenor.azdome.test.model;

/**
 * Gson reply of the account API's register and password-reset calls: {"data":{"user":...}}.
 */
public class ApiPhoneModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * As an Object, user takes whatever Gson builds from it, such as a map for a JSON object.
         */
        private Object user;

        public Object getUser() {
            return user;
        }
    }
}
