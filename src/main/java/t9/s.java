/*
 * A public class with no members, fields or methods at all.
 */
package t9;

public class s {
}
