// Stand-in for androidx.camera.core.UseCase (CameraX, not served; no camera here): what a camera is
// bound to.
package androidx.camera.core;

public abstract class UseCase {
}
