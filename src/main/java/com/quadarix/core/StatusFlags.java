/*
 * Integer bit set; isSet is true if any bit of the mask is set, so flags 0101 with mask 0110 gives
 * true.
 */
package com.quadarix.core;

class StatusFlags {

    private int flags = 0;


    boolean isSet(int flag) {

        return (this.flags & flag) != 0;
    }


    void clear(int flag) {

        this.flags = (~flag) & this.flags;
    }


    void set(int flag) {

        this.flags = flag | this.flags;
    }

}
