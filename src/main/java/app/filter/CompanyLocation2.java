/*
 * Abstract base: each subclass supplies its own object id through getObjectId.
 */
package app.filter;

/**
 * An entry of the home screen's location list: a company location or the remote office,
 * known by its object id.
 */
public abstract class CompanyLocation2 {
    public abstract int getObjectId();
}
