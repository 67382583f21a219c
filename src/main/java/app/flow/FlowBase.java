/*
 * Package-private subclass of k_2 that declares no members of its own.
 */
package app.flow;

import app.flow.k_2;

class FlowBase extends k_2 {

}
