/*
 * Declares an interface whose only member is an empty nested class.
 */
package com.pelrofen.libcamera;

public interface RenderCallback {
    final class Placeholder {}
}
