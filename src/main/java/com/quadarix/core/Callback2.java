/*
 * Empty package-private marker interface with no methods, adding only a type.
 */
package com.quadarix.core;

interface Callback2 {

}
