// Stand-in for Skeleton com.ethanhua.skeleton.SkeletonScreen: a placeholder shown until the real content
// is there.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
