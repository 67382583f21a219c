package app.flow;

/**
 * Base of FlowWrapper; it holds no members.
 */
public abstract class o_2 {
}
