/*
 * Declares an empty interface with no members; implementing it adds no behavior.
 */
package app.http.tag;

public interface HttpTag {
}
