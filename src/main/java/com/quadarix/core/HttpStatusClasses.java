package com.quadarix.core;

class HttpStatusClasses {
    /**
     * Integer division picks the hundreds digit, e.g. 404 gives 4; values outside 100 to 599 give
     * 6.
     */
    static int statusClass(int status) {
        int maybe = status / 100;
        switch (maybe) {
            case 1:
                return 1; // 1xx informational
            case 2:
                return 2; // 2xx successful
            case 3:
                return 3; // 3xx redirection
            case 4:
                return 4; // 4xx client error
            case 5:
                return 5; // 5xx server error
            default:
                return 6; // Code does not belong to a class.
        }

    }
}
