// Stands for the class that Glide's annotation processor generates for the app's AppGlideModule
// (this build runs no annotation processor): Glide looks it up by this name and through it
// registers DSGlideModule's model loaders.
package com.bumptech.glide;

import android.content.Context;
import com.pelnemex.documentscan.glide.DSGlideModule;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final DSGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new DSGlideModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }
}
