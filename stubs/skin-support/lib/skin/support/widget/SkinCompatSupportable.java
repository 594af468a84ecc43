// Stand-in for Android-skin-support's SkinCompatSupportable (skin.support.widget): a view that
// re-reads its skinned resources.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
