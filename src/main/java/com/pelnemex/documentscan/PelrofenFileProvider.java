/*
 * Subclasses the AndroidX FileProvider and adds nothing, so every behaviour is inherited
 * unchanged.
 */
package com.pelnemex.documentscan;

import androidx.core.content.FileProvider;

public class PelrofenFileProvider extends FileProvider {

}
