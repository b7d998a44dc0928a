/*
 * Declares a final class with no fields or methods, so it carries no state.
 */
package wrapper.VDFaceAPI;

public final class EmptyStub {
}
