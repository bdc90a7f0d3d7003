// Stand-in for CameraX's ShaderProvider (CameraX is not served here): a custom fragment shader for the
// preview; a plain camera draws no shader, so it only names one.
package androidx.camera.core.processing;

public interface ShaderProvider {
    ShaderProvider DEFAULT = new ShaderProvider() {
    };

    default String createFragmentShader(String samplerVarName, String fragCoordsVarName) {
        return null;
    }
}
