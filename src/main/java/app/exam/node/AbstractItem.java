/*
 * Base for concrete item kinds, adding nothing beyond the ItemKind contract.
 */
package app.exam.node;

abstract public class AbstractItem implements ItemKind {
}
