package app.flow;

/**
 * Base of FlowBase; it holds no members.
 */
abstract class k_2 {
}
