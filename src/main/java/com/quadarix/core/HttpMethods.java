/*
 * Integer codes for request methods, with two helpers: requiresBody is true only for POST, and
 * name maps any unknown code to "GET".
 */
package com.quadarix.core;

/**
 * The request methods of HttpRequest: 1 GET, 2 POST, 3 DELETE.
 */
class HttpMethods {
    static final int GET = 1;
    static final int POST = 2;
    static final int DELETE = 3;

    static boolean requiresBody(int method) {
        return method == POST;
    }

    static String name(int method) {
        switch (method) {
            case POST:
                return "POST";
            case DELETE:
                return "DELETE";
            default:
                return "GET";
        }
    }
}
