/*
 * Translates status classes and HttpMethods constants into small case numbers; values precomputes
 * the classify results for a range of classes.
 */
package com.quadarix.core;

/**
 * Maps HTTP status classes and request methods onto the case numbers the SDK's switches use.
 */
class ErrorClassifier {

    /**
     * Status class 2 (success) is case 1, 3 (redirect, not modified) case 2, 4 (client error)
     * case 3 and 5 (server error) case 4; anything else 0.
     */
    static int classify(int statusClass) {
        // For example, class 4 (as for status 404) gives 3, while class 1 or 6 gives 0.
        switch (statusClass) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * POST is case 1 and DELETE case 2; GET and anything else 0.
     */
    static int ordinal(int method) {
        // Works from the HttpMethods codes, so POST (2) gives 1 and DELETE (3) gives 2.
        switch (method) {
            case HttpMethods.POST:
                return 1;
            case HttpMethods.DELETE:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The case numbers of the status classes 0 to count - 1.
     */
    static int[] values(int count) {
        // values(6) gives [0, 0, 1, 2, 3, 4]; a count of 0 gives an empty array, and a negative
        // count throws NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = classify(i);
        }
        return values;
    }
}
