/*
 * Declares no fields or methods; being final, it cannot be subclassed.
 */
package wrapper.VDFaceAPI;

public final class ResourceStub {}
