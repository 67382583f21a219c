package zf;

/**
 * Marker interface of FlagHolder; it has no members.
 */
public interface a_2 {
}
