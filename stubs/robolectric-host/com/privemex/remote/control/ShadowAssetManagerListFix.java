// Host stand-in (Robolectric 4.18.1 test host, not project code): see the class comment.
package com.privemex.remote.control;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric 4.18.1's Java port of ZipAssetsProvider::ForEachFile (CppApkAssets) only folds
 * nested paths into a directory name for explicit zip directory entries; for a plain file entry
 * assets/remotes2/Brand/model.json, list("remotes2") returns "Brand/model.json" instead of
 * "Brand". Real Android returns "Brand". Keep only the first path segment, like AOSP does.
 * Registered in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetManagerListFix extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) return null;
        Set<String> out = new LinkedHashSet<>();
        for (String name : names) {
            int slash = name.indexOf('/');
            out.add(slash < 0 ? name : name.substring(0, slash));
        }
        return out.toArray(new String[0]);
    }
}
